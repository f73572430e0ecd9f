/*
 * Stops repeated taps by disabling a view and enabling it again later through the view's own
 * message queue.
 */
package cn.prilafen.android.cash.util;

import android.view.View;

/**
 * View helpers of the cashier.
 */
public class ViewUtils {

    /**
     * Keeps a second tap from acting: the view stays disabled for the given milliseconds.
     */
    public static void preventRepeatClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        // Example: with millis 500, a tap 200 ms after the first finds the view disabled; it is
        // enabled again at 500 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
