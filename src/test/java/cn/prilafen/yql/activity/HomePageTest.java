/*
 * Logs in with a different phone per test, so each gets its own home state on the server. It then
 * checks the main screen's tabs and the home tab's values, refresh, failure handling, pop-ups and
 * routing. Before each test a recorder is put at the front of PageRouter's handler list to capture
 * every routed URI instead of opening it. After each test the recorder is removed and the server's
 * home endpoint is brought back up. Values are set on the server state before logIn, because the
 * home tab loads them on its first show.
 */
package cn.prilafen.yql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import cn.prilafen.yql.dialog.YqlAdDialog;
import cn.prilafen.yql.dialog.YqlFollowDialog;
import cn.prilafen.yql.dialog.YqlPremiumDialog;
import stubserver.HomeEndpoints;

/** The main screen's tabs and the home tab, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Each test appends one digit, giving an eleven-character phone and its own server state.
     */
    private static final String PHONE = "1390000004";

    /** The routes asked of PageRouter, recorded (and taken) ahead of its handlers. */
    private final List<String> routes = new ArrayList<>();
    /**
     * handle returns the result of ArrayList.add, which is always true, so the recorder claims
     * every URI it is asked.
     */
    private final PageRouter.UriHandler recorder = new PageRouter.UriHandler() {
        @Override
        public boolean handle(Context context, Uri uri, Object object) {
            return routes.add(uri.toString());
        }

        @Override
        public String getScheme() {
            return "recorder";
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Index 0 is the front of the list, ahead of the app's own handlers.
        handlers().add(0, recorder);
    }

    @After
    public void reset() throws Exception {
        handlers().remove(recorder);
        // The server is shared across test classes, so the outage the refresh test sets must be
        // undone here.
        AppRunner.server.home.setDown(false);
    }

    @SuppressWarnings("unchecked")
    private static List<PageRouter.UriHandler> handlers() throws Exception {
        // The private static list the router reads itself, so adding or removing here changes
        // routing directly.
        Field field = PageRouter.class.getDeclaredField("handlers");
        field.setAccessible(true);
        return (List<PageRouter.UriHandler>) field.get(null);
    }

    /** The user's home state on the server. */
    private static HomeEndpoints.Home home(String phone) {
        return AppRunner.server.home.of(phone);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * What the end of a pull on the home list does: calls the refresh layout's listener. The pull
     * itself can't be made here: Robolectric doesn't draw, so the spinner's animations never end
     * and its endless turning stalls the main looper.
     */
    private static void pullToRefresh(Activity home) throws Exception {
        // Reads the layout's private listener and calls onRefresh, which runs the app's refresh
        // code without the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.srl_home_refresh))).onRefresh();
    }

    private static View tabButton(YqlMainActivity main, int index) {
        // getChildAt counts laid-out children; in these tests index 0 is home and 1 to 3 are
        // orders, income and mine.
        return ((RecyclerView) main.findViewById(R.id.bottom_navigation)).getChildAt(index);
    }

    /** The dialog of the home page's pop-up with the tag, or null when it isn't showing. */
    private static Dialog dialog(Activity home, String tag) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
        // Null when the fragment is absent, its dialog is not created yet, or the dialog is no
        // longer showing.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    @Test
    public void mainShowsFourTabsAndTheHomeTabWithTheServersValues() throws Exception {
        // The state is made per phone and filled before login, so the first load shows these
        // values.
        HomeEndpoints.Home state = home(PHONE + "1");
        state.totalIncome = 1234.5;
        state.availableAmount = 88.8;
        state.expectIncome = 20;
        state.level = 2;
        state.levelName = "铂金会员";
        state.announce = "提现中 50.00 元";
        YqlMainActivity main = AppRunner.logIn(PHONE + "1");
        Activity home = AppRunner.tab(main);
        assertTrue(home instanceof YqlHomePageActivity);
        // 88.8 shows as "88.80"; waiting for it makes sure the first answer has arrived before the
        // screen is read.
        assertTrue(AppRunner.until(() -> "88.80".equals(text(home, R.id.tv_untaken))));

        String screen = AppRunner.screen(main);
        // Compared by contains on the main screen's texts, which include the embedded home tab:
        // 1234.5 must show as "1,234.50" and 20 as "20.00".
        for (String shown : new String[]{"首页", "订单明细", "收入明细", "我的", state.custName, "ID：" + state.custId,
                "1,234.50", "铂金会员", "20.00", "提现中 50.00 元", "邀请好友", "高级会员"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        TextView level = (TextView) home.findViewById(R.id.tv_membership);
        // Index 0 of getCompoundDrawables is the left drawable; level 2 must show the platinum
        // icon.
        assertEquals(R.drawable.yql_icon_platinum, shadowOf(level.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void tappingEachTabEmbedsThatTabsActivity() throws Exception {
        YqlMainActivity main = AppRunner.logIn(PHONE + "2");
        Activity home = AppRunner.tab(main);
        ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        Class<?>[] tabs = {YqlOrderNewActivity.class, YqlIncomeActivity.class, YqlMineActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // Button i + 1 maps to tabs[i]; button 0 is home.
            tabButton(main, i + 1).performClick();
            Activity tab = AppRunner.tab(main);
            assertEquals(tabs[i], tab.getClass());
            // Only one tab's decor view is embedded at a time: switching replaces the last tab's
            // view rather than stacking it.
            assertSame(tab.getWindow().getDecorView(), content.getChildAt(0));
            assertEquals(1, content.getChildCount());
        }
        // Changed while home is hidden; going back must show the same instance, and it reloads: 42
        // shows as "42.00".
        home(PHONE + "2").availableAmount = 42;
        tabButton(main, 0).performClick();
        assertSame(home, AppRunner.tab(main));
        assertTrue(AppRunner.until(() -> "42.00".equals(text(home, R.id.tv_untaken))));
    }

    @Test
    public void pullToRefreshShowsTheServersChangeAndAFailureShowsTheNetworkErrorAndTheCache() throws Exception {
        HomeEndpoints.Home state = home(PHONE + "3");
        YqlMainActivity main = AppRunner.logIn(PHONE + "3");
        Activity home = AppRunner.tab(main);
        // The name showing marks the first load as done.
        assertTrue(AppRunner.until(() -> state.custName.equals(text(home, R.id.iv_name))));

        // After the refresh 300 must show as "300.00".
        state.availableAmount = 300;
        pullToRefresh(home);
        assertTrue(AppRunner.until(() -> "300.00".equals(text(home, R.id.tv_untaken))));

        // With the endpoint down, the amount is changed to 1. A shown "1.00" would reveal a failed
        // request taken as success; the toast must show and "300.00" must stay.
        AppRunner.server.home.setDown(true);
        state.availableAmount = 1;
        ShadowToast.reset();
        pullToRefresh(home);
        assertTrue(AppRunner.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("请求失败，建议您稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("300.00", text(home, R.id.tv_untaken));

        // The next start, still without answers, shows the menus of the last answer.
        Activity splash = AppRunner.launch();
        AppRunner.wait(Duration.ofSeconds(2));
        String again = AppRunner.screen(AppRunner.tab((YqlMainActivity) AppRunner.next(splash)));
        assertTrue(again, again.contains("邀请好友") && !again.contains(state.custName));
    }

    @Test
    public void popUpsShowForLevelZeroForNotFollowingAndForPremiumMenus() throws Exception {
        HomeEndpoints.Home state = home(PHONE + "4");
        // Level 0 with no follow brings up the ad dialog first and then the follow dialog.
        state.level = 0;
        state.isFollowed = 0;
        YqlMainActivity main = AppRunner.logIn(PHONE + "4");
        Activity home = AppRunner.tab(main);
        assertTrue(AppRunner.until(() -> dialog(home, YqlAdDialog.TAG) != null));
        dialog(home, YqlAdDialog.TAG).findViewById(R.id.iv_join).performClick();
        // The ad dialog's join routes state.levelUp and dismisses the dialog.
        assertEquals(Arrays.asList(state.levelUp), routes);
        assertNull(dialog(home, YqlAdDialog.TAG));

        // The first show loads twice: at level 0 with the ad dialog seen, the next load shows the follow dialog.
        assertTrue(AppRunner.until(() -> dialog(home, YqlFollowDialog.TAG) != null));
        assertEquals(state.wechatName, text(dialog(home, YqlFollowDialog.TAG), R.id.tv_wechat_name));
        // Closing the follow dialog routes nothing, as the two-entry list below confirms.
        dialog(home, YqlFollowDialog.TAG).findViewById(R.id.iv_close).performClick();

        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(1).performClick();
        assertTrue(AppRunner.until(() -> dialog(home, YqlPremiumDialog.TAG) != null));
        dialog(home, YqlPremiumDialog.TAG).findViewById(R.id.iv_join).performClick();
        assertEquals(Arrays.asList(state.levelUp, state.equipments.get(1).skipUrl), routes);
    }

    @Test
    public void theCardsTapsRouteThroughPageRouter() throws Exception {
        HomeEndpoints.Home state = home(PHONE + "5");
        YqlMainActivity main = AppRunner.logIn(PHONE + "5");
        Activity home = AppRunner.tab(main);
        assertTrue(AppRunner.until(() -> state.custName.equals(text(home, R.id.iv_name))));
        // The order matters, because routes is compared as a list: avatar, question, detail,
        // withdraw, then the first menu item and the advert.
        for (int id : new int[]{R.id.bfv_avatar, R.id.iv_question, R.id.tv_detail, R.id.tv_withdraw}) {
            home.findViewById(id).performClick();
        }
        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(0).performClick();
        ((RecyclerView) home.findViewById(R.id.rv_home_list)).scrollToPosition(4);
        assertTrue(AppRunner.until(() -> home.findViewById(R.id.bfv_advert) != null));
        home.findViewById(R.id.bfv_advert).performClick();
        assertEquals(Arrays.asList("ftuishou://hybrid/page/mine", state.helpCenter, "ftuishou://hybrid/page/income",
                state.withdraw, state.equipments.get(0).skipUrl, state.hotActivities.get(0).skipUrl), routes);
        // The first menu item routes straight away, without the premium dialog.
        assertNull(dialog(home, YqlPremiumDialog.TAG));
    }
}
