/*
 * Shares images and web pages to Qzone through the Tencent SDK, using the same install check,
 * download and thumbnail paths as QqShare but building different request bundles. An existing
 * local image becomes a req_type 3 request with its path in a one-item imageUrl list. A downloaded
 * image returns through ShareHandler as a req_type 5 local-image request, and a web page becomes a
 * req_type 1 request. sendShareRequest sends req_type 1 through shareToQzone and every other type
 * through publishToQzone, on a pool thread and only when the SDK was created. Call setListener
 * first, because the listener is read when each request is sent.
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
import java.util.ArrayList;

public class QzoneShare extends ShareBase implements Share {
    private static final String TAG = ShareChannelThree.class.getSimpleName();
    private IUiListener listener;
    private Tencent tencent = null;
    /**
     * False when createInstance threw; sendShareRequest then drops every request without feedback.
     */
    private boolean tencentReady = false;
    /**
     * Receives the 1234 thumbnail message from downloadAndShareImage and is built in initTencent
     * during construction.
     */
    private ShareHandler handler4;
    private String imagePath;

    /**
     * Holds its QzoneShare through WeakHandler and turns the downloaded thumbnail into a saved
     * local-image request.
     */
    private static class ShareHandler extends WeakHandler {

        public ShareHandler(QzoneShare obj) {
            super(obj);
        }

        @Override
        public void handle(Object obj, Message msg) {
            handleShareResult((QzoneShare) obj, msg);
        }

        // Message 1234 carries a thumbnail that is saved and shared as a local image
        public void handleShareResult(QzoneShare share, Message msg) {
            // Anything other than message 1234 carrying a Bitmap is reported as a share error.
            if (msg != null && msg.what == 1234 && msg.obj != null && msg.obj instanceof Bitmap) {
                // The file is named by the current millisecond time plus share.jpg, inside
                // /PrilaFen/shareImage.
                File thumbFile = BitmapUtil.saveBitmap((Bitmap) msg.obj,
                        FileUtils.getStoragePath() + "/PrilaFen/shareImage",
                        String.valueOf(System.currentTimeMillis()) + "share.jpg");
                if (thumbFile == null) {
                    DialogUtils.showToast(share.activity.getApplicationContext(), share.activity.getApplicationContext().getString(R.string.lib_sso_share_error));
                    if (share.activity instanceof TencentEntryActivity) {
                        share.activity.finish();
                    }
                } else {
                    // This request uses req_type 5 and imageLocalUrl, not the list used by
                    // shareLocalImage, so sendShareRequest routes it to publishToQzone.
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

    public QzoneShare(Activity activity) {
        super();
        this.activity = activity;
        initTencent();
    }

    public void initTencent() {
        try {
            // A RuntimeException is caught here, which leaves tencentReady false and appId null
            // instead of failing construction.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
            tencentReady = true;
            appId = "YOUR_QQ_APP_ID";
        }  catch (RuntimeException e) {
            tencentReady = false;
            appId = null;
        }
        // Created even when the SDK failed, so a download share still runs up to sendShareRequest.
        handler4 = new ShareHandler(this);
    }

    public void setListener(IUiListener listener) {
        this.listener = listener;
    }

    public void deleteLastImage() {
        deleteTempFile(imagePath);
    }

    private void deleteTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File image = new File(path);
            if (image.exists()) {
                boolean result = image.delete();
                FileUtils.deleteDirectory(new File(FileUtils.getStoragePath(), "/PrilaFen/shareImage"));
                if (!result) {
                    LogUtils.info(TAG, "delete tempFile fail");
                }
            }
        }
    }

    /**
     * Queries the com.tencent.mobileqq app info with flag 8192; a NameNotFoundException counts as
     * not installed.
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
     * An empty or missing path returns at once, with no toast, callback or finish of the host.
     */
    private void shareLocalImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        File source = new File(imagePath);
        if (!source.exists()) {
            return;
        }

        Bundle params = new Bundle();
        // Sends req_type 3 with imageUrl as a one-item list; because the type is not 1,
        // sendShareRequest sends it through publishToQzone.
        params.putInt("req_type", 3);
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        params.putStringArrayList("imageUrl", images);
        sendShareRequest(params);
    }

    /**
     * The load runs in a pool task at priority 2, and the thumbnail comes back through handler4 as
     * message 1234.
     */
    private void downloadAndShareImage(final String url) {
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                Bitmap bitmap = FileUtils.loadBitmap(url);
                // When the URL cannot be loaded, the app logo is used instead.
                if (bitmap == null) {
                    bitmap = loadAppIcon();
                }

                // Always 150x150 regardless of aspect ratio; the source bitmap is recycled once
                // scaled, unless it already was that size and is the thumbnail itself.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumb != bitmap) {
                    bitmap.recycle();
                }

                Message msg = handler4.obtainMessage();
                msg.obj = thumb;
                msg.what = 1234;
                handler4.sendMessage(msg);
            }
        });
    }

    /**
     * Scales the logo so its shorter side is 60 pixels and keeps its shape. A 240 by 240 logo gets
     * ratio 0.25 and becomes 60 by 60, while a 60 by 200 logo gets ratio 1.0 and keeps its size.
     * Returns null when the resource cannot be decoded.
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
     * The work runs in a pool task at priority 2, and is silently dropped when tencentReady is
     * false.
     */
    private void sendShareRequest(final Bundle bundle) {
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                if (tencentReady) {
                    imagePath = "";
                    // req_type 1 is the web page request built in shareWebpage
                    if (bundle.getInt("req_type") == 1) {
                        shareToQzone(bundle);
                    } else {
                        shareToQq(bundle);
                    }

                    // If the QQ package is not found after sending, message 7 is posted to handler
                    // after one second.
                    if (!DeviceUtils.isPackageInstalled(activity.getApplicationContext(), "com.tencent.mobileqq")) {
                        handler.sendEmptyMessageDelayed(7, 1000L);
                    }
                }
            }
        });
    }

    private void shareToQzone(Bundle bundle) {
        tencent.shareToQzone(activity, bundle, listener);
    }

    /**
     * Sends the bundle with the SDK's publishToQzone; sendShareRequest uses it for every request
     * type other than 1.
     */
    private void shareToQq(Bundle bundle) {
        tencent.publishToQzone(activity, bundle, listener);
    }

    @Override
    public void shareImage(String account, String imagePath, ShareCallback callback) {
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
                // Type 1 is what makes sendShareRequest choose shareToQzone for this bundle.
                bundle.putInt("req_type", 1);
                if (!TextUtils.isEmpty(params[1])) {
                    // Qzone takes the image as a one-item list, unlike the single string in the QQ
                    // web bundle.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(params[1]);
                    bundle.putStringArrayList("imageUrl", images);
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
