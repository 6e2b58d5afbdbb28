/*
 * Sends messages to Android's Log at info, debug or error level, joining tag and method name with
 * arrows. While enabled is false, every call does nothing.
 */
package com.ixmeza.train.util;

import android.util.Log;

public class LogUtils {

    private static boolean enabled = false;

    public static void logInfo(String tag, String methodName, String msg) {
        if (enabled) {
            Log.i(tag + "-->", methodName + "-->" + msg);
        }
    }

    public static void logDebug(String tag, String methodName, String msg) {
        if (enabled) {
            Log.d(tag + "-->", methodName + "-->" + msg);
        }
    }

    public static void logError(String tag, String methodName, String msg) {
        if (enabled) {
            Log.e(tag + "-->", methodName + "-->" + msg);
        }
    }
}
