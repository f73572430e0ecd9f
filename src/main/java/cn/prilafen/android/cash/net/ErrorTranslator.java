/*
 * Installed as the rest adapter's error handler. It passes each TNError back unchanged as the
 * Throwable to raise, after reading some of its details.
 */
package cn.prilafen.android.cash.net;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

import ralderel.TNError;

public class ErrorTranslator implements ralderel.ErrorHandler {
    @Override
    public Throwable handleError(TNError error) {
        // The status and app info are read but not used; the error is returned unchanged
        if (!(error.getCause() instanceof UnknownHostException)
                && !(error.getCause() instanceof SocketTimeoutException)
                && !(error.getCause() instanceof ConnectTimeoutException)
                && !(error.getCause() instanceof SSLException)
                && !(error.getCause() instanceof ralderel.exception.ClientException)
                && error.getResponse() != null) {
            error.getResponse().getStatus();
        }
        // Any exception from getAppInfo is swallowed, so the original error is still returned.
        try {
            error.getAppInfo();
        } catch (Exception e) {
        }
        return error;
    }
}
