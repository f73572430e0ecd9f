/*
 * Holds the state shared by share channels: app id, the Activity, three callback slots and a
 * Handler bound to the main looper. Code can post message codes 1 to 7 to handler. The handler
 * calls dispatchMessage on the main thread, which routes 1 and 2 to login success and failure, 3
 * and 4 to user-info success and failure, and 5, 6 and 7 to share success, cancel and fail.
 * message.obj is the payload for codes 1 to 4. Unknown codes and null callbacks are ignored.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ShareBase {

    protected String appId;
    /**
     * Bound to the main looper at construction, so callbacks run on the main thread whichever
     * thread posts the message.
     */
    protected MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());

    Share.LoginCallback loginCallback = null;
    Share.UserInfoCallback userInfoCallback = null;
    Share.ShareCallback shareCallback = null;

    public Activity activity;


    class MainThreadHandler extends Handler {

        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                ShareBase.this.dispatchMessage(msg);
            }
        }
    }

    void dispatchMessage(Message message) {

        switch (message.what) {
            case 1:
                if (loginCallback != null) {
                    loginCallback.onSuccess(message.obj);
                }
                break;
            case 2:
                if (loginCallback != null) {
                    loginCallback.onFailure(message.obj);
                }
                break;
            case 3:
                if (userInfoCallback != null) {
                    userInfoCallback.onSuccess(message.obj);
                }
                break;
            case 4:
                if (userInfoCallback != null) {
                    userInfoCallback.onFailure(message.obj);
                }
                break;
            case 5:
                if (shareCallback != null) {
                    shareCallback.onShareSuccess();
                }
                break;
            case 6:
                if (shareCallback != null) {
                    shareCallback.onShareCancel();
                }
                break;
            case 7:
                if (shareCallback != null) {
                    shareCallback.onShareFail();
                }
                break;
        }
    }
}
