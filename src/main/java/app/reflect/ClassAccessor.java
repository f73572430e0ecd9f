/*
 * Declares lookups on one class. Constructors and methods are chosen by argument types, with exact
 * matches preferred over compatible ones; fields are found by name.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Looks members of one class up; the find methods return null when nothing matches.
 */
public interface ClassAccessor<T> {

    /**
     * The class whose members the find methods search.
     */
    Class<T> getType();

    /**
     * parameterTypes are the types of the arguments to pass; a constructor whose parameters are
     * exactly these wins over one that only accepts them.
     */
    Constructor<T> findConstructor(Class<?>[] parameterTypes);

    Field findField(String name);

    /**
     * Same matching as findConstructor, among the methods named name.
     */
    Method findMethod(String name, Class<?>[] parameterTypes);

    List<Field> getFields();

}
