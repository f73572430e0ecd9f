/*
 * The file is read only when the body is written, and each writeTo opens it again, so the same
 * body can be written more than once.
 */
package ralderel.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * A file sent as a request body.
 */
public class TypedFile implements RequestBody
{
	private final String mimeType;
	private final File file;

	public TypedFile(String mimeType, File file)
	{
		this.mimeType = mimeType;
		this.file = file;
	}

	@Override
	public String mimeType()
	{
		return mimeType;
	}

	@Override
	public long length()
	{
		// File.length gives 0 for a file that doesn't exist, and writeTo then fails when it opens
		// the file.
		return file.length();
	}

	@Override
	public void writeTo(OutputStream out) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		}
		finally
		{
			// The file is closed even when the copy fails, and the IOException still reaches the
			// caller.
			in.close();
		}
	}
}
