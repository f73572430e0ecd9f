/*
 * Reads the two keys it needs out of the raw result map of the Alipay SDK and ignores any other
 * keys. A null map leaves both values null, so callers must allow null from both getters.
 */
package cn.prilafen.android.cash.bean.third;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map PayTask.payV2 answers: resultStatus (9000 paid, 8000 being confirmed, 6001 cancelled)
 * and result.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals also compares null, so a null key in the map simply fails to match.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
