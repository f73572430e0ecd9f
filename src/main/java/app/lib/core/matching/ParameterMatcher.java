/*
 * Compares one fixed list of argument types with each candidate's parameter types, position by
 * position. Primitives on both sides are boxed before the assignability test. The result is the
 * worst outcome seen, and the first failing position ends the check.
 */
package app.lib.core.matching;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether a member's parameter types accept a given list of argument types.
 */
public final class ParameterMatcher {

    /**
     * Maps each primitive class to its wrapper so that int and Integer compare as the same type
     * after boxing; void is included as well.
     */
    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
        BOXES.put(void.class, Void.class);
    }

    private final Class<?>[] expected;

    /**
     * expected are the types of the arguments the caller will pass.
     */
    public ParameterMatcher(Class<?>[] expected) {
        this.expected = expected;
    }

    /**
     * actual are the parameter types of a constructor or method. PERFECT when they equal the
     * expected types; MATCH when each expected type can be passed to its parameter (a subtype, or
     * a primitive and its box either way, e.g. int to Integer, Integer to int, int to Number); else
     * NO_MATCH. Primitive widening (int to long) is not a match.
     */
    public MatchLevel match(Class<?>[] actual) {
        // A different count never matches, so a varargs parameter is compared as a single array
        // type.
        if (actual.length != expected.length) {
            return MatchLevel.NO_MATCH;
        }
        MatchLevel result = MatchLevel.PERFECT;
        for (int i = 0; i < actual.length; i++) {
            if (actual[i].equals(expected[i])) {
                continue;
            }
            // Example: expected int against actual Number boxes to Integer and Number, and Number
            // accepts Integer, so the position matches. Expected int against actual long gives
            // Integer and Long, which fails.
            if (!box(actual[i]).isAssignableFrom(box(expected[i]))) {
                return MatchLevel.NO_MATCH;
            }
            // One position that is not identical is enough to drop the whole result from PERFECT
            // to MATCH.
            result = MatchLevel.MATCH;
        }
        return result;
    }

    /**
     * Non-primitive types, arrays included, are returned unchanged.
     */
    private static Class<?> box(Class<?> type) {
        Class<?> boxed = BOXES.get(type);
        return boxed != null ? boxed : type;
    }

}
