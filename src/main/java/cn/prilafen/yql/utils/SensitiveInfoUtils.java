/*
 * Checks and masks phone and ID numbers: isValidPhone tests the format, while maskPhone and
 * maskIdCard keep the ends of a string, hide the middle, and return an empty string for blank or
 * too-short input.
 */
package cn.prilafen.yql.utils;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveInfoUtils {
  private static final String TAG = SensitiveInfoUtils.class.getSimpleName();
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

  public static boolean isValidPhone(String mobiles) {
    if (mobiles == null) {
      return false;
    }
    // Eleven digits, starting with 1 and a second digit from 3 to 9: 13812345678 passes,
    // 12812345678 and +8613812345678 fail.
    Pattern p = Pattern.compile("^1[3-9][0-9]{9}$");
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }

  public static String maskPhone(String mobile) {
    String prefix = "";
    if (!StringEmptyUtils.isBlank(mobile) && mobile.length() >= 11) {
      StringBuilder sb = new StringBuilder();
      // Keeps chars 0-2 and 7-10: 13812345678 becomes 138 **** 5678; anything past the eleventh
      // char is dropped.
      sb.append(mobile.substring(0, 3)).append(" ").append("****").append(" ").append(
          mobile.substring(7, 11));
      prefix = sb.toString();
    }
    return prefix;
  }

  public static String maskIdCard(String idCard) {
    String prefix = "";
    if (!StringEmptyUtils.isBlank(idCard) && idCard.length() >= 18) {
      StringBuilder sb = new StringBuilder();
      // Keeps the first six chars and chars 14-17, showing the eight hidden ones as six asterisks:
      // 123456789012345678 becomes 123456 ****** 5678.
      sb.append(idCard.substring(0, 6)).append(" ").append("******").append(" ").append(
          idCard.substring(14, 18));
      prefix = sb.toString();
    }
    return prefix;
  }
}
