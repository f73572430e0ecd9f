/*
 * Robolectric tests of when FRMS.get() reuses the stored fingerprint and when it asks the server
 * again. The server is started once for the class. Before each test the fingerprint client is
 * reset. Each test sets up the cache by writing DfpStore values directly, then compares the
 * server's request count before and after get() to tell a cache hit from a new request. The
 * server's fingerprint validity is set back to one day after every test, so a short or failing
 * validity does not leak into the next one.
 */
package cn.com.dorrario.dfp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.com.dorrario.dfp.android.obj.FailPolicy;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.prilafen.yql.AppRunner;
import stubserver.StatsEndpoints;

/** FRMS.get()'s cache rules, against the stand-in server's fingerprint endpoint that the app's start points it at. */
@RunWith(RobolectricTestRunner.class)
public class FRMSTest {
    /**
     * Static because it is filled once in the class setup and shared by all tests.
     */
    private static StatsEndpoints stats;
    private Context context;

    @BeforeClass
    public static void server() throws Exception {
        stats = AppRunner.startServer().stats;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BlockingDfpClient.getInstance().reset(); // the fingerprint client as a fresh process has it
    }

    @After
    public void tearDown() {
        stats.setFingerprintValidity(24 * 3600 * 1000L);
    }

    @Test
    public void failedOrSoonExpiringFingerprintIsAskedForAgain() throws Exception {
        // cached only until 15 minutes before its timestamp
        stats.setFingerprintValidity(10 * 60 * 1000L);
        // With a 10 minute validity the fingerprint already lies inside the 15 minute margin, so
        // each of the two calls must go to the server and the count rises by exactly 2.
        int asked = stats.fingerprintRequests();
        FRMS.getInstance().get();
        FRMS.getInstance().get();
        assertEquals(asked + 2, stats.fingerprintRequests());
        // a timestamp of -1 is a failed generation: no fingerprint, nothing cached
        DfpStore.getInstance().storeValue("fingerprint", null, context);
        stats.setFingerprintValidity(-1);
        assertNull(FRMS.getInstance().get());
        assertNull(DfpStore.getInstance().getFingerprint(context));
    }

    @Test
    public void cacheSavedUnderAnotherSdkVersionIsNotUsed() throws Exception {
        DfpStore.getInstance().storeValue("sdkVersion", "4.2.3", context);
        // The value's time is an hour ahead, so by time alone it is still fresh; only its saved
        // SDK version can explain the new request.
        DfpStore.getInstance().storeValue("fingerprint", "old#" + (System.currentTimeMillis() + 3600000) + "#0#4.2.3", context);
        int asked = stats.fingerprintRequests();
        String fingerprint = FRMS.getInstance().get();
        // The result must be the server's new fingerprint, not the stored "old" one.
        assertEquals(stats.lastFingerprint(), fingerprint);
        assertEquals(asked + 1, stats.fingerprintRequests());
    }

    @Test
    public void failureWithoutResendsDoesNotBlockTheNextGet() throws Exception {
        // The current policy is kept so the finally block can put it back.
        FailPolicy policy = BlockingDfpClient.getInstance().getFailPolicy();
        BlockingDfpClient.getInstance().setFailPolicy(new FailPolicy()); // no background resends
        try {
            // Without a cached fingerprint, get() has to reach the server, which is down.
            DfpStore.getInstance().storeValue("fingerprint", null, context);
            stats.setFingerprintDown(true);
            try {
                FRMS.getInstance().get();
                fail("the service is down");
            } catch (InternalException expected) {
            }
            Thread.sleep(300); // the error listener goes on after it has released the caller
            stats.setFingerprintDown(false);
            int asked = stats.fingerprintRequests();
            // Exactly one new request and a non-null result show that the earlier failure left
            // nothing pending that would block or answer this call.
            String fingerprint = FRMS.getInstance().get();
            assertNotNull(fingerprint);
            assertEquals(stats.lastFingerprint(), fingerprint);
            assertEquals(asked + 1, stats.fingerprintRequests());
        } finally {
            // Done in finally so a failed assertion does not leave the service down or the empty
            // policy in place for later tests.
            stats.setFingerprintDown(false);
            BlockingDfpClient.getInstance().setFailPolicy(policy);
        }
    }
}
