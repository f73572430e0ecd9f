/*
 * All fields are set in the constructor, and only the message can change later, through
 * setMessage. errorData has no getter and appears only in toString.
 */
package cn.prilafen.android.lib.base.net.error;

/**
 * 接口错误：服务端的错误码、提示信息和错误数据
 */
public class ApiError {

    private int errorCode;
    private String message;
    private Object errorData;

    public ApiError(int errorCode, String message, Object errorData) {
        this.errorCode = errorCode;
        this.message = message;
        this.errorData = errorData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiError{errorCode=" + errorCode + ", message=" + message + ", errorData=" + errorData + "}";
    }
}
