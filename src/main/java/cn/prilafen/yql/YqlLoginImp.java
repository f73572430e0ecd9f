/*
 * Every login field lives under its own login_* key in the app prefs and is read back with "" or 0
 * as default, so a value never set looks the same as an empty one. Getters read the prefs afresh
 * on each call and setters write through at once, so the object itself keeps no state.
 */
package cn.prilafen.yql;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginImpl;
import cn.prilafen.android.lib.base.storage.PrefsFactory;
import cn.prilafen.android.lib.base.storage.SharedPrefs;
import cn.prilafen.yql.activity.YqlLoginActivity;

/**
 * The app's login: the session and the user's details live in the app's prefs; a user with a
 * token is logged in. doLogin opens the login screen.
 */
public class YqlLoginImp implements LoginImpl {

    /**
     * 保存登录信息
     */
    public static void saveLoginInfo(String token, String phone) {
        // Goes through LoginFacade rather than this instance; the phone number is stored as both
        // mobile and account.
        LoginFacade.setToken(token);
        LoginFacade.setMobile(phone);
        LoginFacade.setAccount(phone);
    }

    private static SharedPrefs prefs() {
        // Looked up anew on each access through BaseConfig's app context, which YqlApplication
        // sets before registering this class.
        return PrefsFactory.get(BaseConfig.getAppContext());
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // Each call opens its own edit, so setters called one after another are separate writes,
        // not one atomic change.
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean doLogin(Context activity, Bundle bundle, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, YqlLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        // Always true once the screen is started; the outcome of the login itself is not known
        // here.
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        // Only the token's presence is checked: null or "" means logged out, and any other string
        // counts as logged in.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public void setAutoLogin(boolean enabled) {
        put("login_auto", enabled);
    }

    @Override
    public String getAccount() {
        return get("login_account");
    }

    @Override
    public void setAccount(String account) {
        put("login_account", account);
    }

    @Override
    public void setToken(String token) {
        put("login_token", token);
    }

    @Override
    public String getToken() {
        return get("login_token");
    }

    @Override
    public void setNickname(String nickname) {
        put("login_nickname", nickname);
    }

    @Override
    public String getNickname() {
        return get("login_nickname");
    }

    @Override
    public void setRememberPassword(boolean remember) {
        put("login_remember_password", remember);
    }

    @Override
    public void setVerified(boolean verified) {
        put("login_verified", verified);
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        put("login_avatar_url", avatarUrl);
    }

    @Override
    public void setUserSign(String userSign) {
        put("login_user_sign", userSign);
    }

    @Override
    public void setLoginType(int loginType) {
        // The only int field, so it calls the prefs directly instead of the string and boolean put
        // helpers.
        prefs().edit().putInt("login_type", loginType).apply();
    }

    @Override
    public int getLoginType() {
        // Returns 0 until a type has been saved.
        return prefs().getInt("login_type", 0);
    }

    @Override
    public void setPaySecret(String paySecret) {
        put("login_pay_secret", paySecret);
    }

    @Override
    public String getAvatarUrl() {
        return get("login_avatar_url");
    }

    @Override
    public void setMobile(String mobile) {
        put("login_mobile", mobile);
    }

    @Override
    public String getMobile() {
        return get("login_mobile");
    }

    /**
     * The app's login gives no share code.
     */
    @Override
    public String getShareCode() {
        // A constant "", with no prefs key behind it.
        return "";
    }

    @Override
    public String getUserSign() {
        return get("login_user_sign");
    }

    @Override
    public String getDeviceId() {
        // Kept with the login fields and read back as "" until setDeviceId has run.
        return get("login_device_id");
    }

    @Override
    public void setDeviceId(String deviceId) {
        put("login_device_id", deviceId);
    }
}
