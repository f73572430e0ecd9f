/*
 * Checked error signalling that the wait for the server's answer ran out.
 */
package cn.com.dorrario.dfp.android.obj.ex;

public class TimeoutException extends Exception {
    public TimeoutException(String message) {
        super(message);
    }
}
