package cn.prilafen.android.lib.base.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类：存储目录、删除目录、读取图片
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * The external storage directory when it is mounted, so other apps can read files shared
     * from it; otherwise the app's own files directory.
     */
    public static String getStoragePath() {
        // Any other state, such as removed or mounted read-only, falls back to the internal files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return BaseConfig.getAppContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Deletes the directory with everything in it; returns whether it is gone.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            // A null or missing directory counts as already deleted.
            return true;
        }
        // listFiles is null for a plain file, so a file passed in is simply deleted below.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A child's result is ignored. A child that stays makes the final dir.delete
                    // fail, and that failure is what gets returned.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * A path that names an existing file on this device, with or without the file:// prefix.
     */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return new File(filePath).exists();
    }

    /**
     * Decodes a local image file, or downloads and decodes the image at an http(s) url. Returns
     * null when there is no image to be had. Network loads must not run on the main thread.
     */
    public static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Anything that is not an existing local file is tried as a URL, so a missing local path
        // fails in new URL and gives null.
        if (isLocalFile(url)) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring("file://".length()) : url);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 10 s to connect and 20 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            in = conn.getInputStream();
            // decodeStream gives null when the response is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtils.error(TAG, "load bitmap failed: " + url);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "close failed");
                }
            }
            if (conn != null) {
                // Disconnects after closing the stream, on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
