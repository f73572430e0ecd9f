/*
 * RestAdapter takes T from the declared Callback type and posts success or failure through
 * MainThreadExecutor.
 */
package ralderel;

/**
 * Answer of an asynchronous RestService call, delivered on the main thread.
 */
public interface Callback<T>
{
	void success(T result);

	void failure(TNError error);
}
