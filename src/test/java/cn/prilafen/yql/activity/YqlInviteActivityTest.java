/*
 * Tests the invite poster screen against the server's share endpoint. Each test seeds posters of
 * given sizes under its own type number, fakes WeChat as installed, logs in and routes the share
 * link from the home tab, then waits for the pager's adapter. Every poster gets the same last
 * argument, so the tests tell images apart only by width and height. Results are read from
 * Robolectric shadows: started intents for WeChat, and permission requests, toasts, files and
 * broadcasts for saving. Separate type numbers per test keep poster lists from mixing on the
 * shared server.
 */
package cn.prilafen.yql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import stubserver.ShareEndpoints;

/**
 * Invite posters: the share link opens the invite screen with the server's posters of its type;
 * save, WeChat and Moments act on the poster shown.
 */
@RunWith(RobolectricTestRunner.class)
public class YqlInviteActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Tells the package manager that the app is on the phone; WeChat signed as its SDK checks. */
    public static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        if ("com.tencent.mm".equals(packageName)) {
            // The WeChat SDK's expected signature is a private constant; reading it by reflection
            // lets the fake package pass the SDK's signature check.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
            // a WeChat new enough to pay, and its screen that pays (its SDK reads both from here)
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
            info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayActivity");
        }
        // From here on the shadow package manager reports the package as installed, which the SDK
        // checks before sending.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next screen the program started (its own or another app's), once background work has run. */
    public static Intent nextStarted() throws InterruptedException {
        // The peek waits without consuming anything; getNextStartedActivity then consumes it, so
        // the next call sees the following screen.
        assertTrue(AppRunner.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The request that the WeChat SDK handed to WeChat. */
    public static SendMessageToWX.Req weChatRequest(Intent sent) {
        // The request is only valid if the intent is addressed to WeChat's package.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // fromBundle rebuilds the request from the extras the SDK wrote, giving the scene and
        // message the app chose.
        request.fromBundle(sent.getExtras());
        return request;
    }

    /**
     * Logs in with WeChat installed, routes the share link of the type from the home page as its
     * cards do, and returns the invite screen with its posters loaded.
     */
    private static YqlInviteActivity invite(int type) throws Exception {
        install("com.tencent.mm");
        // Right after login the main screen's tab is the home page, where the share cards live.
        Activity home = AppRunner.tab(AppRunner.logIn("13800138007"));
        // The poster type travels in the URL-encoded JSON parameters, as the cards send it.
        assertTrue(PageRouter.route(home, "ftuishou://hybrid/page/share?parameters=" + Uri.encode("{\"type\":" + type + "}")));
        YqlInviteActivity invite = (YqlInviteActivity) AppRunner.next(home);
        // The host's part: Robolectric never tells the window the app is visible, so image views
        // would not load.
        ReflectionHelpers.callInstanceMethod(invite.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        ViewPager pager = invite.findViewById(R.id.view_pager);
        // The adapter appears only after the posters have come back from the server.
        assertTrue(AppRunner.until(() -> pager.getAdapter() != null));
        return invite;
    }

    private static List<String> posters(int type, int... sizes) {
        ShareEndpoints share = AppRunner.server.share;
        share.clearPosters(type);
        // Sizes come in width-and-height pairs, so 60, 100, 80, 100 adds a 60x100 and an 80x100
        // poster.
        for (int i = 0; i < sizes.length; i += 2) {
            share.addPoster(type, sizes[i], sizes[i + 1], 0x27AE60);
        }
        // Returns the poster URLs that the server now serves for the type, so tests can check each
        // one was fetched.
        return share.posters(type);
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void shareLinkShowsTheServersPostersOfItsType() throws Exception {
        List<String> posters = posters(5, 60, 100, 80, 100);
        YqlInviteActivity invite = invite(5);
        // Two seeded posters give two pager pages.
        assertEquals(2, ((ViewPager) invite.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Each poster URL must have been fetched at least once, proving the images were loaded and
        // not only counted.
        assertTrue(AppRunner.until(() -> posters.stream().allMatch(url -> AppRunner.server.share.timesServed(url) > 0)));
        // The screen text must show the title and the three actions in this order.
        assertTrue(AppRunner.screen(invite).contains("[邀请好友] [保存图片] [微信] [朋友圈]"));
    }

    @Test
    public void weChatAndMomentsHandThePosterShownToWeChat() throws Exception {
        // The first poster is 60x100 and the second 100x60, so only the shown page's image decodes
        // to 100x60.
        posters(6, 60, 100, 100, 60);
        YqlInviteActivity invite = invite(6);
        ((ViewPager) invite.findViewById(R.id.view_pager)).setCurrentItem(1);
        invite.findViewById(R.id.ll_wechat).performClick();
        SendMessageToWX.Req friends = weChatRequest(nextStarted());
        invite.findViewById(R.id.ll_moments).performClick();
        SendMessageToWX.Req moments = weChatRequest(nextStarted());

        // The WeChat button sends to a chat session and the Moments button to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        for (SendMessageToWX.Req request : Arrays.asList(friends, moments)) {
            byte[] image = ((WXImageObject) request.message.mediaObject).imageData;
            assertEquals("100x60", size(BitmapFactory.decodeByteArray(image, 0, image.length)));
        }
    }

    @Test
    public void saveAsksForStorageThenWritesThePosterToTheGallery() throws Exception {
        posters(7, 90, 160);
        YqlInviteActivity invite = invite(7);
        invite.findViewById(R.id.tv_save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(invite).getLastRequestedPermission();
        // Saving first asks for both storage permissions, read before write.
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(asked.requestedPermissions));
        File folder = new File(Environment.getExternalStorageDirectory(), "yql");
        // Nothing is saved before the grant; File.list gives null while the folder does not exist.
        assertEquals(null, folder.list());

        // Resetting stops an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        // Robolectric does not answer the request by itself, so the test grants the permissions
        // and then delivers the result to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(AppRunner.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The file is saved as a JPEG and decodes to the poster's 90x160 size.
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals("90x160", size(BitmapFactory.decodeFile(saved[0].getPath())));
        // The app broadcasts a media-scanner request for the saved file so it shows up in the
        // gallery; its URI must match the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())).findFirst().get();
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void aRefusedStorageWritesNothing() throws Exception {
        posters(8, 90, 160);
        YqlInviteActivity invite = invite(8);
        invite.findViewById(R.id.tv_save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(invite).getLastRequestedPermission();
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The half-second sleep and a trivially true poll give any background save time to finish,
        // so a missing folder means nothing was written.
        Thread.sleep(500);
        AppRunner.until(() -> true);
        assertEquals(null, new File(Environment.getExternalStorageDirectory(), "yql").list());
    }
}
