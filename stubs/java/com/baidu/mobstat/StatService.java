/*
 * Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which is not served: it keeps
 * only the calls the app makes (page resume/pause and custom events) and sends nothing anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    /** A page comes to the front. */
    public static void onResume(Context context) {
    }

    /** A page leaves the front. */
    public static void onPause(Context context) {
    }

    /** A custom event with its label. */
    public static void onEvent(Context context, String eventId, String label) {
    }
}
