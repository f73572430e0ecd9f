/*
 * Null parameters give an empty string; anything else gives Gson's JSON of its fields.
 */
package ralderel.tnobject;

import com.google.gson.Gson;

/**
 * Writes request parameters as JSON, for cache keys.
 */
public class ParamsSerializer
{
	private static final Gson gson = new Gson();

	public static String serialize(Object params)
	{
		return params == null ? "" : gson.toJson(params);
	}
}
