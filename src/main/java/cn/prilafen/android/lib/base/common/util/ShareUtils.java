/*
 * Drives sharing: share maps a BFShareInfo's scene to a channel index, sends it to ShareManager by
 * share type, then posts a result event and may record an analytics event. showShareDialog instead
 * packs the info into a Bundle for a menu dialog, and getPeopleGameShareInfo builds a preset link
 * share. toShareIndex and toShareScene translate between scene values (1, 2, 4, 8, 16, 32) and
 * channel indexes (0, 1, 3, 4, 5, 6). buildEventCode and buildEventName use the index to suffix
 * analytics keys.
 */
package cn.prilafen.android.lib.base.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.url.UrlConfig;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.ShareManager;
import cn.prilafen.android.lib.base.sso.model.ShareQRCodeManager;
import cn.prilafen.android.lib.base.toast.ToastHelper;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

/**
 * 分享Util
 */
public class ShareUtils {

    /**
     * 分享
     *
     * @param activity
     * @param shareInfo 分享信息实体
     */
    public static void share(final FragmentActivity activity, BFShareInfo shareInfo) {
        if (activity == null) {
            return;
        }
        // Null info becomes a default BFShareInfo, so the field reads below need no null checks.
        shareInfo = shareInfo == null ? new BFShareInfo() : shareInfo;
        int index = toShareIndex(shareInfo.shareScene);
        String tile = shareInfo.title;
        String imgUrl = shareInfo.imgUrl;
        String linkUrl = shareInfo.jumpUrl;
        String content = shareInfo.desc;
        Bitmap bitmap = shareInfo.imgData;
        final ShareManager shareManager = new ShareManager(activity);
        // Types 0, 2 and 3 only show the lib_no_support string as a toast. Type 1 shares an image,
        // 4 and any unlisted type share a web link, and 5 calls shareZhiFuBao with the same link
        // arguments.
        switch (shareInfo.type) {
            case 0:
                DialogUtils.showToast(activity, activity.getString(ResourceIds.LibStrings.lib_no_support));
                break;
            case 1:// 图片
                // An in-memory bitmap wins over imgUrl.
                if (bitmap != null) {
                    shareManager.shareBitmapWithChannel(index, tile, bitmap, null);
                } else {
                    shareManager.shareUrlWithChannel(index, tile, imgUrl, null);
                }
                break;
            case 2:
                DialogUtils.showToast(activity, activity.getString(ResourceIds.LibStrings.lib_no_support));
                break;
            case 3:
                DialogUtils.showToast(activity, activity.getString(ResourceIds.LibStrings.lib_no_support));
                break;
            case 4:// 网页
                shareManager.shareWithChannel(index, content, null, tile, imgUrl, linkUrl);
                break;
            case 5:
                shareManager.shareZhiFuBao(index, content, null, tile, imgUrl, linkUrl);
                break;
            case 6:// 二维码
                // QR sharing is asynchronous: the progress dialog is shown only for BaseActivity
                // hosts and dismissed in the listener when the image arrives.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressDialog();
                }
                ShareQRCodeManager.ShareDownloadListener listener = new ShareQRCodeManager.ShareDownloadListener() {
                    @Override
                    public void imageDownload(Bitmap bitmap, int index, int shareType) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                        // Compresses the downloaded bitmap with limit 1024 before sharing. The
                        // listener's index and shareType are the values ShareQRCodeManager passes
                        // back, and this index shadows the outer one. Type 1 shares the bitmap, 4
                        // the link, and any other type shows the toast.
                        Bitmap b = BitmapUtil.compressBitmap(bitmap, 1024f);
                        if (shareType == 1) {
                            shareManager.shareBitmapWithChannel(index, tile, b, null);
                        } else if (shareType == 4) {
                            shareManager.shareWithChannel(index, content, null, tile, imgUrl, linkUrl);
                        } else {
                            DialogUtils.showToast(activity, activity.getString(ResourceIds.LibStrings.lib_no_support));
                        }
                    }
                };
                ShareQRCodeManager.getInstance().shareQRCode(shareInfo, index, listener);
                break;
            default:
                shareManager.shareWithChannel(index, content, null, tile, imgUrl, linkUrl);
                break;
        }
        // Posted right after dispatch for every type, including the toast-only ones and before a
        // QR download finishes, so it marks a share attempt rather than completion.
        EventBus.getDefault().post(new LibShareResultEvent(toShareScene(index)));
        // The analytics event is recorded only when both eventId and eventName are non-empty.
        if(!TextUtils.isEmpty(shareInfo.eventId) && !TextUtils.isEmpty(shareInfo.eventName)) {
            ToastHelper.recordEventWithLabel(buildEventCode(index, shareInfo.eventId), buildEventName(index, shareInfo.eventName));
        }
    }

    /**
     * 显示分享对话框
     *
     * @param activity
     */
    public static void showShareDialog(final FragmentActivity activity, BFShareInfo shareInfo) {
        if (activity == null) {
            return;
        }
        TitleMenuDialogFragment shareDialog = new TitleMenuDialogFragment();
        shareInfo = shareInfo == null ? new BFShareInfo() : shareInfo;
        shareDialog.setShareLinkContent(shareInfo.title, null, shareInfo.desc, shareInfo.imgUrl, shareInfo.jumpUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("share_channel", shareInfo.shareScene);
        bundle.putInt("share_way", shareInfo.type);
        // maskStyle 1 passes a fully transparent background alpha; other values pass no alpha.
        if (shareInfo.maskStyle == 1) {
            bundle.putFloat("background_alpha", 0f);
        }
        // The whole info travels with the menu as a Parcelable.
        bundle.putParcelable("share_info", shareInfo);
        shareDialog.showMenu(activity.getSupportFragmentManager(), bundle);
    }

    /**
     * 获得全民游戏的分享信息
     *
     * @param context
     */
    public static BFShareInfo getPeopleGameShareInfo(Context context) {
        BFShareInfo result = new BFShareInfo();
        // A null context returns an empty BFShareInfo rather than null.
        if (context != null) {
            // Scene 15 matches none of toShareIndex's values, so share() falls back to index 1 for
            // it.
            result.shareScene = 15;
            result.jumpUrl = UrlConfig.YULE.getUrl();
            result.type = 4;
            result.title = context.getString(ResourceIds.LibStrings.lib_people_game_title);
            result.desc = context.getString(ResourceIds.LibStrings.lib_people_game_desc);
            result.imgUrl =  UrlConfig.INSTALL.getUrl();
        }
        return result;
    }

    /**
     * 分享场景转化为分享平台
     *
     * @param scene
     * @return
     */
    private static int toShareIndex(int scene) {
        // Unknown scenes, e.g. 0 or 15, map to 1, the same as scene 2; index 2 is never produced.
        int result = 1;
        if (1 == scene) {// 微信好友
            result = 0;
        } else if (2 == scene) {// 微信朋友圈
            result = 1;
        } else if (4 == scene) {// QQ好友
            result = 3;
        } else if (8 == scene) {// QQ空间
            result = 4;
        } else if (16 == scene) {// 新浪微博
            result = 5;
        } else if (32 == scene) {// 钉钉
            result = 6;
        }
        return result;
    }

    /**
     * 分享平台转化为分享场景
     *
     * @param index
     * @return
     */
    public static int toShareScene(int index) {
        // Inverse of toShareIndex; unknown indexes, including 2, map to scene 1. So
        // toShareScene(toShareIndex(15)) is 2.
        int result = 1;
        if (0 == index) {// 微信好友
            result = 1;
        } else if (1 == index) {// 微信朋友圈
            result = 2;
        } else if (3 == index) {// QQ好友
            result = 4;
        } else if (4 == index) {// QQ空间
            result = 8;
        } else if (5 == index) {// 新浪微博
            result = 16;
        } else if (6 == index) {// 钉钉
            result = 32;
        }
        return result;
    }

    /**
     * 构建分享到某某平台事件Code
     *
     * @param index
     * @param baseCode
     * @return
     */
    public static String buildEventCode(int index, String baseCode) {
        // The code is "09000" + baseCode + channel suffix; index 1 with baseCode "12" gives
        // "0900012004". An unknown index adds no suffix.
        StringBuilder builder = new StringBuilder();
        builder.append("09000");
        builder.append(baseCode);

        if (0 == index) {// 微信好友
            builder.append("002");
        } else if (1 == index) {// 微信朋友圈
            builder.append("004");
        } else if (3 == index) {// QQ好友
            builder.append("006");
        } else if (4 == index) {// QQ空间
            builder.append("008");
        } else if (5 == index) {// 新浪微博
            builder.append("010");
        } else if (6 == index) {// 钉钉
            builder.append("012");
        }
        return builder.toString();
    }

    /**
     * 构建分享到某某平台事件Name
     *
     * @param index
     * @param baseName
     * @return
     */
    public static String buildEventName(int index, String baseName) {
        StringBuilder builder = new StringBuilder();
        // Appends a channel label ending in "-Android", e.g. baseName "分享" with index 3 gives
        // "分享QQ-Android"; an unknown index returns baseName alone.
        builder.append(baseName);
        if (0 == index) {// 微信好友
            builder.append("微信-Android");
        } else if (1 == index) {// 微信朋友圈
            builder.append("朋友圈-Android");
        } else if (3 == index) {// QQ好友
            builder.append("QQ-Android");
        } else if (4 == index) {// QQ空间
            builder.append("空间-Android");
        } else if (5 == index) {// 新浪微博
            builder.append("新浪微博-Android");
        } else if (6 == index) {// 钉钉
            builder.append("钉钉-Android");
        }
        return builder.toString();
    }

}
