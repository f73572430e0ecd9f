/*
 * Holds the token value that every request carries in its token field.
 */
package cn.com.dorrario.dfp.android.log;

public class Constants {
    /**
     * The app's token at the fingerprint server, sent with every request. Left blank.
     */
    public static final String token = "";
}
