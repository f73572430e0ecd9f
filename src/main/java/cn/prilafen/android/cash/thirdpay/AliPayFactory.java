/*
 * Factory that creates an AliPayImpl for a context; the appId argument is not passed on.
 */
package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

public class AliPayFactory implements PayFactory {
    @Override
    public Payment createPayment(Context context, String appId) {
        return new AliPayImpl(context);
    }
}
