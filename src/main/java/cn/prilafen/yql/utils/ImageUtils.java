/*
 * Shrinks large images for upload. compressImageIfLarge compares a file's size with spaceSize and,
 * when larger, has compressAndSave write a smaller JPEG beside it. compressAndSave decodes a
 * subsampled bitmap sized by calculateInSampleSize, turns it upright via readExifRotation and
 * rotateBitmap, then lowers JPEG quality until the bytes fit.
 */
package cn.prilafen.yql.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 外部存储目录
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * 文件夹目录
     */
    private static final String picDir = externalStorageDir + "/.Yql/.YqlPic/";
    /**
     * 当前文件目录
     */
    private static String currentPath = null;

    /**
     * 设备的宽度
     */
    private static final int deviceWidth = BaseConfig.getDeviceWidth();
    /**
     * 设备的高度
     */
    private static final int deviceHeight = BaseConfig.getDeviceHeight();

    /**
     * 256 * 1024 = 262,144 bytes: the threshold for compressing and the byte target passed to
     * compressAndSave.
     */
    private static final long spaceSize = 256 * 1024;

    /**
     * @return the new path for compressed image.
     */
    public static String compressImageIfLarge(String oldPath) {
        String newPath;
        File oldFile = new File(oldPath);
        // A missing file reports length 0 and is returned unchanged.
        if (oldFile.length() > spaceSize) {
            // For /sdcard/a.jpg this gives /sdcard/<millis>a.jpg, so the copy shares the folder
            // but not the original's name.
            newPath = oldFile.getParent() + "/" + String.valueOf(System.currentTimeMillis())
                    + oldFile.getName();
            // If compression fails the original path is returned and the caller reads the
            // full-size file.
            if (compressAndSave(oldPath, newPath, spaceSize)) {
                // path of compressed file
                newPath = newPath;
            } else {
                // If compress fail, upload the origin image.
                newPath = oldPath;
            }
        } else {
            newPath = oldPath;
        }
        return newPath;
    }

    /**
     * compress image and save it
     *
     * @param imagePath      scr
     * @param imageSavedPath dest
     * @param spaceSize      size
     *
     * @return 图片是否成功压缩存储
     */
    public static boolean compressAndSave(String imagePath, String imageSavedPath, long spaceSize) {
        boolean succ = false;
        // Null or empty paths fail at once with false.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(imageSavedPath)) {
            return succ;
        }
        Bitmap bitmap;
        Bitmap rotatedBitmap = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        int orientation;
        // 获取图片的宽高，但是并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options,
                options.outHeight > options.outWidth ? options.outWidth : 1024,
                options.outHeight > options.outWidth ? 1024 : options.outHeight);
        // The long side is aimed at 1024: a 3000x4000 portrait asks for 3000x1024, ratios 1 and
        // round(3.91)=4, so inSampleSize 4 decodes about 750x1000. Clearing the flag is required
        // for the next decode to return pixels.
        options.inJustDecodeBounds = false;

        // An undecodable file gives null here, which rotateBitmap passes through and the check
        // below turns into false.
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        orientation = readExifRotation(imagePath);
        rotatedBitmap = rotateBitmap(bitmap, orientation);

        if (rotatedBitmap == null) {
            return false;
        }
        // Quality steps 100, 90, ..., 0, at most eleven encodes; at 0 the loop ends even if still
        // over spaceSize, and that result is saved anyway.
        int baseQuality = 100;
        byteArrayOutputStream = new ByteArrayOutputStream();

        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, baseQuality, byteArrayOutputStream);
        // Quality compress
        while (byteArrayOutputStream.toByteArray().length > spaceSize && baseQuality > 0) {
            // reset makes each attempt replace the buffer instead of appending to it.
            byteArrayOutputStream.reset();
            baseQuality -= 10;
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, baseQuality,
                    byteArrayOutputStream);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageSavedPath);
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();
            return true;

        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
            // Removes any partial file so no truncated JPEG stays at imageSavedPath.
            File file = new File(imageSavedPath);
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            // Runs after either return; without rotation rotatedBitmap is the decoded bitmap
            // itself, so that is what gets recycled.
            if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
            try {
                if (fos != null) {
                    fos.close();
                }

                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
            }

        }
    }


    /**
     * Takes the larger rounded ratio so both sides end near the request, e.g. 4000/1024 rounds to
     * 4; returns 1 when the image already fits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth,
                                             int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * read orientation
     *
     * @return 旋转角度
     */
    public static int readExifRotation(String filePath) {
        int degree = 0;
        // Only the three rotation tags map to angles; normal, mirrored or transposed orientations,
        // a missing tag, an empty path or an IOException give 0.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (IOException e) {
                LogUtils.error(TAG, "get degree error");
            }
        }
        return degree;
    }

    /**
     * rotate bitmap
     *
     * @param orientationDegree 旋转角度
     * @return 旋转后的图片，内存不足时为 null
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        if(bm == null){
            return bm;
        }
        // A zero angle returns the same instance, so recycling the result also recycles the input.
        if (orientationDegree == 0) {
            return bm;
        }
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        Bitmap bitmap = null;
        try {
            // filter true smooths the rotated pixels; OutOfMemoryError is logged and null
            // returned, which compressAndSave treats as failure.
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            LogUtils.info(TAG, "oom error");
        }
        return bitmap;
    }
}
