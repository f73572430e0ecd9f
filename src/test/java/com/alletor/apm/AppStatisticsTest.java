/*
 * Checks end to end that page visits, click events and uncaught exceptions recorded by
 * StaticsService reach the server started by AppRunner, whose StatsEndpoints keeps the parsed
 * AppPageRawMessage and AppEventRawMessage records in lists shared by every test in the class.
 * Those lists keep earlier tests' records, so each test notes the wall-clock time it began and
 * reads through received only records stamped at or after it. The class replaces the default
 * uncaught-exception handler with one that collects what reaches it, stops the service once before
 * the tests and after each one, and puts the platform's handler back at the end.
 */
package com.alletor.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import cn.prilafen.yql.activity.YqlMainActivity;
import stubserver.StatsEndpoints;

/** The statistics the app's start sets up, as the stand-in server receives and parses them. */
@RunWith(RobolectricTestRunner.class)
public class AppStatisticsTest {
    /**
     * Collects every exception that reaches the replaced default handler; a CopyOnWriteArrayList
     * because the handler runs on the throwing thread while the test reads on its own.
     */
    private static final List<Throwable> passedOn = new CopyOnWriteArrayList<>();
    private static Thread.UncaughtExceptionHandler original;
    private static StatsEndpoints stats;

    @BeforeClass
    public static void server() throws Exception {
        stats = AppRunner.startServer().stats;
        // the platform's handler, there before the app starts
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before any app start, so a handler the app sets later and passes exceptions on
        // to ends here, where passedOn records them instead of the process ending.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        // Stops any running service so the first test begins from the same stopped state that the
        // @After method leaves for later tests.
        StaticsService.INSTANCE.stop();
    }

    /** The service starts once a process; stopped, the next test's Application starts it as a new process would. */
    @After
    public void stop() {
        StaticsService.INSTANCE.stop();
    }

    @AfterClass
    public static void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /** The first record received since the time that matches, or null. */
    private static <T> T received(List<T> records, long since, Predicate<T> match) {
        // Scans in arrival order, so with several matches the earliest received wins; the time
        // filter drops records left from earlier tests.
        for (T record : records) {
            // Every record must be a page or an event message; anything else fails this cast with
            // ClassCastException.
            long time = record instanceof AppPageRawMessage ? ((AppPageRawMessage) record).getTimestamp()
                    : ((AppEventRawMessage) record).getTimestamp();
            if (time >= since && match.test(record)) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void pagesTheUserLeavesAndAnEventReachTheServerAsRecords() throws Exception {
        // Taken before logIn, so records that the login itself produces still count.
        long since = System.currentTimeMillis();
        YqlMainActivity main = AppRunner.logIn("13800138121");
        // the user leaves the home tab for "mine"; the records go up on the upload timer
        ((RecyclerView) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        // The click goes to the fourth child of the bottom navigation, and the event below expects
        // YqlMineActivity as its page. Two minutes are then let pass for the upload timer before
        // until polls for the home page's record.
        AppRunner.wait(Duration.ofMinutes(2));
        assertTrue(AppRunner.until(() -> received(stats.pages(), since, p -> p.getPageName().equals("YqlHomePageActivity")) != null));
        // Fetched again, because until only reports that a match has arrived.
        AppPageRawMessage page = received(stats.pages(), since, p -> p.getPageName().equals("YqlHomePageActivity"));
        // The home page's record names the activity it was reached from.
        assertEquals("YqlMainActivity", page.getFromUrl());
        assertEquals("YQL", page.getAppName());
        // Only checked to be non-negative, since the time spent on the page depends on the run.
        assertTrue(page.getLastTime() >= 0);

        // Sent through the running service, so its page name is the page current at that moment,
        // the one the click above opened.
        StaticsService.INSTANCE.sendClickEvent("invite", "from=mine", 9, true);
        assertTrue(AppRunner.until(() -> received(stats.events(), since, e -> e.getId().equals("invite")) != null));
        AppEventRawMessage event = received(stats.events(), since, e -> e.getId().equals("invite"));
        assertEquals("1", event.getEventId());
        assertEquals("from=mine", event.getParams());
        assertEquals("YqlMineActivity", event.getPageName());
    }

    @Test
    public void anUncaughtExceptionIsReportedToTheServerAndPassedOn() throws Exception {
        long since = System.currentTimeMillis();
        // Launches the app with no login, so the page current at the crash is the welcome
        // activity.
        AppRunner.launch();
        IllegalStateException boom = new IllegalStateException("boom in the app");
        // A plain thread throws, so the exception goes to the default handler and not to a
        // Robolectric looper.
        Thread thread = new Thread(() -> {
            throw boom;
        });
        thread.start();
        // join returns only after the handler has run on that thread; the checks below do not
        // poll, so the crash record must already have been sent by then.
        thread.join();

        // Counts over all records, not just those since the start, so a second report of the same
        // crash fails the test.
        assertEquals(1, stats.events().stream().filter(e -> e.getParams().contains("boom in the app")).count());
        AppEventRawMessage crash = received(stats.events(), since, e -> e.getParams().contains("boom in the app"));
        assertEquals("3", crash.getEventId());
        assertEquals("YqlWelcomeActivity", crash.getPageName());
        // The very same exception object reaches the collecting handler exactly once.
        assertEquals(Collections.singletonList(boom), passedOn);
    }
}
