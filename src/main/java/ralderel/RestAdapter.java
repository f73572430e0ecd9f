/*
 * Turns a service method's annotations into a Request and sends it through the HttpTransport. It
 * reads the whole answer into memory, rejects statuses outside 2xx and converts the body with
 * Gson. Blocking and Callback calls both go through call, so they share request building and the
 * wrapping of every failure into TNError; they differ only in the thread that runs call and in how
 * the error reaches the caller. The collaborators are fixed when build runs, and every proxy from
 * create shares them.
 */
package ralderel;

import android.support.v4.content.ConcurrentTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import ralderel.android.MainThreadExecutor;
import ralderel.client.Header;
import ralderel.client.HttpTransport;
import ralderel.client.Request;
import ralderel.client.Response;
import ralderel.converter.ConversionException;
import ralderel.converter.GsonConverter;
import ralderel.exception.ClientException;
import ralderel.http.Body;
import ralderel.http.GET;
import ralderel.http.HeaderMap;
import ralderel.http.POST;
import ralderel.http.Query;
import ralderel.http.URL;
import ralderel.http.UrlFactory;
import ralderel.mime.RequestBody;
import ralderel.mime.ResponseBody;
import ralderel.url.UrlUtils;

/**
 * REST client: create(Class) makes a proxy of an annotated service interface whose calls go out as
 * HTTP requests through the transport, with the answer's body converted to the method's return
 * type. A call whose last parameter is a Callback runs in the background and answers on the main
 * thread; any other call blocks and throws what the ErrorHandler makes of a failure.
 */
public class RestAdapter
{
	/** Log level. */
	public enum LogLevel
	{
		NONE
	}

	private final TokenProvider tokenProvider;
	private final HttpTransport transport;
	private final GsonConverter converter;
	private final RequestInterceptor headers;
	private final ErrorHandler errorHandler;
	/**
	 * One executor serves all proxies of this adapter; each callback is posted to the main
	 * thread's queue.
	 */
	private final Executor callbackExecutor = new MainThreadExecutor();

