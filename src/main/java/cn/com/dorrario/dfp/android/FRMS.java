/*
 * Singleton front of the fingerprint SDK. init keeps the application context and configures the
 * shared BlockingDfpClient with the server URL and a fail policy of 3 resends and a 300-second
 * shut period. get then asks DfpProvider for the fingerprint, waiting at most 5000 ms, and reports
 * a timeout as InternalException. init must run first, because get treats a null context as not
 * initialised.
 */
package cn.com.dorrario.dfp.android;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.provider.DfpProvider;
import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.obj.FailPolicy;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

/**
 * The SDK's entry point: the app calls init once (in its Application), then get() for the
 * device's fingerprint.
 */
public class FRMS {
    /* how long get() waits for the server's answer */
    private static final long WAIT_MS = 5000;
    /* background resends after a failed request */
    private static final int FAIL_COUNT = 3;
    /* how long the SDK stays shut after the resends failed too */
    private static final long FAIL_WAIT_SECONDS = 300;

    private Context context;

    private FRMS() {
    }

    private static class InstanceHolder {
        /**
         * The JVM initialises the holder class once, on first use, so every caller of getInstance
         * gets the same instance.
         */
        private static final FRMS INSTANCE = new FRMS();
    }

    public static FRMS getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param url the fingerprint server's URL, which every request is posted to
     */
    public void init(Context context, String url) {
        // The application context is kept instead of the one passed in, so an Activity given here
        // is not held.
        this.context = context.getApplicationContext();
        // The URL and fail policy go into the shared client, so a second init call replaces them
        // for every later get.
        BlockingDfpClient.getInstance().setUrl(url);
        FailPolicy failPolicy = new FailPolicy();
        failPolicy.setFailCount(FAIL_COUNT);
        failPolicy.setWaitSeconds(FAIL_WAIT_SECONDS);
        BlockingDfpClient.getInstance().setFailPolicy(failPolicy);
    }

    /**
     * The device's fingerprint: the cached one while it is fresh, else the server's.
     *
     * @throws InvalidStateException before init, or while the fail policy keeps the SDK shut
     */
    public String get() throws InternalException, InvalidStateException {
        if (context == null) {
            throw new InvalidStateException("FRMS.init was not called");
        }
        try {
            // false: the cache is read first (DfpProvider reads it only when isEnableCache is false)
            return DfpProvider.getInstance().getDfpWithTimeout(context, WAIT_MS, false);
        } catch (TimeoutException e) {
            // Only the message crosses over; callers see a timeout as an InternalException with
            // the same text.
            throw new InternalException(e.getMessage());
        }
    }
}
