/*
 * A static switch in front of android.util.Log. Each method writes at its own level (info, error,
 * debug) only while enabled is true, and log uses this class's simple name as the tag at error
 * level.
 */
package cn.prilafen.android.cash.net.util;

import android.util.Log;

/**
 * The cashier's log; it writes to logcat only once enabled (CashApplication enables it).
 */
public class ErrorLogger {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        ErrorLogger.enabled = enabled;
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        logError(ErrorLogger.class.getSimpleName(), msg);
    }
}
