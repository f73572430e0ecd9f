/*
 * A short-lived activity that runs one share and closes when it ends. onCreate takes the share
 * data from its intent and the bitmap from the static field, picks QzoneShare or QqShare, and
 * starts the share with this activity as listener. The result comes back through onActivityResult,
 * which hands it to the Tencent SDK. Every success, error or cancel, whether from the SDK or from
 * Share, finishes the page. onDestroy asks QqShare to delete its last image.
 */
package com.prilafen.app.ui.qqShare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.sso.QqShare;
import cn.prilafen.android.lib.base.sso.QzoneShare;
import cn.prilafen.android.lib.base.sso.Share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 和 QQ 空间分享的中转页面（由 ShareManager 打开）
 * extra：share_info 为分享内容（type 1 图片，其他按网页分享），share_type 0 分享给 QQ 好友，1 分享到 QQ 空间；
 * 要分享的 Bitmap 放在 shareBitmap 里。QQ 的分享结果回到这里后关闭页面。
 */
public class TencentEntryActivity extends Activity implements IUiListener, Share.ShareCallback {

    /**
     * 要分享的图片，由 ShareManager 放入；分享开始时取走并清空
     */
    public static Bitmap shareBitmap;

    private QqShare qqShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BFShareInfo shareInfo = getIntent().getParcelableExtra("share_info");
        int shareWay = getIntent().getIntExtra("share_type", 0);
        // The bitmap is taken and the static field cleared before the null check, so the field
        // does not keep the bitmap even when the page closes at once.
        Bitmap bitmap = shareBitmap;
        shareBitmap = null;
        if (shareInfo == null) {
            finish();
            return;
        }

        Share share;
        // Any other value, including the default 0 when the extra is missing, shares to QQ
        // friends.
        if (shareWay == 1) {
            QzoneShare qzoneShare = new QzoneShare(this);
            qzoneShare.setListener(this);
            share = qzoneShare;
        } else {
            // Only QqShare is kept in a field, because onDestroy needs it.
            qqShare = new QqShare(this);
            qqShare.setListener(this);
            share = qqShare;
        }

        if (shareInfo.type == 1) {
            if (bitmap != null) {
                share.shareBitmap(shareInfo.title, bitmap, this);
            } else {
                // An image share without a bitmap falls back to the image URL.
                share.shareImage(shareInfo.title, shareInfo.imgUrl, this);
            }
        } else {
            share.shareWebpage(shareInfo.desc, this, shareInfo.title, shareInfo.imgUrl, shareInfo.jumpUrl);
        }

        // Without QQ the share only shows a toast, so nothing would close this page.
        if (!share.isAvailable()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the SDK, which calls this IUiListener's onComplete, onError or
        // onCancel, and each of them finishes the page.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        if (qqShare != null) {
            qqShare.deleteLastImage();
        }
        super.onDestroy();
    }

    @Override
    public void onComplete(Object response) {
        finish();
    }

    @Override
    public void onError(UiError error) {
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onShareSuccess() {
        finish();
    }

    @Override
    public void onShareCancel() {
        finish();
    }

    @Override
    public void onShareFail() {
        finish();
    }
}
