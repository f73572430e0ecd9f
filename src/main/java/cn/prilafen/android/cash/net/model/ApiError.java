/*
 * Holds a failed request's code, message and data, set once in the constructor. Only code and
 * message have getters, so data is visible only through toString, which prints all three.
 */
package cn.prilafen.android.cash.net.model;

/**
 * A failed request: the server's error code and message (or a local code such as 900 when the
 * answer could not be read), with the server's error data.
 */
public class ApiError {
    private int code;
    private String message;
    private Object data;

    public ApiError(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
