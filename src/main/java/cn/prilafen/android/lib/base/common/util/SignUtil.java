/*
 * Signs a parameter map with a secret through Md5Utils.
 */
package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名
 */
public class SignUtil {

    /**
     * The md5 (Md5Utils) of the parameters sorted by name and joined as "a=1&b=2", with the secret
     * appended. Empty values are left out.
     */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap sorts the keys, so the same parameters always give the same string whatever
            // their order in the map. {b=2, a=1} gives "a=1&b=2".
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // A null secret is passed on as an empty one.
        return Md5Utils.md5(sb.toString(), secret == null ? "" : secret);
    }
}
