/*
 * Shares text, images and web pages to Weibo by building a WeiboMultiMessage and passing it to the
 * WbShareHandler given at construction. With a null handler the message is built but never sent.
 * Availability depends only on whether the com.sina.weibo package is found. An image that exists
 * as a local file is scaled and shared at once. Any other image string is loaded on a thread-pool
 * task, which posts to handler2, and handler2 then sends the share. SDK results arrive through
 * WbShareCallback and are forwarded as codes 5, 6 and 7 to ShareBase's main-thread handler, which
 * calls shareCallback.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.utils.FileUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.utils.BFThreadPoolManager;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.util.ArrayList;

public class WeiboShare extends ShareBase implements Share, WbShareCallback {

    /**
     * Supplied by the caller and may be null, in which case shareMultiMessage sends nothing.
     */
    private WbShareHandler shareHandler;
    /**
     * Separate from ShareBase.handler; it receives the 0x4d2 message from loadImageAsync and
     * starts the share.
     */
    private WeiboShareHandler handler2;

    private String text;
    private String title;
    private String url;
    /**
     * Bitmap attached as the image object; set by loadImage, loadImageAsync, shareBitmap or the
     * default thumbnail.
     */
    private Bitmap image;
    private String videoPath;

    public WeiboShare(Activity activity, WbShareHandler handler) {
        this.activity = activity;
        this.shareHandler = handler;

        init();
    }

    private void init() {
        appId = "YOUR_WEIBO_APP_KEY";

        handler2 = new WeiboShareHandler(this);
    }

    private boolean isWeiboInstalled() {
        boolean weiboInstalled;
        try {
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal checked.
            packageManager.getApplicationInfo("com.sina.weibo", PackageManager.GET_UNINSTALLED_PACKAGES);
            weiboInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            weiboInstalled = false;
        }
        return weiboInstalled;
    }

    @Override
    public boolean isAvailable() {
        return isWeiboInstalled();
    }

    @Override
    public void shareImage(String content, String url, ShareCallback shareCallback) {

        this.shareCallback = shareCallback;
        this.text = content;

        // No isAvailable check is made here. An existing file is shared synchronously; any other
        // string is loaded asynchronously and shared later from handler2.
        File file = new File(url);
        if (file.exists()) {
            loadImage(url);
            shareMultiMessage(true, true, false, false);
        } else {
            loadImageAsync(url);
        }
    }

    @Override
    public void shareBitmap(String content, Bitmap bitmap, ShareCallback shareCallback) {

        this.shareCallback = shareCallback;
        this.text = content;
        // The bitmap is used as given, neither copied nor scaled.
        this.image = bitmap;

        shareMultiMessage(true, true, false, false);
    }

    @Override
    public void shareWebpage(String content, ShareCallback shareCallback, String... args) {
        // With fewer than three extras the share-error toast is shown and no field is touched.
        if (args.length < 3) {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(ResourceIds.LibStrings.lib_sso_share_error));
        } else {
            this.shareCallback = shareCallback;
            this.text = content;

            title = Uri.decode(args[0]);
            String imageUri = args[1];
            // The decoded url is both appended to the post text and used as the text object's
            // actionUrl.
            url = Uri.decode(args[2]);

            if (!TextUtils.isEmpty(imageUri)) {
                File file = new File(imageUri);
                if (file.exists()) {
                    loadImage(imageUri);
                    shareMultiMessage(true, true, false, false);
                } else {
                    loadImageAsync(imageUri);
                }
            } else {
                // With no image argument the scaled app logo is shared instead.
                image = createDefaultThumbnail();
                shareMultiMessage(true, true, false, false);
            }
        }
    }

    /**
     * Each true flag adds one object to the message; every call in this class passes text and
     * image only.
     */
    protected void shareMultiMessage(boolean shareText, boolean shareImage, boolean shareMultiImage, boolean shareVideo) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        if (shareText) {
            multiMessage.textObject = createTextObject();
        }
        if (shareImage) {
            multiMessage.imageObject = createImageObject();
        }
        if (shareMultiImage) {
            multiMessage.multiImageObject = createMultiImageObject();
        }
        if (shareVideo) {
            multiMessage.videoSourceObject = createVideoObject();
        }

        if (shareHandler != null) {
            shareHandler.shareMessage(multiMessage, false);
        }
    }

    private TextObject createTextObject() {
        TextObject textObject = new TextObject();

        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(text)) {
            builder.append("");
        } else {
            builder.append(text);
        }

        // Text and URL are joined without a separator, and a null or empty part adds nothing: text
        // "abc" with url "u" gives "abcu".
        if (TextUtils.isEmpty(url)) {
            builder.append("");
        } else {
            builder.append(url);
        }

        textObject.text = builder.toString();

        textObject.title = title;
        textObject.actionUrl = url;
        return textObject;
    }

    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(image);
        return imageObject;
    }

    private MultiImageObject createMultiImageObject() {
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<Uri> list = new ArrayList<>();

        multiImageObject.setImageList(list);
        return multiImageObject;
    }

    private VideoSourceObject createVideoObject() {
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        // Builds a file Uri from videoPath; this is reached only when shareVideo is true.
        videoSourceObject.videoPath = Uri.fromFile(new File(videoPath));
        return videoSourceObject;
    }

    private void loadImage(String path) {
        File file = new File(path);

        if (!file.exists()) {
            String textTip = activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_send_img_file_not_exist);
            DialogUtils.showLongToast(activity.getApplicationContext(), textTip + " path = " + path);
            return;
        }

        final int THUMB_SIZE = 450;
        Bitmap bmp = BitmapFactory.decodeFile(path);

        // Width becomes 450 and height keeps the aspect ratio in integer math: 900x600 gives
        // 450x300, and a zero width falls back to 450x450.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                bmp.getWidth() > 0 ? bmp.getHeight() * THUMB_SIZE / bmp.getWidth() : THUMB_SIZE, true);
        // The source is recycled only when createScaledBitmap returned a new bitmap rather than
        // the source itself.
        if (thumb != bmp) {
            bmp.recycle();
        }

        image = thumb;
    }

    private void loadImageAsync(final String imageUrl) {
        // Loading and scaling run on a BFThreadPoolManager task with priority 2, off the calling
        // thread.
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                Bitmap bitmap = FileUtils.loadBitmap(imageUrl);

                if (bitmap == null) {
                    // If loading fails the app logo is used, and it is then scaled to width 450
                    // like any other image.
                    bitmap = createDefaultThumbnail();
                }

                final int THUMB_SIZE = 450;
                int height = bitmap.getWidth() > 0 ? bitmap.getHeight() * THUMB_SIZE / bitmap.getWidth() : THUMB_SIZE;
                // image is assigned on the worker thread before the message is sent, and
                // shareMultiMessage later reads that field.
                image = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, height, true);
                if (bitmap != image) {
                    bitmap.recycle();
                }

                // hand the scaled image back to the handler, which starts the share
                Message message = handler2.obtainMessage();
                message.obj = image;
                // This code must match the 0x4d2 check in handleShareResult; any other code, or a
                // null obj, produces the share-error toast.
                message.what = 0x4d2;
                handler2.sendMessage(message);
            }
        });
    }

    private Bitmap createDefaultThumbnail() {
        Bitmap icon = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), ResourceIds.DrawableRes2.lib_icon_app_logo);
        if (icon != null) {
            int srcWidth = icon.getWidth();
            int srcHeight = icon.getHeight();
            int thumbSize = 60;
            float wScale = (float) ((double) thumbSize / srcWidth);
            float hScale = (float) ((double) thumbSize / srcHeight);
            float scale = Math.max(wScale, hScale);

            int dstWidth = (int) (scale * srcWidth);
            int dstHeight = (int) (scale * srcHeight);

            Bitmap thumb = Bitmap.createScaledBitmap(icon, dstWidth, dstHeight, true);
            return thumb;
        }
        return icon;
    }

    @Override
    public void onWbShareSuccess() {
        // Success, cancel and fail map to ShareBase codes 5, 6 and 7, so shareCallback runs on the
        // main thread.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onWbShareCancel() {
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onWbShareFail() {
        handler.sendEmptyMessage(7);
    }

    private static class WeiboShareHandler extends WeakHandler {
        public WeiboShareHandler(WeiboShare share) {
            super(share);
        }

        @Override
        public void handle(Object parent, Message msg) {
            WeiboShare share = (WeiboShare) parent;
            handleShareResult(share, msg);
        }

        public void handleShareResult(WeiboShare share, Message message) {
            // The share starts only for code 0x4d2 with a non-null obj, and shareMultiMessage
            // reads the image field rather than message.obj.
            if (message != null && message.what == 0x4d2 && message.obj != null) {
                share.shareMultiMessage(true, true, false, false);
            } else {
                DialogUtils.showToast(share.activity.getApplicationContext(), share.activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_sso_share_error));
            }
        }
    }
}
