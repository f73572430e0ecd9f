/*
 * Sends a Request through java.net.HttpURLConnection and wraps the reply as a Response. execute
 * runs three steps in a fixed order: it opens the connection with fixed timeouts, then sets the
 * method and headers and streams the body, then reads the status, headers and body. All
 * configuration must happen in writeRequest before the output stream or the response code is
 * requested, because either call connects.
 */
package ralderel.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ralderel.mime.RequestBody;
import ralderel.mime.ResponseBody;

public class HttpUrlTransport implements HttpTransport
{
	@Override
	public Response execute(Request request) throws IOException
	{
		HttpURLConnection connection = openConnection2(request);
		writeRequest(connection, request);
		return readResponse(connection);
	}

	/**
	 * Protected so subclasses can change how the connection is opened. The timeouts here are 10 s
	 * to connect and 20 s per read, whatever timeout the request itself carries.
	 */
	protected HttpURLConnection openConnection2(Request request) throws IOException
	{
		URL url = new URL(request.getUrl());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		return connection;
	}

	void writeRequest(HttpURLConnection connection, Request request) throws IOException
	{
		connection.setRequestMethod(request.getMethod());
		connection.setDoInput(true);
		for (Header header : request.getHeaders())
		{
			connection.addRequestProperty(header.getName(), header.getValue());
		}

		RequestBody body = request.getBody();
		if (body != null)
		{
			connection.setDoOutput(true);

			connection.addRequestProperty("Content-Type", body.mimeType());

			// A length of -1 means unknown, and the body is then sent chunked in 4096-byte pieces.
			// Any other value declares the exact byte count up front.
			final long contentLength = body.length();
			if (contentLength != -1)
			{
				connection.setFixedLengthStreamingMode((int) contentLength);
				connection.addRequestProperty("Content-Length", String.valueOf(contentLength));
			}
			else
			{
				connection.setChunkedStreamingMode(4096);
			}

			OutputStream outputStream = connection.getOutputStream();
			body.writeTo(outputStream);
		}
	}

	Response readResponse(HttpURLConnection connection) throws IOException
	{
		// Reading the response code sends the request and waits for the status line.
		// getHeaderFields can list the status line under a null key, which then becomes a Header
		// with a null name.
		int responseCode = connection.getResponseCode();
		String responseMessage = connection.getResponseMessage();
		if (responseMessage == null)
			responseMessage = "";
		List<Header> headers = new ArrayList<>();
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet())
		{
			String name = field.getKey();
			for (String value : field.getValue())
			{
				headers.add(new Header(name, value));
			}
		}

		String mimeType = connection.getContentType();
		int contentLength = connection.getContentLength();
		// A status of 400 or above is read from the error stream, so a 404 body comes from
		// getErrorStream. The stream is handed over unread, and the caller must consume and close
		// it.
		InputStream body = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ResponseBody responseBody = new StreamBody(mimeType, contentLength, body);

		return new Response(connection.getURL().toString(), responseCode,
				responseMessage, headers, responseBody);
	}

	private static class StreamBody implements ResponseBody
	{
		private final String contentType;
		private final long contentLength;
		private final InputStream stream;

		private StreamBody(String contentType, long contentLength, InputStream stream)
		{
			this.contentType = contentType;
			this.contentLength = contentLength;
			this.stream = stream;
		}

		@Override
		public String mimeType()
		{
			return contentType;
		}

		@Override
		public long length()
		{
			return contentLength;
		}

		@Override
		public InputStream stream() throws IOException
		{
			return stream;
		}
	}
}
