/*
 * The response constructor sets no message or cause. The cause constructor keeps the underlying
 * exception for getCause and leaves networkResponse null.
 */
package cn.com.dorrario.dfp.volley;

/**
 * A failed request: networkResponse holds the server's answer when it was not a 2xx one, and is
 * null when no answer came (no connection, timeout).
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
