/*
 * Drives the app through Robolectric the way a user would. startServer brings up one StubServer
 * per JVM and publishes its URL in the yql.server system property. launch clears the cached prefs
 * and starts the manifest's launcher activity, and next and start follow each intent an activity
 * fires. logIn chains these with wait and until, which advance the main looper so delayed messages
 * and background answers reach the UI. tab, find and screen read the live view state that tests
 * assert on. The static server is shared by every test class in the JVM, so its per-phone state
 * lasts across tests.
 */
package cn.prilafen.yql;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.prilafen.android.lib.base.storage.PrefsFactory;
import cn.prilafen.yql.activity.YqlMainActivity;
import cn.prilafen.yql.router.MainTabRouter;
import stubserver.StubServer;
import stubserver.WebPages;

/**
 * Runs the app as a user would under Robolectric: the stand-in server on 127.0.0.1 (the yql.server
 * setting points the app at it), the launcher activity that the manifest names, the activities it
 * starts, and what each screen shows.
 */
public final class AppRunner {
    public static StubServer server;

    private AppRunner() {
    }

    /** Starts the server once and points the app at it; call before the Application is made (@BeforeClass). */
    public static StubServer startServer() throws Exception {
        // The null check lets several test classes call this from their own @BeforeClass and still
        // reuse one server and one property value.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("yql.server", server.url());
        }
        return server;
    }

    /** PrefsFactory keeps the prefs it made for an earlier test's Application; each test's app is a fresh install. */
    private static void freshInstall() throws Exception {
        // Private static field read by reflection; clearing the map drops every cached prefs
        // object, so the next Application builds new ones. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every launch fails.
        Field instances = PrefsFactory.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** Starts the launcher activity of the manifest. */
    public static Activity launch() throws Exception {
        freshInstall();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // start would then fail on getComponent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that the intent names, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        // Only explicit intents work here: getComponent must be non-null, and asSubclass throws
        // ClassCastException if the named class is not an Activity. setup() takes the activity
        // through create, start, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, or returns null. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the following start or null and never restarts the same activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Starts the app from its launcher and, when it asks, logs in on the login screen with the
     * SMS code the server issues; returns the main screen.
     */
    public static YqlMainActivity logIn(String phone) throws Exception {
        Activity splash = launch();
        // Advances the main looper two seconds of virtual time, so a delayed start from the splash
        // can fire before next reads the started intent.
        wait(Duration.ofSeconds(2));
        Activity screen = next(splash);
        // When the splash goes straight to the main screen, an earlier login is still in effect
        // and the login steps are skipped.
        if (screen instanceof YqlMainActivity) {
            return (YqlMainActivity) screen;
        }
        final Activity login = screen;
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        login.findViewById(R.id.tv_get_vcode).performClick();
        // The code button stops being clickable once the request has answered, so codeFor below
        // reads a code the server has already issued. The until result is ignored here; on a
        // timeout codeFor may find no code.
        until(() -> !login.findViewById(R.id.tv_get_vcode).isClickable());
        ((EditText) login.findViewById(R.id.et_vcode)).setText(server.codeFor(phone));
        login.findViewById(R.id.tv_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so next below can still take it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The cast throws ClassCastException if the login leads anywhere but the main screen.
        return (YqlMainActivity) next(login);
    }

    /**
     * The tab activity that the main screen embeds now. Robolectric keeps an activity's parent in
     * its shadow, so it is set here as the platform sets it for an embedded activity.
     */
    public static Activity tab(YqlMainActivity main) throws Exception {
        // Private field read by reflection; its activity manager holds the tab activity currently
        // embedded in the main screen.
        Field field = YqlMainActivity.class.getDeclaredField("activityRouter");
        field.setAccessible(true);
        Activity tab = ((MainTabRouter) field.get(main)).getActivityManager().getCurrentActivity();
        // Without this, getParent on the tab returns null, and ProfileTest passes mine.getParent()
        // as the activity that starts the picker.
        shadowOf(tab).setParent(main);
        return tab;
    }

    /** Lets the main thread run for the given time (delayed messages fall due). */
    public static void wait(Duration duration) {
        // idleFor moves the paused looper's clock forward and runs each message whose time falls
        // within the span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread until the condition holds (background requests answer), for 10 s at most. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about 10 s of real time. The sleep lets background
        // threads progress between idles. A timeout returns false rather than throwing, so callers
        // choose whether to assert.
        for (int i = 0; i < 500; i++) {
            // idle runs only the messages due now; it does not move the clock, so delayed messages
            // need wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The JS bridge's test page, as the server serves it to the web view. */
    public static String bridgePage() throws IOException {
        // Fetches the page over HTTP from the running server, so startServer must have run first.
        try (InputStream in = new URL(server.url() + WebPages.BRIDGE).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body throws NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The first view under root (root included) that shows and matches, or null. */
    public static View find(View root, Predicate<View> test) {
        // An invisible or gone view hides its whole subtree, so a matching descendant of a hidden
        // group is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        // Depth-first in child index order; the instanceof in the loop condition skips plain
        // views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity's name and the texts it shows. */
    public static String screen(Activity activity) {
        // The result reads like "YqlLoginActivity: [text] [(hint)]", one bracket per shown
        // TextView in tree order.
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Same visibility rule as find: hidden subtrees add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A hint is added only when the text is empty, and in parentheses, so tests can tell
            // it from typed text; an empty field with hint x adds " [(x)]".
            if (text != null && text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [(").append(hint).append(")]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
