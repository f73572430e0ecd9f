/*
 * Subclasses fill the protected fields from their intent and from the pay steps, then build each
 * request from those fields. buildLoanParams is the base that every other builder goes through,
 * and buildPayParams adds the verification fields on top of it. Any field still unset when a
 * builder runs is sent as null or 0.
 */
package cn.prilafen.android.cash.activity;

import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayWay;

/**
 * Base of the pay screens: what they learn of the pay in progress, and the request parameters
 * built from it.
 */
public abstract class CashPayBaseActivity extends CashBaseActivity {
    protected String bizOrderId; // 业务订单号
    protected String prePayOrderId; // 预下单号
    protected int bizId; // 业务编号
    protected String payAmount; // 订单金额
    protected String payPassword; // 支付密码（已加密）
    protected String smsCode; // 短信验证码
    protected boolean needSmsCode; // 是否需要短信验证码
    protected int passwordType; // 密码类型
    protected String payMessage; // 需要短信验证码时的交易流水号

    /**
     * The pay with the screen's password and the pay way's instalment choice, verified as the
     * password type says.
     */
    protected PayServiceParameter buildPayParams(PayWay payWay) {
        return buildPayParams(payWay, passwordType);
    }

    /**
     * The pay with the screen's password, SMS code and the pay way's instalment choice.
     */
    protected PayServiceParameter buildPayParams(PayWay payWay, int payVerifyType) {
        // A null payWay is allowed; the instalment fields are then sent as null, null and 0.
        PayServiceParameter parameter = buildLoanParams(payWay == null ? null : payWay.catalogCode,
                payWay == null ? null : payWay.loanChannel, payWay == null ? 0 : payWay.tenor);
        // This overwrites the passwordType that buildLoanParams set, so the caller's verify type
        // is the one sent. tranSerialNo takes payMessage, the serial of the SMS step.
        parameter.payVerifyType = payVerifyType;
        parameter.smsCode = smsCode;
        parameter.tranSerialNo = payMessage;
        return parameter;
    }

    /**
     * The order and password with the given instalment choice.
     */
    protected PayServiceParameter buildLoanParams(String catalogCode, String loanChannel, int tenor) {
        PayServiceParameter parameter = new PayServiceParameter();
        parameter.bizId = bizId;
        parameter.orderId = bizOrderId;
        parameter.prePayOrderId = prePayOrderId;
        parameter.totalAmount = payAmount;
        parameter.payVerifyType = passwordType;
        parameter.password = payPassword;
        parameter.catalogCode = catalogCode;
        parameter.loanChannel = loanChannel;
        parameter.tenor = tenor;
        return parameter;
    }

    /**
     * The pay of a card whose SMS code is to be sent.
     */
    protected PayServiceParameter buildBindCardParams(PayWay payWay) {
        // This builds the same parameters as buildPayParams(payWay), with passwordType as the
        // verify type.
        return buildPayParams(payWay);
    }
}
