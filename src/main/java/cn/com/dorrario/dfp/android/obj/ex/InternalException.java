/*
 * Checked error FRMS.get throws when no fingerprint could be produced, including after a timeout.
 */
package cn.com.dorrario.dfp.android.obj.ex;

public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }
}
