/*
 * Wraps one constructor so callers create instances from plain arguments.
 */
package app.reflect;

/**
 * Creates instances through one constructor.
 */
public interface ConstructorAccessor<T> extends Accessible {

    T newInstance(Object... args);

}
