/*
 * Implements ErrorHandler by returning the TNError it was given, unchanged. The cause checks, the
 * status read and the getAppInfo call do not change that result, and an exception from getAppInfo
 * is caught, so the same error is still returned.
 */
package cn.prilafen.android.lib.base.net;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

import ralderel.ErrorHandler;
import ralderel.TNError;
import ralderel.exception.ClientException;

/**
 * 统一异常处理
 */
public class NetErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(TNError original) {
        TNError after_handel = original;
        if (original.getCause() instanceof UnknownHostException
                || original.getCause() instanceof SocketTimeoutException
                || original.getCause() instanceof ConnectTimeoutException
                || original.getCause() instanceof SSLException) {
        } else if (original.getCause() instanceof ClientException) {

        } else if (original.getResponse() != null) {
            original.getResponse().getStatus();

        }

        try {
            original.getAppInfo();
        } catch (Exception e) {

        }

        return after_handel;
    }
}
