/*
 * Looks up the constructors, fields and methods of one class, which is given directly or loaded by
 * name. Field and method lookups walk the type and then each superclass, so members are seen
 * subclass-first. ParameterMatcher grades each candidate's parameter types: a PERFECT grade ends
 * the search at once, while a MATCH grade is only remembered. Lookups return null when nothing
 * fits.
 */
package app.reflect.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reflect.ClassAccessor;
import app.lib.core.exception.ReflectionException;
import app.lib.core.matching.MatchLevel;
import app.lib.core.matching.ParameterMatcher;

public final class ClassAccessorImpl<T> implements ClassAccessor<T> {

    private Class<T> type;

    public ClassAccessorImpl(Class<T> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public ClassAccessorImpl(String typeName) {
        try {
            // With initialize=false the class is loaded without running its static initializers;
            // the loader of this class is used, not the thread's context loader.
            this.type = (Class<T>) Class.forName(typeName, false, ClassAccessorImpl.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Fallback lookup; only a null result here turns the original ClassNotFoundException
            // into a ReflectionException that carries it as the cause.
            this.type = (Class<T>) ClassFallback.findByName(typeName);

            if (type == null) {
                throw new ReflectionException("class " + typeName + " could not be found.", e);
            }
        }
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    @Override
    public Constructor<T> findConstructor(Class<?>[] parameterTypes) {
        Constructor<T> matchingConstructor = null;
        ParameterMatcher matcher = new ParameterMatcher(parameterTypes);

        for (Constructor<T> currentConstructor : this.getConstructors()) {
            MatchLevel result = matcher.match(currentConstructor.getParameterTypes());
            if (MatchLevel.PERFECT.equals(result)) {
                return currentConstructor;
            } else if (MatchLevel.MATCH.equals(result)) {
                // A later MATCH replaces an earlier one, so when no constructor is PERFECT the
                // last MATCH in declaration order is returned.
                matchingConstructor = currentConstructor;
            }
        }

        return matchingConstructor;
    }

    @Override
    public Field findField(String name) {
        // The first hit wins. Because getFields lists the type's own fields before its
        // superclasses', a subclass field hides a same-named field higher up.
        for (Field field : this.getFields()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }

        return null;
    }

    @Override
    public Method findMethod(String name, Class<?>[] parameterTypes) {
        Method matchingMethod = null;
        ParameterMatcher matcher = new ParameterMatcher(parameterTypes);

        for (Method currentMethod : this.getMethods()) {
            // Only same-named methods are graded. As with constructors, a later MATCH overrides an
            // earlier one, and later in this walk means further up the superclass chain.
            if (currentMethod.getName().equals(name)) {
                MatchLevel result = matcher.match(currentMethod.getParameterTypes());
                if (MatchLevel.PERFECT.equals(result)) {
                    return currentMethod;
                } else if (MatchLevel.MATCH.equals(result)) {
                    matchingMethod = currentMethod;
                }
            }
        }

        return matchingMethod;
    }

    @Override
    public List<Field> getFields() {
        Class<?> clazz = this.type;
        List<Field> result = new ArrayList<Field>();
        while (clazz != null) {
            // Declared fields include private ones. For interfaces only public fields are
            // collected, and Class.getFields also returns those inherited from superinterfaces.
            result.addAll(Arrays.asList(clazz.getDeclaredFields()));

            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> interfac : interfaces) {
                result.addAll(Arrays.asList(interfac.getFields()));
            }

            clazz = clazz.getSuperclass();
        }
        return result;
    }

    public List<Method> getMethods() {
        Class<?> clazz = this.type;
        List<Method> result = new ArrayList<Method>();
        while (clazz != null) {
            // Only the class chain up to Object is walked here; interfaces are not.
            result.addAll(Arrays.asList(clazz.getDeclaredMethods()));
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<Constructor<T>> getConstructors() {
        // Returns only this type's own constructors; the unchecked cast narrows the wildcard array
        // that getDeclaredConstructors returns.
        return Arrays.asList((Constructor<T>[]) type.getDeclaredConstructors());
    }

}
