/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served: the
 * folder where crops are written.
 */
package com.bilibili.boxing.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;

public class BoxingFileHelper {

    /**
     * The app's cache folder "boxing", made if missing; null when it can't be had.
     */
    @Nullable
    public static String getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getApplicationContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, "boxing");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
