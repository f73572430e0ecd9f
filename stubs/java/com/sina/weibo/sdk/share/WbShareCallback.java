// Stand-in for the Sina Weibo SDK: receives the result of a Weibo share from
// WbShareHandler.doResultIntent.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
