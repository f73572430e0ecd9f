/*
 * RestAdapter calls intercept once per request, after adding HeaderMap headers and before the
 * token.
 */
package ralderel;

/**
 * Adds headers to every request of a client.
 */
public interface RequestInterceptor
{
	void intercept(RequestFacade headers);

	interface RequestFacade
	{
		void addHeader(String name, String value);
	}
}
