/*
 * Builds one shared RestAdapter and hands out service proxies created from it. The adapter uses a
 * plain OkHttp client, a Gson converter, no logging, an empty-token provider, RequestHelper to add
 * headers and ErrorTranslator to handle errors. getInstance creates the single manager with
 * double-checked locking. getService then creates each interface's proxy once and reuses it
 * afterwards.
 */
package cn.prilafen.android.cash.net;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import ralderel.RestAdapter;

public class ApiServiceManager {

    private static ApiServiceManager instance;

    private final Map<String, Object> serviceCache = new HashMap<>();

    private RestAdapter apiClient;

    ApiServiceManager() {
        apiClient = createClient();
    }

    public static ApiServiceManager getInstance() {
        if (instance == null) {
            synchronized (ApiServiceManager.class) {
                if (instance == null) {
                    instance = new ApiServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subclasses may override this to supply another client. It runs from the constructor through
     * createClient, so an override runs before the subclass's own fields are initialized.
     */
    protected OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    private RestAdapter createClient() {
        Gson gson = new GsonBuilder().create();
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setTokenProvider(new EmptyStringSupplier())
                .setTransport(new ralderel.client.OkHttpTransport(createHttpClient()))
                .setConverter(new ralderel.converter.GsonConverter(gson))
                .setRequestInterceptor(new RequestHelper())
                .setErrorHandler(new ErrorTranslator())
                .build();
    }

    /**
     * Looks up by canonical class name, so a second call with the same interface returns the
     * cached proxy instead of creating a new one.
     */
    public <T> T getService(Class<T> service) {
        Object o = serviceCache.get(service.getCanonicalName());
        if (o == null) {
            o = apiClient.create(service);
            serviceCache.put(service.getCanonicalName(), o);
        }
        return (T) o;
    }

}
