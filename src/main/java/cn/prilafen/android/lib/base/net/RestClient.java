/*
 * Builds one RestAdapter with no logging, an empty token provider, OkHttp transport, Gson
 * conversion, RequestHelper headers and NetErrorHandler, and hands out service proxies from it.
 * getInstance returns the shared default client. Subclasses such as DnhRestClient call the
 * protected constructor, so each gets its own adapter and proxy map.
 */
package cn.prilafen.android.lib.base.net;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import ralderel.RestAdapter;

/**
 * Process-wide REST client of the library, and the service proxies made from it.
 */
public class RestClient {

    private static RestClient instance;

    /**
     * A plain HashMap, touched only inside the synchronized create.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private final RestAdapter client;

    protected RestClient() {
        client = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setTokenProvider(new EmptyTokenProvider())
                .setTransport(new ralderel.client.OkHttpTransport(new OkHttpClient()))
                .setConverter(new ralderel.converter.GsonConverter(new GsonBuilder().create()))
                .setRequestInterceptor(new RequestHelper())
                .setErrorHandler(new NetErrorHandler())
                .build();
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * Proxies are made once per service interface and then reused.
     */
    public synchronized <T> T create(Class<T> service) {
        // The first call for an interface builds its proxy; later calls return that same object.
        Object proxy = services.get(service);
        if (proxy == null) {
            proxy = client.create(service);
            services.put(service, proxy);
        }
        return (T) proxy;
    }
}
