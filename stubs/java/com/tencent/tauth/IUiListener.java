// Stand-in for the Tencent QQ open SDK: the listener that gets the result of a QQ request (login,
// user info, share) from the stand-in Tencent.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
