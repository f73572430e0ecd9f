/*
 * Immutable name/value pair for one HTTP header, used by requests and responses alike, and either
 * part may be null. Equality and hash code compare both fields with null-safe checks. toString
 * prints a null part as empty, so a header with a null name renders as ": value".
 */
package ralderel.client;

/**
 * HTTP header field.
 */
public final class Header
{
	private final String name;
	private final String value;

	/** Create a header instance with the specified name and value. */
	public Header(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/** Header name. */
	public String getName()
	{
		return name;
	}

	/** Header value. */
	public String getValue()
	{
		return value;
	}

	@Override public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Header header = (Header) o;

		if (name != null ? !name.equals(header.name) : header.name != null)
			return false;
		if (value != null ? !value.equals(header.value) : header.value != null)
			return false;

		return true;
	}

	@Override public int hashCode()
	{
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override public String toString()
	{
		return (name != null ? name : "") + ": " + (value != null ? value : "");
	}
}
