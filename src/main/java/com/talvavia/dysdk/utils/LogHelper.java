/*
 * Thin wrappers over android.util.Log, gated by one public static flag.
 */
package com.talvavia.dysdk.utils;

import android.util.Log;

/**
 * Logs only while Debug is set.
 */
public final class LogHelper {
    public static boolean Debug = false;

    public static void i(String tag, String msg) {
        if (Debug) {
            // String.valueOf turns a null msg into the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
