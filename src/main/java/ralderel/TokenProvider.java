/*
 * getToken is called afresh for every request, so a changed token applies from the next call.
 */
package ralderel;

/**
 * Supplies the token sent with each request under the "token" header; a blank one is not sent.
 */
public interface TokenProvider
{
	String getToken();
}
