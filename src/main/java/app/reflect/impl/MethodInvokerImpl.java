/*
 * Calls one stored method on one stored target. Each of the three failures Method.invoke can raise
 * becomes a ReflectionException naming the method and its class.
 */
package app.reflect.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect.MethodInvoker;
import app.lib.core.exception.ReflectionException;

/**
 * The type is used only in the error message; target may be null for a static method.
 */
public final class MethodInvokerImpl implements MethodInvoker {

    private final Object target;
    private final Class<?> type;
    private final Method method;

    public MethodInvokerImpl(Object targetInstance, Class<?> clazz, Method accessible) {
        this.target = targetInstance;
        this.type = clazz;
        this.method = accessible;
    }

    @Override
    public void makeAccessible() {
        method.setAccessible(true);
    }

    @Override
    public Object invoke(Object[] args) {
        try {
            // Set on each call, so the caller never has to call makeAccessible first.
            this.makeAccessible();
            return method.invoke(target, args);
        } catch (IllegalArgumentException e) {
            // Raised for a wrong argument count or types, or a target that is not an instance of
            // the declaring class.
            throw new ReflectionException("could not invoke method " + method.getName() + " on class " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("could not invoke method " + method.getName() + " on class " + type.getName(), e);
        } catch (InvocationTargetException e) {
            // Unwraps the exception the method itself threw, so callers see that cause instead of
            // the wrapper; the wrapper is kept only when it has no cause.
            throw new ReflectionException("could not invoke method " + method.getName() + " on class " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

}
