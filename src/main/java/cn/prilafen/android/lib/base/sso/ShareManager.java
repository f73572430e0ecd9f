/*
 * Routes share requests from an int channel code 0 to 6 either to a channel object or to an entry
 * Activity. Codes 0 to 2 go to three ShareChannelThree instances and 6 goes to DingTalkShare.
 * Codes 3 and 4 start TencentEntryActivity with share_type 0 or 1, and 5 starts WBEntryActivity.
 * Those launches pass a BFShareInfo extra and hand any bitmap over through a static field on the
 * target Activity. Unknown codes are ignored, and the Activity-launch paths do not receive the
 * caller's ShareCallback.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.prilafen.android.lib.base.beans.BFShareInfo;

import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.prilafen.app.ui.sinashare.WBEntryActivity;

public class ShareManager {

    private Context context;
    private Activity activity;

    /**
     * Within this class channelOne and channelTwo are consulted only by isChannelAvailable;
     * sharing for codes 3 and 4 goes through TencentEntryActivity.
     */
    private Share channelOne;
    private Share channelTwo;
    private Share channelVariantZero;
    private Share channelVariantOne;
    private Share channelVariantTwo;

    private DingTalkShare dingTalkShare;

    public ShareManager(Activity activity) {
        channelOne = new QqShare(activity);
        channelTwo = new QzoneShare(activity);

        channelVariantZero = new ShareChannelThree(activity, 0);
        channelVariantOne = new ShareChannelThree(activity, 1);
        channelVariantTwo = new ShareChannelThree(activity, 2);

        dingTalkShare = new DingTalkShare(activity);

        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * For codes 3 to 5, fewer than three extras means nothing happens and no callback fires;
     * channels 0, 1, 2 and 6 apply their own argument checks.
     */
    public void shareWithChannel(int channel, String content, Share.ShareCallback shareCallback, String... extra) {
        // content is URL-decoded once here, before any channel sees it.
        content = Uri.decode(content);
        switch (channel) {
            case 0:
                channelVariantZero.shareWebpage(content, shareCallback, extra);
                break;
            case 1:
                channelVariantOne.shareWebpage(content, shareCallback, extra);
                break;
            case 2:
                channelVariantTwo.shareWebpage(content, shareCallback, extra);
                break;
            case 3:
                if (extra.length >= 3) {
                    // Web page shares use type 4, with content as desc and extra[0], extra[1],
                    // extra[2] as title, imgUrl and jumpUrl; no bitmap is passed.
                    startTencentShare(0, 4, content, extra[0], null, extra[1], extra[2]);
                }
                break;
            case 4:
                if (extra.length >= 3) {
                    startTencentShare(1, 4, content, extra[0], null, extra[1], extra[2]);
                }
                break;
            case 5:
                if (extra.length >= 3) {
                    startWeiboShare(4, content, extra[0], null, extra[1], extra[2]);
                }
                break;
            case 6:
                dingTalkShare.shareWebpage(content, shareCallback, extra);
                break;
        }
    }

    /**
     * Code 2 has no case here, so an image request for it is silently dropped.
     */
    public void shareUrlWithChannel(int channel, String content, String image, Share.ShareCallback shareCallback) {
        content = Uri.decode(content);
        switch (channel) {
            case 0:
                channelVariantZero.shareImage(content, image, shareCallback);
                break;
            case 1:
                channelVariantOne.shareImage(content, image, shareCallback);
                break;
            case 3:
                // Image-URL shares use type 1 and put the decoded content in title, leaving desc
                // and jumpUrl empty.
                startTencentShare(0, 1, "", content, null, image, "");
                break;
            case 4:
                startTencentShare(1, 1, "", content, null, image, "");
                break;
            case 5:
                startWeiboShare(1, "", content, null, image, "");
                break;
            case 6:
                dingTalkShare.shareImage(content, image, shareCallback);
                break;
        }
    }

    public void shareBitmapWithChannel(int channel, String content, Bitmap image, Share.ShareCallback shareCallback) {
        content = Uri.decode(content);
        switch (channel) {
            case 0:
                channelVariantZero.shareBitmap(content, image, shareCallback);
                break;
            case 1:
                channelVariantOne.shareBitmap(content, image, shareCallback);
                break;
            case 3:
                // The bitmap goes through the static field with an empty imgUrl.
                startTencentShare(0, 1, "", content, image, "", "");
                break;
            case 4:
                startTencentShare(1, 1, "", content, image, "", "");
                break;
            case 5:
                startWeiboShare(1, "", content, image, "", "");
                break;
            case 6:
                dingTalkShare.shareBitmap(content, image, shareCallback);
                break;
        }
    }

    /**
     * Only code 6 is handled, and content is passed without the Uri.decode the other share methods
     * apply.
     */
    public void shareZhiFuBao(int channel, String content, Share.ShareCallback shareCallback, String... extra) {
        
        switch (channel) {
            case 6:
                dingTalkShare.shareZhiFuBao(content, shareCallback, extra);
                break;
        }

    }

    /**
     * Returns false for code 2 and for any unknown code.
     */
    public boolean isChannelAvailable(int channel) {
        boolean isAvailable = false;

        switch (channel) {
            case 0:
                isAvailable = channelVariantZero.isAvailable();
                break;
            case 1:
                isAvailable = channelVariantOne.isAvailable();
                break;
            case 2:
                break;
            case 3:
                isAvailable = channelOne.isAvailable();
                break;
            case 4:
                isAvailable = channelTwo.isAvailable();
                break;
            case 5:
                // A fresh WeiboShare with no WbShareHandler is built on each call, only to check
                // whether Weibo is installed.
                WeiboShare weiboShare = new WeiboShare(activity, null);
                isAvailable = weiboShare.isAvailable();
                break;
            case 6:
                isAvailable = dingTalkShare.isAvailable();
                break;
        }

        return isAvailable;
    }

    private void startWeiboShare(int shareType, String desc, String title, Bitmap bitmap, String imgUrl, String jumpUrl) {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.type = shareType;
        shareInfo.desc = desc;
        shareInfo.title = title;
        shareInfo.imgUrl = imgUrl;
        shareInfo.jumpUrl = jumpUrl;
        // The bitmap travels through a static field instead of the Intent, and is assigned on
        // every call, so a URL share leaves it null.
        WBEntryActivity.shareBitmap = bitmap;

        Intent intent = new Intent(activity, WBEntryActivity.class);
        intent.putExtra("share_info", shareInfo);
        activity.startActivity(intent);
    }

    private void startTencentShare(int shareWay, int shareType, String desc, String title, Bitmap bitmap, String imgUrl, String jumpUrl) {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.type = shareType;
        shareInfo.desc = desc;
        shareInfo.title = title;
        shareInfo.imgUrl = imgUrl;
        shareInfo.jumpUrl = jumpUrl;
        TencentEntryActivity.shareBitmap = bitmap;

        Intent intent = new Intent(activity, TencentEntryActivity.class);
        intent.putExtra("share_info", shareInfo);
        // share_type carries the share way (0 for code 3, 1 for code 4), while share_info.type
        // holds the content type (1 for images, 4 for web pages).
        intent.putExtra("share_type", shareWay);
        activity.startActivity(intent);
    }
}
