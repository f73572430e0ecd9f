/*
 * A TokenProvider whose getToken always returns an empty string.
 */
package cn.prilafen.android.lib.base.net;

import ralderel.TokenProvider;

public class EmptyTokenProvider implements TokenProvider {
    @Override
    public String getToken() {
        return "";
    }
}
