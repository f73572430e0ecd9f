/*
 * Receives the result of a Tencent QQ SDK UI call and turns it into a QQLoginInfo or QQUserInfo
 * for the caller's callbacks. The mode fixed at construction decides how a JSON response is read.
 * Mode 0 parses a login token and stores it on the shared Tencent instance, and mode 1 reads a
 * user profile using the token and openid already stored there. Errors, JSON parse failures and
 * cancellation reach the matching onFailure as a QQLoginInfo carrying a status. Those paths and
 * the profile path then log the Tencent session out.
 */
package cn.prilafen.android.lib.base.sso;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthListener implements IUiListener {

    /**
     * 0 selects login parsing and loginCallback, and 1 selects profile parsing and
     * userInfoCallback; with any other value onComplete does nothing and the failure handlers only
     * log out.
     */
    private int mode;
    private Share.LoginCallback loginCallback;
    private Share.UserInfoCallback userInfoCallback;
    private Tencent tencent;

    public QQAuthListener(Tencent tencent, int mode, Share.LoginCallback loginCallback, Share.UserInfoCallback userInfoCallback) {
        this.tencent = tencent;
        this.mode = mode;
        this.loginCallback = loginCallback;
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onComplete(Object response) {
        // A response that is not a JSONObject is ignored, and no callback fires.
        if (response instanceof JSONObject) {

            JSONObject jsonResponse = (JSONObject) response;
            try {
                if (mode == 0) {
                    QQLoginInfo loginInfo = new QQLoginInfo();
                    loginInfo.access_token = jsonResponse.getString("access_token");
                    String expires = jsonResponse.getString("expires_in");
                    loginInfo.openId = jsonResponse.getString("openid");

                    // Converts relative expiry seconds to an absolute epoch time in ms: at now =
                    // 1,000,000 ms with expires_in "7776000", token_expires becomes "7777000000".
                    loginInfo.token_expires = String.valueOf(System.currentTimeMillis()
                            + Long.parseLong(expires) * 1000);

                    // The session is stored before the callback and is not logged out on this
                    // path, so a later mode 1 listener can read it through getAccessToken and
                    // getOpenId.
                    tencent.setOpenId(loginInfo.openId);
                    tencent.setAccessToken(loginInfo.access_token, loginInfo.token_expires);

                    LogUtils.info(QqShare.TAG, "openId:" + loginInfo.openId + "\nexpires:" + loginInfo.token_expires);

                    if (loginCallback != null) {
                        loginCallback.onSuccess(loginInfo);
                    }
                } else if (mode == 1) {
                    QQUserInfo userInfo = new QQUserInfo();
                    // The profile path depends on a session set by an earlier mode 0 login on the
                    // same Tencent instance.
                    userInfo.access_token = tencent.getAccessToken();
                    userInfo.openId = tencent.getOpenId();

                    userInfo.nickName = jsonResponse.getString("nickname");
                    userInfo.figureurl = jsonResponse.getString("figureurl");
                    userInfo.gender = jsonResponse.getString("gender");

                    LogUtils.info(QqShare.TAG, "nickName:" + userInfo.nickName + "\nfigureurl:" + userInfo.figureurl +
                            "\ngender:" + userInfo.gender);

                    if (userInfoCallback != null) {
                        userInfoCallback.onSuccess(userInfo);
                    }

                    // Logging out after delivering the profile ends the session, so a further
                    // profile request needs a new login first.
                    tencent.logout(BaseConfig.getAppContext());
                }

            } catch (JSONException e) {

                LogUtils.info(QqShare.TAG, "json解析异常");
                // A parse failure is wrapped as a UiError with code 0 so it follows the normal
                // error route.
                handleError(new UiError(0, "json解析异常", e.getMessage()));
            }
        }
    }

    @Override
    public void onError(UiError error) {
        LogUtils.info(QqShare.TAG, error.errorMessage);
        handleError(error);
    }

    @Override
    public void onCancel() {
        LogUtils.info(QqShare.TAG, "授权被取消");
        handleCancel();
    }

    private void handleError(UiError error) {
        if (error != null) {
            QQLoginInfo errorInfo = new QQLoginInfo();
            errorInfo.errorCode = error.errorCode;
            errorInfo.errorMsg = error.errorMessage;
            // Status 2 marks an error and handleCancel uses 1 for a cancel; both are delivered
            // through onFailure, so callers tell them apart by status.
            errorInfo.status = 2;

            if (mode == 0 && loginCallback != null) {
                loginCallback.onFailure(errorInfo);
            } else if (mode == 1 && userInfoCallback != null) {
                userInfoCallback.onFailure(errorInfo);
            }
            // Logs out whichever mode or callback applies.
            tencent.logout(BaseConfig.getAppContext());
        }
    }

    private void handleCancel() {
        QQLoginInfo cancelInfo = new QQLoginInfo();
        cancelInfo.status = 1;

        if (mode == 0 && loginCallback != null) {
            loginCallback.onFailure(cancelInfo);
        } else if (mode == 1 && userInfoCallback != null) {
            userInfoCallback.onFailure(cancelInfo);
        }
        tencent.logout(BaseConfig.getAppContext());
    }
}
