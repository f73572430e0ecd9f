/*
 * Static helpers for screen height in pixels and for rounded dp-to-pixel conversion. appendKey
 * routes a key code either to the field's delete or to its append.
 */
package com.prilafen.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.prilafen.keyboard.edittext.SafeEditText;

public class DensityUtil {
    // 16385 is the delete key code
    private static final int DELETE = 16385;

    public static int screenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which casts to 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Hands a tapped key to the field: the delete key removes the last key, any other key is
     * appended. With no field attached nothing happens.
     */
    public static void appendKey(SafeEditText editText, int code) {
        if (editText == null) {
            return;
        }
        if (code == DELETE) {
            editText.deleteKey();
        } else {
            editText.appendKey(code);
        }
    }
}
