/*
 * Turns failures of reflective calls into one unchecked type, keeping the cause when one is given.
 */
package app.lib.core.exception;

/**
 * Unchecked, so reflective failures need no throws clause at the call sites.
 */
public class ReflectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }

}
