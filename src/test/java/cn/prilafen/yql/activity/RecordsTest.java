/*
 * Drives the income tab and the order list end to end against the shared test server. Each test
 * seeds one account's records on the server, logs in through AppRunner and opens the screen. It
 * then polls the rows that the visible RecyclerView has laid out until they match. The helpers
 * build on one another: openIncome seeds the flows and taps the entry, page finds the fragment on
 * show in a ViewPager, column reads one TextView per laid-out row, and shows waits for an exact
 * event column. The records endpoint is shared by every test, so any failure code a test sets is
 * cleared after each test.
 */
package cn.prilafen.yql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import stubserver.RecordEndpoints.Flow;
import stubserver.RecordEndpoints.Order;

/** The income tab (收入明细) and the native order list, against the stand-in server's records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Every test uses this one account, so each test overwrites its flows or orders before logging
     * in.
     */
    private static final String PHONE = "13800138005";
    /**
     * The amount (third field) shows in tv_income and the balance (fourth) in tv_balance behind a
     * prefix. The second field is never asserted. BONUS and REWARD have positive amounts and
     * WITHDRAW a negative one, which is what the 收入 and 支出 filters split on.
     */
    private static final Flow BONUS = new Flow("推广收入", "2024-05-02 10:00", "12.50", "112.50");
    private static final Flow WITHDRAW = new Flow("提现", "2024-05-01 09:00", "-100.00", "100.00");
    private static final Flow REWARD = new Flow("邀请奖励", "2024-04-30 08:00", "200.00", "200.00");

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void serverAnswers() {
        // A code of 0 makes the endpoint answer normally, as the retry test also relies on;
        // without this reset, a 1003 set by one test would break whichever test runs next.
        AppRunner.server.records.failWith(0);
    }

    /** Logs in and taps 收入明细 on the main screen; returns the main screen. */
    private static YqlMainActivity openIncome(Flow... flows) throws Exception {
        // The flows must be on the server before login, because the income tab loads them as soon
        // as it opens.
        AppRunner.server.records.setFlows(PHONE, flows);
        YqlMainActivity main = AppRunner.logIn(PHONE);
        click(main.getWindow().getDecorView(), "收入明细");
        return main;
    }

    /** Clicks the view that holds the text, as a finger on it would (the text's clickable parent). */
    private static void click(View root, String text) {
        // contentEquals needs the whole text to match, so a label such as 收入 does not pick up
        // 收入明细.
        View view = AppRunner.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        // The label itself is often not clickable, so the tap goes to the nearest clickable
        // ancestor, where touch dispatch would deliver a real finger press.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view of the page on show in the tab's pager. */
    private static View page(Activity tab, int pagerId) {
        ViewPager pager = tab.findViewById(pagerId);
        // The fragment's view can be null before the pager has built it, which is why column and
        // the tests check for null or wait.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the view with the id in each row that the list of the page on show shows. */
    private static List<String> column(Activity tab, int pagerId, int id) {
        View page = page(tab, pagerId);
        // Both pagers' pages hold their list under the same id, so column serves the income pager
        // and the order pager alike.
        RecyclerView list = page == null ? null : page.findViewById(R.id.rv_order_record);
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are missing; the load-more
        // test scrolls to the last row before looking for it.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static boolean shows(Activity tab, String... events) throws Exception {
        // The whole ordered list must be equal, so an extra row or a wrong order fails;
        // AppRunner.until keeps polling and its result is what the tests assert.
        return AppRunner.until(() -> column(tab, R.id.vp_income, R.id.tv_event).equals(Arrays.asList(events)));
    }

    /** Scrolls the list to its end and drags it up, as a finger pulling for more. */
    private static void pullUp(View page) throws Exception {
        RecyclerView list = page.findViewById(R.id.rv_order_record);
        // The list is brought to its last row and the code waits until it can no longer scroll
        // down, so the drag below reaches the refresh layout as an over-pull at the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.until(() -> !list.canScrollVertically(1));
        View layout = page.findViewById(R.id.refresh_layout);
        // The drag starts mid-list; its first move is twice the touch slop so the layout begins to
        // intercept, and it ends 240 dp higher, for example 240 px at density 1 or 720 px at
        // density 3.
        float y = list.getHeight() / 2f;
        float step = 2 * ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        float end = y - 4 * 60 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int frame = 0;
        // Each pair is an action code and a y position, stored as floats in one array and cast
        // back to int when the event is built.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - step},
                {MotionEvent.ACTION_MOVE, end}, {MotionEvent.ACTION_UP, end}}) {
            // Events are 100 ms apart from the down time with x fixed at 10, so the gesture reads
            // as one slow, steady drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * frame++, (int) move[0], 10, move[1], 0));
        }
    }

    @Test
    public void incomeTabListsTheUsersFlowsWithAmountsBelowZeroInRed() throws Exception {
        // AppRunner.tab returns the activity hosted in the main screen's current tab, which the
        // 收入明细 tap should make the income screen.
        Activity tab = AppRunner.tab(openIncome(BONUS, WITHDRAW));
        assertTrue(tab instanceof YqlIncomeActivity);
        assertTrue(shows(tab, "推广收入", "提现"));
        assertEquals(Arrays.asList("12.50", "-100.00"), column(tab, R.id.vp_income, R.id.tv_income));
        // The balance column shows the server's balance behind the 余额 prefix.
        assertEquals(Arrays.asList("余额：112.50", "余额：100.00"), column(tab, R.id.vp_income, R.id.tv_balance));
        RecyclerView list = page(tab, R.id.vp_income).findViewById(R.id.rv_order_record);
        // A positive amount keeps the normal dark colour; the negative one in the second row is
        // drawn red.
        assertEquals(tab.getColor(R.color.yql_black_2), ((TextView) list.getChildAt(0).findViewById(R.id.tv_income)).getCurrentTextColor());
        assertEquals(tab.getColor(R.color.yql_red_ff3b00), ((TextView) list.getChildAt(1).findViewById(R.id.tv_income)).getCurrentTextColor());
    }

    @Test
    public void theIncomeAndSpendingTabsFilterTheFlows() throws Exception {
        Activity tab = AppRunner.tab(openIncome(BONUS, WITHDRAW, REWARD));
        assertTrue(shows(tab, "推广收入", "提现", "邀请奖励"));
        // 收入 keeps the two positive flows in their server order, and 支出 keeps only the negative
        // one.
        click(tab.findViewById(R.id.tl_income), "收入");
        assertTrue(shows(tab, "推广收入", "邀请奖励"));
        click(tab.findViewById(R.id.tl_income), "支出");
        assertTrue(shows(tab, "提现"));
    }

    @Test
    public void loadMoreBringsTheNextPageOnceAndStopsAtTheEnd() throws Exception {
        // 25 flows with balances falling from 25 to 1; 25 is one full page of 20 plus a short page
        // of 5.
        Flow[] flows = new Flow[25];
        for (int i = 0; i < flows.length; i++) {
            flows[i] = new Flow("推广收入" + i, "2024-05-01 10:00", "1.00", String.valueOf(25 - i));
        }
        Activity tab = AppRunner.tab(openIncome(flows));
        assertTrue(AppRunner.until(() -> column(tab, R.id.vp_income, R.id.tv_event).contains("推广收入0")));
        click(tab.findViewById(R.id.tl_income), "收入"); // and back: the list shows again from what it holds
        assertTrue(AppRunner.until(() -> column(tab, R.id.vp_income, R.id.tv_event).contains("推广收入0")));
        // Back to 全部, whose list must hold only the first page.
        click(tab.findViewById(R.id.tl_income), "全部");
        View page = page(tab, R.id.vp_income);
        RecyclerView list = page.findViewById(R.id.rv_order_record);
        // The first load brings 20 items, so the page size is 20 and the pull must add exactly the
        // remaining 5.
        assertEquals(20, list.getAdapter().getItemCount());
        pullUp(page);
        assertTrue(AppRunner.until(() -> list.getAdapter().getItemCount() == 25));
        // Row 24 is laid out only after scrolling, because column reads laid-out children only.
        list.scrollToPosition(24);
        assertTrue(AppRunner.until(() -> column(tab, R.id.vp_income, R.id.tv_event).contains("推广收入24")));
        pullUp(page);
        assertEquals(0f, list.getTranslationY(), 0f); // the last page was short: the pull starts no load
    }

    @Test
    public void noFlowsShowsNoRecord() throws Exception {
        Activity tab = AppRunner.tab(openIncome());
        assertTrue(AppRunner.until(() -> page(tab, R.id.vp_income) != null));
        View error = page(tab, R.id.vp_income).findViewById(R.id.layout_network_error);
        // With no flows, the page swaps its list for the error layout, filled with the no-record
        // text.
        assertTrue(AppRunner.until(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(tab.getString(R.string.yql_no_record), ((TextView) error.findViewById(R.id.tv_main_tips)).getText().toString());
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndRetryReloads() throws Exception {
        // The failure code is set before login so that the first load fails; the tip text then
        // formats 1003 into the library's no-data message.
        AppRunner.server.records.failWith(1003);
        Activity tab = AppRunner.tab(openIncome(BONUS));
        assertTrue(AppRunner.until(() -> page(tab, R.id.vp_income) != null));
        View error = page(tab, R.id.vp_income).findViewById(R.id.layout_network_error);
        assertTrue(AppRunner.until(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(tab.getString(R.string.lib_no_data_error, 1003), ((TextView) error.findViewById(R.id.tv_main_tips)).getText().toString());
        // Clearing the failure before tapping retry makes the reload succeed, and the error layout
        // must then be gone.
        AppRunner.server.records.failWith(0);
        error.findViewById(R.id.bt_reload).performClick();
        assertTrue(shows(tab, "推广收入"));
        assertEquals(View.GONE, error.getVisibility());
    }

    /** The link asks for a reload that runs when the main screen shows again, once. */
    @Test
    public void incomeLinkWithRefreshReloadsTheTabOnce() throws Exception {
        YqlMainActivity main = openIncome(BONUS);
        Activity tab = AppRunner.tab(main);
        assertTrue(shows(tab, "推广收入"));
        // The server data changes while the tab is open; it shows the new order only if something
        // reloads it.
        AppRunner.server.records.setFlows(PHONE, WITHDRAW, BONUS);
        // The refresh flag goes in the URL-encoded JSON of the parameters query.
        assertTrue(PageRouter.route(main, "ftuishou://hybrid/page/income?parameters=" + Uri.encode("{\"refresh\":1}")));
        // Routing starts the main screen again; the test takes that intent and hands it to the
        // running main screen as a new intent, with pause and resume around it as the framework
        // does for a singleTop activity.
        Intent link = shadowOf(main).getNextStartedActivity();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnNewIntent(main, link);
        instrumentation.callActivityOnResume(main);
        assertTrue(shows(tab, "提现", "推广收入"));

        // A second pause and resume without the link must not reload: the data changes again, the
        // code waits two seconds of wall-clock time, and the list must still be the earlier one.
        AppRunner.server.records.setFlows(PHONE, REWARD);
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        long end = System.currentTimeMillis() + 2000; // time for a reload to come back
        AppRunner.until(() -> System.currentTimeMillis() > end);
        assertEquals(Arrays.asList("提现", "推广收入"), column(tab, R.id.vp_income, R.id.tv_event));
    }

    @Test
    public void orderListShowsTheUsersOwnAndIndirectOrdersWithTheStatusColoured() throws Exception {
        // The own order (empty last field, status code 2) shows on the default tab, and the
        // indirect one (non-empty last field, code 3) on 间接订单.
        AppRunner.server.records.setOrders(PHONE,
                new Order("A1", "信用卡申请", "张三", "138****1111", "2024-05-02", 2, "审核未通过", ""),
                new Order("A2", "贷款申请", "李四", "139****2222", "2024-05-01", 3, "已放款", "王五"));
        YqlMainActivity main = AppRunner.logIn(PHONE);
        Activity orders = AppRunner.start(new Intent(main, YqlOrderActivity.class));
        assertTrue(AppRunner.until(() -> column(orders, R.id.vp_order, R.id.tv_bank).equals(Arrays.asList("信用卡申请"))));
        // In this row layout tv_bill_date holds the status text; findViewById from the page
        // returns the first row's view.
        TextView status = page(orders, R.id.vp_order).findViewById(R.id.tv_bill_date);
        assertEquals("审核未通过", status.getText().toString());
        assertEquals(orders.getColor(R.color.yql_red_ff6767), status.getCurrentTextColor());
        click(orders.findViewById(R.id.tl_order), "间接订单");
        assertTrue(AppRunner.until(() -> column(orders, R.id.vp_order, R.id.tv_bank).equals(Arrays.asList("贷款申请"))));
        status = page(orders, R.id.vp_order).findViewById(R.id.tv_bill_date);
        // Status code 3 is drawn green, while code 2 on the other tab was red.
        assertEquals(orders.getColor(R.color.yql_green_3fd398), status.getCurrentTextColor());
        // The row shows the customer name behind a 姓名 prefix.
        assertEquals("姓名：李四", ((TextView) page(orders, R.id.vp_order).findViewById(R.id.tv_name)).getText().toString());
    }
}
