/*
 * Checked error for calls made before init or while the SDK is shut.
 */
package cn.com.dorrario.dfp.android.obj.ex;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
