/*
 * Implemented by GsonConverter.toBody and TypedFile; a @Body argument of this type is sent
 * unchanged.
 */
package ralderel.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody
{
	String mimeType();

	/** -1 when the length is unknown. */
	long length();

	void writeTo(OutputStream out) throws IOException;
}
