/*
 * Reads one field of a bound target object, lifting access checks before each read; the class is
 * kept only for the error message.
 */
package app.reflect.impl;

import java.lang.reflect.Field;

import app.reflect.FieldAccessor;
import app.lib.core.exception.ReflectionException;

public final class FieldAccessorImpl implements FieldAccessor {

    private final Object target;
    private final Class<?> type;
    private final Field field;

    public FieldAccessorImpl(Object targetInstance, Class<?> clazz, Field accessible) {
        this.target = targetInstance;
        this.type = clazz;
        this.field = accessible;
    }

    @Override
    public void makeAccessible() {
        field.setAccessible(true);
    }

    @Override
    public Object getValue() {
        try {
            this.makeAccessible();
            // For a static field Field.get ignores the target, so the target may be null.
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("could not get value for field " + field.getName() + " of class " + type.getName());
        }
    }

}
