/*
 * Builds WeChat share messages for images and web pages and sends them through an IWXAPI created
 * and registered in the constructor. An image or thumbnail is decoded from a local file when one
 * exists at the given path. Otherwise FileUtils.loadBitmap loads it on a pool thread, and the send
 * is posted back to the UI thread. The given callback is stored in the inherited shareCallback
 * field before sending. A rejected sendReq posts message 7 to the inherited handler, while missing
 * input only shows a toast.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.utils.FileUtils;
import cn.prilafen.android.lib.base.utils.BFThreadPoolManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares through the WeChat SDK; the variant picks the WeChat scene: 0 friends (session), 1
 * moments (timeline), 2 favorites. A message WeChat does not take is reported as a failure (code
 * 7); WeChat itself reports the other results to the app's WeChat entry screen.
 */
public class ShareChannelThree extends ShareBase implements Share {

    /**
     * Thumbnails are 150 by 150, as for the QQ share.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Any value other than 1 or 2 falls back to the friends scene.
     */
    private final int variant;
    private IWXAPI api;

    public ShareChannelThree(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
        appId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    /**
     * A local file is shared at once; anything else is loaded as a url on the pool thread first.
     */
    @Override
    public void shareImage(final String content, final String image, ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        if (TextUtils.isEmpty(image)) {
            showShareError();
            return;
        }
        // An existing file is decoded on the calling thread; if decoding gives null, the error
        // toast is shown.
        if (new File(image).exists()) {
            shareBitmapImage(content, BitmapFactory.decodeFile(image));
            return;
        }
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                // Loading may reach the network, so it stays off the UI thread. A null bitmap ends
                // in the error toast through shareBitmapImage.
                final Bitmap bitmap = FileUtils.loadBitmap(image);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareBitmapImage(content, bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void shareBitmap(String content, Bitmap image, ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        shareBitmapImage(content, image);
    }

    /**
     * extra[0] title, extra[1] thumbnail (local file or url; the app logo when empty or when it
     * can't be loaded), extra[2] the page url.
     */
    @Override
    public void shareWebpage(final String content, ShareCallback shareCallback, String... extra) {
        // Checked before the callback is stored, so a rejected call leaves the previous
        // shareCallback in place.
        if (extra.length < 3) {
            showShareError();
            return;
        }
        this.shareCallback = shareCallback;
        // The title and page URL are URI-decoded, so "a%20b" becomes "a b"; the thumbnail path is
        // used as given.
        final String title = Uri.decode(extra[0]);
        final String thumbUrl = extra[1];
        final String webUrl = Uri.decode(extra[2]);

        // An empty thumbnail path sends a null thumb, which sendWebpage replaces with the app
        // logo.
        if (TextUtils.isEmpty(thumbUrl)) {
            sendWebpage(title, content, webUrl, null);
        } else if (new File(thumbUrl).exists()) {
            sendWebpage(title, content, webUrl, BitmapFactory.decodeFile(thumbUrl));
        } else {
            BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
                @Override
                public void run() {
                    super.run();

                    final Bitmap thumb = FileUtils.loadBitmap(thumbUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendWebpage(title, content, webUrl, thumb);
                        }
                    });
                }
            });
        }
    }

    private void shareBitmapImage(String content, Bitmap image) {
        if (image == null) {
            showShareError();
            return;
        }
        // The full bitmap is the shared image, and a 150 by 150 copy of it is the thumbnail.
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        message.description = content;
        message.setThumbImage(createThumbnail(image));
        send("img", message);
    }

    private void sendWebpage(String title, String content, String webUrl, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        // A null thumb, from an empty path or a failed load, is replaced by the app logo. If the
        // logo fails to decode too, the message is sent without a thumbnail.
        Bitmap thumbnail = createThumbnail(thumb != null ? thumb : loadAppLogo());
        if (thumbnail != null) {
            message.setThumbImage(thumbnail);
        }
        send("webpage", message);
    }

    private void send(String type, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds gives a transaction id, such as "img"
        // followed by the time, that differs for each send.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = getScene();
        // false means WeChat did not take the request. Message 7 reports this as a failure through
        // ShareBase's handler, and no other result is reported here.
        if (!api.sendReq(req)) {
            handler.sendEmptyMessage(7);
        }
    }

    private int getScene() {
        switch (variant) {
            case 1:
                return SendMessageToWX.Req.WXSceneTimeline;
            case 2:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    private Bitmap createThumbnail(Bitmap source) {
        if (source == null) {
            return null;
        }
        // Scaled to exactly 150 by 150 with filtering, so non-square images are stretched, not
        // cropped; a 300 by 600 image becomes 150 by 150.
        return Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
    }

    private Bitmap loadAppLogo() {
        return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), ResourceIds.DrawableRes2.lib_icon_app_logo);
    }

    /**
     * Only shows a toast; the stored callback is not called on this path.
     */
    private void showShareError() {
        DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_sso_share_error));
    }
}
