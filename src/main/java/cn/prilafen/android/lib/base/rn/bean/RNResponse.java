/*
 * Public-field result holder: success flag, error code, message and payload data.
 */
package cn.prilafen.android.lib.base.rn.bean;

public class RNResponse {
    public boolean success;
    public int errorCode;
    public String msg;
    public Object data;
}
