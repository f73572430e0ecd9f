package ralderel;

/**
 * Adds headers to every request of a client.
 */
public interface h
{
	void a(a_2 headers);

	interface a_2
	{
		void a(String name, String value);
	}
}
