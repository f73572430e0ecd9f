/*
 * Base class for request parameters. The token is read from LoginFacade once, in the constructor:
 * a logged-out user leaves it null, and a later login does not update objects that already exist.
 */
package cn.prilafen.android.lib.base.net.bean;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 接口请求参数基类：已登录时带上当前会话的token，服务端以此识别用户
 */
public class BaseApiParamsInput {

    public String token;

    public BaseApiParamsInput() {
        if (LoginFacade.isLoggedIn()) {
            token = LoginFacade.getToken();
        }
    }
}
