/*
 * Shows the share sheet through ShareUtils from a logged-in main screen, picks a channel by
 * position, and checks both the result events collected from EventBus and the intent the channel
 * sends toward its app. Apps are made present with install before logIn, and each test logs in
 * with its own phone number. Events are flattened to strings so a whole sequence is compared with
 * one list equality. For QQ and Weibo the share first opens an entry screen, which the test starts
 * itself with AppRunner.start before reading the intent that screen sends on.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import static cn.prilafen.yql.activity.YqlInviteActivityTest.install;
import static cn.prilafen.yql.activity.YqlInviteActivityTest.nextStarted;
import static cn.prilafen.yql.activity.YqlInviteActivityTest.weChatRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.prilafen.app.ui.sinashare.WBEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.ShareUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.Share;
import cn.prilafen.android.lib.base.sso.WeiboShare;
import cn.prilafen.android.lib.base.ui.common.HorizontalListView;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.activity.YqlMainActivity;

/**
 * The share sheet and the share without it, as the web pages call them (ShareUtils), from the
 * logged-in main screen: the channels of the apps on the phone, each channel's share reaching its
 * app through its SDK, and each result posted as a LibShareResultEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuDialogFragmentTest {
    /**
     * Each event as "type,success,scene,code"; filled by onShareResult and cleared before each
     * step that is checked.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Rebuilt before every test, so a test's changes to type or shareScene do not carry into the
     * next.
     */
    private BFShareInfo page;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void register() {
        // Paired with unregister in @After so a finished test's instance no longer collects
        // events.
        EventBus.getDefault().register(this);
        page = new BFShareInfo();
        page.type = 4;
        page.title = "邀请好友";
        page.desc = "邀请好友一起赚钱";
        // The image URL is the stub server's first poster, so any share that fetches the image
        // gets it from the server.
        page.imgUrl = AppRunner.server.share.posters(0).get(0);
        page.jumpUrl = AppRunner.server.url() + "invite";
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShareResult(LibShareResultEvent event) {
        // The four fields are joined in this fixed order, which the expected strings in pick and
        // the tests follow.
        events.add(event.type + "," + event.success + "," + event.shareScene + "," + event.code);
    }

    /** Shows the sheet for the page and returns its list of channels (null when it closed). */
    private HorizontalListView sheet(Activity host) throws Exception {
        ShareUtils.showShareDialog((YqlMainActivity) host, page);
        AppRunner.until(() -> true);
        // The sheet is found by its class's simple name used as tag; no fragment means the sheet
        // already closed, as when no share app is installed.
        TitleMenuDialogFragment sheet = (TitleMenuDialogFragment) ((YqlMainActivity) host).getSupportFragmentManager()
                .findFragmentByTag(TitleMenuDialogFragment.class.getSimpleName());
        return sheet == null ? null : sheet.getDialog().findViewById(ResourceIds.Id.gv_share_type);
    }

    /**
     * Picks the channel at the position on a new sheet and checks the events of the pick and the
     * close; returns the names the sheet listed.
     */
    private List<String> pick(Activity host, int position, int scene) throws Exception {
        HorizontalListView channels = sheet(host);
        List<String> names = new ArrayList<>();
        // The list's child views are read in order as TextViews to give the channel names shown.
        for (int i = 0; i < channels.getChildCount(); i++) {
            names.add(((TextView) channels.getChildAt(i)).getText().toString());
        }
        events.clear();
        // The position is passed both as position and as row id.
        channels.performItemClick(channels.getChildAt(position), position, position);
        AppRunner.until(() -> true);
        // A pick gives two events in order: the chosen channel's success with the expected scene,
        // then the sheet closing as "1,0,0,-1". The tests expect scenes 1, 2, 4, 8, 16, 32 for
        // positions 0 to 5, so position 3 (QQ空间) gives 8.
        assertEquals(Arrays.asList("0,1," + scene + ",0", "1,0,0,-1"), events);
        return names;
    }

    /** Starts the QQ entry screen the share opened; returns it once it has asked QQ. */
    private static Activity toQq() throws Exception {
        // The QQ channel starts TencentEntryActivity; the test checks that and starts it from the
        // intent.
        Intent intent = nextStarted();
        assertEquals(TencentEntryActivity.class.getName(), intent.getComponent().getClassName());
        Activity entry = AppRunner.start(intent);
        // the screens started for a result are listed for the whole app: QQ's is the one wanted
        assertTrue(AppRunner.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(entry).peekNextStartedActivityForResult();
            // Requests aimed at other packages are popped and the wait goes on; the loop ends with
            // QQ's request left unpopped at the head for the caller to take.
            if (next != null && !"com.tencent.mobileqq".equals(next.intent.getPackage())) {
                shadowOf(entry).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        }));
        return entry;
    }

    @Test
    public void sheetListsTheChannelsOnThePhoneAndEachHandsThePageToItsApp() throws Exception {
        // With these four packages installed the sheet lists six channels, WeChat and QQ giving
        // two each.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo", "com.alibaba.android.rimet"}) {
            install(app);
        }
        Activity main = AppRunner.logIn("13800138017");
        // Positions 0 and 1 are WeChat friends and Moments, and the request's scene equals the
        // position.
        for (int position = 0; position < 2; position++) {
            assertEquals(Arrays.asList("微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博", "钉钉"), pick(main, position, position + 1));
            SendMessageToWX.Req weChat = weChatRequest(nextStarted());
            assertEquals(position, weChat.scene);
            // Title, description and jump URL must land in the WeChat web-page message.
            assertEquals(Arrays.asList(page.title, page.desc, page.jumpUrl), Arrays.asList(weChat.message.title,
                    weChat.message.description, ((WXWebpageObject) weChat.message.mediaObject).webpageUrl));
        }

        // QQ and Qzone: the entry screen asks QQ, whose answer comes back through the SDK's
        // listener and closes it.
        pick(main, 2, 4);
        Activity entry = toQq();
        ShadowActivity.IntentForResult qq = shadowOf(entry).getNextStartedActivityForResult();
        Uri toFriend = qq.intent.getData();
        // Scheme, authority and path are joined so the QQ target is compared as one string without
        // its query.
        assertEquals("mqqapi://share/to_fri", toFriend.getScheme() + "://" + toFriend.getAuthority() + toFriend.getPath());
        assertEquals(Arrays.asList(page.title, page.jumpUrl, page.desc, page.imgUrl), Arrays.asList(toFriend.getQueryParameter("title"),
                toFriend.getQueryParameter("targetUrl"), toFriend.getQueryParameter("summary"), toFriend.getQueryParameter("imageUrl")));
        // The entry screen stays open until QQ's result arrives with ret 0 in key_response, then
        // finishes.
        assertFalse(entry.isFinishing());
        shadowOf(entry).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        assertTrue(entry.isFinishing());
        pick(main, 3, 8);
        entry = toQq();
        ShadowActivity.IntentForResult qzone = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals("/to_qzone", qzone.intent.getData().getPath());
        assertEquals(page.jumpUrl, qzone.intent.getData().getQueryParameter("targetUrl"));
        // A cancelled result with no data finishes the entry screen as well.
        shadowOf(entry).receiveResult(qzone.intent, Activity.RESULT_CANCELED, null);
        assertTrue(entry.isFinishing());

        pick(main, 4, 16);
        Intent toWeibo = nextStarted();
        assertEquals(WBEntryActivity.class.getName(), toWeibo.getComponent().getClassName());
        // The Weibo channel opens WBEntryActivity, which the test starts so it sends the intent to
        // the Weibo app.
        AppRunner.start(toWeibo);
        Intent weibo = nextStarted();
        while ("com.tencent.mobileqq".equals(weibo.getPackage())) {
            weibo = nextStarted(); // QQ, opened by the QQ entry screens above, may still be in the list
        }
        assertEquals("com.sina.weibo", weibo.getPackage());
        // Weibo's text is the description followed directly by the jump URL, while DingTalk's
        // below puts a newline between them.
        assertEquals(Arrays.asList(page.desc + page.jumpUrl, page.title),
                Arrays.asList(weibo.getStringExtra(Intent.EXTRA_TEXT), weibo.getStringExtra(Intent.EXTRA_SUBJECT)));

        pick(main, 5, 32);
        Intent dingTalk = nextStarted();
        assertEquals("com.alibaba.android.rimet", dingTalk.getPackage());
        assertEquals(Arrays.asList(page.desc + "\n" + page.jumpUrl, page.title),
                Arrays.asList(dingTalk.getStringExtra(Intent.EXTRA_TEXT), dingTalk.getStringExtra(Intent.EXTRA_SUBJECT)));
    }

    @Test
    public void withNoShareAppOnThePhoneTheSheetSaysSoAndCloses() throws Exception {
        // No install calls here, so the phone has no share app.
        Activity main = AppRunner.logIn("13800138037");
        ShadowToast.reset();
        events.clear();
        sheet(main);
        assertEquals("当前没有安装相关应用", ShadowToast.getTextOfLatestToast());
        // Only the close event arrives, with no pick event before it.
        assertEquals(Arrays.asList("1,0,0,-1"), events);
    }

    @Test
    public void shareWithoutTheSheetSendsTheImageToTheScenesApp() throws Exception {
        install("com.tencent.mm");
        Activity main = AppRunner.logIn("13800138047");
        // Type 1 with shareScene 2 makes ShareUtils.share send straight to WeChat Moments
        // (WXSceneTimeline) without a sheet.
        page.type = 1;
        page.shareScene = 2;
        events.clear();
        ShareUtils.share((YqlMainActivity) main, page);
        SendMessageToWX.Req moments = weChatRequest(nextStarted());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        byte[] image = ((WXImageObject) moments.message.mediaObject).imageData;
        Bitmap poster = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The image data sent must decode to a 90x160 bitmap.
        assertEquals("90x160", poster.getWidth() + "x" + poster.getHeight());
        // A single event with scene 2 and no close event, as no sheet was shown.
        assertEquals(Arrays.asList("0,1,2,0"), events);
    }

    @Test
    public void aQrCodeShareClosesItsProgressOnceThePosterGoesToTheApp() throws Exception {
        install("com.tencent.mm");
        Activity main = AppRunner.logIn("13800138057");
        page.type = 6;
        pick(main, 0, 1); // the sheet closes while the poster is made
        // The latest dialog after the pick is the loading dialog shown while the poster is made.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof LoadingDialog);
        assertTrue(weChatRequest(nextStarted()).message.mediaObject instanceof WXImageObject);
        // Once the WeChat request has gone out the progress dialog must have been dismissed.
        AppRunner.until(() -> true);
        assertFalse(progress.isShowing());
    }

    @Test
    public void weiboHandsItsResultToTheCallbackTheShareWasGiven() throws Exception {
        WeiboShare weibo = new WeiboShare(Robolectric.buildActivity(Activity.class).create().get(), null);
        List<String> results = new ArrayList<>();
        Share.ShareCallback callback = new Share.ShareCallback() {
            @Override
            public void onShareSuccess() {
                results.add("success");
            }

            @Override
            public void onShareCancel() {
                results.add("cancel");
            }

            @Override
            public void onShareFail() {
                results.add("fail");
            }
        };
        // The result calls come after each share: success follows the bitmap share and cancel
        // follows the web-page share, and the recorded list must show them in that order through
        // the callback each share was given.
        weibo.shareBitmap(page.title, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), callback);
        weibo.onWbShareSuccess();
        weibo.shareWebpage(page.desc, callback, page.title, "", page.jumpUrl);
        weibo.onWbShareCancel();
        AppRunner.until(() -> true);
        assertEquals(Arrays.asList("success", "cancel"), results);
    }
}
