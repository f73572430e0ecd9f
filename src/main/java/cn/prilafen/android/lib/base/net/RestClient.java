package cn.prilafen.android.lib.base.net;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import ralderel.k;

/**
 * Process-wide REST client of the library, and the service proxies made from it.
 */
public class RestClient {

    private static RestClient instance;

    private final Map<Class<?>, Object> services = new HashMap<>();

    private final k client;

    protected RestClient() {
        client = new k.a_2()
                .a(k.c_2.NONE)
                .a(new EmptyTokenProvider())
                .a(new ralderel.client.OkHttpTransport(new OkHttpClient()))
                .a(new ralderel.b.c_2(new GsonBuilder().create()))
                .a(new RequestHelper())
                .a(new NetErrorHandler())
                .a();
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
        Object proxy = services.get(service);
        if (proxy == null) {
            proxy = client.a(service);
            services.put(service, proxy);
        }
        return (T) proxy;
    }
}
