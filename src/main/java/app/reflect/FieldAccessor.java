/*
 * Reflective accessor that reads one field's value once access checks can be lifted.
 */
package app.reflect;

public interface FieldAccessor extends Accessible {

    Object getValue();

}
