/*
 * Both methods trim before parsing and catch RuntimeException, which covers null
 * (NullPointerException) and bad text (NumberFormatException); e.g. " 12 " gives 12, and "1.5"
 * read as a long gives 0.
 */
package cn.prilafen.android.cash.util;

/**
 * Numbers read from the server's and the host's strings; what can't be read counts as 0.
 */
public class NumberUtils {

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
