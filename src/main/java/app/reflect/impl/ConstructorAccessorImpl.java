/*
 * Creates instances of a class through one bound constructor. Access checks are lifted first, and
 * each reflective failure is reported as a ReflectionException naming the constructor and the
 * class.
 */
package app.reflect.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.reflect.ConstructorAccessor;
import app.lib.core.exception.ReflectionException;

public final class ConstructorAccessorImpl<T> implements ConstructorAccessor<T> {

    private final Class<T> type;
    private final Constructor<T> constructor;

    public ConstructorAccessorImpl(Class<T> type, Constructor<T> constructor) {
        this.type = type;
        this.constructor = constructor;
    }

    @Override
    public T newInstance(Object... args) {
        try {
            // Called on every invocation, so private constructors work without a separate setup
            // call.
            makeAccessible();
            return constructor.newInstance(args);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException("could not invoke constructor " + constructor.toGenericString() + " on class " + type.getName(), e);
        } catch (InstantiationException e) {
            throw new ReflectionException("could not invoke constructor " + constructor.toGenericString() + " on class " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("could not invoke constructor " + constructor.toGenericString() + " on class " + type.getName(), e);
        } catch (InvocationTargetException e) {
            // Unwraps the exception the constructor itself threw so callers see it as the cause
            // instead of the reflective wrapper; if the wrapper has no cause, the wrapper itself
            // is used.
            throw new ReflectionException("could not invoke constructor " + constructor.toGenericString() + " on class " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    @Override
    public void makeAccessible() {
        constructor.setAccessible(true);
    }

}
