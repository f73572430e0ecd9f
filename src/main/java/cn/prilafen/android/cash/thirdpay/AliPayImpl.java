/*
 * Runs an Alipay payment. pay first checks that the client is installed. It then calls
 * PayTask.payV2 on a new background thread and hands the result map to a handler as message 1. The
 * handler maps the resultStatus code to a ThirdPayResultEvent posted on the default EventBus. The
 * context is cast to Activity for PayTask, so it must be an Activity.
 */
package cn.prilafen.android.cash.thirdpay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.cash.base.BaseHandler;
import cn.prilafen.android.cash.bean.third.AliPayResult;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.net.util.LogUtil;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class AliPayImpl implements Payment {
    private Context context;
    private AliPayHandler handler;

    public AliPayImpl(Context context) {
        this.context = context;
        handler = new AliPayHandler(this);
    }

    /**
     * If the client is missing, checkAlipayAvailable has already shown its download dialog, and
     * only the event (2, 4) is posted; no thread is started.
     */
    public void pay(final String orderInfo) {
        if (PayAppUtil.checkAlipayAvailable(context)) {
            // 在子线程中发起支付，结果通过handler回到主线程
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) context);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    LogUtil.info("AliPayImpl", result.toString());

                    // The result map travels as msg.obj with what = 1, the only code handleMessage
                    // acts on; other codes are ignored.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            EventBus.getDefault().post(new ThirdPayResultEvent(2, 4));
        }
    }

    /**
     * BaseHandler holds the AliPayImpl and passes it back into handleMessage; being a static
     * nested class, it keeps no implicit reference to the outer instance.
     */
    private static class AliPayHandler extends BaseHandler<AliPayImpl> {

        public AliPayHandler(AliPayImpl cls) {
            super(cls);
        }

        @Override
        public void handleMessage(AliPayImpl aliPayImpl, Message msg) {
            switch (msg.what) {
                case 1:
                    handleResult(aliPayImpl, msg);
                    break;
                default:
                    break;
            }
        }

        /**
         * Examples: status 9000 posts (2, 1), 8000 posts (2, 3), 6001 posts (3, 5), and any other
         * value, including a null status, posts (2, 2), because TextUtils.equals with null never
         * matches.
         */
        private void handleResult(AliPayImpl aliPayImpl, Message msg) {
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                EventBus.getDefault().post(new ThirdPayResultEvent(2, 1));
            } else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
                EventBus.getDefault().post(new ThirdPayResultEvent(2, 3));
            } else if (TextUtils.equals(resultStatus, "6001")) {// 用户中途取消
                EventBus.getDefault().post(new ThirdPayResultEvent(3, 5));
            } else {// 其他支付错误
                EventBus.getDefault().post(new ThirdPayResultEvent(2, 2));
            }
        }
    }
}
