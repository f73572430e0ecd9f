/*
 * Routes a link to the first of a shared, ordered list of handlers that accepts it. The static
 * block fills that list on first use of the class: CommonUriHandler, PrilafenUriHandler,
 * PayRouteHandler, then WebHandler through WebPageLauncher. Later register calls append after
 * these. The route and routeSkipping methods first run the login check and then the scene check,
 * and either one can stop routing by returning true. Only after both checks does the handler loop
 * start. The dispatch method skips both checks. Handlers may call route again for follow-up links,
 * and those links pass through the same checks and handler list.
 */
package cn.prilafen.android.lib.base.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.BaseParameters;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 依次调用每个Handler进行处理
 * Handler按照注册的顺序依次调用
 * 调用后如果返回true，中断后续调用
 * 自定义Handler实现UriHandler接口，并注册到这里
 * 统一处理初始化注册Handler
 */
public class PageRouter {
    /** Handler列表 */
    private static ArrayList<UriHandler> handlers = new ArrayList<>();

    /** 路由中的页面栈 */
    private static Stack<String> pathStack = new Stack<>();

    static {
        // 注册公共处理器
        register(new CommonUriHandler());
        // 注册自定义处理器
        register(new PrilafenUriHandler());
        // 注册支付处理器
        register(new PayRouteHandler());
        // 注册web处理器
        WebPageLauncher.registerHandler();
    }

    /**
     * 注册路由处理器
     */
    public static void register(UriHandler handler) {
        // Null handlers are dropped without notice. Duplicates are not checked, so adding the same
        // instance twice makes it be asked twice for each link.
        if (handler != null) {
            // List order is call order, so a handler added here runs after every handler
            // registered before it, including the web handler.
            handlers.add(handler);
        }
    }

    /**
     * 页面路由，根据链接开启Activity
     */
    public static boolean route(Context context, String url) {
        // A null or empty string returns false before any parsing, so neither check nor any
        // handler sees it.
        if (!TextUtils.isEmpty(url)) {
            return route(context, Uri.parse(url));
        }
        return false;
    }

    /**
     * 页面路由，根据链接开启Activity
     */
    public static boolean route(Context context, String uri, Object object) {
        if (!TextUtils.isEmpty(uri)) {
            return route(context, Uri.parse(uri), object);
        }
        return false;
    }

    /**
     * Passes a null extra object, so handlers that read the object, such as PayRouteHandler's
     * action codes, see nothing to act on.
     */
    public static boolean route(Context context, Uri uri) {
        return route(context, uri, null);
    }

