/*
 * Shows short or long toasts from a string or a string resource; every overload ends in the
 * private method, which drops a null context or empty text.
 */
package cn.prilafen.android.cash.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the cashier; an empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The check comes first because getString needs the context; a null context shows
            // nothing.
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Uses the application context, so the toast does not depend on the calling activity.
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }
}
