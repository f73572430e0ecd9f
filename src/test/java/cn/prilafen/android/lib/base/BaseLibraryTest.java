/*
 * Tests, under Robolectric against a stub server started once for the class, what the base library
 * does after the app is launched: fetching the device fingerprint and backing off after a failure,
 * loading global config through its cache, serving the stored config and uploading a crash report
 * when the query fails, keeping an allowed authorization under a hashed key, and drawing the QR
 * image for a share. Every test calls AppRunner.launch first. Asynchronous results are awaited
 * with AppRunner.until. The server's request and upload counters are read before and after each
 * step, so assertions compare counts relative to what earlier tests left.
 */
package cn.prilafen.android.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.sso.model.ShareQRCodeManager;
import cn.prilafen.android.lib.base.storage.AppSettings;
import cn.prilafen.android.lib.base.storage.CachedLoader.Policy;
import cn.prilafen.android.lib.base.storage.GlobalConfigLoader;
import cn.prilafen.android.lib.base.ui.dialog.AuthorizeDialogFragment;
import cn.prilafen.android.lib.base.webview.WebviewHelper;
import cn.prilafen.android.lib.base.webview.model.Authorize;
import cn.prilafen.yql.AppRunner;
import stubserver.StatsEndpoints;

/** The base library's fingerprint, config, crash reports, hashed prefs and QR codes, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    /**
     * Stub server counters and switches, shared by every test in the class; the server is not
     * restarted between tests, so counts are only ever compared as differences.
     */
    private static StatsEndpoints stats;

    @BeforeClass
    public static void server() throws Exception {
        stats = AppRunner.startServer().stats;
    }

    /**
     * Runs GlobalConfigLoader.load with the given policy and waits for its callback, returning the
     * config it delivered; the separate done flag lets the wait end even if the callback delivers
     * null.
     */
    private static GlobalConfigOutput loadConfig(Policy policy) throws Exception {
        AtomicReference<GlobalConfigOutput> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        new GlobalConfigLoader().load(config -> {
            result.set(config);
            done.set(true);
        }, policy);
        // If the callback never comes within AppRunner.until's wait, the test fails here instead
        // of going on with a null config.
        assertTrue(AppRunner.until(done::get));
        return result.get();
    }

    @Test
    public void fingerprintComesFromTheServerOnceAndAFailureWaitsOutTheFailPolicy() throws Exception {
        BlockingDfpClient.getInstance().reset(); // the fingerprint client as a fresh process has it
        AppRunner.launch();
        Context context = RuntimeEnvironment.getApplication();
        stats.setFingerprintDown(true);
        // With the endpoint down, getFingerprint returns null to the caller.
        assertNull(BaseConfig.getFingerprint());
        // the client resends in the background, then stays shut for the policy's wait
        assertTrue(AppRunner.until(() -> DfpStore.getInstance().getTime(context) != null));
        // Taken once the background resend has stored its failure time; the later request counts
        // are measured against it.
        int asked = stats.fingerprintRequests();
        stats.setFingerprintDown(false);
        // The stored failure time keeps the client from asking again even though the server is
        // back, so the request count is unchanged on the next line.
        assertNull(BaseConfig.getFingerprint());
        assertEquals(asked, stats.fingerprintRequests());

        // Backdating the stored failure time by the policy's wait plus 1 ms puts it just past the
        // window; a 60 s wait, for example, gives 60001 ms.
        long waited = BlockingDfpClient.getInstance().getFailPolicy().getWaitSeconds() * 1000 + 1;
        DfpStore.getInstance().setTime(context, String.valueOf(System.currentTimeMillis() - waited));
        String fingerprint = BaseConfig.getFingerprint();
        assertNotNull(fingerprint);
        assertEquals(stats.lastFingerprint(), fingerprint);
        // A second call returns the same value without a new request, so exactly one request was
        // made after the window passed.
        assertEquals(fingerprint, BaseConfig.getFingerprint());
        assertEquals(asked + 1, stats.fingerprintRequests());
    }

    @Test
    public void globalConfigComesFromTheServerAndServesForAnHour() throws Exception {
        AppRunner.launch();
        stats.setConfig("invite_title", "邀请有礼");
        int asked = stats.configRequests();
        GlobalConfigOutput config = loadConfig(Policy.LOCAL_FIRST);
        assertEquals("邀请有礼", config.configList.get(0).value);
        assertEquals(asked + 1, stats.configRequests());
        // The second LOCAL_FIRST load is answered from storage, which is why the count stays at
        // asked + 1.
        assertEquals("invite_title", loadConfig(Policy.LOCAL_FIRST).configList.get(0).key);
        assertEquals(asked + 1, stats.configRequests());

        config.cacheTime -= 60 * 60 * 1000; // an hour later
        // Saving the backdated copy makes the next LOCAL_FIRST load find it an hour old and query
        // the server again.
        AppSettings.setGlobalConfig(config);
        loadConfig(Policy.LOCAL_FIRST);
        assertEquals(asked + 2, stats.configRequests());
    }

    @Test
    public void aFailedConfigQueryServesTheStoredConfigAndIsReportedToBugly() throws Exception {
        AppRunner.launch();
        try {
            stats.setConfig("invite_title", "邀请有礼");
            GlobalConfigOutput stored = loadConfig(Policy.NETWORK);
            // Aging the stored copy by two hours gives it a cacheTime that a freshly fetched
            // config would not have.
            stored.cacheTime -= 2 * 60 * 60 * 1000;
            AppSettings.setGlobalConfig(stored);
            stats.setConfigDown(true);
            int uploads = stats.crashUploads().size();

            GlobalConfigOutput config = loadConfig(Policy.NETWORK);
            // An equal cacheTime shows the returned config is the stored copy, not a new one from
            // the server.
            assertEquals(stored.cacheTime, config.cacheTime);
            assertEquals("邀请有礼", config.configList.get(0).value);
            // Only uploads made after the count taken above are searched for the entry "830", so
            // reports from earlier tests cannot satisfy the check.
            assertTrue(AppRunner.until(() -> stats.crashUploads().subList(uploads, stats.crashUploads().size()).contains("830")));
        } finally {
            // Reset in finally so a failed assertion does not leave the config endpoint down for
            // later tests on the shared server.
            stats.setConfigDown(false);
        }
    }

    @Test
    public void anAllowedAuthorizationIsKeptUnderAHashedKey() throws Exception {
        FragmentActivity screen = (FragmentActivity) AppRunner.launch();
        Authorize authorize = new Authorize();
        authorize.appID = "app_2001";
        authorize.appName = "测试应用";
        authorize.scope = 4;
        authorize.pageUrl = "https://app.example/page";
        AtomicBoolean allowed = new AtomicBoolean();
        AuthorizeDialogFragment dialog = new AuthorizeDialogFragment();
        dialog.showAuthorize(screen.getSupportFragmentManager(), authorize, allowed::set);
        // The dialog appears asynchronously, so the test waits for it to exist before clicking
        // allow.
        AppRunner.until(() -> dialog.getDialog() != null);
        dialog.getDialog().findViewById(ResourceIds.Id.tv_allow).performClick();

        assertTrue(allowed.get());
        // The grant covers scope 4 on the page's origin only: scope 8 is refused and a different
        // app id is not white-listed.
        assertTrue(WebviewHelper.checkPermission("app_2001", "https://app.example/", 4));
        assertFalse(WebviewHelper.checkPermission("app_2001", "https://app.example/", 8));
        assertFalse(WebviewHelper.isWhiteListed("app_2002", "https://app.example/"));
        // the prefs hold the scope under the app id's hash, not under the app id
        assertTrue(screen.getSharedPreferences("ConsumerCredit", 0).getAll().containsValue("4"));
        assertFalse(screen.getSharedPreferences("ConsumerCredit", 0).contains("app_2001"));
    }

    @Test
    public void qrShareImageHoldsTheJumpUrl() throws Exception {
        AppRunner.launch();
        BFShareInfo info = new BFShareInfo();
        info.jumpUrl = stats.inviteUrl();
        // The size matches the 300x300 pixel read below.
        info.qrCodeSize = 300;
        AtomicReference<Bitmap> image = new AtomicReference<>();
        AtomicInteger type = new AtomicInteger();
        ShareQRCodeManager.getInstance().shareQRCode(info, 3, (bitmap, channel, shareType) -> {
            type.set(shareType);
            image.set(bitmap);
        });
        // The image arrives through the callback asynchronously.
        assertTrue(AppRunner.until(() -> image.get() != null));

        assertEquals(1, type.get());
        // The bitmap's ARGB pixels feed a luminance source that HybridBinarizer turns into black
        // and white for ZXing.
        int[] pixels = new int[300 * 300];
        image.get().getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, so it skips searching for
        // one; the decoded text must be the invite URL.
        assertEquals(stats.inviteUrl(), new QRCodeReader().decode(binary,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
