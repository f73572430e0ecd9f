/*
 * Covers the splash's routing to login, the SMS login, the order of the login checks and the debug
 * environment switch. Each test launches with a cleared prefs cache and reaches the login screen
 * through the two-second splash wait. Fields are driven by id, toasts are read through
 * ShadowToast, and waits go through AppRunner.until. The second launch in the login test relies on
 * the login outliving the prefs cache being cleared.
 */
package cn.prilafen.yql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.prilafen.yql.activity.TestInputActivity;
import cn.prilafen.yql.activity.YqlLoginActivity;
import cn.prilafen.yql.activity.YqlMainActivity;
import cn.prilafen.yql.config.ApiEndpoint;

/** The start and the login, from the launcher as the manifest names it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Returns whatever the splash started; each test asserts the type it expects.
     */
    private static Activity loginScreen() throws Exception {
        Activity splash = AppRunner.launch();
        AppRunner.wait(Duration.ofSeconds(2));
        return AppRunner.next(splash);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String clickForToast(Activity activity, int id) throws Exception {
        // Clearing earlier toasts makes until wait for the toast this click raises; a stale toast
        // would otherwise end the wait at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppRunner.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server for a code and waits until the screen has it (the countdown runs). */
    private static String askCode(Activity login) throws Exception {
        type(login, R.id.edt_phone, PHONE);
        login.findViewById(R.id.tv_get_vcode).performClick();
        // Asserted here, unlike in logIn, so a failed code request fails the test at the request
        // rather than at the login.
        assertTrue(AppRunner.until(() -> !login.findViewById(R.id.tv_get_vcode).isClickable()));
        return AppRunner.server.codeFor(PHONE);
    }

    @Test
    public void notLoggedInTheSplashOpensLogin() throws Exception {
        assertTrue(loginScreen() instanceof YqlLoginActivity);
    }

    @Test
    public void loginWithTheSmsCodeOpensMainAndTheNextStartSkipsLogin() throws Exception {
        Activity login = loginScreen();
        String code = askCode(login);
        // A null code means the server holds no code for PHONE, i.e. the request never reached it.
        assertNotNull(code);
        type(login, R.id.et_vcode, code);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRunner.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertTrue(AppRunner.next(login) instanceof YqlMainActivity);

        // A second launch in the same test. Reaching main means the login was stored, not just
        // held in the prefs objects that launch clears.
        Activity splash = AppRunner.launch();
        AppRunner.wait(Duration.ofSeconds(2));
        assertTrue(AppRunner.next(splash) instanceof YqlMainActivity);
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        Activity login = loginScreen();
        // The checks fire in this order: empty phone, a seven-digit phone, no code requested,
        // empty code, wrong code. Each message except the last comes from the app's resources.
        assertEquals(login.getString(R.string.yql_login_please_input_phone), clickForToast(login, R.id.tv_login));
        type(login, R.id.edt_phone, "1380013");
        assertEquals(login.getString(R.string.yql_login_please_input_right_phone), clickForToast(login, R.id.tv_login));
        type(login, R.id.edt_phone, PHONE);
        assertEquals(login.getString(R.string.yql_login_please_get_verification_code), clickForToast(login, R.id.tv_login));
        String code = askCode(login);
        assertEquals(login.getString(R.string.yql_login_please_input_verification_code), clickForToast(login, R.id.tv_login));
        // Types a code sure to be wrong: "000001" when the server issued "000000", otherwise
        // "000000".
        type(login, R.id.et_vcode, code.equals("000000") ? "000001" : "000000");
        // The wrong-code message is compared as a literal, not a resource string.
        assertEquals("验证码错误", clickForToast(login, R.id.tv_login));
        // None of the failed attempts started an activity.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void environmentSwitchChangesTheUrlOfTheNextRequest() throws Exception {
        Activity login = loginScreen(); // the tests' build is debuggable
        // In a debuggable build the logo opens TestInputActivity, as the next assertion checks.
        login.findViewById(R.id.iv_logo).performClick();
        Activity test = AppRunner.next(login);
        assertTrue(test instanceof TestInputActivity);
        ((RadioGroup) test.findViewById(R.id.rd_all)).check(R.id.rd_sit);
        test.findViewById(R.id.btn_ok).performClick();
        assertEquals("http://test01.lendhub-test.example/fission/api/member/ext/checkLogin", ApiEndpoint.checkLogin.getUrl());
    }
}
