/*
 * Shares images and web pages to QQ through the Tencent SDK, on behalf of the activity given to
 * the constructor. The public share calls first check that the QQ package is installed, then
 * choose a path: an existing local file is sent straight away, and anything else is loaded on a
 * pool thread, cut to a 150 by 150 thumbnail, and passed to ShareHandler, which saves it under
 * /PrilaFen/shareImage and sends it. Every path ends in sendShareRequest, which copies the local
 * image to a time-stamped file on a pool thread, records that path for deleteLastImage, and calls
 * shareToQQ with the listener. Call setListener before sharing, because the listener is read when
 * the request is sent. Failures shown to the user raise an error toast, and most of them also
 * finish a TencentEntryActivity host.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.BitmapUtil;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.utils.FileUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.utils.BFThreadPoolManager;

import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

public class QqShare extends ShareBase implements Share {
    public static final String TAG = QqShare.class.getSimpleName();
    /**
     * Created once in initTencent and used only while tencentReady is true.
     */
    private Tencent tencent = null;
    /**
     * False when createInstance threw; sendShareRequest then drops every request without a toast
     * or callback.
     */
    private boolean tencentReady = false;
    /**
     * Receives the 1234 thumbnail message from downloadAndShareImage; initTencent builds it, and
     * the constructor runs initTencent, so it exists before any share.
     */
    private ShareHandler handler3;
    private IUiListener listener;
    public static QQAuthListener shareManager;
    /**
     * Path of the time-stamped copy made by the last sendShareRequest, or empty when that request
     * had no existing local image; deleteLastImage reads it.
     */
    private String imagePath;

    /**
     * Holds its QqShare through WeakHandler and turns the thumbnail posted by the download task
     * into a local-image share.
     */
    private static class ShareHandler extends WeakHandler {

        public ShareHandler(QqShare obj) {
            super(obj);
        }

        @Override
        public void handle(Object obj, Message msg) {
            handleShareResult((QqShare) obj, msg);
        }

        // Message 1234 carries a thumbnail that is saved and shared as a local image
        public void handleShareResult(QqShare share, Message msg) {
            // Any other message, or one whose obj is not a Bitmap, is reported as a failed share.
            if (msg != null && msg.what == 1234 && msg.obj != null && msg.obj instanceof Bitmap) {
                // Naming the file by the current millisecond time plus share.jpg keeps shares made
                // in different milliseconds in separate files.
                File thumbFile = BitmapUtil.saveBitmap((Bitmap) msg.obj,
                        FileUtils.getStoragePath() + "/PrilaFen/shareImage",
                        String.valueOf(System.currentTimeMillis()) + "share.jpg");
                if (thumbFile == null) {
                    DialogUtils.showToast(share.activity.getApplicationContext(), share.activity.getApplicationContext().getString(R.string.lib_sso_share_error));
                    if (share.activity instanceof TencentEntryActivity) {
                        share.activity.finish();
                    }
                } else {
                    // Builds the same request as shareLocalImage: req_type 5 with the saved path
                    // and the app name.
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", thumbFile.getAbsolutePath());
                    params.putString("appName", share.activity.getApplicationContext().getString(R.string.lib_black_fish));
                    share.sendShareRequest(params);
                }
            } else {
                DialogUtils.showToast(share.activity.getApplicationContext(), share.activity.getApplicationContext().getString(R.string.lib_sso_share_error));
                if (share.activity instanceof TencentEntryActivity) {
                    share.activity.finish();
                }
            }
        }
    }

    public QqShare(Activity activity) {
        super();
        this.activity = activity;
        initTencent();
    }

    public void initTencent() {
        try {
            // A RuntimeException here is caught instead of escaping the constructor; it marks the
            // SDK unusable and clears appId.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
            tencentReady = true;
            appId = "YOUR_QQ_APP_ID";
        } catch (RuntimeException e) {
            tencentReady = false;
            appId = null;
        }
        // Built even when the SDK failed, so a download still runs, but sendShareRequest then
        // drops its result.
        handler3 = new ShareHandler(this);
    }

    public void setListener(IUiListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes the copy from the last request and then the whole /PrilaFen/shareImage folder; does
     * nothing when imagePath is empty or that file is already gone.
     */
    public void deleteLastImage() {
        deleteTempFile(imagePath);
    }

    private void deleteTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File image = new File(path);
            if (image.exists()) {
                boolean result = image.delete();
                // The folder is removed only when the given file still existed.
                FileUtils.deleteDirectory(new File(FileUtils.getStoragePath(), "/PrilaFen/shareImage"));
                if (!result) {
                    LogUtils.info(TAG, "delete tempFile fail");
                }
            }
        }
    }

    /**
     * Looks up the com.tencent.mobileqq app info with flag 8192; a NameNotFoundException means QQ
     * is treated as not installed.
     */
    private boolean isQqInstalled() {
        try {
            activity.getApplicationContext().getPackageManager().getApplicationInfo("com.tencent.mobileqq", 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The parameter hides the imagePath field, which only sendShareRequest sets; an empty path is
     * reported as a share error.
     */
    private void shareLocalImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(R.string.lib_sso_share_error));
            if (this.activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);
            params.putString("appName", activity.getApplicationContext().getString(R.string.lib_black_fish));
            sendShareRequest(params);
        }
    }

    /**
     * The load runs in a pool task at priority 2 instead of on the calling thread, and the result
     * returns through handler3 as message 1234.
     */
    private void downloadAndShareImage(final String url) {
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                Bitmap bitmap = FileUtils.loadBitmap(url);

                // When the URL cannot be loaded, the app logo is shared instead.
                if (bitmap == null) {
                    bitmap = loadAppIcon();
                }

                // Fixed 150 by 150 output, so images that are not square are stretched. The source
                // is recycled right after scaling, unless it is the thumbnail itself.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumb != bitmap) {
                    bitmap.recycle();
                }

                Message msg = handler3.obtainMessage();
                msg.obj = thumb;
                msg.what = 1234;
                handler3.sendMessage(msg);
            }
        });
    }

    /**
     * Scales the logo so its shorter side becomes 60 pixels and keeps the aspect ratio. For a 120
     * by 80 logo the ratios are 0.5 and 0.75; the larger one, 0.75, gives 90 by 60. Returns null
     * when the resource cannot be decoded.
     */
    private Bitmap loadAppIcon() {
        Bitmap result = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.lib_icon_app_logo);

        if (result != null) {
            int width = result.getWidth();
            int height = result.getHeight();

            double wRatio = 60.0 / width;
            double hRatio = 60.0 / height;
            float sRatio = (float) Math.max(wRatio, hRatio);
            result = Bitmap.createScaledBitmap(result, (int) (width * sRatio),
                    (int) (height * sRatio), true);
        }

        return result;
    }

    /**
     * The work runs in a pool task at priority 2.
     */
    private void sendShareRequest(final Bundle bundle) {
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                if (tencentReady) {
                    // The local image is copied to a time-stamped file, which is deleted later
                    String imageUrl = bundle.getString("imageLocalUrl");
                    // Stays empty when the bundle has no existing imageLocalUrl, as with the web
                    // page bundle, so imagePath is cleared for such requests.
                    String fileName = "";
                    if (!TextUtils.isEmpty(imageUrl)) {
                        File image = new File(imageUrl);
                        if (image.exists()) {
                            // The copy sits beside the source, with the current millisecond time
                            // put before its name; for example, /x/a.jpg becomes /x/<millis>a.jpg.
                            fileName = image.getParent() + "/" + String.valueOf(System.currentTimeMillis()) + image.getName();
                            boolean result = BitmapUtil.compressToFile(imageUrl, fileName, 1536000L);

                            // If compressToFile fails, the bundle keeps the original path, but
                            // imagePath below still gets the new name.
                            if (result) {
                                bundle.putString("imageLocalUrl", fileName);
                            }
                        }
                    }

                    imagePath = fileName;
                    tencent.shareToQQ(activity, bundle, listener);
                    // If the QQ package is not found after the request is made, message 7 is
                    // posted to handler with a one second delay.
                    if (!DeviceUtils.isPackageInstalled(activity.getApplicationContext(), "com.tencent.mobileqq")) {
                        handler.sendEmptyMessageDelayed(7, 1000L);
                    }
                }
            }
        });
    }

    @Override
    public void shareImage(String account, final String imagePath, ShareCallback callback) {
        if (!isQqInstalled()) {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.lib_tencent_is_not_installed));
        } else {
            this.shareCallback = callback;
            File source = new File(imagePath);
            if (!source.exists()) {
                downloadAndShareImage(imagePath);
            } else {
                shareLocalImage(imagePath);
            }
        }
    }

    @Override
    public void shareBitmap(String account, Bitmap thumb, ShareCallback callback) {
        File source = BitmapUtil.saveBitmap(thumb, FileUtils.getStoragePath() + "/PrilaFen/shareImage",
                String.valueOf(System.currentTimeMillis()) + "share.jpg");
        if (source != null) {
            shareImage(account, source.getAbsolutePath(), callback);
        } else {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(R.string.lib_sso_share_error));
            if (this.activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void shareWebpage(String account, ShareCallback callback, String... params) {
        if (!isQqInstalled()) {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.lib_tencent_is_not_installed));
            if (this.activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else if (params.length < 3) {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(R.string.lib_sso_share_error));
            if (this.activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else {
            this.shareCallback = callback;
            if (FileUtils.isLocalFile(params[1])) {
                shareLocalImage(params[1]);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", Uri.decode(params[0]));
                bundle.putString("targetUrl", Uri.decode(params[2]));
                bundle.putString("summary", account);
                if (!TextUtils.isEmpty(params[1])) {
                    bundle.putString("imageUrl", params[1]);
                }

                sendShareRequest(bundle);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return isQqInstalled();
    }
}
