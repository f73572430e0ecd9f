/*
 * Factory that creates a WeChatPayImpl, passing both context and appId.
 */
package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

public class WeChatPayFactory implements PayFactory {
    @Override
    public Payment createPayment(Context context, String appId) {
        return new WeChatPayImpl(context, appId);
    }
}
