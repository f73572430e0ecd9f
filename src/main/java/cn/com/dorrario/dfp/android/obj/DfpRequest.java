/*
 * Plain holder of the three request strings; toJson copies them into a map keyed by the JSON field
 * names.
 */
package cn.com.dorrario.dfp.android.obj;

import java.util.HashMap;
import java.util.Map;

/**
 * The request message: the app token, the sorted key=value&amp;... feature string, and the hash of
 * the features without their timestamp.
 */
public class DfpRequest {
    private String token;
    private String params;
    private String body;

    public void setToken(String token) {
        this.token = token;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The message's JSON fields, for new JSONObject(Map).
     */
    public static Map<String, String> toJson(DfpRequest request) {
        // A field that was never set goes in as a null value.
        Map<String, String> json = new HashMap<String, String>();
        json.put("token", request.token);
        json.put("params", request.params);
        json.put("body", request.body);
        return json;
    }
}
