/*
 * Turns a UrlFactory and a request object into a Loader that makes the call through the shared
 * RestService proxy. createLoader first encodes the parameters with buildRequestParams. It then
 * picks a POST loader, a plain GET loader or a caching GET loader according to the factory's
 * flags. Each loader is an anonymous subclass whose fetchRemote calls postData or loadData on the
 * service, which the loader holds in its requestParams field.
 */
package cn.prilafen.android.cash.net;

import android.content.Context;
import android.support.v4.content.Loader;

import java.util.concurrent.Executor;

import cn.prilafen.android.cash.net.util.ErrorLogger;
import cn.prilafen.android.cash.net.util.JsonUtils;
import ralderel.http.UrlFactory;
import ralderel.tncache.CachedRestApiLoader;
import ralderel.tnclient.RestApiLoader;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

public class LoaderFactory {

    private static final Executor executor = new ralderel.android.MainThreadExecutor();

    /**
     * Returns null when the factory or the context is null. cacheKey, expiresIn and ignoreCache
     * are used only on the caching GET path.
     */
    public static Loader<BaseServerResponse> createLoader(Context context, UrlFactory factory, Object requestParams,
                                                          String cacheKey, long expiresIn, boolean ignoreCache) {
        Loader<BaseServerResponse> loader = null;
        if (factory == null || context == null) {
            return loader;
        }

        ApiServiceManager apiServiceManager = ApiServiceManager.getInstance();
        RestService service = apiServiceManager.getService(RestService.class);

        Object finalRequestParams = buildRequestParams(factory, requestParams);

        if (factory.isPost()) {
            loader = createPostLoader(service, finalRequestParams, context, factory);
        } else {
            loader = createGetLoader(service, finalRequestParams, context, factory, cacheKey, expiresIn, ignoreCache);
        }

        return loader;
    }

    /**
     * A POST body becomes Base64-encoded JSON from RequestHelper.encodeParams, and GET parameters
     * become a query string that starts with a question mark. Any exception during encoding is
     * swallowed and the method returns null. A null factory also gives null and logs nothing;
     * otherwise the parameters are logged either way.
     */
    public static Object buildRequestParams(UrlFactory factory, Object requestParams) {
        Object finalRequestParams = null;
        if (factory != null) {
            try {
                JsonUtils.toJson(requestParams);
                if (factory.isPost()) {
                    finalRequestParams = RequestHelper.encodeParams(requestParams, factory.getUrl());
                } else {
                    boolean isCardBox = factory.isWithExtendParams();
                    finalRequestParams = RequestHelper.buildQuery(requestParams, isCardBox, factory.getUrl());
                }
            } catch (Exception ignored) {
            }
            ErrorLogger.logInfo(RequestLauncher.TAG, "url = " + factory.getUrl() + "\nrequestParams = " + JsonUtils.toJson(requestParams));
        }
        return finalRequestParams;
    }

    /**
     * fetchRemote delegates to postData on the service kept in the loader's requestParams, sending
     * the already encoded params. This loader never caches.
     */
    private static Loader<BaseServerResponse> createPostLoader(RestService service, final Object params, Context context, final UrlFactory factory) {
        Loader loader = new RestApiLoader(context, service) {
            @Override
            public Object fetchRemote() {
                return postRemote();
            }

            public BaseServerResponse postRemote() {
                return ((RestService) requestParams).postData(factory, params);
            }
        };

        return loader;
    }

    private static Loader<BaseServerResponse> createGetLoader(RestService service, final Object params, Context context, final UrlFactory factory,
                                                              String cacheKey, long expiresIn, boolean ignoreCache) {
        Loader loader = null;
        // A plain loader is used only when the URL is neither cacheable nor cache-only. Otherwise
        // CachedRestApiLoader receives cacheKey, expiresIn, ignoreCache and the cache-only flag.
        // Example: a factory whose isCache is true gets a caching loader keyed by the cacheKey
        // from RequestLauncher.
        if (!factory.isCache() && !factory.isOnlyCache()) {
            loader = new RestApiLoader(context, service) {
                @Override
                public Object fetchRemote() {
                    return loadRemote();
                }

                public BaseServerResponse loadRemote() {
                    return ((RestService) requestParams).loadData(factory, params);
                }
            };
        } else {
            loader = new CachedRestApiLoader<BaseServerResponse, RestService>(context, service, cacheKey, expiresIn, ignoreCache, factory.isOnlyCache()) {
                @Override
                public BaseServerResponse fetchRemote() {
                    return loadRemote();
                }

                public BaseServerResponse loadRemote() {
                    return ((RestService) requestParams).loadData(factory, params);
                }
            };
        }

        return loader;
    }
}
