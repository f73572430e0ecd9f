/*
 * Static helpers for images on disk and over HTTP: readFileAsBase64 reads a local file, optionally
 * shrunk first by ImageUtils.compressImageIfLarge, into one-line Base64; downloadBitmap fetches
 * and decodes a bitmap from a URL; saveBitmapToGallery writes a bitmap as JPEG under external
 * storage and asks the media scanner to index it. Errors are logged or printed and reported as
 * null or false.
 */
package cn.prilafen.yql.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
    public static String readFileAsBase64(String oldPath, boolean isCompressed) {
        String path;
        if (isCompressed) {
            // A different path comes back only when a smaller copy was written, which lets the
            // finally block tell that temporary copy from the caller's file.
            path = ImageUtils.compressImageIfLarge(oldPath);
        } else {
            path = oldPath;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(path);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int readLength = 0;
            // Reads 1024-byte chunks until read returns -1; an empty file yields an empty string.
            while ((readLength = fis.read(buf)) != -1) {
                bos.write(buf, 0, readLength);
            }
            fis.close();
            bos.flush();
            bos.close();

            // NO_WRAP keeps the Base64 on one line with no inserted line breaks.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            LogUtils.error("FileUtils", "FileNotFoundException");
        } catch (IOException e) {
            LogUtils.error("FileUtils", "IOException");
        } catch (IllegalArgumentException e) {
            LogUtils.error("FileUtils", "IllegalArgumentException");
        } finally {
            // Deletes the temporary copy on success and failure alike; the caller's file is never
            // deleted here because its path equals oldPath.
            if(!TextUtils.equals(oldPath, path)) {
                if(!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if(file.exists()) {
                        if(file.delete()){
                            LogUtils.info("FileUtils", "{} delete ok" + path);
                        }
                    }
                }
            }
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                LogUtils.error("FileUtils", "IOException");
            }
        }
        // Reached only after a caught exception, so null means the file could not be read.
        return null;
    }

    /**
     * 从网络地址下载图片
     */
    public static Bitmap downloadBitmap(String url) {
        URL myFileUrl = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        try {
            // Blocks on network I/O, so call it off the main thread; null comes back on
            // IOException or when decodeStream cannot decode the body.
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 存储图片到本地并通知图库更新
     *
     * @param context Context
     * @param bmp     image to store
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath =
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "yql";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // Creates only the yql folder itself; the result is unchecked, and a failure surfaces
            // as an IOException when the stream opens.
            appDir.mkdir();
        }
        // Millisecond timestamps keep successive saves from overwriting one another.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the file visible to gallery apps; the toast shows on every
            // path without IOException, and the return value reports whether compress succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            DialogUtils.showToast(context, "保存成功");
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


}
