/*
 * Holds one cashier session's requests: each request object stays null until the screen sets it,
 * and the presenter reads whichever one its step needs. TYPE has only PAY_CONFIRM, so type is
 * either that value or null.
 */
package cn.prilafen.android.cash.bean;

import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;

/**
 * The requests of one cashier session, built by the screen and sent by the presenter.
 */
public class ConfirmPayModel {

    /**
     * What the session is for.
     */
    public enum TYPE {
        PAY_CONFIRM
    }

    public TYPE type;
    public boolean selectAble; // the user may change the pay way

    public PayLayoutInput input; // 支付方式列表
    public NeedPassInput needPassInput; // 是否需要密码
    public PayForgetPassInput forgetPassInput; // 忘记密码
    public QuotaPayInput quotaPayInput; // 分期信息
    public PayConfirmInput payInput; // 支付及支付结果
    public ThirdPayOrderInput thirdPayOrderInput; // 三方支付下单
    public ThirdPayResultInput payResultInput; // 三方支付结果通知
}
