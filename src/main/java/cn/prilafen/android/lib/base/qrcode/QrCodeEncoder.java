/*
 * Renders text as a barcode bitmap, with an optional logo drawn over its centre. The logo is
 * scaled to fit a fifth of the bitmap, and the barcode is encoded at full size with no margin.
 * Each pixel takes the logo's colour inside the logo box and black or white from the BitMatrix
 * elsewhere.
 */
package cn.prilafen.android.lib.base.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeEncoder {

    /**
     * @param content  二维码内容
     * @param width    二维码宽度
     * @param height   二维码高度
     * @param logo     中间的logo，如果为空，生成黑白的二维码
     * @param format   二维码的类型
     * @return 生成的二维码图片，内容为空时返回null
     * @throws WriterException
     */
    public static Bitmap createQrBitmap(String content, int width, int height, Bitmap logo, BarcodeFormat format)
            throws WriterException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Without a logo, both logo sizes stay 0, so the logo-box test never matches.
        int centerWidth = width / 2;
        int centerHeight = height / 2;
        if (logo != null) {
            Matrix matrix = new Matrix();//图片要进行缩放的比列
            float factor1 = width * 1.0f / 5 / logo.getWidth();
            float factor2 = height * 1.0f / 5 / logo.getHeight();
            // The smaller factor keeps the aspect ratio. For a 500x500 code and a 200x100 logo,
            // the factors 0.5 and 1.0 give 0.5, so the logo becomes 100x50 and is placed at (200,
            // 225).
            float factor = Math.min(factor1, factor2);
            matrix.postScale(factor, factor);
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        }
        //logo大小为二维码整体大小的1/5
        int LOGO_WIDTH = 0;
        int LOGO_HEIGHT = 0;
        if (logo != null) {
            LOGO_WIDTH = logo.getWidth();
            LOGO_HEIGHT = logo.getHeight();
            centerWidth = (width - LOGO_WIDTH) / 2;
            centerHeight = (height - LOGO_HEIGHT) / 2;
        }

        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest QR error correction, which lets the code still be read with its
        // centre covered.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.MARGIN, 0);
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, format, width, height, hst);
        // Row-major: pixel (x, y) is at y * width + x.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                if (x >= centerWidth && x < centerWidth + LOGO_WIDTH && y >= centerHeight && y < centerHeight + LOGO_HEIGHT) {
                    int pixel = logo.getPixel(x - centerWidth, y - centerHeight);
                    //logo透明像素处显示二维码
                    if (pixel == 0) {
                        if (bitMatrix.get(x, y)) {
                            pixel = 0xff000000;
                        } else {
                            pixel = 0xffffffff;
                        }
                    }
                    pixels[y * width + x] = pixel;
                } else {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


}
