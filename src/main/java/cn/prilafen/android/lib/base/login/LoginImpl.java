package cn.prilafen.android.lib.base.login;

import android.content.Context;
import android.os.Bundle;

public interface LoginImpl {

    /**
     * login entrance
     *
     * @param activity  the context to start the login from
     * @param bundle  extra arguments, may be null
     * @param requestCode  the request code
     * @param resultCode  the result code
     */
    boolean doLogin(Context activity, Bundle bundle, int requestCode, int resultCode);

    /**
     * whether this user is logged in or not
     *
     * @return true if the user is logged in
     */
    boolean isLoggedIn();

    /**
     * change whether the user can be automatically logged in the subsequent app startups
     */
    void setAutoLogin(boolean enabled);

    /**
     * User account
     *
     * @return the user account
     */
    String getAccount();

    /**
     * change the user account
     * @param account user account
     */
    void setAccount(String account);

    /**
     * change user's token
     */
    void setToken(String token);

    /**
     * the user's login token.
     *
     * @return the user token
     */
    String getToken();

    /**
     * nickname of the user
     *
     * @param nickname the user nickname
     */
    void setNickname(String nickname);

    /**
     * nickname of the user
     *
     * @return the user nickname
     */
    String getNickname();

    /**
     * change whether the user remembers the password
     */
    void setRememberPassword(boolean remember);


    /**
     * change whether the user is verified
     */
    void setVerified(boolean verified);

    /**
     * the avatar url of the user
     *
     * @param avatarUrl the user avatar url
     */
    void setAvatarUrl(String avatarUrl);

    /**
     * 数据签名
     * @param userSign 签名数据
     */
    void setUserSign(String userSign);

    /**
     * 设置登录类型
     */
    void setLoginType(int loginType);

    /**
     * 获取登录类型
     * @return 登录类型
     */
    int getLoginType();

    /**
     * Sets the payment secret. clearAll resets it to the empty string.
     */
    void setPaySecret(String paySecret);

    /**
     * the avatar url of the user
     *
     * @return the user avatar url
     */
    String getAvatarUrl();

    /**
     * the mobile phone of the user
     */
    void setMobile(String mobile);

    /**
     * the mobile phone of the user
     */
    String getMobile();

    /**
     * 获取数据签名
     */
    String getUserSign();

    /**
     * 获取用户的分享码
     */
    String getShareCode();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 设置设备id
     */
    void setDeviceId(String deviceId);

}
