/*
 * Routes every login and user-profile call through one registered LoginImpl, and keeps a list of
 * LoginStateListener objects to broadcast string events to. Both collections are static, so their
 * state is shared across the whole process. addLoginImpl must run before any other call that
 * reaches getLoginImpl, or that call throws a RuntimeException. clearAll resets the profile
 * through the implementation but does not notify listeners; callers such as RequestUtil call
 * notifyListeners afterwards.
 */
package cn.prilafen.android.lib.base.login;

import android.content.Context;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFacade {

    /**
     * Keyed by the caller's string; the key only matters once two or more implementations are
     * registered, when getLoginImpl looks up "prilafen".
     */
    private static Map<String, LoginImpl> loginImpls = new HashMap<>();
    private static List<LoginStateListener> listeners = new ArrayList<>();
    /**
     * Source retention means the annotation is dropped at compile time and has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGIN_TYPE {
    }
    /**
     * A second call with the same key replaces the earlier implementation; a different key adds
     * one, which changes how getLoginImpl chooses.
     */
    public static void addLoginImpl(String key, LoginImpl loginImpl) {
        loginImpls.put(key, loginImpl);
    }

    /**
     * With exactly one implementation it is used whatever its key. With several, only the one
     * under "prilafen" is used. An empty map, or several with none under "prilafen", throws.
     */
    private static LoginImpl getLoginImpl() {
        if (loginImpls.isEmpty()) {
            throw new RuntimeException("you must call addLoginImpl!!");
        }
        LoginImpl loginImpl = null;
        if (loginImpls.size() == 1) {
            Collection<LoginImpl> values = loginImpls.values();
            // With a single entry this loop just takes its only value.
            for (LoginImpl i : values) {
                loginImpl = i;
            }
        }else{
            loginImpl = loginImpls.get("prilafen");
        }

        if (loginImpl == null) {
            throw new RuntimeException("you must call addLoginImpl!!");
        }
        return loginImpl;
    }


    /**
     * Duplicates are kept, so a listener added twice is called twice per event; removeListener
     * drops only the first match.
     */
    public static void addListener(LoginStateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Always passes a null bundle and 0 for both the request and result codes; the returned flag
     * comes from the implementation.
     */
    public static boolean login(Context activity) {
        return getLoginImpl().doLogin(activity, null, 0, 0);
    }

    public static boolean loginWithBundle(Context activity, Bundle bundle) {
        return getLoginImpl().doLogin(activity, bundle, 0, 0);
    }

    /**
     * Listeners run in registration order on the calling thread; one that adds or removes a
     * listener inside onLoginEvent makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public static void notifyListeners(String action) {
        for (LoginStateListener listener : listeners) {
            listener.onLoginEvent(action);
        }
    }

    /**
     * 清除全部用户信息
     */
    public static void clearAll() {
        // Each setter resolves the implementation again; strings are reset to "", flags to false
        // and the login type to 0, not to null.
        setAutoLogin(false);
        setAccount("");
        setRememberPassword(false);
        setMobile("");
        setNickname("");
        setAvatarUrl("");
        setVerified(false);
        setUserSign("");
        setLoginType(0);
        setToken("");
        setPaySecret("");
        setDeviceId("");
    }

    public static boolean isLoggedIn() {
        return getLoginImpl().isLoggedIn();
    }

    public static void setAutoLogin(boolean autoLogin) {
        getLoginImpl().setAutoLogin(autoLogin);
    }

    public static String getAccount() {
        return getLoginImpl().getAccount();
    }

    public static void setAccount(String account) {
        getLoginImpl().setAccount(account);
    }

    public static void setToken(String token) {
        getLoginImpl().setToken(token);
    }

    public static String getToken() {
        return getLoginImpl().getToken();
    }

    public static void setNickname(String nickname) {
        getLoginImpl().setNickname(nickname);
    }

    public static String getNickname() {
        return getLoginImpl().getNickname();
    }

    public static void setAvatarUrl(String avatarUrl) {
        getLoginImpl().setAvatarUrl(avatarUrl);
    }

    public static void setMobile(String mobile) {
        getLoginImpl().setMobile(mobile);
    }

    public static String getMobile() {
        return getLoginImpl().getMobile();
    }

    public static void setRememberPassword(boolean rememberPassword) {
        getLoginImpl().setRememberPassword(rememberPassword);
    }

    public static void setVerified(boolean b) {
        getLoginImpl().setVerified(b);
    }

    public static String getAvatarUrl() {
      return getLoginImpl().getAvatarUrl();
    }
    public static void setUserSign(String userSign) {
        getLoginImpl().setUserSign(userSign);
    }

    public static int getLoginType(){
        return getLoginImpl().getLoginType();
    }

    public static void setLoginType(int loginType){
        getLoginImpl().setLoginType(loginType);
    }

    public static String getUserSign() {
        return getLoginImpl().getUserSign();
    }

    public static void setPaySecret(String paySecret) {
        getLoginImpl().setPaySecret(paySecret);
    }

    public static String getShareCode() {
        return getLoginImpl().getShareCode();
    }

    public static String getDeviceId() {
        return getLoginImpl().getDeviceId();
    }

    public static void setDeviceId(String deviceId) {
        getLoginImpl().setDeviceId(deviceId);
    }

}
