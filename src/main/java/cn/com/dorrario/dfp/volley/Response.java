/*
 * Namespace for the two callback interfaces a request reports through.
 */
package cn.com.dorrario.dfp.volley;

/**
 * The callbacks of a request.
 */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
