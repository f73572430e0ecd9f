/*
 * Sends a Request through an OkHttp client and converts the reply back into this package's
 * Response. The constructor derives its client from the given or default one. It adds a hostname
 * verifier that defers to the platform default, and an SSL socket factory whose trust manager runs
 * the system chain check and then each certificate's date check. execute converts the request,
 * picks the URL and timeouts, runs the call synchronously and maps the status, headers and body
 * back.
 */
package ralderel.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import okio.BufferedSink;

import ralderel.mime.RequestBody;
import ralderel.mime.ResponseBody;
import ralderel.url.UrlUtils;

public class OkHttpTransport implements HttpTransport
{
	private final OkHttpClient client;

	/** Default client: 10 s for the first timeout, 20 s for the other two. */
	private static OkHttpClient buildDefaultClient()
	{
		return new OkHttpClient().newBuilder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(20000L, TimeUnit.MILLISECONDS)
				.writeTimeout(20000L, TimeUnit.MILLISECONDS).build();
	}

	public OkHttpTransport()
	{
		this(buildDefaultClient());
	}

	/**
	 * Create an instance using a pre-configured client.
	 */
	public OkHttpTransport(OkHttpClient client)
	{
		if (client == null)
			throw new NullPointerException("client == null");

		// newBuilder leaves the caller's client untouched, and only the copy carries the verifier
		// and the socket factory.
		this.client = client.newBuilder().hostnameVerifier(new HostnameVerifier()
		{
			@Override
			public boolean verify(String hostname, SSLSession session)
			{
				HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
				return defaultVerifier.verify(hostname, session);
			}
		}).sslSocketFactory(createSocketFactory()).build();
	}

	@Override public Response execute(Request request) throws IOException
	{
		// A timeout of exactly 10000 ms uses the stored client as is. Any other value builds a
		// derived client with all three timeouts set to it, so 5000 gives 5 s to connect, read and
		// write.
		if (request.getTimeout() != 10000)
			return toResponse(client.newBuilder()
					.connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
					.readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
					.writeTimeout(request.getTimeout(), TimeUnit.MILLISECONDS).build()
					.newCall(toOkHttpRequest(request)).execute());
		else
			return toResponse(client.newCall(toOkHttpRequest(request)).execute());
	}

	static okhttp3.Request toOkHttpRequest(final Request request)
	{
		final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

		// useUrl picks url and otherwise fallbackUrl. HttpUrl.get throws IllegalArgumentException
		// for a string it cannot parse.
		builder.url(HttpUrl.get(request.isUseUrl() ? request.getUrl()
				: request.getFallbackUrl()));
		builder.method(request.getMethod(), toRequestBody(request.getBody()));

		List<Header> headers = request.getHeaders();
		for (int i = 0, size = headers.size(); i < size; i++)
		{
			Header header = headers.get(i);
			String value = header.getValue();
			// OkHttp rejects null header values, so a null value is sent as an empty string.
			if (value == null)
				value = "";
			builder.addHeader(header.getName(), value);
		}
		if (!UrlUtils.isBlank(UrlUtils.getHost2(request.getFallbackUrl())))
			builder.addHeader("host", UrlUtils.getHost2(request.getFallbackUrl()));

		return builder.build();
	}

	static Response toResponse(okhttp3.Response response) throws IOException
	{
		return new Response(response.request().url().toString(), response.code(),
				response.message(), toHeaders(response.headers()), toResponseBody(response.body()));
	}

	/** Returns null if there is no request body. */
	private static okhttp3.RequestBody toRequestBody(final RequestBody body)
	{
		final okhttp3.RequestBody rawBody;
		if (body == null)
			rawBody = null;
		else
		{
			final MediaType mediaType = MediaType.parse(body.mimeType());
			rawBody = new okhttp3.RequestBody()
			{
				@Override
				public MediaType contentType()
				{
					return mediaType;
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException
				{
					body.writeTo(sink.outputStream());
				}

				@Override
				public long contentLength()
				{
					// The body's length is passed through unchanged, and -1 tells OkHttp the
					// length is unknown, so the body goes out chunked.
					return body.length();
				}
			};
		}
		return rawBody;
	}

	private static ResponseBody toResponseBody(final okhttp3.ResponseBody body) throws IOException
	{
		// A body of length 0 yields a null ResponseBody. A length of -1 (unknown) is still wrapped
		// and streamed.
		if (body.contentLength() == 0)
			return null;

		return new ResponseBody()
		{
			@Override
			public String mimeType()
			{
				MediaType contentType = body.contentType();
				return contentType == null ? null : contentType.toString();
			}

			@Override
			public long length() throws IOException
			{
				return body.contentLength();
			}

			@Override
			public InputStream stream() throws IOException
			{
				// byteStream reads from the live connection, and the caller must consume and close
				// it.
				return body.byteStream();
			}
		};
	}

	/**
	 * Header order and repeated names are kept, with one Header for each name/value line.
	 */
	private static List<Header> toHeaders(Headers headers)
	{
		int count = headers.size();
		List<Header> list = new ArrayList<Header>(count);
		for (int i = 0; i < count; i++)
			list.add(new Header(headers.name(i), headers.value(i)));
		return list;
	}

	private static SSLSocketFactory createSocketFactory()
	{
		// Any exception while building the context is caught, and null is returned. That null is
		// what the constructor then passes to sslSocketFactory.
		SSLContext sslContext = null;
		SSLSocketFactory ssf = null;
		try
		{
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new CertValidatingTrustManager(getSystemTrustManager()) },
					new SecureRandom());
			ssf = sslContext.getSocketFactory();
		}
		catch (Exception e)
		{
		}
		return ssf;
	}

	/** The platform's default trust manager, used to verify the server's certificate chain. */
	private static X509TrustManager getSystemTrustManager() throws Exception
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		factory.init((KeyStore) null);
		for (TrustManager trustManager : factory.getTrustManagers())
		{
			if (trustManager instanceof X509TrustManager)
				return (X509TrustManager) trustManager;
		}
		throw new IllegalStateException("No default X509TrustManager");
	}

	private static class CertValidatingTrustManager implements X509TrustManager
	{
		private final X509TrustManager systemTrustManager;

		CertValidatingTrustManager(X509TrustManager systemTrustManager)
		{
			this.systemTrustManager = systemTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] x509Certificates, String string)
		{
		}

		@Override
		public void checkServerTrusted(X509Certificate[] x509Certificates, String string)
				throws CertificateException
		{
			// A null or empty chain is refused with IllegalArgumentException before the system
			// check runs.
			if (x509Certificates == null)
			{
				throw new IllegalArgumentException("Check Server x509Certificates is null");
			}
			if (x509Certificates.length <= 0)
			{
				throw new IllegalArgumentException("Check Server x509Certificates is empty");
			}
			// The system check verifies the chain against the trusted roots. The loop then checks
			// each certificate's dates and throws CertificateExpiredException or
			// CertificateNotYetValidException when one is out of range.
			systemTrustManager.checkServerTrusted(x509Certificates, string);
			for (X509Certificate cert : x509Certificates)
			{
				cert.checkValidity();
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			return new X509Certificate[0];
		}
	}
}
