/*
 * Factory contract for the reflective wrappers: class accessors built from a Class or a class
 * name, and constructor, field and method wrappers bound to a class and, for members, to a target
 * object.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface ReflectionFactory {

    <T> ClassAccessor<T> classAccessor(Class<T> clazz);

    ClassAccessor<?> classAccessorByName(String name);

    <T> ConstructorAccessor<T> constructorAccessor(Class<T> clazz, Constructor<T> accessible);

    FieldAccessor fieldAccessor(Object targetInstance, Class<?> clazz, Field accessible);

    MethodInvoker methodAccessor(Object targetInstance, Class<?> clazz, Method accessible);

}
