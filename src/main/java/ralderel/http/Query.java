/*
 * Marks a parameter whose value RestAdapter URL-encodes and appends to the URL as value()=text.
 */
package ralderel.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A query parameter of this name; a null value is left out. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Query
{
	String value();
}
