/*
 * Encrypts text with 3DES under the class's key and hands the result back as base64, with failures
 * logged and returned as null.
 */
package cn.prilafen.android.lib.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * 3DES 加密工具类
 */
public class Des3Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 默认密钥
     */
    private static final String DEFAULT_KEY = "";

    /**
     * Encrypts with the default key. The same text always gives the same result, so the result
     * can serve as a lookup key.
     */
    public static String encryptWithDefaultKey(String text) {
        return encrypt(text, DEFAULT_KEY);
    }

    /**
     * DESede/ECB/PKCS5Padding, the result base64-encoded without line breaks. The key's bytes are
     * cut or padded with zeros to the 24 bytes 3DES takes. Returns null when encryption fails.
     */
    private static String encrypt(String text, String key) {
        try {
            // The 24 bytes are counted after UTF-8 encoding, not in characters, so eight
            // three-byte characters already fill the whole key.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            // PKCS5 padding rounds the plaintext up to the next multiple of 8 bytes: 5 bytes
            // encrypt to 8 bytes and then 12 base64 characters, and 8 bytes encrypt to 16 bytes
            // and then 24 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.error("Des3Utils", "encrypt failed");
            return null;
        }
    }
}