    public static boolean route(Context context, Uri uri, Object object) {
        boolean res = false;
        // A null context or uri skips everything and gives false.
        if (uri != null && context != null) {
            // 判断有没有添加拦截：如果有 添加登录拦截
            if (interceptLogin(context, uri)) {
                return true;
            }
            // scene拦截
            if (interceptBindScene(context, uri)) {
                return true;
            }
            // The first handler that returns true ends the loop, and later handlers are never
            // asked for that link.
            for (UriHandler handler : handlers) {
                res = handler.handle(context, uri, object);
                if (res) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handlers whose getScheme() value is in handlerNames are passed over. For example,
     * ["web_handle"] skips WebHandler, so an http link that no earlier handler claims returns
     * false. A null list skips none.
     */
    public static boolean routeSkipping(Context context, Uri uri, Object object, List<String> handlerNames) {
        if (uri != null && context != null) {
            // 判断有没有添加拦截：如果有 添加登录拦截
            if (interceptLogin(context, uri)) {
                return true;
            }
            // scene拦截
            if (interceptBindScene(context, uri)) {
                return true;
            }
            for (UriHandler handler : handlers) {
                if (handlerNames != null && handlerNames.contains(handler.getScheme())) {
                    LogUtils.debug("PageRouter", "==  skip  handle[" + handler.getScheme() + "]");
                    continue;
                }
                if (handler.handle(context, uri, object)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 不经过登录和场景拦截，依次交给各处理器处理
     */
    public static boolean dispatch(Context context, String urlString, Object extraData){
        // An empty string is not rejected here, unlike in route. The string is parsed again for
        // each handler.
        if (context == null || urlString == null) {
            return false;
        }

        boolean result = false;
        for (UriHandler handler : handlers) {
            result = handler.handle(context, Uri.parse(urlString), extraData);
            if (result) {
                return true;
            }
        }
        return false;
    }

    public static FeedbackLauncher getRegistry(){
        return FeedbackLauncher.getInstance();
    }


    /**
     * 登录拦截
     */
    public static boolean interceptLogin(Context context, Uri url) {
        // Needs login when the user is logged out and either the isNeedLogin query value is "1" or
        // the JSON in the parameters query value has isNeedLogin == 1. Returning true hands the
        // link to the login flow and stops routing.
        if (url == null) {
            return false;
        }
        String isNeedLogin;
        try {
            // Android throws UnsupportedOperationException when reading query values of an opaque
            // URI such as mailto:x. That case is logged and treated as needing no login.
            isNeedLogin = url.getQueryParameter("isNeedLogin");
        } catch (Exception e) {
            LogUtils.error("PageRouter", e.getMessage());
            return false;
        }
        // 判断有没有添加拦截：如果有 添加登录拦截
        if (!LoginFacade.isLoggedIn() && (isNeedLogin != null && isNeedLogin.equals("1"))) {
            Bundle bundle = new Bundle();
            // The full link is kept under user_intent_next_url so the login flow receives the page
            // it interrupted.
            bundle.putString("user_intent_next_url", url.toString());
            LoginFacade.loginWithBundle(context, bundle);
            return true;
        } else {
            // A logged-in user with isNeedLogin=1 also reaches this branch. The JSON is still
            // parsed, but the isLoggedIn test then gives false.
            String parameters = url.getQueryParameter("parameters");
            if (TextUtils.isEmpty(parameters)) {
                return false;
            }
            try {
                BaseParameters baseParameters = JsonUtils.fromJson(parameters, BaseParameters.class);
                if (!LoginFacade.isLoggedIn() && baseParameters != null && baseParameters.isNeedLogin == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_intent_next_url", url.toString());
                    LoginFacade.loginWithBundle(context, bundle);
                    return true;
                }
            } catch (RuntimeException e) {
                LogUtils.debug("PageRouter", e.getMessage());
            }
        }
        return false;
    }

    /**
     * 场景拦截：链接带有needBindScene=20且已登录时，按条件弹出绑定对话框
     */
    public static boolean interceptBindScene(Context context, Uri url) {
        // Blocks routing only when needBindScene is exactly "20" and the user is logged in.
        if (url == null) {
            return false;
        }
        String needBindScene;
        try {
            needBindScene = url.getQueryParameter("needBindScene");
        } catch (Exception e) {
            LogUtils.error("PageRouter", e.getMessage());
            return false;
        }
        if (!TextUtils.isEmpty(needBindScene)) {
            if (LoginFacade.isLoggedIn() && needBindScene.equals(String.valueOf(20))) {
                // The dialog shows when the device id is empty or does not end in "1". For
                // example, "ab1" lets routing continue, while "ab2" shows the dialog and returns
                // true.
                if (TextUtils.isEmpty(LoginFacade.getDeviceId()) || !LoginFacade.getDeviceId().endsWith("1")) {
                    DialogUtils.showBindQqDialog(context);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * handle returns true to claim a link and end the chain. routeSkipping compares getScheme()
     * against its list of names to skip.
     */
    public static interface UriHandler {
        /**
         * 处理链接，返回true表示已处理
         */
        public boolean handle(Context context, Uri uri, Object object);

        /**
         * 处理器名称
         */
        public String getScheme();
    }

}
