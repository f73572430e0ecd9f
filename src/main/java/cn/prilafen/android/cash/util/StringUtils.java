/*
 * Null-or-empty test for strings; text of only spaces, such as " ", is not empty.
 */
package cn.prilafen.android.cash.util;

/**
 * String checks of the cashier.
 */
public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
