/*
 * Exercises the base library's screens inside the running app under Robolectric. It covers the
 * quota share card and its share sheet, the screenshot preview that follows a media store change,
 * and the alert dialogs for login, a proxy, QQ binding and an ended session. Helpers stand in for
 * the device: installQq registers a package so the share sheet lists QQ entries, and
 * takeScreenshot writes an image, inserts its media store row and sends the change notice. Dialogs
 * are found by fragment tag with shown, or as Robolectric's latest dialog. texts flattens a view
 * tree's visible text into one bracketed string, so a whole dialog can be compared at once.
 */
package cn.prilafen.android.lib.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.app.ui.qqShare.TencentEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.MediaStoreProvider;
import cn.prilafen.yql.R;
import cn.prilafen.yql.activity.YqlLoginActivity;
import cn.prilafen.yql.activity.YqlMainActivity;
import stubserver.HomeEndpoints;
import stubserver.StatsEndpoints;

/** The base library's screens and dialogs: the quota share card, the screenshot preview, DialogUtils. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * Set once for the class; its share code URL is what the quota card's QR image is checked
     * against.
     */
    private static StatsEndpoints stats;

    @BeforeClass
    public static void server() throws Exception {
        stats = AppRunner.startServer().stats;
    }

    /** QQ is installed on the device, so the share sheet offers it. */
    private static void installQq() {
        // Only the package name is set, on both the package and its application info, which is
        // enough for the package manager shadow to list it as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /** As the system does for a screenshot: the image file, its media store row, the change notice. */
    private static void takeScreenshot(Activity screen, String name) throws Exception {
        // The file goes under the app's external Pictures dir in a Screenshots folder, and that
        // full path is what the media store row records.
        File file = new File(screen.getExternalFilesDir("Pictures"), "Screenshots/" + name);
        // FileOutputStream cannot create missing folders, so the Screenshots folder is made first.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 108 by 192 bitmap is written as PNG so the file decodes as an image.
            Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        // DATE_ADDED is in seconds, hence the division: 123456 ms becomes 123 s.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Observers of the images URI learn of the new row only through this notice; the 100 ms
        // wait gives them time to react and show the preview.
        screen.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        AppRunner.wait(Duration.ofMillis(100));
    }

    private static DialogFragment shown(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null unless the fragment exists, has built its dialog and that dialog is
        // showing, so a dismissed dialog whose fragment lingers counts as not shown.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView, buttons and edit texts included, adds its text in brackets, so an
            // empty one still adds [].
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        // Children are read in order after the parent's own text, which gives a depth-first
        // reading of the tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Returns the latest dialog once it is showing and its visible text, with the empty [] pairs
     * removed, is not empty; assertTrue fails the test if until gives up first.
     */
    private static Dialog latestDialog() throws Exception {
        // the progress dialog, whose text is empty, may come first
        assertTrue(AppRunner.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).replace("[]", "").isEmpty()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void quotaShareCardShowsTheAmountTheShareCodeAndSharesTheCard() throws Exception {
        // QQ is installed before the card opens so that the sheet below lists the QQ entries.
        installQq();
        // The share writes this static field, so it is cleared first; the non-null check then sees
        // this test's bitmap and not one left by an earlier test.
        TencentEntryActivity.shareBitmap = null;
        Activity splash = AppRunner.launch();
        FragmentActivity quota = (FragmentActivity) AppRunner.start(new Intent(splash, PrilaFenQuotaShareActivity.class)
                .putExtra("quota_amount", "12000.00"));
        // The card opens the share sheet by itself, under the TitleMenuDialogFragment tag.
        assertTrue(AppRunner.until(() -> shown(quota, "TitleMenuDialogFragment") != null));
        assertTrue(AppRunner.screen(quota).contains("[¥ 12000.00] [我的额度击败了62%的用户]"));
        BFImageView qr = quota.findViewById(ResourceIds.Id.iv_qr_quota);
        // The QR image's controller, as text, must name the server's share code URL, which shows
        // the card loads its code from there.
        assertTrue(String.valueOf(qr.getController()).contains(stats.shareCodeUrl()));

        Dialog sheet = shown(quota, "TitleMenuDialogFragment").getDialog();
        assertEquals("[分享到][QQ好友][QQ空间]", texts(sheet.getWindow().getDecorView()));
        ((AdapterView<?>) sheet.findViewById(ResourceIds.Id.gv_share_type)).performItemClick(null, 0, 0);
        assertEquals(TencentEntryActivity.class.getName(), shadowOf(quota).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(TencentEntryActivity.shareBitmap);

        // The eye toggle masks the amount as ¥ *****.**.
        quota.findViewById(ResourceIds.Id.iv_eye).performClick();
        assertTrue(AppRunner.screen(quota).contains("[¥ *****.**]"));
    }

    @Test
    public void aScreenshotOnTheMainScreenShowsOnePreviewThatSharesAndSlidesAway() throws Exception {
        // Registers a media store provider under the real authority, so the inserts and notices
        // from takeScreenshot have a provider to reach.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        installQq();
        YqlMainActivity main = AppRunner.logIn("13800138132");
        // The preview must show once, on the main activity, and not a second time on the tab
        // activity inside it.
        FragmentActivity tab = (FragmentActivity) AppRunner.tab(main);
        takeScreenshot(main, "Screenshot_1.png");
        DialogFragment preview = shown(main, "ScreenShotDialog");
        assertNotNull(preview);
        assertNull(shown(tab, "ScreenShotDialog"));
        View root = preview.getDialog().getWindow().getDecorView();
        assertEquals("[反馈][分享]", texts(root));
        assertNotNull(((ImageView) root.findViewById(ResourceIds.Id.iv_screen_shot)).getDrawable());

        // Share closes the preview and opens the share sheet in its place.
        root.findViewById(ResourceIds.Id.tv_share).performClick();
        AppRunner.wait(Duration.ofMillis(100));
        assertNull(shown(main, "ScreenShotDialog"));
        assertEquals("[分享到][QQ好友][QQ空间]", texts(shown(main, "TitleMenuDialogFragment").getDialog().getWindow().getDecorView()));

        // feedback closes the preview (its page route has no handler in this app)
        takeScreenshot(main, "Screenshot_2.png");
        shown(main, "ScreenShotDialog").getDialog().findViewById(ResourceIds.Id.tv_feed_back).performClick();
        AppRunner.wait(Duration.ofMillis(100));
        assertNull(shown(main, "ScreenShotDialog"));

        // a fling to the right slides the preview away; left alone, it goes after 4 s
        takeScreenshot(main, "Screenshot_3.png");
        View gesture = shown(main, "ScreenShotDialog").getDialog().findViewById(ResourceIds.Id.glv_screen_view);
        long time = SystemClock.uptimeMillis();
        // A down, a move and an up, 200 px to the right along one line within 20 ms, make the
        // fling; the 1 s wait lets the slide-out finish.
        gesture.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 300, 300, 0));
        AppRunner.wait(Duration.ofSeconds(1));
        assertNull(shown(main, "ScreenShotDialog"));
        // A new screenshot brings a fresh preview, which is then left alone to check that it goes
        // by itself.
        takeScreenshot(main, "Screenshot_4.png");
        assertNotNull(shown(main, "ScreenShotDialog"));
        AppRunner.wait(Duration.ofSeconds(4));
        assertNull(shown(main, "ScreenShotDialog"));
    }

    @Test
    public void aVisitorIsAskedToLogInForMemberDataAndToTurnOffAProxy() throws Exception {
        Activity splash = AppRunner.launch();
        // No one is logged in, so the quota card asks for a login before anything else.
        Activity quota = AppRunner.start(new Intent(splash, PrilaFenQuotaShareActivity.class));
        Dialog login = latestDialog();
        assertEquals("[请先登录][取消][继续登录]", texts(login.getWindow().getDecorView()));
        // The ok layout is the continue button, and the quota card then starts YqlLoginActivity.
        login.findViewById(ResourceIds.Id.my_alert_dialog_ok_layout).performClick();
        assertEquals(YqlLoginActivity.class.getName(), shadowOf(quota).getNextStartedActivity().getComponent().getClassName());

        // The wait gives the login activity time to start, so next can return it.
        AppRunner.wait(Duration.ofSeconds(2));
        Activity loginScreen = AppRunner.next(splash);
        BaseConfig.setLoggable(false); // a release build: a debuggable one doesn't look for a proxy
        // The proxy is set through system properties; the finally block clears them so later tests
        // connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            ((EditText) loginScreen.findViewById(R.id.edt_phone)).setText("13800138133");
            loginScreen.findViewById(R.id.tv_get_vcode).performClick();
            assertEquals("[检测到网络使用了代理，请关闭代理后重试][确定]", texts(latestDialog().getWindow().getDecorView()));
            // The server issued no code for the number, so the proxy check stopped the request
            // before it was sent.
            assertNull(AppRunner.server.codeFor("13800138133"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aLoggedInUserIsAskedToBindQqAndToLogInAgainWhenTheSessionEnds() throws Exception {
        String phone = "13800138134";
        HomeEndpoints.Home home = AppRunner.server.home.of(phone);
        // Adds a third home menu item whose URL carries needBindScene=20; this is the item the
        // test clicks to get the bind dialog.
        home.equipments.add(new HomeEndpoints.Menu(home.iconUrl, "绑定领奖", AppRunner.server.url() + "bind?needBindScene=20", 0));
        YqlMainActivity main = AppRunner.logIn(phone);
        Activity homeTab = AppRunner.tab(main);
        // Waits until the menu list shows all three items, so that index 2 is the one added above.
        assertTrue(AppRunner.until(() -> homeTab.findViewById(R.id.rv_menu) != null
                && ((RecyclerView) homeTab.findViewById(R.id.rv_menu)).getChildCount() == 3));
        ((RecyclerView) homeTab.findViewById(R.id.rv_menu)).getChildAt(2).performClick();
        Dialog bind = latestDialog();
        assertEquals("[绑定QQ][请先绑定QQ账号][取消][立即绑定]", texts(bind.getWindow().getDecorView()));
        bind.findViewById(ResourceIds.Id.my_alert_dialog_cancel_layout).performClick();
        // Cancel closes the dialog and nothing else is opened.
        assertFalse(bind.isShowing());

        // the session ends at the server (e.g. a log-out elsewhere); the next request finds it gone
        HttpURLConnection logout = (HttpURLConnection) new URL(AppRunner.server.url() + "api/member/logout").openConnection();
        logout.setDoOutput(true);
        logout.setRequestProperty("Content-Type", "application/json");
        logout.getOutputStream().write(("{\"token\":\"" + LoginFacade.getToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, logout.getResponseCode());
        ((RecyclerView) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        ((RecyclerView) main.findViewById(R.id.bottom_navigation)).getChildAt(0).performClick();
        assertEquals("[请重新登录][确定]", texts(latestDialog().getWindow().getDecorView()));
        assertFalse(LoginFacade.isLoggedIn());
        // After the prompt the app is logged out, and the current tab has started the login
        // screen.
        Intent next = shadowOf(AppRunner.tab(main)).getNextStartedActivity();
        assertEquals(YqlLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
