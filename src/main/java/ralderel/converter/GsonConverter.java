/*
 * Converts JSON as UTF-8 in both directions with one Gson instance. fromBody parses a response
 * body into the requested type, and toBody serializes an object into an in-memory request body.
 */
package ralderel.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import ralderel.mime.RequestBody;
import ralderel.mime.ResponseBody;

/**
 * Gson converter: request objects are written as JSON, response bodies are read as JSON.
 */
public class GsonConverter
{
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson;

	public GsonConverter(Gson gson)
	{
		this.gson = gson;
	}

	public Object fromBody(ResponseBody body, Type type) throws ConversionException
	{
		// A missing body is reported like unreadable JSON, so callers catch a single exception
		// type.
		if (body == null)
			throw new ConversionException(new IOException("The response has no body."));
		Reader reader = null;
		try
		{
			reader = new InputStreamReader(body.stream(), UTF_8);
			return gson.fromJson(reader, type);
		}
		catch (IOException | JsonParseException e)
		{
			throw new ConversionException(e);
		}
		finally
		{
			// Closing the reader also closes the body's stream. An error while closing is ignored,
			// so it can't replace the result or the first exception.
			if (reader != null)
				try
				{
					reader.close();
				}
				catch (IOException ignored)
				{
				}
		}
	}

	public RequestBody toBody(Object object)
	{
		// The object is serialized at once, so later changes to it don't reach the body and the
		// length is exact. A map from "a" to 1 gives {"a":1}, which is 7 bytes.
		final byte[] bytes = gson.toJson(object).getBytes(UTF_8);
		return new RequestBody()
		{
			@Override
			public String mimeType()
			{
				return "application/json; charset=UTF-8";
			}

			@Override
			public long length()
			{
				return bytes.length;
			}

			@Override
			public void writeTo(OutputStream out) throws IOException
			{
				out.write(bytes);
			}
		};
	}
}
