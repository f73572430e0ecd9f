/*
 * Shares images, bitmaps, web pages and ZhiFuBao-type link messages to DingTalk through the
 * DDShare SDK API that the constructor creates. Each public share method first checks isAvailable
 * and shows a not-installed toast if it fails. Otherwise it stores the callback, content and image
 * choice in instance fields and calls a private send method. That method reads those fields to
 * build a DDMediaMessage and passes it to api.sendReq. The image travels either as imageSource (a
 * local path or a URL string) or as the thumbnail bitmap, and the send methods prefer imageSource
 * whenever it is non-empty.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.util.DialogUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;

public class DingTalkShare extends ShareBase implements Share {

    /**
     * SDK handle built once in initApi; if it is null or DingTalk does not support the API,
     * isAvailable is false and every share method falls back to the toast.
     */
    private IDDShareApi api;

    private String title;
    private String content;
    /**
     * A local file path or image URL string; when non-empty the send methods use it instead of
     * thumbnail.
     */
    private String imageSource;
    /**
     * Bitmap used when imageSource is empty: a copy of a caller's bitmap, a 150x150 decode from
     * loadImage, or the scaled app logo.
     */
    private Bitmap thumbnail;
    private String webUrl;

    public DingTalkShare(Activity activity) {
        this.activity = activity;
        // activity must already be assigned here because initApi passes it to createDDShareApi.
        initApi();
    }

    private void initApi() {
        appId = "YOUR_DINGTALK_APP_ID";
        api = DDShareApiFactory.createDDShareApi(activity, appId, true);
    }

    @Override
    public boolean isAvailable() {
        // Both a created api and DingTalk reporting support for the share API are required.
        if (api != null && api.isDDSupportAPI()) {
            return true;
        }
        return false;
    }

    @Override
    public void shareImage(String content, String imageUrl, ShareCallback shareCallback) {
        if (isAvailable()) {
            this.shareCallback = shareCallback;
            this.content = content;

            // A non-empty string is kept as imageSource, and sendImageMessage later decides
            // whether it is a file path or a URL; an empty one falls back to the logo thumbnail.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageSource = imageUrl;
            } else {
                thumbnail = createDefaultThumbnail();
            }

            sendImageMessage();
        } else {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_dingding_is_not_installed));
        }
    }

    @Override
    public void shareBitmap(String content, Bitmap bitmap, ShareCallback shareCallback) {
        if (isAvailable()) {
            this.shareCallback = shareCallback;
            this.content = content;

            // Cleared so sendImageMessage takes the bitmap branch rather than a path or URL left
            // by an earlier share.
            imageSource = null;
            if (bitmap != null) {
                // Copied because sendImageMessage recycles thumbnail after wrapping it; sending
                // the caller's own bitmap would leave the caller holding a recycled bitmap.
                thumbnail = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            } else {
                thumbnail = createDefaultThumbnail();
            }

            sendImageMessage();
        } else {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_dingding_is_not_installed));
        }
    }

    @Override
    public void shareWebpage(String content, ShareCallback shareCallback, String... args) {
        if (isAvailable()) {
            // Title, image and target URL are positional and all required; with fewer than three
            // extras the share-error toast is shown and no field is touched.
            if (args.length < 3) {
                DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(ResourceIds.LibStrings.lib_sso_share_error));
            } else {
                this.shareCallback = shareCallback;
                this.content = content;

                // Title and target URL are URL-decoded, while the image argument is used raw
                // because it may be a file path.
                title = Uri.decode(args[0]);
                String img = args[1];
                webUrl = Uri.decode(args[2]);

                if (!TextUtils.isEmpty(img)) {
                    // a missing local file is treated as a remote image url
                    File file = new File(img);
                    if (file.exists()) {
                        // An existing file is decoded into a thumbnail bitmap rather than passed
                        // as a path, since sendWebpageMessage only accepts a thumb URL or a
                        // bitmap.
                        loadImage(img);
                    } else {
                        imageSource = img;
                    }
                } else {
                    thumbnail = createDefaultThumbnail();
                }

                sendWebpageMessage();
            }
        } else {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_dingding_is_not_installed));
        }
    }

    /**
     * Same flow as shareWebpage but ends in sendZhiFuBaoMessage; it is not part of Share, so
     * callers need a DingTalkShare reference, and args[2] is used without Uri.decode.
     */
    public void shareZhiFuBao(String content, ShareCallback shareCallback, String... args) {
        if (isAvailable()) {
            if (args.length < 3) {
                DialogUtils.showToast(activity.getApplicationContext(), activity.getApplication().getString(ResourceIds.LibStrings.lib_sso_share_error));
            } else {
                this.shareCallback = shareCallback;
                this.content = content;

                title = Uri.decode(args[0]);
                String img = args[1];
                webUrl = args[2];

                if (!TextUtils.isEmpty(img)) {
                    File file = new File(img);
                    if (file.exists()) {
                        loadImage(img);
                    } else {
                        imageSource = img;
                    }
                } else {
                    thumbnail = createDefaultThumbnail();
                }

                sendZhiFuBaoMessage();
            }
        } else {
            DialogUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_dingding_is_not_installed));
        }
    }


    private void sendImageMessage() {

        DDImageMessage imageMessage;

        if (!TextUtils.isEmpty(imageSource)) {
            imageMessage = new DDImageMessage();

            // If the string names an existing file it is sent as mImagePath; otherwise it goes
            // into mImageUrl.
            File file = new File(imageSource);
            if (!file.exists()) {
                imageMessage.mImageUrl = imageSource;
            } else {
                imageMessage.mImagePath = imageSource;
            }
        } else {

            imageMessage = new DDImageMessage(thumbnail);
            if (thumbnail != null) {
                thumbnail.recycle();
            }
        }

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageMessage;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        api.sendReq(req);
    }

    /**
     * The target URL goes in the media object, while title, content and thumbnail go on the
     * wrapping DDMediaMessage.
     */
    private void sendWebpageMessage() {
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = webUrl;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;

        // When shareWebpage set it, imageSource is a string that is not an existing file, so it is
        // sent as a thumb URL.
        if (!TextUtils.isEmpty(imageSource)) {
            mediaMessage.mThumbUrl = imageSource;
        } else {
            mediaMessage.setThumbImage(thumbnail);
        }

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        api.sendReq(req);
    }

    /**
     * Mirrors sendWebpageMessage, with a DDZhiFuBaoMesseage as the media object.
     */
    private void sendZhiFuBaoMessage() {
        DDZhiFuBaoMesseage zhiFuBaoMesseage = new DDZhiFuBaoMesseage();
        zhiFuBaoMesseage.mUrl = webUrl;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = zhiFuBaoMesseage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;

        if (!TextUtils.isEmpty(imageSource)) {
            mediaMessage.mThumbUrl = imageSource;
        } else {
            mediaMessage.setThumbImage(thumbnail);
        }

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        api.sendReq(req);
    }

    /**
     * Decodes a local image and scales it to a fixed 150x150, ignoring aspect ratio; a 600x300
     * image also becomes 150x150.
     */
    private void loadImage(String path) {
        File file = new File(path);

        // For a missing file it shows a long toast with the path and leaves thumbnail unchanged.
        if (!file.exists()) {
            String textTip = activity.getApplicationContext().getString(ResourceIds.LibStrings.lib_send_img_file_not_exist);
            DialogUtils.showLongToast(activity.getApplicationContext(), textTip + " path = " + path);
            return;
        }

        final int THUMB_SIZE = 150;
        Bitmap bmp = BitmapFactory.decodeFile(path);

        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap may return the source itself when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (thumb != bmp) {
            bmp.recycle();
        }
        thumbnail = thumb;
    }

    /**
     * Scales the app logo so its shorter side becomes 60 px while keeping the aspect ratio, and
     * returns null if the logo cannot be decoded.
     */
    private Bitmap createDefaultThumbnail() {
        Bitmap icon = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), ResourceIds.DrawableRes2.lib_icon_app_logo);
        if (icon != null) {
            int srcWidth = icon.getWidth();
            int srcHeight = icon.getHeight();
            int thumbSize = 60;
            float wScale = (float) ((double) thumbSize / srcWidth);
            float hScale = (float) ((double) thumbSize / srcHeight);
            // Taking the larger factor makes both sides at least 60: a 120x240 logo gives wScale
            // 0.5 and hScale 0.25, so scale 0.5 yields 60x120.
            float scale = Math.max(wScale, hScale);

            int dstWidth = (int) (scale * srcWidth);
            int dstHeight = (int) (scale * srcHeight);

            Bitmap thumb = Bitmap.createScaledBitmap(icon, dstWidth, dstHeight, true);
            return thumb;
        }
        return icon;
    }
}
