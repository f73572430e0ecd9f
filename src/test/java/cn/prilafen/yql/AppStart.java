/*
 * A hand-run start with no assertions. It starts the server and prints its URL, launches the app
 * and prints the splash's texts. It then advances two seconds and prints the screen the splash
 * started, or "(none)".
 */
package cn.prilafen.yql;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): the stand-in server, then the app from its launcher under
 * Robolectric, printing each screen that shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("stand-in server at " + AppRunner.startServer().url());
    }

    @Test
    public void start() throws Exception {
        Activity splash = AppRunner.launch();
        System.out.println("screen: " + AppRunner.screen(splash));
        AppRunner.wait(Duration.ofSeconds(2));
        // next returns null when the splash started nothing in those two seconds, hence the (none)
        // branch below.
        Activity next = AppRunner.next(splash);
        System.out.println("screen: " + (next == null ? "(none)" : AppRunner.screen(next)));
    }
}
