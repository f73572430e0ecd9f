/*
 * Turns a BFShareInfo into one bitmap for sharing on a pool thread and hands it to a listener on
 * the main thread. shareQRCode queues the work; createShareImage loads the background, asks
 * createQrCode for the code and pastes it on. The listener's shareType comes only from whether a
 * bitmap came out. Besides the main-thread handler the manager keeps no state between calls, so
 * calls may overlap.
 */
package cn.prilafen.android.lib.base.sso.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.utils.FileUtils;
import cn.prilafen.android.lib.base.qrcode.QrCodeEncoder;
import cn.prilafen.android.lib.base.utils.BFThreadPoolManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 二维码分享图：下载分享图（imgUrl），把跳转链接（jumpUrl）的二维码画在 (qrCodeX, qrCodeY)、边长 qrCodeSize 的位置，
 * 二维码中间放 qrCodeLogo 指向的图片。下载和绘制在线程池里进行，结果在主线程交给监听器。
 * 分享图下载失败时只分享二维码；两者都没有时按网页方式（4）分享链接，图片为 null。
 */
public class ShareQRCodeManager {

    private static final String TAG = ShareQRCodeManager.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile ShareQRCodeManager instance;

    /**
     * Bound to the main looper so listener callbacks always run on the UI thread, whichever pool
     * thread made the image.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ShareQRCodeManager() {
    }

    public static ShareQRCodeManager getInstance() {
        if (instance == null) {
            synchronized (ShareQRCodeManager.class) {
                if (instance == null) {
                    instance = new ShareQRCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成二维码分享图
     *
     * @param shareInfo 分享内容和二维码位置
     * @param channel   分享渠道，原样交给监听器
     * @param listener  图片准备好后回调，shareType 1 为图片分享，4 为网页分享
     */
    public void shareQRCode(final BFShareInfo shareInfo, final int channel, final ShareDownloadListener listener) {
        if (shareInfo == null || listener == null) {
            return;
        }
        // Priority 2 within BFThreadPoolManager: it runs ahead of queued tasks with lower values
        // and behind higher ones.
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                final Bitmap image = createShareImage(shareInfo);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null image, when neither the background nor the code could be made,
                        // becomes shareType 4; channel is passed on unchanged.
                        listener.imageDownload(image, channel, image != null ? 1 : 4);
                    }
                });
            }
        });
    }

    private Bitmap createShareImage(BFShareInfo shareInfo) {
        Bitmap background = TextUtils.isEmpty(shareInfo.imgUrl) ? null : FileUtils.loadBitmap(shareInfo.imgUrl);
        int qrSize = shareInfo.qrCodeSize;
        if (qrSize <= 0) {
            // 没有给出边长时，二维码占分享图宽度的四分之一；没有分享图时用固定边长
            qrSize = background != null ? background.getWidth() / 4 : 400;
        }
        Bitmap qrCode = createQrCode(shareInfo.jumpUrl, qrSize, shareInfo.qrCodeLogo);
        if (background == null) {
            return qrCode;
        }
        if (qrCode == null) {
            return background;
        }
        // A mutable ARGB_8888 copy is drawn on because a Canvas needs a mutable bitmap; the
        // sources are recycled only after drawing, and when the code fails the background goes out
        // untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrCode, shareInfo.qrCodeX, shareInfo.qrCodeY, null);
        background.recycle();
        qrCode.recycle();
        return result;
    }

    private Bitmap createQrCode(String content, int size, String logoUrl) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Bitmap logo = TextUtils.isEmpty(logoUrl) ? null : FileUtils.loadBitmap(logoUrl);
        try {
            return QrCodeEncoder.createQrBitmap(content, size, size, logo, BarcodeFormat.QR_CODE);
        } catch (WriterException e) {
            LogUtils.error(TAG, "create qr code error");
            return null;
        }
    }

    /**
     * 分享图准备好的回调
     */
    public interface ShareDownloadListener {

        /**
         * @param bitmap    分享图，生成失败时为 null
         * @param channel   分享渠道
         * @param shareType 1 图片分享，4 网页分享
         */
        void imageDownload(Bitmap bitmap, int channel, int shareType);
    }
}
