/*
 * Empty interface; FileCache implements it and returns it from its setters.
 */
package ralderel.tncache;

public interface CacheConfig {
}
