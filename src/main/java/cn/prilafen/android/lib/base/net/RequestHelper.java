/*
 * Network request glue. As a RequestInterceptor it adds a User-Agent header to every call made
 * through the RestClient adapters. buildParams turns a parameter object into base64 JSON text, and
 * createLoader builds a support Loader that fetches from the network or through the file cache.
 * The factory decides everything: isDnh picks the client, isPost picks the method, and isCache and
 * isOnlyCache pick the caching.
 */
package cn.prilafen.android.lib.base.net;

import android.content.Context;
import android.support.v4.content.Loader;
import android.util.Base64;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;

import java.util.concurrent.Executor;

import ralderel.RequestInterceptor;
import ralderel.android.MainThreadExecutor;
import ralderel.http.UrlFactory;
import ralderel.tncache.CachedRestApiLoader;
import ralderel.tnclient.RestApiLoader;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/**
 * Encodes request parameters, picks the loader for a URL and adds the headers the library sends.
 */
public class RequestHelper implements RequestInterceptor {

    /**
     * One shared instance serves every caller.
     */
    private static final Executor mainExecutor = new MainThreadExecutor();

    @Override
    public void intercept(RequestInterceptor.RequestFacade headers) {
        headers.addHeader("User-Agent", userAgent());
    }

    /**
     * Format: PrilaFen/<app version>/<system http.agent>.
     */
    private static String userAgent() {
        // Built from BaseConfig.getDeviceId() and the system http.agent property. If that property
        // is unset, the last part reads "null".
        return "PrilaFen/" + BaseConfig.getDeviceId() + "/" + System.getProperty("http.agent");
    }

    /**
     * The parameters are JSON-encoded, then base64-encoded (Base64.DEFAULT). A POST sends that
     * text as it is; a GET sends it without the line breaks Base64.DEFAULT inserts. Null
     * parameters give "".
     */
    public static Object buildParams(UrlFactory factory, Object params) {
        // Null parameters skip JSON encoding entirely.
        if (params == null) {
            return "";
        }
        String base64 = Base64.encodeToString(JsonUtils.toJson(params).getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. For example,
        // 100 bytes of JSON give 136 characters plus two "\n", and a GET strips them so the text
        // fits in a URL.
        return factory.isPost() ? base64 : base64.replace("\n", "");
    }

    /**
     * Runs each command on the main thread.
     */
    public static Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * POST requests and uncached GET requests load from the network; cached or cache-only GET
     * requests go through the file cache under key, valid for ttl milliseconds. A cache-only
     * request does not reload from the network after the cache has been delivered.
     */
    public static Loader<BaseServerResponse> createLoader(Context context, final UrlFactory factory, Object params,
                                                          String key, long ttl, boolean isCacheOnly) {
        // Proxies come from the client's per-interface cache, so repeated calls reuse the same
        // service object.
        RestService service = factory.isDnh() ? DnhRestClient.getInstance().create(RestService.class)
                : RestClient.getInstance().create(RestService.class);
        // Encoded once here; the final copy is captured by the anonymous loaders below.
        final Object finalParams = buildParams(factory, params);

        // A POST always goes to the network, and the cache flags are never checked for it.
        if (factory.isPost()) {
            return new RestApiLoader<BaseServerResponse, RestService>(context, service) {
                @Override
                public BaseServerResponse fetchRemote() {
                    return requestParams.postData(factory, finalParams);
                }
            };
        } else if (!factory.isCache() && !factory.isOnlyCache()) {
            // A plain GET with neither cache flag set.
            return new RestApiLoader<BaseServerResponse, RestService>(context, service) {
                @Override
                public BaseServerResponse fetchRemote() {
                    return requestParams.loadData(factory, finalParams);
                }
            };
        } else {
            // The request is cache-only if either the caller's isCacheOnly or the factory's
            // isOnlyCache is true; key and ttl pass through unchanged. For example, isCache true
            // with both cache-only flags false gives a cached request that is not cache-only.
            return new CachedRestApiLoader<BaseServerResponse, RestService>(context, service, key, ttl, false,
                    isCacheOnly || factory.isOnlyCache()) {
                @Override
                public BaseServerResponse fetchRemote() {
                    return requestParams.loadData(factory, finalParams);
                }
            };
        }
    }
}
