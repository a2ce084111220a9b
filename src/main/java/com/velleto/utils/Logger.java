/*
 * Thin wrappers over android.util.Log, all gated by one static flag; debug and error log under a
 * fixed tag, while info and infoTagged take the tag from the caller.
 */
package com.velleto.utils;

import android.util.Log;

public class Logger {
    /**
     * Public and mutable, so any code can silence every method here at runtime; it starts enabled.
     */
    public static boolean debugEnabled = true;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d("walking", msg);
        }
    }

    public static void info(String caption, String msg) {
        if (debugEnabled) {
            Log.i(caption, msg);
        }
    }

    public static void error(String err) {
        if (debugEnabled) {
            Log.e("walking", err);
        }
    }

    public static void infoTagged(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }
}
