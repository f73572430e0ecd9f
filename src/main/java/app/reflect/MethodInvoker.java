/*
 * Reflective wrapper that calls one method with an argument array and returns its result.
 */
package app.reflect;

public interface MethodInvoker extends Accessible {

    Object invoke(Object[] args);

}
