/*
 * Sends a WeChat payment request through the WeChat open SDK. Each constructor stores the app id
 * in CashConfig, then creates and registers the IWXAPI with it, so the api is ready before pay is
 * called. pay parses the order JSON and checks the client and its supported API level. It then
 * either sends a PayReq or posts a ThirdPayResultEvent.
 */
package cn.prilafen.android.cash.thirdpay;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.cash.CashConfig;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.net.util.JsonUtils;
import cn.prilafen.android.cash.net.util.LogUtil;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WeChatPayImpl implements Payment {
    private Context context;
    private IWXAPI api;

    public WeChatPayImpl(Context context) {
        this.context = context;
        // CashConfig holds a single shared app id, so each new instance overwrites the id set by
        // earlier ones.
        CashConfig.setWeChatAppId("YOUR_WECHAT_APP_ID");
        api = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), CashConfig.getWeChatAppId());
        api.registerApp(CashConfig.getWeChatAppId());
    }

    public WeChatPayImpl(Context context, String appId) {
        this.context = context;
        // A null or empty appId falls back to the same fixed id the one-argument constructor uses.
        CashConfig.setWeChatAppId(TextUtils.isEmpty(appId) ? "YOUR_WECHAT_APP_ID" : appId);
        api = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), CashConfig.getWeChatAppId());
        api.registerApp(CashConfig.getWeChatAppId());
    }

    public void pay(String orderJson) {
        // An orderJson that StringUtils.isEmpty rejects returns without posting any event.
        if (!StringUtils.isEmpty(orderJson)) {
            WeChatPayOrderOutput wxOrderOutput = null;
            try {
                wxOrderOutput = JsonUtils.fromJson(orderJson, WeChatPayOrderOutput.class);
            } catch (RuntimeException e) {
                LogUtil.error("WeChatPayImpl", "WeChatPayOrderOutput decode error!");
            }
            // The checks run in order: client installed, API level at least 0x22000001, then a
            // parsed order. The first check that fails decides the event.
            if (!PayAppUtil.checkWeChatAvailable(context)) {
                EventBus.getDefault().post(new ThirdPayResultEvent(3, 4));
            } else if (api.getWXAppSupportAPI() < 0x22000001) {// 微信版本过低，不支持支付
                EventBus.getDefault().post(new ThirdPayResultEvent(3, 4));
                ToastUtils.show(context, R.string.cash_order_pay_wechat_not_support);
            } else if (wxOrderOutput != null) {
                //微信支付sdk
                PayReq request = new PayReq();
                request.appId = wxOrderOutput.appid;
                request.partnerId = wxOrderOutput.partnerid;
                request.prepayId = wxOrderOutput.prepayid;
                request.packageValue = wxOrderOutput.extern;
                request.nonceStr = wxOrderOutput.noncestr;
                request.timeStamp = wxOrderOutput.timestamp;
                request.sign = wxOrderOutput.sign;
                api.sendReq(request);
            } else {
                EventBus.getDefault().post(new ThirdPayResultEvent(3, 2));
            }
        }
    }

}
