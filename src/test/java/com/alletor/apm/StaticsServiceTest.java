package com.alletor.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import cn.prilafen.yql.AppRunner;
import stubserver.StatsEndpoints;

/** StaticsService's rules, uploading to the stand-in server's apm endpoints, which parse each record. */
@RunWith(RobolectricTestRunner.class)
public class StaticsServiceTest {
    /**
     * A plain activity whose simple class name is expected as the page name.
     */
    public static class PageActivity extends Activity {}

    /**
     * Like PageActivity but carrying the service's own Ignore annotation, written in full, so no
     * page may be recorded for it.
     */
    @com.alletor.apm.Ignore
    public static class HiddenActivity extends Activity {}

    private static StatsEndpoints stats;

    @BeforeClass
    public static void server() throws Exception {
        stats = AppRunner.startServer().stats;
    }

    @After
    public void tearDown() {
        StaticsService.INSTANCE.stop();
    }

    /** Restarts the service, which the app's start has started, with the test's settings. */
    private static void start() {
        StaticsService.INSTANCE.stop();
        // The upload URL is the server's base plus apm; the channel and biz line set here are what
        // the page test filters on and asserts.
        StaticsService.INSTANCE.start(RuntimeEnvironment.getApplication(), new StaticsConfig.Builder()
                .setCustomUrl(AppRunner.server.url() + "apm").addChannel("test").setBizLine(5).interval(1).build());
    }

    /** The records received from the index on that match. */
    private static <T> List<T> received(List<T> records, int from, Predicate<T> match) {
        // Copies the matching tail into a new list, so records arriving later do not change a
        // result already taken.
        return records.subList(from, records.size()).stream().filter(match).collect(Collectors.toList());
    }

    @Test
    public void aPausedActivityIsUploadedAsAPageOnTheTimerAnIgnoredOneIsNot() throws Exception {
        start();
        int from = stats.pages().size();
        // setup runs the activity up to resumed before pause; the hidden activity goes first, so a
        // page wrongly recorded for it would come before the real one.
        Robolectric.buildActivity(HiddenActivity.class).setup().pause();
        Robolectric.buildActivity(PageActivity.class).setup().pause();
        // Advances the main looper a minute so that the service's upload timer fires.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        // The channel check keeps out pages that the app's own start of the service sent; the
        // Activity suffix covers both test activities.
        Predicate<AppPageRawMessage> ours = p -> p.getPageName().endsWith("Activity") && p.getChannel().equals("test");
        assertTrue(AppRunner.until(() -> !received(stats.pages(), from, ours).isEmpty()));
        // The short wait after the first match gives a second, unwanted page time to arrive, so
        // the count of one below means something.
        Thread.sleep(300);
        List<AppPageRawMessage> pages = received(stats.pages(), from, ours);
        assertEquals(1, pages.size());
        assertEquals("PageActivity", pages.get(0).getPageName());
        // The builder's setBizLine(5) must come through on each record.
        assertEquals(5, pages.get(0).getBizLine());
    }

    @Test
    public void waitingRecordsGoUpAtTheTwentiethNotBefore() throws Exception {
        start();
        int from = stats.events().size();
        Predicate<AppEventRawMessage> ours = e -> e.getId().matches("e\\d+");
        // Queues e1 up to e(MAX_COUNT-1), which is e1 to e19 when MAX_COUNT is 20, as the literal
        // e20 below and the test's name assume; none may be sent yet.
        for (int i = 1; i < Constants.MAX_COUNT; i++) {
            StaticsService.INSTANCE.onClickEvent("e" + i, "");
        }
        // Gives an early upload time to arrive before asserting that none did.
        Thread.sleep(300);
        assertTrue(received(stats.events(), from, ours).isEmpty());
        // The event that reaches the count sends all of them together.
        StaticsService.INSTANCE.onClickEvent("e20", "");
        assertTrue(AppRunner.until(() -> received(stats.events(), from, ours).size() == Constants.MAX_COUNT));
        List<AppEventRawMessage> events = received(stats.events(), from, ours);
        // The events must arrive in the order they were queued.
        for (int i = 1; i <= Constants.MAX_COUNT; i++) {
            assertEquals("e" + i, events.get(i - 1).getId());
        }
    }

    @Test
    public void netDataWaitsAndGoesUpWithExtendedDataAsValidJson() throws Exception {
        start();
        int from = stats.events().size();
        // Only records with eventId 6 or 4 are counted; the network record is expected first and
        // the extended-info one second.
        Predicate<AppEventRawMessage> ours = e -> e.getEventId().equals("6") || e.getEventId().equals("4");
        // The JSON body holds a comma inside a value; reading jsonString back checks that it
        // survives intact inside params that are valid JSON.
        StaticsService.INSTANCE.saveNetData(1L, 20L, "POST", "http://x/y", "{\"a\":\"b,c\"}", 200, "{}", false, false, "s", false);
        // Expected to send the waiting network record together with a record of device data that
        // carries availMemory.
        StaticsService.INSTANCE.startGetExtendInfo();

        assertTrue(AppRunner.until(() -> received(stats.events(), from, ours).size() == 2));
        List<AppEventRawMessage> events = received(stats.events(), from, ours);
        assertEquals("6", events.get(0).getEventId());
        // The URL of the network call is carried in the record's id.
        assertEquals("http://x/y", events.get(0).getId());
        assertEquals("{\"a\":\"b,c\"}", new JSONObject(events.get(0).getParams()).getString("jsonString"));
        assertEquals("4", events.get(1).getEventId());
        assertTrue(new JSONObject(events.get(1).getParams()).has("availMemory"));
    }
}
