package cn.com.dorrario.dfp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;

/** FRMS.get() against a loopback fingerprint server that derives the fingerprint from the features sent. */
@RunWith(RobolectricTestRunner.class)
public class FRMSTest {
    private HttpServer server;
    private Context context;
    private final AtomicInteger calls = new AtomicInteger();
    private final AtomicReference<String> issued = new AtomicReference<>();
    private final AtomicInteger status = new AtomicInteger(200);
    /* the fingerprint's validity from now, in ms; -1 answers a failed generation */
    private final AtomicLong validFor = new AtomicLong(24 * 3600 * 1000L);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            String json = "";
            if (status.get() == 200) {
                try {
                    // the features without their timestamp make the fingerprint
                    String params = new JSONObject(readAll(exchange.getRequestBody())).getString("params");
                    String fingerprint = "fp" + Integer.toHexString(params.replaceAll("&?timestamp=\\d+", "").hashCode());
                    issued.set(fingerprint);
                    long timestamp = validFor.get() < 0 ? -1 : System.currentTimeMillis() + validFor.get();
                    json = "{\"fingerprint\":\"" + fingerprint + "\",\"timestamp\":" + timestamp + "}";
                } catch (Exception e) {
                    status.set(400);
                }
            }
            byte[] bytes = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(status.get(), bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        BlockingDfpClient.getInstance().reset();
        FRMS.getInstance().init(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/dfp");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getReturnsServerFingerprintThenCachedOne() throws Exception {
        String fingerprint = FRMS.getInstance().get();
        assertNotNull(fingerprint);
        assertEquals(issued.get(), fingerprint);
        assertEquals(fingerprint, FRMS.getInstance().get());
        assertEquals(1, calls.get());
    }

    @Test
    public void afterServerFailureNextCallWaitsOutFailPolicy() throws Exception {
        BlockingDfpClient.getInstance().getFailPolicy().setWaitSeconds(1);
        status.set(500);
        try {
            FRMS.getInstance().get();
            fail();
        } catch (InternalException expected) {
        }
        // the background resends run, then the failure time is stored
        for (int i = 0; i < 500 && DfpStore.getInstance().getTime(context) == null; i++) {
            Thread.sleep(10);
        }
        int asked = calls.get();
        assertEquals(1 + BlockingDfpClient.getInstance().getFailPolicy().getFailCount(), asked);
        status.set(200);
        try {
            FRMS.getInstance().get();
            fail();
        } catch (InvalidStateException expected) {
        }
        assertEquals(asked, calls.get());
        Thread.sleep(1100);
        String fingerprint = FRMS.getInstance().get();
        assertEquals(issued.get(), fingerprint);
        assertEquals(asked + 1, calls.get());
    }

    @Test
    public void failedOrSoonExpiringFingerprintIsAskedForAgain() throws Exception {
        // cached only until 15 minutes before its timestamp
        validFor.set(10 * 60 * 1000L);
        FRMS.getInstance().get();
        FRMS.getInstance().get();
        assertEquals(2, calls.get());
        // a timestamp of -1 is a failed generation: no fingerprint, nothing cached
        DfpStore.getInstance().storeValue("fingerprint", null, context);
        validFor.set(-1);
        assertNull(FRMS.getInstance().get());
        assertNull(DfpStore.getInstance().getFingerprint(context));
    }

    @Test
    public void cacheSavedUnderAnotherSdkVersionIsNotUsed() throws Exception {
        DfpStore.getInstance().storeValue("sdkVersion", "4.2.3", context);
        DfpStore.getInstance().storeValue("fingerprint", "old#" + (System.currentTimeMillis() + 3600000) + "#0#4.2.3", context);
        String fingerprint = FRMS.getInstance().get();
        assertEquals(issued.get(), fingerprint);
        assertEquals(1, calls.get());
    }

    @Test
    public void refreshClearsUrlAndFailPolicy() {
        BlockingDfpClient.getInstance().refresh();
        assertNull(BlockingDfpClient.getInstance().getUrl());
        assertNull(BlockingDfpClient.getInstance().getFailPolicy());
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
