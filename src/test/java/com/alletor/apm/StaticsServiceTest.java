package com.alletor.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** StaticsService as an Application starts it, uploading to a loopback server that parses each POST. */
@RunWith(RobolectricTestRunner.class)
public class StaticsServiceTest {
    public static class PageActivity extends Activity {}

    @com.alletor.apm.Ignore
    public static class HiddenActivity extends Activity {}

    private final BlockingQueue<AppPageRawMessage> pages = new LinkedBlockingQueue<>();
    private final BlockingQueue<AppEventRawMessage> events = new LinkedBlockingQueue<>();
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apm/page", exchange -> {
            pages.add(AppPageRawMessage.parseFrom(exchange.getRequestBody()));
            exchange.sendResponseHeaders(200, -1);
        });
        server.createContext("/apm/event", exchange -> {
            assertEquals("application/x-protobuf", exchange.getRequestHeaders().getFirst("Content-Type"));
            events.add(AppEventRawMessage.parseFrom(exchange.getRequestBody()));
            exchange.sendResponseHeaders(200, -1);
        });
        server.start();
    }

    @After
    public void tearDown() {
        StaticsService.INSTANCE.stop();
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private void start() {
        StaticsService.INSTANCE.start(RuntimeEnvironment.getApplication(), new StaticsConfig.Builder()
                .setCustomUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apm/")
                .addChannel("test").setBizLine(5).interval(1).build());
    }

    @Test
    public void resumedAndPausedActivityIsUploadedAsPageOnTheTimerIgnoredOneIsNot() throws Exception {
        start();
        Robolectric.buildActivity(HiddenActivity.class).setup().pause();
        Robolectric.buildActivity(PageActivity.class).setup().pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        AppPageRawMessage page = pages.poll(5, TimeUnit.SECONDS);
        assertNotNull(page);
        assertEquals("PageActivity", page.getPageName());
        assertEquals("YQL", page.getAppName());
        assertEquals("test", page.getChannel());
        assertEquals(5, page.getBizLine());
        assertTrue(page.getLastTime() >= 0);
        assertNull(pages.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void eventSentRightNowIsUploadedAsEvent() throws Exception {
        start();
        StaticsService.INSTANCE.sendClickEvent("pay", "x=1", 3, true);

        AppEventRawMessage event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals("pay", event.getId());
        assertEquals("x=1", event.getParams());
        assertEquals(3, event.getBizLine());
        assertEquals("1", event.getEventId());
    }

    @Test
    public void uncaughtExceptionIsReportedOnceAndPassedToThePreviousHandler() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        start();
        start(); // a second start must not wrap the crash handler again
        RuntimeException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

        AppEventRawMessage crash = events.poll(5, TimeUnit.SECONDS);
        assertEquals("3", crash.getEventId());
        assertTrue(crash.getParams().contains("IllegalStateException: boom"));
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(1, passedOn.size());
        assertSame(boom, passedOn.get(0));
    }

    @Test
    public void waitingRecordsGoUpAtTheTwentiethNotBefore() throws Exception {
        start();
        for (int i = 1; i < Constants.MAX_COUNT; i++) {
            StaticsService.INSTANCE.onClickEvent("e" + i, "");
        }
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        StaticsService.INSTANCE.onClickEvent("e20", "");
        for (int i = 1; i <= Constants.MAX_COUNT; i++) {
            assertEquals("e" + i, events.poll(5, TimeUnit.SECONDS).getId());
        }
    }

    @Test
    public void netDataWaitsAndGoesUpWithExtendedDataAsValidJson() throws Exception {
        start();
        StaticsService.INSTANCE.saveNetData(1L, 20L, "POST", "http://x/y", "{\"a\":\"b,c\"}", 200, "{}", false, false, "s", false);
        StaticsService.INSTANCE.startGetExtendInfo();

        AppEventRawMessage net = events.poll(5, TimeUnit.SECONDS);
        assertEquals("6", net.getEventId());
        assertEquals("http://x/y", net.getId());
        assertEquals("{\"a\":\"b,c\"}", new JSONObject(net.getParams()).getString("jsonString"));
        AppEventRawMessage ext = events.poll(5, TimeUnit.SECONDS);
        assertEquals("4", ext.getEventId());
        assertTrue(new JSONObject(ext.getParams()).has("availMemory"));
    }
}
