/*
 * Per-class view that gives a constructor wrapper and fields by name, either raw or wrapped.
 */
package app.reflect.mirror;

import java.lang.reflect.Field;

public interface ClassMirror<T> {

    ReflectedConstructor<T> getConstructor();

    Field getField(String fieldName);

    ReflectedField getFieldAccessor(String fieldName);

}
