/*
 * Returns the lowercase hex MD5 of value concatenated with randomKey, or null if hashing throws.
 */
package cn.prilafen.android.lib.base.common.util;

import java.security.MessageDigest;

/**
 * Md5工具类
 */
public class Md5Utils {

    public static String md5(String value, String randomKey) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f'};
        String result = null;
        try {
            String md5Str = value + randomKey;
            // Uses the default charset, so non-ASCII input hashes as that charset's bytes.
            byte[] srcBytes = md5Str.getBytes();

            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(srcBytes);
            byte[] resultBytes = algorithm.digest();
            char[] resultChars = new char[resultBytes.length * 2];
            int k = 0;
            for (byte b : resultBytes) {
                // Each digest byte becomes two hex chars, high nibble first; the mask removes sign
                // extension, e.g. (byte)0xA3 gives 'a','3'. The 16-byte digest yields 32 chars.
                resultChars[k++] = hexDigits[b >>> 4 & 0xf];
                resultChars[k++] = hexDigits[b & 0xf];
            }
            result = new String(resultChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
