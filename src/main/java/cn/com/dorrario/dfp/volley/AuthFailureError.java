/*
 * A VolleyError raised while building headers or body; it carries the server response, if any.
 */
package cn.com.dorrario.dfp.volley;

/**
 * Thrown by a request's getHeaders or getBody when it cannot be authorised; delivered as its error.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
