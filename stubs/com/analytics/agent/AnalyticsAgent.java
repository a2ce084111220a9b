// Stand-in for the analytics service's client (a service, not rebuilt): it records nothing.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