	RestAdapter(Builder builder)
	{
		tokenProvider = builder.tokenProvider;
		transport = builder.transport;
		converter = builder.converter;
		headers = builder.headers;
		errorHandler = builder.errorHandler;
	}

	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> service)
	{
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service }, new InvocationHandler()
		{
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				// equals, hashCode and toString run on this handler object instead of becoming
				// requests. The proxy passes null args for a method without parameters, so null is
				// replaced by an empty array that invoke can index.
				if (method.getDeclaringClass() == Object.class)
					return method.invoke(this, args);
				return RestAdapter.this.invoke(method, args == null ? new Object[0] : args);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private Object invoke(final Method method, final Object[] args) throws Throwable
	{
		Type[] parameterTypes = method.getGenericParameterTypes();
		final Object last = args.length > 0 ? args[args.length - 1] : null;
		// The runtime value of the last argument chooses the path, so a null passed where a
		// Callback is declared makes a blocking call.
		if (!(last instanceof Callback))
		{
			try
			{
				return call(method, args, method.getGenericReturnType());
			}
			catch (TNError error)
			{
				// Whatever the handler returns is thrown in place of the TNError; with no handler,
				// the TNError itself is thrown.
				throw errorHandler == null ? error : errorHandler.handleError(error);
			}
		}

		// The result type is taken from the declared parameter. For example,
		// Callback<BaseServerResponse> yields BaseServerResponse, while a raw Callback leaves
		// Object.class.
		Type callbackType = parameterTypes[parameterTypes.length - 1];
		final Type resultType = callbackType instanceof ParameterizedType
				? ((ParameterizedType) callbackType).getActualTypeArguments()[0] : Object.class;
		final Callback<Object> callback = (Callback<Object>) last;
		// Building, sending and converting all run on the pool thread; only the answer is posted
		// back.
		ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final Object result = call(method, args, resultType);
					callbackExecutor.execute(new Runnable()
					{
						@Override
						public void run()
						{
							callback.success(result);
						}
					});
				}
				catch (final TNError error)
				{
					// call wraps transport, status and conversion failures alike in TNError, so
					// this one branch covers them all.
					callbackExecutor.execute(new Runnable()
					{
						@Override
						public void run()
						{
							callback.failure(error);
						}
					});
				}
			}
		});
		// The proxy call returns at once; the result arrives only through the callback.
		return null;
	}

	private Object call(Method method, Object[] args, Type resultType)
	{
		Request request = buildRequest(method, args);
		Response response;
		try
		{
			// Any exception while sending or reading the body becomes a TNError with no response
			// and the exception as its cause.
			response = buffer(transport.execute(request));
		}
		catch (Exception e)
		{
			throw new TNError(e.getMessage(), request.getUrl(), null, converter, e);
		}
		// Only 200 to 299 pass. A 404 with reason "Not Found" fails with the message "404 Not
		// Found" and keeps the buffered response for getAppInfo.
		if (response.getStatus() < 200 || response.getStatus() >= 300)
			throw new TNError(response.getStatus() + " " + response.getReason(), request.getUrl(), response, converter, null);
		// A void result skips conversion, so a 2xx answer without a body is fine for a void method
		// or a Callback<Void>.
		if (resultType == void.class || resultType == Void.class)
			return null;
		try
		{
			// A 2xx answer with no body fails here, because fromBody rejects a null body with
			// ConversionException.
			return converter.fromBody(response.getBody(), resultType);
		}
		catch (ConversionException e)
		{
			throw new TNError(e.getMessage(), request.getUrl(), response, converter, e);
		}
	}

	private Request buildRequest(Method method, Object[] args)
	{
		// POST wins when both annotations are present. With neither, httpMethod stays null and the
		// check below fails.
		String httpMethod = method.isAnnotationPresent(POST.class) ? "POST"
				: method.isAnnotationPresent(GET.class) ? "GET" : null;
		String url = null;
		// This default holds unless a @URL argument is a UrlFactory, whose getTimeout replaces it.
		int timeout = 10 * 1000;
		StringBuilder query = new StringBuilder();
		final List<Header> headerList = new ArrayList<>();
		RequestBody body = null;
		Annotation[][] annotations = method.getParameterAnnotations();
		try
		{
			// Arguments are handled in parameter order. Query pairs therefore follow the method's
			// parameter order, and a later non-null @URL argument overrides an earlier one.
			for (int i = 0; i < args.length; i++)
			{
				Object arg = args[i];
				for (Annotation annotation : annotations[i])
				{
					if (annotation instanceof URL)
					{
						// A null @URL argument leaves url as it was.
						if (arg instanceof UrlFactory)
						{
							url = ((UrlFactory) arg).getUrl();
							timeout = ((UrlFactory) arg).getTimeout();
						}
						else if (arg != null)
							url = arg.toString();
					}
					else if (annotation instanceof Query && arg != null)
					{
						// Names are appended as written; values are URL-encoded in UTF-8. For
						// example, @Query("q") "a b" and then @Query("n") 2 give q=a+b&n=2.
						query.append(query.length() == 0 ? "" : "&").append(((Query) annotation).value())
								.append('=').append(URLEncoder.encode(arg.toString(), "UTF-8"));
					}
					else if (annotation instanceof HeaderMap && arg != null)
					{
						// Keys and values go through String.valueOf, and entries keep the map's
						// iteration order; an empty map adds nothing.
						for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet())
							headerList.add(new Header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
					}
					else if (annotation instanceof Body)
					{
						// A RequestBody such as a TypedFile is sent unchanged; any other argument
						// is serialized to JSON by converter.toBody.
						body = arg instanceof RequestBody ? (RequestBody) arg : converter.toBody(arg);
					}
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new TNError(e.getMessage(), url, null, converter, e);
		}
		// The check runs before anything is sent. A missing method annotation or blank URL gives a
		// TNError with no response and a ClientException cause.
		if (httpMethod == null || UrlUtils.isBlank(url))
		{
			String message = method.getName() + ": no HTTP method or no URL";
			throw new TNError(message, url, null, converter, new ClientException(message));
		}
		// "a/list?page=1" with query "q=x" becomes "a/list?page=1&q=x"; without a "?" it becomes
		// "a/list?q=x".
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		// The interceptor runs for every request, and its headers are listed after the HeaderMap
		// entries.
		if (headers != null)
			headers.intercept(new RequestInterceptor.RequestFacade()
			{
				@Override
				public void addHeader(String name, String value)
				{
					headerList.add(new Header(name, value));
				}
			});
		// The token is fetched anew for each request. It is added last, under the name "token",
		// and only when not blank.
		String token = tokenProvider == null ? null : tokenProvider.getToken();
		if (!UrlUtils.isBlank(token))
			headerList.add(new Header("token", token));
		return new Request(httpMethod, url, null, headerList, body, timeout, true);
	}

	/** Reads the body whole, so that both the converter and an error's getAppInfo can read it. */
	private static Response buffer(Response response) throws IOException
	{
		final ResponseBody body = response.getBody();
		// With no body there is nothing to read, and the response is returned unchanged.
		if (body == null)
			return response;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = body.stream();
		// A body whose stream is null becomes an empty body of length 0.
		if (in != null)
		{
			try
			{
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
			}
			finally
			{
				// The transport's stream is closed even when reading fails; the IOException then
				// reaches call, which wraps it.
				in.close();
			}
		}
		final byte[] bytes = out.toByteArray();
		// URL, status, reason and headers are kept. The new body's stream() returns a fresh
		// ByteArrayInputStream over the same bytes on every call, so it can be read any number of
		// times, and its length is the exact byte count.
		return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
				new ResponseBody()
				{
					@Override
					public String mimeType()
					{
						return body.mimeType();
					}

					@Override
					public long length()
					{
						return bytes.length;
					}

					@Override
					public InputStream stream()
					{
						return new ByteArrayInputStream(bytes);
					}
				});
	}

	/** Builder. */
	public static class Builder
	{
		private LogLevel logLevel = LogLevel.NONE;
		private TokenProvider tokenProvider;
		private HttpTransport transport;
		private GsonConverter converter;
		private RequestInterceptor headers;
		private ErrorHandler errorHandler;

		public Builder setLogLevel(LogLevel logLevel)
		{
			this.logLevel = logLevel;
			return this;
		}

		public Builder setTokenProvider(TokenProvider tokenProvider)
		{
			this.tokenProvider = tokenProvider;
			return this;
		}

		public Builder setTransport(HttpTransport transport)
		{
			this.transport = transport;
			return this;
		}

		public Builder setConverter(GsonConverter converter)
		{
			this.converter = converter;
			return this;
		}

		public Builder setRequestInterceptor(RequestInterceptor headers)
		{
			this.headers = headers;
			return this;
		}

		public Builder setErrorHandler(ErrorHandler errorHandler)
		{
			this.errorHandler = errorHandler;
			return this;
		}

		/**
		 * No checks are made here. The adapter treats an unset interceptor, token provider or
		 * error handler as absent.
		 */
		public RestAdapter build()
		{
			return new RestAdapter(this);
		}
	}
}
