package ralderel;

/**
 * Request interception that a UrlFactory may carry; none is set by the URL definitions.
 */
public interface ApiInterceptor
{
}
