/*
 * Resolves a class name through the calling thread's context class loader and turns every failure
 * to find it into null, not an exception.
 */
package app.reflect.impl;

/**
 * Second lookup for ClassAccessorImpl, through the thread context class loader, which can see
 * classes that the loader of this library cannot.
 */
final class ClassFallback {

    private ClassFallback() {
    }

    /**
     * Like the first lookup, does not run static initializers. Returns null when the class is not
     * found or there is no context class loader.
     */
    static Class<?> findByName(String typeName) {
        // Read on each call, because the context loader belongs to whichever thread is calling.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            return null;
        }
        try {
            return Class.forName(typeName, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
