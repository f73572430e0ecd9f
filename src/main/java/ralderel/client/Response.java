/*
 * An immutable HTTP answer. RestAdapter reads its status and reason to decide failure and rebuilds
 * it with a buffered body.
 */
package ralderel.client;

import java.util.Collections;
import java.util.List;

import ralderel.mime.ResponseBody;

public final class Response
{
	private final String url;
	private final int status;
	private final String reason;
	private final List<Header> headers;
	private final ResponseBody body;

	public Response(String url, int status, String reason, List<Header> headers, ResponseBody body)
	{
		this.url = url;
		this.status = status;
		this.reason = reason;
		// Collections.unmodifiableList rejects null, so headers must be a list, even if empty. It
		// wraps rather than copies, so changes to the caller's list show through.
		this.headers = Collections.unmodifiableList(headers);
		this.body = body;
	}

	public String getUrl()
	{
		return url;
	}

	public int getStatus()
	{
		return status;
	}

	public String getReason()
	{
		return reason;
	}

	public List<Header> getHeaders()
	{
		return headers;
	}

	/** Null when the response has no body. */
	public ResponseBody getBody()
	{
		return body;
	}
}
