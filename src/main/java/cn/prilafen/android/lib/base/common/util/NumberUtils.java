/*
 * Parses strings into numbers and booleans with caller defaults, and formats amounts as
 * two-decimal strings. The parse methods return the default for null or empty input and log bad
 * text rather than throw. formatMoney and format2 both end in format3, which switches to a grouped
 * pattern at 1000 and above.
 */
package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数值工具类
 */
public class NumberUtils {

    private static final String TAG = NumberUtils.class.getSimpleName();
    /**
     * Threshold at which format3 switches to the grouped pattern.
     */
    private static final BigDecimal THOUSAND = new BigDecimal(1000);

    /**
     * parseInt
     *
     * @param numeric
     * @param defaultValue
     * @return
     */
    public static int parseInt(String numeric, int defaultValue) {
        // "12a", or "3000000000", which is beyond int range, logs an error and returns
        // defaultValue.
        int value = defaultValue;
        if (!TextUtils.isEmpty(numeric)) {
            try {
                value = Integer.parseInt(numeric);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "{} is not integer format." + numeric);
            }
        }
        return value;
    }

    /**
     * parseLong
     *
     * @param numeric
     * @return
     */
    public static long parseLong(String numeric, long defaultValue) {
        long value = defaultValue;
        if (!TextUtils.isEmpty(numeric)) {
            try {
                value = Long.parseLong(numeric);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "{} is not long format." + numeric);
            }
        }
        return value;
    }

    /**
     * parseDouble
     *
     * @param numeric
     * @return
     */
    public static double parseDouble(String numeric) {
        // With -1 as the default, a genuine "-1" cannot be told apart from a failed parse.
        return parseDouble(numeric, -1);
    }

    /**
     * parseDouble
     *
     * @param numeric
     * @param defaultValue
     * @return
     */
    public static double parseDouble(String numeric, double defaultValue) {
        double value = defaultValue;
        if (!TextUtils.isEmpty(numeric)) {
            try {
                value = Double.parseDouble(numeric);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "{} is not double format." + numeric);
            }
        }

        return value;
    }

    /**
     * parseBoolean
     *
     * @param bool
     * @return
     */
    public static boolean parseBoolean(String bool) {
        return parseBoolean(bool, false);
    }

    /**
     * parseBoolean
     *
     * @param bool
     * @param defaultValue
     */
    public static boolean parseBoolean(String bool, boolean defaultValue) {
        boolean value = defaultValue;
        if (!TextUtils.isEmpty(bool)) {
            // Any non-empty text other than "true" (case-insensitive) gives false, even when
            // defaultValue is true.
            value = Boolean.parseBoolean(bool);
        }
        return value;
    }

    /**
     * 去除"0","."
     * <p/>
     * 例如："1.1000" --> 1.1, "1.0013" --> 1.0013, "1." --> 1
     */
    public static String trimZeros(String number) {
        // Only acts when a "." appears after the first character; ".5" or "1,000" come back
        // unchanged, commas included.
        if (number != null && number.indexOf(".") > 0) {
            number = number.replaceAll(",", "");
            // Strips the whole trailing run of zeros, then a dangling dot: "1,000.50" → "1000.5",
            // and "10.00" → "10." → "10".
            number = number.replaceAll("0+?$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    /**
     * 金额两位小数
     */
    public static String formatMoney(String source) {
        if (TextUtils.isEmpty(source)) {
            return "0.00";
        } else {
            // Commas are removed first so "1,234.5" parses; non-numeric text makes the BigDecimal
            // constructor throw NumberFormatException.
            return format3(new BigDecimal(source.replace(",", "")));
        }
    }

    /**
     * format2
     *
     * @param source
     * @return
     */
    public static String format2(double source) {
        // new BigDecimal(double) keeps the exact binary value, so format3 rounds that value.
        return format3(new BigDecimal(source));
    }

    /**
     * format3
     *
     * @param source
     * @return
     */
    public static String format3(BigDecimal source) {
        if (source == null) {
            return "0.00";
        }

        DecimalFormat decimalFormat=null;
        //千元及以上
        if(source.compareTo(THOUSAND) >=  0) {
            decimalFormat=new DecimalFormat("0,000.00");
        }else{
            decimalFormat=new DecimalFormat("0.00");
        }

        return decimalFormat.format(source);
    }
}
