/*
 * Default factory that builds a new wrapper on every call, with no caching, passing its arguments
 * straight to the matching implementation's constructor.
 */
package app.reflect.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.reflect.ClassAccessor;
import app.reflect.ConstructorAccessor;
import app.reflect.FieldAccessor;
import app.reflect.MethodInvoker;
import app.reflect.ReflectionFactory;

public final class ReflectionFactoryImpl implements ReflectionFactory {

    @Override
    public <T> ClassAccessor<T> classAccessor(Class<T> clazz) {
        return new ClassAccessorImpl<T>(clazz);
    }

    @Override
    public ClassAccessor<?> classAccessorByName(String className) {
        // Typed as Object because the class is only known at run time; an unknown name surfaces as
        // a ReflectionException thrown from the ClassAccessorImpl constructor.
        return new ClassAccessorImpl<Object>(className);
    }

    @Override
    public <T> ConstructorAccessor<T> constructorAccessor(Class<T> clazz, Constructor<T> accessible) {
        return new ConstructorAccessorImpl<T>(clazz, accessible);
    }

    @Override
    public FieldAccessor fieldAccessor(Object targetInstance, Class<?> clazz, Field accessible) {
        return new FieldAccessorImpl(targetInstance, clazz, accessible);
    }

    @Override
    public MethodInvoker methodAccessor(Object targetInstance, Class<?> clazz, Method accessible) {
        return new MethodInvokerImpl(targetInstance, clazz, accessible);
    }

}
