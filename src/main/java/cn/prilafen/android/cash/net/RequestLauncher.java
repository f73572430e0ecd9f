/*
 * Starts a request on an activity's loader manager and reports the outcome to an ApiCallback. The
 * first overload builds a cache key and passes ignoreCache false; the second adds an 8-hour
 * expiry. The full overload wraps the ApiCallback in an anonymous BaseLoaderCallback whose
 * createLoader uses LoaderFactory and whose getResponseType reads the type argument from the
 * caller's callback. That wrapper's hash code is both the loader id and the return value.
 */
package cn.prilafen.android.cash.net;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.net.util.ErrorLogger;
import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;

public class RequestLauncher {
    public static final String TAG = RequestLauncher.class.getSimpleName();

    /**
     * A cache key is only built for cacheable or cache-only URLs; otherwise it stays "".
     */
    public static int load(FragmentActivity activity, UrlFactory factory, Object paramBean, ApiCallback callback) {
        String cacheKey = "";

        if (factory.isCache() || factory.isOnlyCache()) {
            // For such URLs the key is the full URL followed by the serialized request object.
            cacheKey = factory.getUrl() + ralderel.tnobject.ParamsSerializer.serialize(paramBean);
        }

        return load(activity, factory, paramBean, cacheKey, false, callback);
    }

    public static int load(FragmentActivity activity, UrlFactory factory, Object paramBean, String cacheKey, boolean ignoreCache, ApiCallback callback) {
        // 8 × 3,600,000 ms gives 28,800,000 ms.
        long expiredIn = 8 * (60 * 60 * 1000); // 8h
        return load(activity, factory, paramBean, cacheKey, expiredIn, ignoreCache, callback);
    }

    public static int load(final FragmentActivity activity, final UrlFactory factory, final Object requestParams, final String cacheKey, final long expiresIn, final boolean ignoreCache, final ApiCallback apiCallback) {
        // A null activity returns 0 without starting a loader or calling the callback. A null
        // factory instead throws a NullPointerException at factory.getUrl().
        if (activity == null) {
            return 0;
        }

        BaseLoaderCallback callback = new BaseLoaderCallback<Object>(activity, factory.getUrl()) {
            @Override
            public Loader<BaseServerResponse> createLoader() {
                return LoaderFactory.createLoader(activity.getApplicationContext(), factory, requestParams, cacheKey, expiresIn, ignoreCache);
            }

            @Override
            public void deliverResult(Object result, boolean isFromCache) {
                if (apiCallback != null) {
                    apiCallback.onSuccess(result, isFromCache);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // With a null apiCallback, failures also skip reportError, so the outcome is
                // dropped.
                if (apiCallback != null) {
                    reportError(activity, error);
                    apiCallback.onError(error);
                }
            }

            // Prefer the type argument of the caller's callback
            @Override
            protected Type getResponseType() {
                Type type;

                try {
                    type = getTypeArgument(apiCallback);
                } catch (Exception e) {
                    type = null;
                    ErrorLogger.log("Missing type parameter.");
                }

                if (type == null) {
                    type = super.getResponseType();
                }
                return type;
            }
        };
        // restartLoader replaces any loader already registered under the same id. Each call
        // creates a new wrapper, so the ids normally differ from one call to the next.
        activity.getSupportLoaderManager().restartLoader(callback.hashCode(), null, callback);

        return callback.hashCode();
    }

    /**
     * Same walk as BaseLoaderCallback.getResponseType, but it stops at ApiCallback. For new
     * ApiCallback<Order>(){...} it returns Order, and null input gives null. A raw ApiCallback
     * subclass makes it throw, which getResponseType above catches and logs before falling back to
     * the superclass lookup.
     */
    public static Type getTypeArgument(Object subClazz) {
        Type returnType = null;
        if (subClazz == null) {
            return null;
        }
        Type type = subClazz.getClass().getGenericSuperclass();
        while (type instanceof Class && !type.equals(ApiCallback.class)) {
            type = ((Class) type).getGenericSuperclass();
        }

        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        returnType = ((ParameterizedType) type).getActualTypeArguments()[0];

        return returnType;
    }

    // Per-code error handling; no code is handled at present
    private static void reportError(FragmentActivity activity, ApiError apiError) {
        if (activity == null || apiError == null) {
            return;
        }
        int code = apiError.getCode();
        switch (code) {
            default:
                break;
        }
    }
}
