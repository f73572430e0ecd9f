/*
 * Logs in with a separate phone per test and opens the mine tab. It checks the profile's masked
 * display, nickname editing, log-out and image uploads for the avatar and QR photo. Each test
 * registers a new MediaStoreProvider, so the picker sees only the photos that test wrote. An
 * upload is driven by hand: the asking activity starts the picker, the picker starts the cropper,
 * and each result is passed back with receiveResult. The server's Profile objects are read
 * afterwards to see what was stored.
 */
package cn.prilafen.yql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.MediaStoreProvider;
import cn.prilafen.yql.R;
import stubserver.ProfileEndpoints;

/** The mine tab: profile, nickname, avatar, QR photo and log-out, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void mediaStore() {
        // Registering again before each test gives a new provider, so rows from earlier tests are
        // gone.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Logs in and taps 我的 on the main screen; returns the mine tab once it shows the profile. */
    private static Activity mineTab(String phone) throws Exception {
        YqlMainActivity main = AppRunner.logIn(phone);
        RecyclerView tabs = main.findViewById(R.id.bottom_navigation);
        // Adapter position 3 is the mine tab; findViewHolderForAdapterPosition returns null if
        // that position is not bound.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity mine = AppRunner.tab(main);
        // A non-empty phone marks the profile answer as shown.
        assertTrue(AppRunner.until(() -> text(mine, R.id.tv_phone).length() > 0));
        return mine;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheServersProfileMasked() throws Exception {
        ProfileEndpoints.Profile profile = AppRunner.server.profile.profile("13800000001");
        profile.name = "张三";
        profile.nickName = "小张";
        profile.creditId = "110101199001011234";
        Activity mine = mineTab("13800000001");
        assertEquals("张三", text(mine, R.id.tv_name));
        assertEquals("小张", text(mine, R.id.tv_nickname));
        // 13800000001 shows as "138 **** 0001": the first three and last four digits kept, the
        // middle hidden. The ID keeps its first six and last four characters around a fixed run of
        // asterisks.
        assertEquals("138 **** 0001", text(mine, R.id.tv_phone));
        assertEquals("110101 ****** 1234", text(mine, R.id.tv_id));
    }

    /** Taps the nickname, types the name and taps save (保存); returns the nickname screen. */
    private static Activity saveNickname(Activity mine, String name) throws Exception {
        mine.findViewById(R.id.tv_nickname).performClick();
        Activity edit = AppRunner.next(mine);
        // The edit screen opens filled with the current nickname.
        assertEquals(text(mine, R.id.tv_nickname), text(edit, R.id.et_nickname));
        ((TextView) edit.findViewById(R.id.et_nickname)).setText(name);
        // The header's menu view is the save action.
        edit.findViewById(R.id.lib_tv_header_menu).performClick();
        return edit;
    }

    @Test
    public void nicknameChangeShowsOnTheMineTabAndOnTheServer() throws Exception {
        AppRunner.server.profile.profile("13800000002").nickName = "旧名";
        Activity mine = mineTab("13800000002");
        Activity edit = saveNickname(mine, "新名字");
        // The edit screen finishing marks the save as done; both the tab and the server must then
        // hold the new name.
        assertTrue(AppRunner.until(edit::isFinishing));
        assertEquals("新名字", text(mine, R.id.tv_nickname));
        assertEquals("新名字", AppRunner.server.profile.profile("13800000002").nickName);
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        AppRunner.server.profile.profile("13800000003").nickName = "旧名";
        Activity mine = mineTab("13800000003");
        ShadowToast.reset();
        // Three spaces must count as blank.
        Activity edit = saveNickname(mine, "   ");
        // A fixed wait rather than until, because a refused save finishes nothing that could be
        // waited for.
        AppRunner.wait(Duration.ofSeconds(1));
        assertEquals(edit.getString(R.string.yql_nickname_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("旧名", text(mine, R.id.tv_nickname));
        assertEquals("旧名", AppRunner.server.profile.profile("13800000003").nickName);
    }

    @Test
    public void logOutReturnsToLoginAndTheNextStartShowsLogin() throws Exception {
        Activity mine = mineTab("13800000004");
        mine.findViewById(R.id.tv_logout).performClick();
        // Log-out finishes the mine tab and starts login; the later launch must show login too, so
        // the saved login is gone.
        assertTrue(AppRunner.until(mine::isFinishing));
        assertTrue(AppRunner.next(mine) instanceof YqlLoginActivity);
        Activity splash = AppRunner.launch();
        AppRunner.wait(Duration.ofSeconds(2));
        assertTrue(AppRunner.next(splash) instanceof YqlLoginActivity);
    }

    /** A w x h PNG photo in the device's pictures, in MediaStore. */
    private static void takePhoto(String name, int w, int h) throws Exception {
        // Writes a black w x h PNG under the app's external pictures folder.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        // Only the DATA column is set, so the provider returns the file path to a query for DATA
        // and null for other columns.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Granted after the insert but before the picker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * In the picker the activity started: taps the newest picture, then OK on the crop screen;
     * each result goes back to the activity that asked for it, which uploads and saves the image
     * while its progress dialog shows.
     */
    private static void pickAndCrop(Activity from) throws Exception {
        // from must be the activity that called startActivityForResult. For a tab activity that is
        // its parent, which is why callers pass mine.getParent().
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = AppRunner.start(pick.intent);
        View grid = picker.findViewById(android.R.id.content);
        // Follows first children down from the content view; a plain view met before any GridView
        // throws ClassCastException.
        while (!(grid instanceof GridView)) {
            grid = ((ViewGroup) grid).getChildAt(0);
        }
        ((GridView) grid).performItemClick(((GridView) grid).getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        Activity cropper = AppRunner.start(crop.intent);
        ArrayList<View> ok = new ArrayList<>();
        // Finds the crop screen's confirm button by the platform's OK text.
        cropper.getWindow().getDecorView().findViewsWithText(ok, cropper.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The cropper's result goes to the picker first, which then finishes with its own result;
        // only after that does from receive the picker's result.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits for the upload's progress dialog to close; this assumes a dialog has been shown,
        // since getLatestDialog would otherwise be null.
        assertTrue(AppRunner.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Whether the image view shows (loads) the URL. */
    private static boolean shows(Activity activity, int id, String url) {
        DraweeController shown = ((BFImageView) activity.findViewById(id)).getController();
        // False when the view has no pipeline controller; otherwise its request is compared with
        // one freshly built for the URL.
        return shown instanceof PipelineDraweeController
                && ((PipelineDraweeController) shown).isSameImageRequest(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequest.fromUri(url)).build());
    }

    @Test
    public void pickedAndCroppedAvatarGoesToTheServerAndShows() throws Exception {
        Activity mine = mineTab("13800000005");
        takePhoto("avatar.png", 300, 200);
        mine.findViewById(R.id.rl_avatar).performClick();
        // The avatar is 300 x 200, and the stored image must keep the 300 px width.
        pickAndCrop(mine.getParent());
        ProfileEndpoints.Profile profile = AppRunner.server.profile.profile("13800000005");
        assertFalse(profile.icon.isEmpty());
        assertTrue(shows(mine, R.id.bfv_avatar, profile.icon));
        assertEquals(300, ImageIO.read(new URL(profile.icon)).getWidth());
    }

    @Test
    public void qrPhotoUploadsOpensInTheBrowserAndIsReplacedThere() throws Exception {
        Activity mine = mineTab("13800000006");
        // Before any upload the QR row shows the upload label.
        assertEquals(mine.getString(R.string.yql_mine_upload_qr), text(mine, R.id.tv_qr));
        takePhoto("qr.png", 200, 200);
        mine.findViewById(R.id.rl_qr).performClick();
        pickAndCrop(mine.getParent());
        ProfileEndpoints.Profile profile = AppRunner.server.profile.profile("13800000006");
        assertFalse(profile.qrIcon.isEmpty());
        String first = profile.qrIcon;

        // With a QR photo stored, the same tap opens the photo browser instead of the picker.
        mine.findViewById(R.id.rl_qr).performClick();
        Activity browser = AppRunner.next(mine);
        assertTrue(browser instanceof YqlPhotoBrowserActivity);
        assertTrue(shows(browser, R.id.bfv_qr, first));
        takePhoto("qr2.png", 240, 240);
        browser.findViewById(R.id.tv_change).performClick();
        // The browser is not embedded, so it starts the picker itself and is passed directly.
        pickAndCrop(browser);
        // profile is the same object read before, so this passes only if the server updated it in
        // place with a new URL.
        assertNotEquals(first, profile.qrIcon);
        assertTrue(shows(browser, R.id.bfv_qr, profile.qrIcon));
        assertEquals(240, ImageIO.read(new URL(profile.qrIcon)).getWidth());
    }
}
