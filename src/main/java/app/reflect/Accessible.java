/*
 * Common contract for reflective wrappers that can lift Java access checks before use.
 */
package app.reflect;

public interface Accessible {

    void makeAccessible();

}
