/*
 * Thin forwarders: info and error reach logcat only while ErrorLogger is enabled, at its info and
 * error levels.
 */
package cn.prilafen.android.cash.net.util;

/**
 * Log of the third-pay code; it goes to the cashier's ErrorLogger.
 */
public class LogUtil {

    public static void info(String tag, String msg) {
        ErrorLogger.logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        ErrorLogger.logError(tag, msg);
    }
}
