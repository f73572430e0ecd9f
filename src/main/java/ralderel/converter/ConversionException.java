/*
 * Checked exception. GsonConverter.fromBody wraps I/O and JSON errors in it, and RestAdapter turns
 * it into a TNError.
 */
package ralderel.converter;

/**
 * A body that could not be turned into the wanted type, or an object that could not be written.
 */
public class ConversionException extends Exception
{
	public ConversionException(Throwable cause)
	{
		super(cause);
	}
}
