/*
 * Holds what RestAdapter knew when a call failed: a message (the status and reason, or the cause's
 * message), the response if one came back, and the converter that getAppInfo needs later.
 */
package ralderel;

import java.lang.reflect.Type;

import ralderel.client.Response;
import ralderel.tnobject.BaseServerResponse;

/**
 * A failed call: the HTTP response when one came back with an error status, else the cause
 * (a transport failure, a conversion failure or a ClientException). The callers also pass the
 * request's URL, which nothing reads back.
 */
public class TNError extends RuntimeException
{
	private final Response response;
	private final ralderel.converter.GsonConverter converter;

	public TNError(String message, String url, Response response, ralderel.converter.GsonConverter converter, Throwable cause)
	{
		super(message, cause);
		this.response = response;
		this.converter = converter;
	}

	/** Null when no response came back. */
	public Response getResponse()
	{
		return response;
	}

	/** The error response's body as the server's answer; throws when there is none or it can't be read. */
	public BaseServerResponse getAppInfo() throws ralderel.converter.ConversionException
	{
		Type type = BaseServerResponse.class;
		// Reading again after RestAdapter's own conversion works because call passes in the
		// buffered response, whose stream() starts over on every call.
		return (BaseServerResponse) converter.fromBody(response.getBody(), type);
	}
}
