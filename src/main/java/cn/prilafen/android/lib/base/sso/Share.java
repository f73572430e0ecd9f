/*
 * Contract every share channel implements: image by path or URL, in-memory bitmap, web page, and
 * an installation check. It also declares callback interfaces for share results, login results and
 * user-info results.
 */
package cn.prilafen.android.lib.base.sso;

import android.graphics.Bitmap;

/**
 * 分享接口
 */

public interface Share {

    void shareImage(String content, String image, ShareCallback shareCallback);

    void shareBitmap(String content, Bitmap image, ShareCallback shareCallback);

    /**
     * webpage extra[0] 分享标题
     *    extra[1] 分享图标url
     *    extra[2] 分享跳转url
     */
    void shareWebpage(String content, ShareCallback shareCallback, String... extra);

    boolean isAvailable();

    interface ShareCallback {
        void onShareSuccess();

        void onShareCancel();

        void onShareFail();
    }

    interface LoginCallback {
        void onSuccess(Object o);

        void onFailure(Object e);
    }

    interface UserInfoCallback {
        void onSuccess(Object o);

        void onFailure(Object e);
    }
}
