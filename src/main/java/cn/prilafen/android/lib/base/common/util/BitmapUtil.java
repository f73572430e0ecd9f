/*
 * Decodes image files, shrinks a bitmap's JPEG encoding by lowering the quality in steps of ten,
 * and writes JPEGs to disk. compressToFile joins decoding, the same quality loop and writing.
 * Failures come back as null or false and are logged, not thrown.
 */
package cn.prilafen.android.lib.base.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类：解码、压缩和保存
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();

    /**
     * Decodes the image file at path; null when the path is empty or the file is not an image.
     */
    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "decode out of memory");
            return null;
        }
    }

    /**
     * Lowers the JPEG quality step by step until the encoded image is at most maxKb kilobytes (or
     * the quality reaches 10) and returns the image decoded from that encoding. A bitmap already
     * small enough comes back unchanged; null gives null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, float maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Compares bytes with maxKb times 1024; maxKb 200 allows 204800 bytes.
        if (out.size() <= maxKb * 1024) {
            // Returns the same bitmap object, not a copy.
            return bitmap;
        }
        // Quality runs 100, 90 and down to 10 at most. At 10 the loop stops even when the image is
        // still too big, so the result can exceed maxKb.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        // If the bytes cannot be decoded, the original bitmap is returned.
        return result == null ? bitmap : result;
    }

    /**
     * Writes the bitmap as a JPEG named fileName in dir, making dir when needed. Returns the file,
     * or null when the bitmap is null or writing fails.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        // A missing directory that mkdirs cannot create gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The FileOutputStream has already created the file, so a failed compress can leave a
            // file behind while null is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            LogUtils.error(TAG, "save bitmap failed");
            return null;
        } finally {
            // Closed in finally, so the stream is released on success, on a failed compress and on
            // an error.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "close failed");
                }
            }
        }
    }

    /**
     * Writes the image at srcPath to destPath as a JPEG of at most maxBytes bytes, lowering the
     * quality as needed. Returns false when the source cannot be decoded or the file not written.
     */
    public static boolean compressToFile(String srcPath, String destPath, long maxBytes) {
        Bitmap bitmap = decodeBitmap(srcPath);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The same loop as compressBitmap, but maxBytes counts bytes, not kilobytes; it also stops
        // at quality 10.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destPath);
            // Writes the bytes already measured, so the file has exactly the size the loop
            // checked.
            out.writeTo(fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            LogUtils.error(TAG, "compress to file failed");
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "close failed");
                }
            }
        }
    }
}
