/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, not served). PayTask.payV2 answers as the Alipay
 * app does when the user backs out of the pay: resultStatus "6001" (cancelled). Only a test may
 * change that answer, with setNextResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order string; blocks like the real call, so it is run off the main thread. The
     * answer: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return new HashMap<>(result);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /**
     * For tests: the answer of the next payV2 call (e.g. resultStatus "9000" for paid).
     */
    public static void setNextResult(Map<String, String> result) {
        synchronized (PayTask.class) {
            nextResult = result;
        }
    }
}
