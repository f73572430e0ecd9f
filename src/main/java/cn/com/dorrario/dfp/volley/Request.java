/*
 * Base of every request; it holds method, URL, error listener, retry policy and the cancel flag.
 * RequestQueue reads the URL, headers, body and policy to send the request. It then calls
 * parseNetworkResponse and deliverResponse on success, or deliverError on failure. Subclasses
 * decide how the bytes become T and where T goes.
 */
package cn.com.dorrario.dfp.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        /**
         * Only POST is defined; RequestQueue sends any other value with HttpURLConnection's
         * default method, GET.
         */
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /* Volley's default: 2500 ms, one retry */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    /* this copy keeps no response cache, so the flag is only recorded */
    private boolean shouldCache = true;
    /* nothing in this copy sets a tag; RequestQueue.cancelAll matches by it */
    private Object tag;
    /**
     * volatile because cancel may run on a different thread from the worker that checks it.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Retries change the policy object, so two requests sharing one instance also share its count
     * and timeout.
     */
    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * No callback is delivered for a cancelled request.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // Default is no headers; subclasses override this to add some.
        return Collections.emptyMap();
    }

    /**
     * The body posted; null sends none.
     */
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    protected abstract T parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // With a null listener, errors are dropped without notice.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
