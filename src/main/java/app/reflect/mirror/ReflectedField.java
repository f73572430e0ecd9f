package app.reflect.mirror;

/**
 * A field as returned by ClassMirror.getFieldAccessor.
 */
public interface ReflectedField {
}
