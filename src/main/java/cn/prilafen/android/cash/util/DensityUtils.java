/*
 * Rounds to the nearest pixel by adding 0.5 before the cast; e.g. 3 dp at density 1.5 is 4.5 and
 * becomes 5.
 */
package cn.prilafen.android.cash.util;

import android.content.Context;

/**
 * dp to pixels on the context's screen.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
