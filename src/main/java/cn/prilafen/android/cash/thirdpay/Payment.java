/*
 * Marker type shared by the Alipay and WeChat payment implementations.
 */
package cn.prilafen.android.cash.thirdpay;

public interface Payment {
}
