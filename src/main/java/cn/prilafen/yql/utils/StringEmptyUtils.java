/*
 * Treats a null string, or one that trims to an empty string, as blank.
 */
package cn.prilafen.yql.utils;

public class StringEmptyUtils {
    public static boolean isBlank(String str) {
        if (str == null || str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
