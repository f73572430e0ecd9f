package ralderel.client;

import java.io.IOException;

/**
 * Implementations here throw IOException for transport failures; an HTTP error status still comes
 * back as a Response.
 */
public interface HttpTransport
{
	/**
	 * Executes the specified {@linkplain ralderel.client.Request HTTP request} and blocks until the corresponding {@link Response} is available.
	 * 
	 * @param request the HTTP request to execute
	 * @return the HTTP response to the given request
	 * @throws IOException if an error occurs during communication
	 */
	public Response execute(Request request) throws IOException;

	public interface TransportFactory
	{
		public HttpTransport create();
	}
}
