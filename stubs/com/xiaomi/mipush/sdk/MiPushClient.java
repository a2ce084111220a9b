// Stand-in for the push service's client (a service, not rebuilt), under the name the app calls: registration
// is kept in memory only.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;

    /** Registers this app for push. */
    public static void registerPush(Context context, String id, String key) {
        appId = id;
    }

    /** The registration id the push service gave; none is given here. */
    public static String getRegId(Context context) {
        return null;
    }
}
