/*
 * Takes any Collection, not only lists, so sets and queues can be checked as well.
 */
package cn.prilafen.android.cash.util;

import java.util.Collection;

/**
 * List checks of the cashier.
 */
public class ListUtils {

    /**
     * True for null and for an empty list.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
