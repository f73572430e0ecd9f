/*
 * Gives the rest adapter a token provider that returns an empty string every time.
 */
package cn.prilafen.android.cash.net;

public class EmptyStringSupplier implements ralderel.TokenProvider {

    @Override
    public String getToken() {
        return "";
    }
}
