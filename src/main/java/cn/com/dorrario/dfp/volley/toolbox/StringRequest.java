/*
 * Request that decodes the answer bytes into a String and passes it to a listener on the worker
 * thread that ran it.
 */
package cn.com.dorrario.dfp.volley.toolbox;

import cn.com.dorrario.dfp.volley.NetworkResponse;
import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.Response;

import java.nio.charset.Charset;

/**
 * A request whose answer is read as UTF-8 text.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseNetworkResponse(NetworkResponse response) {
        // Always decodes as UTF-8 whatever charset the server declares; an empty body gives an
        // empty string.
        return new String(response.data, Charset.forName("UTF-8"));
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener, successful answers are dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
