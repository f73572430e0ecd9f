/*
 * Tests RestService built through RestAdapter with an OkHttp transport, a Gson converter and an
 * error handler that records the TNError it is given and returns an IllegalStateException. They
 * run against a JDK HttpServer on a loopback port, created fresh for each test. The server counts
 * calls and answers every request with JSON echoing the method, what was sent and the call number;
 * what was sent is the query's d parameter when there is a query and the body otherwise. Paths
 * ending in /fail get a 500 with an error body. The tests cover synchronous GET and POST, both
 * error paths, the asynchronous callback and CachedRestApiLoader's file cache.
 */
package ralderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import ralderel.client.OkHttpTransport;
import ralderel.converter.GsonConverter;
import ralderel.tncache.CachedRestApiLoader;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/** RestService calls through the client as ApiServiceManager builds it, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest {
    private HttpServer server;
    private String base;
    /**
     * Incremented on the server's thread and read by tests, hence atomic; it starts at zero for
     * each test because JUnit makes a new instance per test.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Set by the error handler, which may run on a thread other than the test's.
     */
    private final AtomicReference<TNError> handled = new AtomicReference<>();
    private RestService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for base; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the d parameter or the body back as data; /fail answers 500 with the server's message.
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            // The raw query is still encoded, so the text after d= is decoded once here; it runs
            // to the end of the query, so for d=x it is x, and with no d= at all indexOf gives -1
            // and the text starts at index 1.
            String query = exchange.getRequestURI().getRawQuery();
            String sent = query == null ? readAll(exchange.getRequestBody())
                    : URLDecoder.decode(query.substring(query.indexOf("d=") + 2), "UTF-8");
            boolean fail = exchange.getRequestURI().getPath().endsWith("/fail");
            // sent goes through Gson so that quotes and newlines keep the JSON valid; call already
            // includes this request.
            String json = fail ? "{\"success\":false,\"errorCode\":7,\"msg\":\"boom\"}"
                    : "{\"success\":true,\"data\":{\"method\":\"" + exchange.getRequestMethod() + "\",\"sent\":"
                    + new Gson().toJson(sent) + ",\"call\":" + calls.get() + "}}";
            byte[] bytes = json.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given matches the bytes written below, so the response has a fixed
            // length.
            exchange.sendResponseHeaders(fail ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Every call appends its path to base, so requests land under /api/ and are handled by the
        // root context.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        service = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setTransport(new OkHttpTransport(new OkHttpClient()))
                .setConverter(new GsonConverter(new Gson()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(TNError error) {
                        handled.set(error);
                        return new IllegalStateException("handled");
                    }
                })
                .build()
                .create(RestService.class);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads to the end of the stream in 1 KB chunks.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<?, ?> data(BaseServerResponse response) {
        return (Map<?, ?>) response.data;
    }

    @Test
    public void getSendsTheDParameterAndParsesTheAnswer() {
        // loadData sends its second argument as the d parameter, which must come back unchanged.
        BaseServerResponse response = service.loadData(base + "get", "?eyJhIjoxfQ==");
        assertTrue(response.success);
        assertEquals("GET", data(response).get("method"));
        assertEquals("?eyJhIjoxfQ==", data(response).get("sent"));
    }

    @Test
    public void postSendsTheBodyAsJson() {
        // The body arrives as a JSON string, so it is parsed once more with Gson to get the
        // original text back, newline included.
        BaseServerResponse response = service.postData(base + "post", "eyJhIjoxfQ==\n");
        assertEquals("POST", data(response).get("method"));
        assertEquals("eyJhIjoxfQ==\n", new Gson().fromJson((String) data(response).get("sent"), String.class));
    }

    @Test
    public void serverErrorReachesTheErrorHandler() throws Exception {
        try {
            // The 500 answer goes to the error handler, and the exception the handler returns is
            // what the call throws.
            service.loadData(base + "fail", "x");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("handled", e.getMessage());
        }
        // The TNError keeps both the HTTP response and the msg parsed from the error body.
        assertEquals(500, handled.get().getResponse().getStatus());
        assertEquals("boom", handled.get().getAppInfo().msg);
    }

    @Test
    public void unreachableServerIsATransportError() {
        // With the server stopped the connection fails before any response, so the TNError has a
        // cause but no response.
        server.stop(0);
        try {
            service.loadData(base + "get", "x");
            fail();
        } catch (IllegalStateException e) {
            assertNotNull(handled.get().getCause());
            assertEquals(null, handled.get().getResponse());
        }
    }

    @Test
    public void callbackAnswersOnTheMainThread() throws Exception {
        final AtomicReference<BaseServerResponse> answer = new AtomicReference<>();
        // The request runs off the test thread and the callback is posted to the main looper,
        // which this test has to run itself.
        service.serviceLoadData(base + "get", "async", new Callback<BaseServerResponse>() {
            @Override
            public void success(BaseServerResponse result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answer.set(result);
            }

            @Override
            public void failure(TNError error) {
                fail(error.toString());
            }
        });
        // Polls up to 100 times at 20 ms, about two seconds, running queued main-thread tasks each
        // time so that the callback can be delivered.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("async", data(answer.get()).get("sent"));
    }

    private BaseServerResponse loadCached(String key) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CachedRestApiLoader<BaseServerResponse, RestService> loader =
                new CachedRestApiLoader<BaseServerResponse, RestService>(context, service, key, 60_000, false, true) {
                    @Override
                    public BaseServerResponse fetchRemote() {
                        return requestParams.loadData(base + "get", "cached");
                    }
                };
        final AtomicReference<BaseServerResponse> result = new AtomicReference<>();
        loader.registerListener(0, new Loader.OnLoadCompleteListener<BaseServerResponse>() {
            @Override
            public void onLoadComplete(Loader<BaseServerResponse> l, BaseServerResponse data) {
                result.set(data);
            }
        });
        // The result comes through the registered listener; the loop runs the main looper until it
        // does or about two seconds pass, and null is returned if it never arrives.
        loader.startLoading();
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void cachedGetIsServedFromTheFileCache() throws Exception {
        // Both loads use the same key, so the second one finds what the first stored.
        BaseServerResponse first = loadCached("key");
        assertFalse(first.isFromCache);
        BaseServerResponse second = loadCached("key");
        assertTrue(second.isFromCache);
        assertEquals(1, calls.get());
        // Gson reads JSON numbers inside a map as Double, so the server's first call count reads
        // back as 1.0, showing that the cached body is the first answer.
        assertEquals(1.0, data(second).get("call"));
    }
}
