package cn.prilafen.android.lib.base.common.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    /**
     * Logging is off by default and nothing here turns it on, so these methods print nothing
     * unless this field changes.
     */
    private static boolean enabled = false;

    /**
     * 输出debug信息，用于调试
     *
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (enabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出info信息
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        if (enabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    /**
     * 输出info信息
     *
     * @param tag
     * @param format
     * @param params
     */
    public static void info(String tag, String format, Object... params) {
        // With params null nothing is logged, even if format has no placeholders.
        if (enabled && format != null && params != null) {
            Log.i(tag, String.format(format, params));
        }
    }

    /**
     * 输出warn信息
     *
     * @param tag
     * @param msg
     */
    public static void warn(String tag, String msg) {
        if (enabled && msg != null) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出error信息
     *
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        if (enabled && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * 输出error信息
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void error(String tag, String msg, Throwable tr) {
        // This overload ignores the enabled flag and always logs.
        Log.e(tag, msg, tr);
    }
}
