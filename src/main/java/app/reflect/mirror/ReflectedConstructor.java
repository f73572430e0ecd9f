package app.reflect.mirror;

/**
 * A constructor of T as returned by ClassMirror.getConstructor.
 */
public interface ReflectedConstructor<T> {
}
