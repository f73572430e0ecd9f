/*
 * Adds headers to every request and encodes request objects. Each request gets a User-Agent made
 * of a fixed prefix, the app version and the system http.agent, joined by slashes, plus a
 * sessionid header. Request objects are turned into JSON and then Base64 text, used both for POST
 * bodies and for GET query strings.
 */
package cn.prilafen.android.cash.net;

import android.util.Base64;

import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.net.util.JsonUtils;

public class RequestHelper implements ralderel.RequestInterceptor {

    @Override
    public void intercept(ralderel.RequestInterceptor.RequestFacade headers) {
        headers.addHeader("User-Agent", userAgent());
        headers.addHeader("sessionid", "");
    }

    public static String userAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("BFCashRegister").append("/")
                .append(SignUtils.getAppVersion(CashAppInfo.getContext())).append("/")
                .append(System.getProperty("http.agent"));
        return sb.toString();
    }

    /**
     * Null data gives an empty string. Otherwise the result is a question mark followed by the
     * Base64 text with its newlines removed, because Base64.DEFAULT wraps its output into lines.
     */
    public static String buildQuery(Object requestData, boolean extendParam, String url) {
        String rto = "";
        if (requestData != null) {
            String base64 = "";
            base64 = encodeBase64(requestData, url);
            rto = "?" + base64.replace("\n", "");
        }
        return rto;
    }

    /**
     * Null data gives an empty string. Unlike buildQuery, this keeps the line breaks that
     * Base64.DEFAULT inserts.
     */
    public static String encodeParams(Object requestData, String url) {
        String base64 = "";
        if (requestData != null) {
            base64 = encodeBase64(requestData, url);
        }
        return base64;
    }

    private static String encodeBase64(Object object, String url) {
        String json = JsonUtils.toJson(object);

        String encode = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        return encode;
    }
}
