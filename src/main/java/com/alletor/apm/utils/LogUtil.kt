/*
 * Logs under one tag: debug lines only while debug is on, error lines always.
 */
package com.alletor.apm.utils

import android.util.Log

object LogUtil {
    private const val TAG = "apm"

    /**
     * Set from StaticsConfig.mDebug when the agent starts; debug lines are dropped until then.
     */
    var debug = false

    fun d(msg: String) {
        if (debug) {
            Log.d(TAG, msg)
        }
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
