/*
 * Used only on blocking calls; Callback calls get the TNError itself.
 */
package ralderel;

/**
 * Turns a failed call into the Throwable that the caller of a synchronous call receives.
 */
public interface ErrorHandler
{
	Throwable handleError(TNError error);
}
