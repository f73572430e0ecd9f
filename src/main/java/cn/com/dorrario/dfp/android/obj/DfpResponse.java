/*
 * Reads the server's JSON answer into two fields, using defaults instead of throwing for missing
 * keys.
 */
package cn.com.dorrario.dfp.android.obj;

import org.json.JSONObject;

/**
 * The server's answer: the fingerprint and its timestamp, the time (ms) until which it is valid.
 * A missing timestamp reads as 0, which the client takes for a failed generation.
 */
public class DfpResponse {
    private String fingerprint;
    private long timestamp;

    public static DfpResponse parse(JSONObject json) {
        DfpResponse response = new DfpResponse();
        // isNull is checked first because optString turns an explicit JSON null into the text
        // "null"; this way both a missing key and a null give a Java null.
        response.fingerprint = json.isNull("fingerprint") ? null : json.optString("fingerprint");
        response.timestamp = json.optLong("timestamp");
        return response;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
