/*
 * Plain holder with public fields for a request's type, target url and payload.
 */
package cn.prilafen.android.lib.base.rn.bean;

public class RNHttpUrlRequest {
    public String type;
    public String url;
    public Object data;
}
