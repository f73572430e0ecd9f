/*
 * Each event becomes one debug line tagged TrackUtils, as "name: content", so it appears only
 * while ErrorLogger is enabled; the context is unused.
 */
package cn.prilafen.android.cash.track;

import android.content.Context;

import cn.prilafen.android.cash.net.util.ErrorLogger;

/**
 * User actions of the cashier (an event name and its content); the cashier has no statistics
 * service of its own, so they go to its log.
 */
public class TrackUtils {
    private static final String TAG = TrackUtils.class.getSimpleName();

    public static void trackEvent(Context context, String eventName, String content) {
        ErrorLogger.d(TAG, eventName + ": " + content);
    }
}
