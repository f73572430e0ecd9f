/*
 * Runs one share and closes when it ends. onCreate takes the share data and the static bitmap,
 * registers a WbShareHandler and starts the share through WeiboShare. The result intent goes to
 * the handler, which calls one of the three WbShareCallback methods. Each of those passes the
 * result on to WeiboShare and then finishes the page.
 */
package com.prilafen.app.ui.sinashare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.sso.WeiboShare;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 新浪微博分享的中转页面（由 ShareManager 打开）
 * extra：share_info 为分享内容（type 1 图片，其他按网页分享）；要分享的 Bitmap 放在 shareBitmap 里。
 * 微博的分享结果以新的 Intent 回到这里（onNewIntent），交给 WeiboShare 后关闭页面。
 */
public class WBEntryActivity extends Activity implements WbShareCallback {

    /**
     * 要分享的图片，由 ShareManager 放入；分享开始时取走并清空
     */
    public static Bitmap shareBitmap;

    private WbShareHandler shareHandler;
    private WeiboShare weiboShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BFShareInfo shareInfo = getIntent().getParcelableExtra("share_info");
        Bitmap bitmap = shareBitmap;
        // Cleared before the null check, so the static field never keeps the bitmap past this
        // point.
        shareBitmap = null;
        if (shareInfo == null) {
            finish();
            return;
        }

        shareHandler = new WbShareHandler(this);
        // The app is registered with the handler before any share starts.
        shareHandler.registerApp();
        weiboShare = new WeiboShare(this, shareHandler);

        if (shareInfo.type == 1) {
            if (bitmap != null) {
                // No listener is passed; the result arrives through onNewIntent instead.
                weiboShare.shareBitmap(shareInfo.title, bitmap, null);
            } else {
                weiboShare.shareImage(shareInfo.title, shareInfo.imgUrl, null);
            }
        } else {
            weiboShare.shareWebpage(shareInfo.desc, null, shareInfo.title, shareInfo.imgUrl, shareInfo.jumpUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this result rather than the launching intent.
        setIntent(intent);
        // shareHandler is null when onCreate closed early for lack of share info; the result is
        // then ignored.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    public void onWbShareSuccess() {
        // weiboShare is set alongside shareHandler, and these callbacks only come from that
        // handler, so it is not null here.
        weiboShare.onWbShareSuccess();
        finish();
    }

    @Override
    public void onWbShareCancel() {
        weiboShare.onWbShareCancel();
        finish();
    }

    @Override
    public void onWbShareFail() {
        weiboShare.onWbShareFail();
        finish();
    }
}
