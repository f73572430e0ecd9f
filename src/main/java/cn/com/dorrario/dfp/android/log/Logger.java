/*
 * Sends every SDK message to the Android log under the single tag "DFP", with one method per log
 * level.
 */
package cn.com.dorrario.dfp.android.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "DFP";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
