/*
 * Gson fills these public fields from the server's JSON by name. data and errorData, typed Object,
 * arrive as Gson's generic maps, lists, strings, numbers or booleans.
 */
package ralderel.tnobject;

/**
 * The server's answer to every call: success, the error code and message, and data (a JSON
 * structure that the callers parse into their own type).
 */
public class BaseServerResponse
{
	public boolean success;
	public int errorCode;
	public String msg;
	public Object data;
	public Object errorData;
	/** Set when the answer was read from the file cache. */
	public boolean isFromCache;
}
