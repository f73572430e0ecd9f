/*
 * Immutable description of one outgoing HTTP call: the method, a primary and a fallback URL,
 * headers, an optional body, a timeout, and a flag that chooses which URL to use. Method and url
 * must be non-null. Headers are copied into an unmodifiable list, and a null list becomes empty,
 * so later changes to the caller's list do not carry over.
 */
package ralderel.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ralderel.mime.RequestBody;

public final class Request
{
	private final String method;
	private final String url;
	private final String fallbackUrl;
	private final List<Header> headers;
	private final RequestBody body;
	/**
	 * The timeout is in milliseconds, and OkHttpTransport treats exactly 10000 as a signal to use
	 * its stored client.
	 */
	private final int timeout;
	private final boolean useUrl;

	public Request(String method, String url, String fallbackUrl, List<Header> headers, RequestBody body, int timeout, boolean useUrl)
	{
		if (method == null)
			throw new NullPointerException("Method must not be null.");
		if (url == null)
			throw new NullPointerException("URL must not be null.");

		this.method = method;
		this.url = url;
		this.fallbackUrl = fallbackUrl;
		if (headers == null)
		{
			this.headers = Collections.emptyList();
		}
		else
		{
			this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
		}

		this.body = body;
		this.timeout = timeout;
		this.useUrl = useUrl;
	}

	public String getMethod()
	{
		return method;
	}

	public String getUrl()
	{
		return url;
	}

	public String getFallbackUrl()
	{
		return fallbackUrl;
	}

	public boolean isUseUrl()
	{
		return useUrl;
	}

	public List<Header> getHeaders()
	{
		return headers;
	}

	public RequestBody getBody()
	{
		return body;
	}

	public int getTimeout()
	{
		return timeout;
	}
}
