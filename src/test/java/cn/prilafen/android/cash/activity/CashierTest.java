package cn.prilafen.android.cash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.FullPayWayAdapter;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.activity.YqlInviteActivityTest;
import stubserver.CashierEndpoints;

/**
 * The half-screen cashier from a web page's cashier link: the page asks the server for an order
 * (api/pay/payment), PaySdkActivity loads the layout and opens HalfPayActivity, which pays with
 * the password typed on the secure keyboard (and the SMS code when the server asks for one); the
 * page's callback runs once the server reports the order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    private static final String PASSWORD = "135790";
    private static final String PAGE_DONE = "javascript:if(window.payDone){window.payDone()};";

    /** The screens this test started, to leave them as the system would. */
    private final List<Activity> screens = new ArrayList<>();
    /** What the cashier handed the page's callback: the result statuses and the pages to open. */
    private final List<Object> results = new ArrayList<>();
    private WebView webView;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void leave() {
        for (Activity screen : screens) {
            close(screen);
        }
    }

    @Test
    public void choosesCardPaysWithPasswordAndPageGetsResult() throws Exception {
        Activity half = openCashier("13900139001");
        assertTrue(AppRunner.screen(half).contains("[¥12.50] [招商银行储蓄卡(1234)]"));
        half.findViewById(R.id.rl_pay_way).performClick();
        assertTrue(AppRunner.until(() -> AppRunner.screen(half).contains("[工商银行储蓄卡(5678)] [添加新卡支付]")));
        click(half, text("工商银行储蓄卡(5678)"));
        assertTrue(AppRunner.until(() -> AppRunner.screen(half).contains("[¥12.50] [工商银行储蓄卡(5678)]")));

        askPassword(half);
        tap(half, PASSWORD);
        assertPageToldPaid(half);
        assertEquals("[0]", results.toString());
        assertTrue(half.isFinishing());
        assertEquals("工商银行 5678", AppRunner.server.cashier.paidWith(AppRunner.server.cashier.lastOrder()));
    }

    /** The server sends a code after the password; a wrong one shows its message, the right one pays. */
    @Test
    public void asksAndChecksSmsCodeWhenServerRequiresIt() throws Exception {
        AppRunner.server.cashier.requireSmsCode("13900139002", true);
        Activity half = openCashier("13900139002");
        askPassword(half);
        tap(half, PASSWORD);
        assertTrue(AppRunner.until(() -> shown(half, R.id.tv_msg_confirm)));
        assertTrue(AppRunner.screen(half).contains("[验证码将发送至139****9002]"));
        String order = AppRunner.server.cashier.lastOrder();
        String code = AppRunner.server.cashier.smsCodeFor(order);

        tap(half, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        half.findViewById(R.id.tv_msg_confirm).performClick();
        assertTrue(AppRunner.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.server.cashier.paidWith(order));

        for (int i = 0; i < code.length(); i++) {
            click(half, view -> view.getId() == R.id.iv_key); // the delete key
        }
        tap(half, code);
        half.findViewById(R.id.tv_msg_confirm).performClick();
        assertPageToldPaid(half);
        assertEquals("招商银行 1234", AppRunner.server.cashier.paidWith(order));
    }

    /** A wrong password shows the server's message; at the last try the locked dialog leads to finding it back. */
    @Test
    public void wrongPasswordShowsServerMessageThenLocks() throws Exception {
        Activity half = openCashier("13900139003");
        askPassword(half);
        TextView tip = half.findViewById(R.id.tv_password_tip);
        for (int left = CashierEndpoints.MAX_TRIES - 1; left > 0; left--) {
            String message = "支付密码错误，还可以输入" + left + "次";
            tap(half, "111111");
            assertTrue(AppRunner.until(() -> tip.isShown() && message.equals(tip.getText().toString())));
        }
        tap(half, "111111");
        assertTrue(AppRunner.until(() -> ShadowDialog.getLatestDialog() != null));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("支付密码已锁定，请找回密码", ((TextView) locked.findViewById(R.id.text_content)).getText().toString());
        locked.findViewById(R.id.my_alert_dialog_ok_layout).performClick();
        assertTrue(AppRunner.until(() -> results.contains("page 7")));
        assertNull(AppRunner.server.cashier.paidWith(AppRunner.server.cashier.lastOrder()));
    }

    /** Back while the cashier waits for the server asks whether to quit; quitting gives -2. */
    @Test
    public void backShowsQuitDialogAndCancels() throws Exception {
        Activity half = openCashier("13900139004");
        half.findViewById(R.id.btn_confirm).performClick();
        half.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals(half.getString(R.string.cash_confirm_to_quit),
                ((TextView) quit.findViewById(R.id.text_content)).getText().toString());
        quit.findViewById(R.id.my_alert_dialog_ok_layout).performClick();
        assertEquals("[-2]", results.toString());
        assertTrue(half.isFinishing());
    }

    /** The half-screen cashier's instalment way: its tenor page needs the agreement; the order is paid in the chosen tenor. */
    @Test
    public void halfCashierPaysByInstalmentsInTheChosenTenor() throws Exception {
        AppRunner.server.cashier.setDefaultPayChannel("13900139009", 141);
        Activity half = openCashier("13900139009");
        assertTrue(AppRunner.screen(half).contains("[¥12.50] [分期付款]"));
        half.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.until(() -> shown(half, R.id.lv_stage)));
        assertTrue(AppRunner.screen(half).contains("[3期] [3期] [月费率0.5%] [6期] [6期] [月费率0.5%] [12期] [12期] [月费率0.5%]"));
        shadowOf((ListView) half.findViewById(R.id.lv_stage)).performItemClick(1);
        assertTrue(AppRunner.until(() -> AppRunner.screen(half).contains("[我已阅读并同意] [《6期分期协议》]")));
        View submit = half.findViewById(R.id.tv_stage_submit);
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("请阅读并同意借款协议", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(half, R.id.lv_stage));

        half.findViewById(R.id.cb_agreement).performClick();
        submit.performClick();
        askPassword(half); // with the tenor chosen, confirming asks the password
        tap(half, PASSWORD);
        assertPageToldPaid(half);
        assertEquals("分期 6期", AppRunner.server.cashier.paidWith(AppRunner.server.cashier.lastOrder()));
    }

    /** A tenor's description shows whole, whatever its digits: none, a number at its end, three numbers. */
    @Test
    public void tenorDescriptionsShowWhole() throws Exception {
        AppRunner.server.cashier.setDefaultPayChannel("13900139011", 141);
        AppRunner.server.cashier.describeTenors("13900139011", "免息", "每期2.15", "12期共13.25元，月费率0.5%");
        Activity half = openCashier("13900139011");
        half.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.until(() -> shown(half, R.id.lv_stage)));
        assertTrue(AppRunner.screen(half).contains("[3期] [免息] [月费率0.5%] [6期] [每期2.15] [月费率0.5%] "
                + "[12期] [12期共13.25元，月费率0.5%] [月费率0.5%]"));
    }

    /** An order whose layout gives the full screen: the server's pay ways and the countdown; a card pays with password and SMS code. */
    @Test
    public void fullCashierListsPayWaysCountsDownAndPaysByCard() throws Exception {
        AppRunner.server.cashier.setCashierType("13900139005", 2);
        AppRunner.server.cashier.requireSmsCode("13900139005", true);
        Activity full = openCashier("13900139005");
        assertTrue(full instanceof FullPayWayChooseActivity);
        assertTrue(AppRunner.screen(full).contains("[¥12.50] [15:00] [确认付款] [招商银行储蓄卡(1234)] [工商银行储蓄卡(5678)] [分期付款(可用额度5000.00元)]"));
        AppRunner.wait(Duration.ofSeconds(2));
        assertTrue(AppRunner.screen(full).contains("[14:58]"));
        AppRunner.server.cashier.age(AppRunner.server.cashier.lastOrder(), 60);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(full);
        comeBack(full); // the cashier loads its layout again: the time left counts from when the order was made
        assertTrue(AppRunner.until(() -> AppRunner.screen(full).matches("(?s).*\\[(14:00|13:5\\d)\\].*")));
        assertTrue(AppRunner.screen(full).contains("[招商银行储蓄卡(1234)] [工商银行储蓄卡(5678)]")); // the chosen card replaces itself alone

        click(full, text("招商银行储蓄卡(1234)")); // the card's chooser
        assertTrue(AppRunner.until(() -> shown(full, R.id.card_list)));
        click(full.findViewById(R.id.card_list), text("工商银行储蓄卡(5678)"));
        assertTrue(AppRunner.until(() -> !shown(full, R.id.card_list)));
        askPassword(full);
        tap(full, PASSWORD);
        assertTrue(AppRunner.until(() -> shown(full, R.id.tv_msg_confirm)));
        tap(full, AppRunner.server.cashier.smsCodeFor(AppRunner.server.cashier.lastOrder()));
        full.findViewById(R.id.tv_msg_confirm).performClick();
        assertTrue(AppRunner.until(() -> PAGE_DONE.equals(shadowOf(webView).getLastLoadedUrl())));
        assertTrue(full.isFinishing());
        assertEquals("[0]", results.toString());
        assertEquals("工商银行 5678", AppRunner.server.cashier.paidWith(AppRunner.server.cashier.lastOrder()));
    }

    /** Instalments: the server's tenors and a tenor's months, no going on with the agreement unticked, the chosen tenor back on the cashier. */
    @Test
    public void instalmentScreenListsTenorsNeedsTheAgreementAndReturnsTheTenor() throws Exception {
        AppRunner.server.cashier.setCashierType("13900139006", 2);
        Activity full = openCashier("13900139006");
        click(full, text("分期付款(可用额度5000.00元)"));
        Activity stage = next(full);
        assertTrue(stage instanceof FullStagePayActivity);
        ListView tenors = stage.findViewById(R.id.lv_stage_list);
        assertTrue(AppRunner.until(() -> tenors.getAdapter() != null));
        assertTrue(AppRunner.screen(stage).contains("[我已阅读并同意] [《3期分期协议》] [确定] [3期] [3期] [月费率0.5%] [6期] [6期] [月费率0.5%] "
                + "[12期] [12期] [月费率0.5%] [应还总额：12.69元]"));

        shadowOf(tenors).performItemClick(1);
        assertTrue(AppRunner.until(() -> AppRunner.screen(stage).contains("[《6期分期协议》]") && AppRunner.screen(stage).contains("[应还总额：12.88元]")));
        click(stage, text("应还总额：12.88元")); // the tenor's months
        assertTrue(AppRunner.until(() -> AppRunner.screen(stage).contains("[第1期 2.15] [第2期 2.15] [第3期 2.15] [第4期 2.15] [第5期 2.15] [第6期 2.15]")));
        stage.onBackPressed();
        assertFalse(shown(stage, R.id.rl_fragment));
        assertFalse(stage.isFinishing());
        CheckBox agreement = stage.findViewById(R.id.cb_agreement);
        View submit = stage.findViewById(R.id.tv_stage_submit);
        assertFalse(agreement.isChecked());
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("请阅读并同意", ShadowToast.getTextOfLatestToast());
        assertFalse(stage.isFinishing());

        agreement.performClick();
        submit.performClick();
        assertTrue(AppRunner.until(stage::isFinishing));
        shadowOf(full).receiveResult(shadowOf(full).getNextStartedActivityForResult().intent,
                shadowOf(stage).getResultCode(), shadowOf(stage).getResultIntent());
        assertTrue(AppRunner.until(() -> AppRunner.screen(full).contains("[分期付款(可用额度5000.00元)] [6期]")));
    }

    /** Alipay pays the server's order string; cancelled there, the cashier says so; paid, the server hears of it and the page gets success. */
    @Test
    public void alipayPaysTheServersOrderAndTheCashierReportsItsAnswer() throws Exception {
        Activity full = fullCashierChoosing("13900139007", "支付宝", "alipays://");
        String order = AppRunner.server.cashier.lastOrder();
        full.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, AppRunner.server.cashier.notices(order));
        assertNull(AppRunner.server.cashier.paidWith(order));

        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        PayTask.setNextResult(paid);
        AppRunner.server.cashier.payInThirdPartyApp(order);
        full.findViewById(R.id.btn_confirm).performClick();
        assertPageToldPaidAfterPolls();
        assertEquals(1, AppRunner.server.cashier.notices(order));
        assertEquals("[0]", results.toString());
        assertEquals("支付宝", AppRunner.server.cashier.paidWith(order));
    }

    /** Alipay's pay page opens in the Alipay app by the server's URL; back from it, the cashier asks the server until it is paid. */
    @Test
    public void alipayPageOpensTheServersUrlAndTheCashierAsksTheServerOnReturn() throws Exception {
        Activity full = fullCashierChoosing("13900139010", "支付宝网页支付", "alipays://");
        String order = AppRunner.server.cashier.lastOrder();
        AppRunner.server.cashier.payInThirdPartyApp(order);
        full.findViewById(R.id.btn_confirm).performClick();
        Uri alipay = YqlInviteActivityTest.nextStarted().getData();
        assertEquals("alipays://platformapi/startApp", alipay.getScheme() + "://" + alipay.getAuthority() + alipay.getPath());
        assertTrue(alipay.getQueryParameter("url").startsWith(AppRunner.server.url() + "alipay/page?out_trade_no="));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(full);
        comeBack(full);
        assertPageToldPaidAfterPolls();
        assertEquals("[0]", results.toString());
        assertEquals(0, AppRunner.server.cashier.notices(order));
    }

    /** WeChat gets the server's pay request; back from it unpaid, the cashier stays; paid, the server hears of it and the page gets success. */
    @Test
    public void weChatPaysTheServersRequestAndTheCashierAsksTheServerOnReturn() throws Exception {
        YqlInviteActivityTest.install("com.tencent.mm");
        Activity full = fullCashierChoosing("13900139008", "微信支付", "weixin://");
        String order = AppRunner.server.cashier.lastOrder();
        assertEquals("Sign=WXPay", weChatPays(full).packageValue);
        comeBack(full);
        assertTrue(AppRunner.until(() -> {
            AppRunner.wait(Duration.ofMillis(100));
            return AppRunner.server.cashier.notices(order) == 1 && !shown(full, R.id.lav_normal_loading);
        }));
        assertEquals("[]", results.toString());
        assertFalse(full.isFinishing());

        AppRunner.server.cashier.payInThirdPartyApp(order);
        weChatPays(full);
        comeBack(full);
        assertPageToldPaidAfterPolls();
        assertEquals("[0]", results.toString());
        assertEquals(2, AppRunner.server.cashier.notices(order));
        assertEquals("微信", AppRunner.server.cashier.paidWith(order));
    }

    /** Back from WeChat, where the pay failed: the cashier's panel shows the server's reason. */
    @Test
    public void weChatPayFailedShowsTheReason() throws Exception {
        YqlInviteActivityTest.install("com.tencent.mm");
        Activity full = fullCashierChoosing("13900139015", "微信支付", "weixin://");
        AppRunner.server.cashier.failInThirdPartyApp(AppRunner.server.cashier.lastOrder(), "余额不足");
        weChatPays(full);
        comeBack(full);
        assertTrue(AppRunner.until(() -> {
            AppRunner.wait(Duration.ofMillis(100));
            return AppRunner.screen(full).contains("[余额不足]");
        }));
        assertTrue(shown(full, R.id.rl_fragment));
        assertEquals("[]", results.toString());
    }

    /** Back from WeChat, a pay state answer with no data: the cashier says so and stops loading. */
    @Test
    public void emptyPayStateAfterWeChatEndsTheLoading() throws Exception {
        YqlInviteActivityTest.install("com.tencent.mm");
        Activity full = fullCashierChoosing("13900139014", "微信支付", "weixin://");
        AppRunner.server.cashier.answerQueriesEmpty(AppRunner.server.cashier.lastOrder());
        weChatPays(full);
        comeBack(full);
        assertTrue(AppRunner.until(() -> {
            AppRunner.wait(Duration.ofMillis(100));
            return full.getString(R.string.cash_sorry_retry).equals(ShadowToast.getTextOfLatestToast());
        }));
        assertFalse(shown(full, R.id.lav_normal_loading));
    }

    /** A card pay still processing, then a pay state answer with no data: the cashier says so and takes its loading away. */
    @Test
    public void emptyPayStateWhileAskingAfterACardPayEndsTheLoading() throws Exception {
        AppRunner.server.cashier.setCashierType("13900139012", 2);
        Activity full = openCashier("13900139012");
        pendingThenEmpty(full);
        assertFalse(shown(full, R.id.rl_fragment));
    }

    /** The same on the half-screen cashier. */
    @Test
    public void emptyPayStateWhileAskingAfterACardPayEndsTheHalfCashiersLoading() throws Exception {
        Activity half = openCashier("13900139013");
        pendingThenEmpty(half);
        assertFalse(shown(half, R.id.loading_layout));
    }

    /** A card pay answered with no data: the half-screen cashier says so and takes its loading away. */
    @Test
    public void emptyPayAnswerEndsTheHalfCashiersLoading() throws Exception {
        Activity half = openCashier("13900139016");
        AppRunner.server.cashier.answerPayEmpty(AppRunner.server.cashier.lastOrder());
        askPassword(half);
        tap(half, PASSWORD);
        assertTrue(AppRunner.until(() -> half.getString(R.string.cash_sorry_retry).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(shown(half, R.id.loading_layout));
    }

    /** The order's card pay is answered as processing and its pay state with no data; the cashier asks until it says so. */
    private static void pendingThenEmpty(Activity cashier) throws InterruptedException {
        AppRunner.server.cashier.payPending(AppRunner.server.cashier.lastOrder());
        AppRunner.server.cashier.answerQueriesEmpty(AppRunner.server.cashier.lastOrder());
        askPassword(cashier);
        tap(cashier, PASSWORD);
        assertTrue(AppRunner.until(() -> {
            AppRunner.wait(Duration.ofMillis(100));
            return cashier.getString(R.string.cash_sorry_retry).equals(ShadowToast.getTextOfLatestToast());
        }));
    }

    /** Confirms, and returns the pay request the cashier handed WeChat, which is opened. */
    private static PayReq weChatPays(Activity cashier) throws InterruptedException {
        cashier.findViewById(R.id.btn_confirm).performClick();
        Intent sent = YqlInviteActivityTest.nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(sent.getExtras());
        assertEquals("wxcashier", request.appId);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cashier);
        return request;
    }

    /** The user comes back from another app to the cashier. */
    private static void comeBack(Activity cashier) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
    }

    /**
     * Logs in, opens a web page and follows its cashier link as the page's WebView would, up to
     * the half-screen cashier showing the order the server made. The page's callback is wrapped
     * to record what the cashier hands it.
     */
    private Activity openCashier(String phone) throws Exception {
        Activity main = AppRunner.logIn(phone);
        AppRunner.server.cashier.setPayPassword(phone, PASSWORD);
        PageRouter.route(main, AppRunner.server.url() + "m/vip/order");
        Activity web = next(main);
        webView = web.findViewById(ResourceIds.Id.fwb_common_webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "prilafen://hybrid/action/cashier?parameters={\"amount\":\"12.50\",\"type\":1}&callback=payDone");
        assertTrue(AppRunner.until(() -> shadowOf(web).peekNextStartedActivity() != null));
        PayCallBack page = CashAppInfo.payCallBack;
        CashAppInfo.payCallBack = new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                results.add(payResult.status);
                page.payResult(payResult);
            }

            @Override
            public void jumpOtherPage(Object pageCode) {
                results.add("page " + pageCode);
                page.jumpOtherPage(pageCode);
            }
        };
        Activity paySdk = next(web);
        assertTrue(AppRunner.until(() -> shadowOf(paySdk).peekNextStartedActivity() != null));
        Activity cashier = next(paySdk);
        assertTrue(AppRunner.until(() -> shown(cashier, R.id.btn_confirm)));
        return cashier;
    }

    private static void askPassword(Activity half) throws InterruptedException {
        half.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.until(() -> shown(half, R.id.password_input_view)));
    }

    /** The success animation plays out, then the page's callback runs. */
    private void assertPageToldPaid(Activity half) throws InterruptedException {
        assertTrue(AppRunner.until(() -> AppRunner.screen(half).contains("[支付成功]")));
        AppRunner.wait(Duration.ofSeconds(3));
        assertTrue(AppRunner.until(() -> PAGE_DONE.equals(shadowOf(webView).getLastLoadedUrl())));
    }

    /** The cashier asks the server for the pay state every 200 ms; the page's callback runs once it is paid. */
    private void assertPageToldPaidAfterPolls() throws InterruptedException {
        assertTrue(AppRunner.until(() -> {
            AppRunner.wait(Duration.ofMillis(100));
            return PAGE_DONE.equals(shadowOf(webView).getLastLoadedUrl());
        }));
    }

    /** The screen the given one started; the given one pauses, or goes when it has finished. */
    private Activity next(Activity from) throws Exception {
        Activity to = AppRunner.next(from);
        screens.add(to);
        if (from.isFinishing()) {
            close(from);
        } else {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        }
        return to;
    }

    private static void close(Activity screen) {
        if (!screen.isDestroyed()) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            if (screen.isResumed()) {
                instrumentation.callActivityOnPause(screen);
            }
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }
    }

    /**
     * Opens the full-screen cashier with the app of the given scheme on the phone and chooses the
     * pay way of that name.
     */
    private Activity fullCashierChoosing(String phone, String payWay, String appScheme) throws Exception {
        AppRunner.server.cashier.setCashierType(phone, 2);
        Activity full = openCashier(phone);
        shadowOf(full.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(appScheme)), new ResolveInfo());
        scrollTo(full, payWay);
        click(full, text(payWay));
        return full;
    }

    /** Scrolls the cashier's list of pay ways down to the row that shows the text. */
    private static void scrollTo(Activity cashier, String text) {
        RecyclerView list = cashier.findViewById(R.id.rv_pay_way_list);
        FullPayWayAdapter adapter = (FullPayWayAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (text.equals(adapter.getItem(i).methodName)) {
                list.scrollToPosition(i);
            }
        }
        AppRunner.wait(Duration.ofMillis(100));
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Taps the digits on the secure keyboard that shows. */
    private static void tap(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, text(String.valueOf(digit)).and(view -> view.getId() == R.id.tv_key));
        }
    }

    private static Predicate<View> text(String text) {
        return view -> view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** Clicks the shown view that matches, or its nearest parent that takes clicks (a key, a card's row). */
    private static void click(Activity activity, Predicate<View> test) {
        click(activity.getWindow().getDecorView(), test);
    }

    private static void click(View root, Predicate<View> test) {
        View view = AppRunner.find(root, test);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

}
