/*
 * RestAdapter.buffer replaces the transport's body with an in-memory one whose stream() can be
 * called repeatedly.
 */
package ralderel.mime;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody
{
	String mimeType();

	/** -1 when the length is unknown. */
	long length() throws IOException;

	InputStream stream() throws IOException;
}
