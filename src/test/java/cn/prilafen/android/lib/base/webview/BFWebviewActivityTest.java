package cn.prilafen.android.lib.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.storage.AppSettings;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.activity.YqlLoginActivity;
import stubserver.WebPages;

/**
 * A web page opened from the app (a link routed to WebPageLauncher) whose script calls the JS bridge,
 * on the system WebView and, once X5 is ready, on the X5 stand-in. Robolectric's WebView runs no
 * script: the test reads the page's calls from the page the server serves, calls the bridge's
 * JavaScript interface as the script would, and reads the callback script the page is answered with.
 */
@RunWith(RobolectricTestRunner.class)
public class BFWebviewActivityTest {
    private static final String PHONE = "13800138030";
    /** The page's address: the web view is set back to it before each bridge call, and the answer is what it loads next. */
    private static String pageUrl;
    private static ActivityController<?> controller;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Logs in, puts the calls in the test page's script and follows a link to it from the main screen. */
    private static Activity openTestPage(String... calls) throws Exception {
        Activity main = AppRunner.logIn(PHONE);
        WebPages pages = AppRunner.server.pages;
        pages.clearBridgePage();
        for (int i = 0; i < calls.length; i += 2) {
            pages.addCall(calls[i], calls[i + 1]);
        }
        pageUrl = AppRunner.server.url() + WebPages.BRIDGE;
        PageRouter.route(main, pageUrl);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        assertEquals(pageUrl, shadowOf(webView(controller.get())).getLastLoadedUrl()); // before onAppear's script
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The system web view of the page (in the X5 stand-in, the view it holds). */
    private static WebView webView(Activity page) {
        View view = page.findViewById(R.id.fwb_common_webview);
        return view instanceof WebView ? (WebView) view : (WebView) ((TencentWebview) view).getChildAt(0);
    }

    /** The test page's script as the server serves it: method and argument (null: none) of each bridge call. */
    private static String[][] script() throws Exception {
        Matcher call = Pattern.compile("BFBridge\\.(\\w+)\\((?:'((?:[^'\\\\]|\\\\.)*)')?\\);").matcher(AppRunner.bridgePage());
        List<String[]> calls = new ArrayList<>();
        while (call.find()) {
            calls.add(new String[]{call.group(1), call.group(2) == null ? null : call.group(2).replaceAll("\\\\(.)", "$1")});
        }
        return calls.toArray(new String[0][]);
    }

    /** Calls the bridge as the page's script does; the answer is the next script the page gets. */
    private static void call(WebView web, String method, String json) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("BFBridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                web.loadUrl(pageUrl);
                if (json == null) {
                    m.invoke(bridge);
                } else {
                    m.invoke(bridge, json);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + method);
    }

    private static String answer(WebView web) {
        String last = shadowOf(web).getLastLoadedUrl();
        return pageUrl.equals(last) ? null : last;
    }

    private static String show(String argument) {
        return "javascript:if(window.show){window.show(" + argument + ")};";
    }

    private static void tapLatestDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePagesScriptCallsTheBridgeAndGetsEachAnswerBackInItsCallback() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Activity page = openTestPage(
                "getVersion", "{\"callback\":\"show\"}",
                "getDeviceInfo", "{\"callback\":\"show\"}",
                "setClipboard", "{\"data\":\"NO.2018-0042\",\"callback\":\"show\"}",
                "getClipboard", "{\"callback\":\"show\"}",
                "setMemoryCache", "{\"key\":\"step\",\"value\":\"2\"}",
                "getMemoryCache", "{\"key\":\"step\",\"callback\":\"show\"}",
                "setCache", "{\"key\":\"draft\",\"value\":\"it's kept\"}",
                "getCache", "{\"key\":\"draft\",\"callback\":\"show\"}",
                "callMethod", "{\"function\":\"show\",\"paramjson\":\"hi\"}",
                "authorize", "{\"appID\":\"bridge-test\",\"appName\":\"测试页\",\"scope\":7,\"callback\":\"show\"}",
                "getUserInfo", "{\"appID\":\"bridge-test\",\"callback\":\"show\"}",
                "getMemberInfo", "{\"appID\":\"bridge-test\",\"callback\":\"show\"}",
                "getSecurityInfo", "{\"appID\":\"bridge-test\",\"callback\":\"show\"}",
                "alert", "{\"message\":\"已复制\",\"confirm\":\"好\",\"confirmAction\":\"show\"}",
                "confirm", "{\"message\":\"离开吗\",\"confirm\":\"是\",\"confirmAction\":\"left\",\"cancel\":\"否\",\"cancelAction\":\"show\"}",
                "toast", "{\"message\":\"已保存\",\"duration\":1}",
                "showLoading", "{\"type\":0}",
                "hideLoading", null,
                "setLeftButton", "{\"type\":0}",
                "setRightButton", "{\"type\":9,\"customBtnTitle\":\"刷新\",\"customBtnAction\":\"show\"}",
                "login", null);
        WebView web = webView(page);
        Map<String, String> answers = new HashMap<>();
        for (String[] line : script()) {
            call(web, line[0], line[1]);
            if ("authorize".equals(line[0])) {
                tapLatestDialog(ResourceIds.Id.tv_allow); // the user allows the page's app
            } else if ("alert".equals(line[0])) {
                tapLatestDialog(ResourceIds.Id.my_alert_dialog_ok_layout);
            } else if ("confirm".equals(line[0])) {
                tapLatestDialog(ResourceIds.Id.my_alert_dialog_cancel_layout);
            } else if (line[0].endsWith("Loading")) {
                assertEquals(line[0], "showLoading".equals(line[0]), ShadowDialog.getLatestDialog().isShowing());
            } else if ("setLeftButton".equals(line[0])) {
                assertEquals(View.GONE, page.findViewById(ResourceIds.Id.LibWeb_iv_back).getVisibility());
            } else if ("setRightButton".equals(line[0])) {
                assertEquals("刷新", ((TextView) page.findViewById(ResourceIds.Id.lib_diy_menu)).getText().toString());
                page.findViewById(ResourceIds.Id.lib_diy_menu).performClick();
            }
            answers.put(line[0], answer(web));
        }

        DisplayMetrics screen = page.getResources().getDisplayMetrics();
        int statusBar = page.getResources().getDimensionPixelSize(page.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(show("{\"version\":\"1.0\"}"), answers.get("getVersion"));
        assertTrue(answers.get("getDeviceInfo"), answers.get("getDeviceInfo").contains("\"model\":\"" + Build.MANUFACTURER + " " + Build.MODEL + "\"")
                && answers.get("getDeviceInfo").contains("\"screenHeight\":" + screen.heightPixels + ",\"screenWidth\":" + screen.widthPixels)
                && answers.get("getDeviceInfo").contains("\"statusBarHeight\":" + statusBar + "}"));
        assertEquals(show("''"), answers.get("setClipboard"));
        assertEquals(show("{\"data\":\"NO.2018-0042\",\"success\":1}"), answers.get("getClipboard"));
        assertEquals(show("{\"key\":\"step\",\"value\":\"2\"}"), answers.get("getMemoryCache"));
        assertEquals(show("{\"key\":\"draft\",\"value\":\"it\\u0027s kept\"}"), answers.get("getCache"));
        assertEquals("", AppSettings.get(page).getString("draft", "")); // kept apart from the app's own settings
        assertEquals(show("\"hi\""), answers.get("callMethod"));
        assertEquals(show("{\"success\":1}"), answers.get("authorize"));
        assertEquals(show("{\"avatarUrl\":\"\",\"nickName\":\"\",\"success\":1}"), answers.get("getUserInfo"));
        assertTrue(answers.get("getMemberInfo"), answers.get("getMemberInfo").contains(
                "\"token\":\"" + LoginFacade.getToken() + "\"") && answers.get("getMemberInfo").contains("\"phoneNumber\":\"" + PHONE + "\""));
        assertTrue(answers.get("getSecurityInfo"), answers.get("getSecurityInfo").contains("\"fingerprint\""));
        assertEquals(show("''"), answers.get("alert"));
        assertEquals(show("''"), answers.get("confirm"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(show("''"), answers.get("setRightButton"));
        assertEquals(YqlLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page reading an empty clipboard gets empty text, and its refresh button reloads it, on either web view. */
    @Test
    public void anEmptyClipboardReadsAsEmptyTextAndTheRefreshButtonReloadsThePage() throws Exception {
        for (boolean x5 : new boolean[]{false, true}) {
            BaseConfig.setInitialized(x5);
            try {
                Activity page = openTestPage("getClipboard", "{\"callback\":\"show\"}", "setRightButton", "{\"type\":2}");
                WebView web = webView(page);
                String[][] lines = script();
                call(web, lines[0][0], lines[0][1]);
                assertEquals(show("{\"data\":\"\",\"success\":1}"), answer(web));
                call(web, lines[1][0], lines[1][1]);
                page.findViewById(ResourceIds.Id.lib_more_menu).performClick();
                assertEquals(1, shadowOf(web).getReloadInvocations());
            } finally {
                BaseConfig.setInitialized(false);
            }
        }
    }

    /**
     * What the user allows an app on one page stays with that page: the same app id on another site gets
     * nothing, and a page the user hasn't allowed the location isn't even asked for it.
     */
    @Test
    public void anAppsAuthorizationHoldsOnlyOnThePageItWasGivenOn() throws Exception {
        Activity page = openTestPage("authorize", "{\"appID\":\"bridge-test\",\"appName\":\"测试页\",\"scope\":12,\"callback\":\"show\"}",
                "getUserInfo", "{\"appID\":\"bridge-test\",\"callback\":\"show\"}",
                "getLocation", "{\"appID\":\"bridge-test\",\"askAllow\":1,\"callback\":\"show\"}");
        WebView web = webView(page);
        String[][] lines = script();
        call(web, lines[0][0], lines[0][1]);
        tapLatestDialog(ResourceIds.Id.tv_allow);
        call(web, lines[1][0], lines[1][1]);
        assertTrue(answer(web), answer(web).contains("\"success\":1"));
        pageUrl = pageUrl.replace("127.0.0.1", "localhost"); // the page goes on to another site
        call(web, lines[1][0], lines[1][1]);
        assertNull(answer(web));
        call(web, lines[2][0], lines[2][1]);
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    /** An authorize dialog that is showing when the page is recreated (a rotation) closes, as its request is gone. */
    @Test
    public void anAuthorizeDialogShowingWhenThePageIsRecreatedCloses() throws Exception {
        openTestPage("authorize", "{\"appID\":\"bridge-test\",\"appName\":\"测试页\",\"scope\":4,\"callback\":\"show\"}");
        String[] line = script()[0];
        call(webView((Activity) controller.get()), line[0], line[1]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.support.v4.app.FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The WebView tells the page's client of a load error; the crash reporter uploads it to the server. */
    @Test
    public void aPagesLoadErrorReachesTheCrashReportsServer() throws Exception {
        WebView web = webView(openTestPage());
        int uploads = AppRunner.server.stats.crashUploads().size();
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", AppRunner.server.url() + WebPages.BRIDGE);
        assertTrue(AppRunner.until(() -> AppRunner.server.stats.crashUploads().subList(uploads,
                AppRunner.server.stats.crashUploads().size()).contains("830")));
    }

    /** A page asking for the location gets it only once the user allows it. */
    @Test
    public void aPageAskingForTheLocationGetsItOnceTheUserAllows() throws Exception {
        WebView web = webView(openTestPage());
        List<Boolean> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(AppRunner.server.url(),
                (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        assertEquals("允许", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.dialog_text_view)).getText().toString());
        tapLatestDialog(ResourceIds.Id.my_alert_dialog_ok_layout);
        assertEquals(Arrays.asList(true), answers);
    }

    /** The page's file input: a chooser the user cancels gives the page no file. */
    @Test
    public void aCancelledFileChooserGivesThePageNoFile() throws Exception {
        Activity page = openTestPage();
        WebView web = webView(page);
        List<Uri[]> given = new ArrayList<>();
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, given::add, null));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, given.size());
        assertNull(given.get(0));
    }

    @Test
    public void withX5ReadyALinkedPageLoadsOnTheX5StandInAndItsBridgeAnswers() throws Exception {
        BaseConfig.setInitialized(true);
        try {
            Activity page = openTestPage("getVersion", "{\"callback\":\"show\"}");
            assertTrue(page instanceof BFX5WebviewActivity);
            WebView web = webView(page);
            String[] line = script()[0];
            call(web, line[0], line[1]);
            assertEquals(show("{\"version\":\"1.0\"}"), answer(web));
        } finally {
            BaseConfig.setInitialized(false);
        }
    }
}
