/*
 * Static entry points for requests. enqueueRequest sends through a CallbackRequestTask on a thread
 * pool. The sendRequest chain fills in a cache key and an eight-hour lifetime, then runs the
 * request as a support Loader bound to a FragmentActivity and returns the loader id. On error it
 * first handles login-related codes through LoginFacade and then calls the callback.
 * getResponseType reads the JSON decoding type from the callback's type argument.
 */
package cn.prilafen.android.lib.base.net;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.ApiError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;
import ralderel.tnobject.ParamsSerializer;

public class RequestUtil {
    /**
     * Log tag shared by the request classes.
     */
    public static final String TAG = RequestUtil.class.getSimpleName();
    /**
     * Needs no activity; results reach the callback from the task.
     */
    public static void enqueueRequest(UrlFactory factory, Object params, ResponseCallback callback) {
        CallbackRequestTask task = new CallbackRequestTask(callback);
        task.enqueue(factory, params);
    }

    public static int sendRequest(FragmentActivity ctx, UrlFactory factory
            , Object params, ResponseCallback callback) {
        // Cached and cache-only requests are keyed by URL plus serialized parameters; the others
        // use an empty key.
        if (factory.isCache() || factory.isOnlyCache()) {
            String key = factory.getUrl() + ParamsSerializer.serialize(params);
            return sendRequestWithKey(ctx, factory, params, key, false, callback);
        } else {
            return sendRequestWithKey(ctx, factory, params, "", false, callback);
        }
    }

    public static int sendRequestWithKey(FragmentActivity ctx, UrlFactory factory
            , Object params, String key, boolean isCacheOnly
            , ResponseCallback callback) {
        // 8 * 60 * 60 * 1000 = 28,800,000 ms, so cached replies live for eight hours.
        long ttl = 8 * 60 * 60 * 1000;
        return sendRequestWithTtl(ctx, factory, params, key, ttl, isCacheOnly, callback);
    }

    public static int sendRequestWithTtl(final FragmentActivity ctx, final UrlFactory factory
            , final Object params, final String key
            , final long ttl, final boolean isCacheOnly
            , final ResponseCallback callback) {
        // With no activity, or with a proxy enabled (after a confirm dialog), 0 is returned and
        // the callback is never called.
        if (ctx == null) {
            return 0;
        }
        if (DeviceUtils.isProxyEnabled()) {
            String network_proxy = ctx.getString(ResourceIds.LibStrings.lib_network_proxy);
            DialogUtils.showConfirmDialog(ctx, network_proxy);
            return 0;
        }

        // The URL passed here is used only in log lines.
        BaseLoaderCallback<Object> loaderCallback = new BaseLoaderCallback<Object>(ctx, factory.getUrl()) {
            @Override
            public Loader<BaseServerResponse> createLoader() {
                return RequestHelper.createLoader(ctx.getApplicationContext(), factory, params, key, ttl, isCacheOnly);
            }

            @Override
            public void onSuccess(Object d, boolean isFromCache) {
                if (callback != null) {
                    callback.onSuccess(d, isFromCache);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // handleErrorResult runs before the callback, so the callback sees any message
                // change it makes; with a null callback, neither runs.
                if (callback != null) {
                    handleErrorResult(ctx, apiError);
                    callback.onError(apiError);
                }
            }

            @Override
            protected Type getResponseType() {
                // Decoding follows the callback's type argument, falling back to Object from
                // BaseLoaderCallback<Object>.
                Type type = null;
                try {
                    type = RequestUtil.getResponseType(callback);
                } catch (Exception e) {
                    LogUtils.error(RequestUtil.TAG,"Missing type parameter.");
                }
                if (type == null) {
                    type = super.getResponseType();
                }
                return type;
            }
        };

        LoaderManager loaderManager = ctx.getSupportLoaderManager();
        // The id is this new callback's hashCode, so each call normally gets its own loader;
        // restartLoader replaces any loader already under that id. The returned id lets callers
        // find the loader again.
        loaderManager.restartLoader(loaderCallback.hashCode(), null, loaderCallback);
        return loaderCallback.hashCode();
    }

    /**
     * A null callback gives null; otherwise this returns the first argument of the nearest
     * parameterized superclass, for example List<User> for new ResponseCallback<List<User>>() {}.
     * A raw callback throws, which both callers catch and log.
     */
    public static Type getResponseType(Object callback) {
        if (callback == null) {
            return null;
        }
        Class<?> subClass = callback.getClass();
        Type type = subClass.getGenericSuperclass();
        while (type instanceof Class && !type.equals(ResponseCallback.class)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }

        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type valueType = parameterizedType.getActualTypeArguments()[0];


        return valueType;
    }

    /**
     * 错误状态特殊处理
     */
    private static void handleErrorResult(FragmentActivity context, ApiError err) {
        if (context != null && err != null) {
            int errCode = err.getErrorCode();
            switch (errCode) {
                case 91030004:
                case 91030005:
                    // 清除登录信息并提示登录
                    if (LoginFacade.isLoggedIn()) {
                        LoginFacade.clearAll();
                        LoginFacade.notifyListeners("");
                    }
                    DialogUtils.showLoginDialog(context, err.getMessage());
                    err.setMessage("");

                    break;
                case 610001:
                case 90030002:
                case 91030002:
                case 91030008:
                    // 已登录时清除登录信息并重新登录
                    if (LoginFacade.isLoggedIn()) {
                        LoginFacade.clearAll();
                        LoginFacade.notifyListeners("");
                        LoginFacade.login(context);
                        DialogUtils.showNetError(context, err);
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
