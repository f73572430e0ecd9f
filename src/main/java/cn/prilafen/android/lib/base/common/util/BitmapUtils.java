package cn.prilafen.android.lib.base.common.util;

import android.graphics.Bitmap;

import cn.prilafen.android.lib.base.common.utils.FileUtils;

/**
 * 网络图片读取
 */
public class BitmapUtils {

    /**
     * The image at url (http(s) or a local path), or null; the same as FileUtils.loadBitmap. Must
     * not run on the main thread.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        return FileUtils.loadBitmap(url);
    }
}
