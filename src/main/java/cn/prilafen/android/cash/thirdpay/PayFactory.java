/*
 * Creates a Payment for a context and an app id.
 */
package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

public interface PayFactory {
    Payment createPayment(Context context, String appId);
}
