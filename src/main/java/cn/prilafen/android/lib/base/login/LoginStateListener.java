/*
 * Callback for the string login events sent by LoginFacade.notifyListeners.
 */
package cn.prilafen.android.lib.base.login;

/**
 * Description: 登陆状态监听者
 */
public interface LoginStateListener {

    void onLoginEvent(String event);

}
