/*
 * The cause inside the TNError that RestAdapter throws for a request it can't build.
 */
package ralderel.exception;

/**
 * A request that the client could not build, e.g. one without a URL.
 */
public class ClientException extends Exception
{
	public ClientException(String message)
	{
		super(message);
	}
}
