/*
 * Follows the app's links the way a user would, from a web page. Each test puts links on the
 * server's bridge page, opens it in the app's web screen and parses the hrefs back out of the
 * served HTML. Each href is fed to the WebViewClient's shouldOverrideUrlLoading, as a tap does.
 * Results come from the started intent, the clipboard, toasts and whether the page finishes. The
 * last test starts from a cold launch and checks that a login-only link waits for login and then
 * goes on.
 */
package cn.prilafen.yql.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.rn.BFReactNativeActivity;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import cn.prilafen.yql.activity.YqlHomePageActivity;
import cn.prilafen.yql.activity.YqlIncomeActivity;
import cn.prilafen.yql.activity.YqlInviteActivity;
import cn.prilafen.yql.activity.YqlLoginActivity;
import cn.prilafen.yql.activity.YqlMainActivity;
import cn.prilafen.yql.activity.YqlMineActivity;
import cn.prilafen.yql.activity.YqlOrderNewActivity;
import cn.prilafen.yql.activity.YqlWelcomeActivity;
import stubserver.WebPages;

/** The app's links (ftuishou:// and prilafen://), followed from a web page as the user taps them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String PHONE = "13800138010";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Puts the links on the server's test page and follows a link to it from the screen. */
    private static Activity openTestPage(Activity from, String... textsAndUrls) throws Exception {
        WebPages pages = AppRunner.server.pages;
        // The bridge page is shared on the server, so links left by an earlier test are cleared
        // first.
        pages.clearBridgePage();
        // Arguments come in text-and-URL pairs, one link per pair.
        for (int i = 0; i < textsAndUrls.length; i += 2) {
            pages.addLink(textsAndUrls[i], textsAndUrls[i + 1]);
        }
        String url = AppRunner.server.url() + WebPages.BRIDGE;
        PageRouter.route(from, url);
        Activity page = AppRunner.next(from);
        // The web screen receives its address in the h5_url extra.
        assertEquals(url, page.getIntent().getStringExtra("h5_url"));
        return page;
    }

    /** The links of the test page as the server serves it. */
    private static List<String> links() throws Exception {
        List<String> links = new ArrayList<>();
        Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(AppRunner.bridgePage());
        while (href.find()) {
            // The served HTML escapes & as &amp;; undoing it gives the URL the WebView would hand
            // to the client.
            links.add(href.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** The user taps the link on the page; returns the screen it starts. */
    private static Intent tap(Activity page, String link) {
        WebView web = page.findViewById(ResourceIds.Id.fwb_common_webview);
        // The client returns a value this method ignores; the result is whichever screen the tap
        // started, or null when the link was handled in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensItsScreenOnTheRightTabAlsoFromAFreshStart() throws Exception {
        YqlMainActivity main = AppRunner.logIn(PHONE);
        Activity page = openTestPage(main,
                "邀请好友", "ftuishou://hybrid/page/share?isNeedLogin=1&parameters=%7B%22type%22%3A2%7D",
                "收入明细", "ftuishou://hybrid/page/income?parameters=%7B%22refresh%22%3A1%7D",
                "订单明细", "ftuishou://hybrid/page/order",
                "我的", "ftuishou://hybrid/page/mine",
                "首页", "ftuishou://hybrid/page/main");
        List<String> links = links();
        assertEquals(5, links.size());

        Intent invite = tap(page, links.get(0));
        assertEquals(YqlInviteActivity.class.getName(), invite.getComponent().getClassName());
        // The parameters decode to {"type":2}, which reaches the invite screen as the
        // yql_share_type extra.
        assertEquals(2, invite.getIntExtra("yql_share_type", 0));
        // The page is above the main screen, so each tab link starts a main screen on that tab.
        Class<?>[] tabs = {YqlIncomeActivity.class, YqlOrderNewActivity.class, YqlMineActivity.class, YqlHomePageActivity.class};
        Intent income = null;
        for (int i = 0; i < tabs.length; i++) {
            Intent intent = tap(page, links.get(i + 1));
            // The first tab intent, the income link, is kept for the new-intent check at the end.
            income = income == null ? intent : income;
            YqlMainActivity fresh = (YqlMainActivity) AppRunner.start(intent);
            // The link is the failure message, so a wrong tab names the link that caused it.
            assertEquals(links.get(i + 1), tabs[i], AppRunner.tab(fresh).getClass());
        }
        // On the main screen itself (singleTop) the link's intent comes as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, income);
        assertTrue(AppRunner.tab(main) instanceof YqlIncomeActivity);
    }

    @Test
    public void prilafenLinksCopyOpenTheRnPageTheAppsStartAndGoBack() throws Exception {
        YqlMainActivity main = AppRunner.logIn(PHONE);
        Activity page = openTestPage(main,
                "复制单号", "prilafen://util/copy?copyValue=NO.2018-0042",
                "复制折扣", "prilafen://util/copy?copyValue=85%25",
                "活动", "prilafen://hybrid/page/rn?componentName=Activity&parameters=%7B%22id%22%3A7%7D",
                "回首页", "prilafen://hybrid/page/host/main",
                "返回", "prilafen://action/common/goback");
        List<String> links = links();

        // A copy link starts no screen; it sets the clipboard and shows the library's copy-success
        // toast.
        assertNull(tap(page, links.get(0)));
        assertEquals("NO.2018-0042", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(main.getString(ResourceIds.LibStrings.lib_copy_success), ShadowToast.getTextOfLatestToast());
        assertNull(tap(page, links.get(1))); // a value that isn't encoded twice is copied as it comes
        assertEquals("85%", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Intent rn = tap(page, links.get(2));
        assertEquals(BFReactNativeActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("Activity", rn.getStringExtra("rnModuleName"));
        // The parameters reach the React Native screen decoded, as plain JSON.
        assertEquals("{\"id\":7}", rn.getStringExtra("rnModuleParams"));
        // The host/main link starts the welcome screen, not the main screen directly.
        assertEquals(YqlWelcomeActivity.class.getName(), tap(page, links.get(3)).getComponent().getClassName());
        // Go-back starts nothing and finishes the web page.
        assertNull(tap(page, links.get(4)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkThatNeedsLoginGoesToLoginAndContinuesAfterIt() throws Exception {
        // A cold launch with no one logged in leads from the splash to the login screen after
        // about two seconds.
        Activity splash = AppRunner.launch();
        AppRunner.wait(Duration.ofSeconds(2));
        Activity start = AppRunner.next(splash);
        assertTrue(start instanceof YqlLoginActivity);
        // A link followed while no one is logged in.
        PageRouter.route(start, "ftuishou://hybrid/page/share?isNeedLogin=1");
        // A link with isNeedLogin=1 opens another login screen while the link waits.
        Activity login = AppRunner.next(start);
        assertTrue(login instanceof YqlLoginActivity);

        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        login.findViewById(R.id.tv_get_vcode).performClick();
        // The code button turns unclickable once the code is sent, which is the signal to go on.
        AppRunner.until(() -> !login.findViewById(R.id.tv_get_vcode).isClickable()); // the code is sent
        ((EditText) login.findViewById(R.id.et_vcode)).setText(AppRunner.server.codeFor(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRunner.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // After login the waiting share link goes on to the invite screen, and the login screen
        // finishes.
        assertEquals(YqlInviteActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
