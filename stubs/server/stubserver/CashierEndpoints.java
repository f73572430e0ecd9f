package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's endpoints of the cashier: orders, pay ways, passwords, payment.
 *
 * A web page's cashier link makes an order (api/pay/payment); the cashier shows it
 * (/cashier/getLayout) with the user's bank cards, checks what the chosen card needs
 * (/cashier/payCheck: the pay password, and an SMS code when the user's cards require one) and
 * pays it (/cashier/pay): with the password alone, or with the password and then the SMS code the
 * server sent. Wrong passwords are counted; at MAX_TRIES the password is locked. Beside the cards
 * the cashier offers instalments (/cashier/getInstallmentInfo, /cashier/checkQuotaAvaiable) and
 * Alipay and WeChat: /cashier/channelOrder makes the trade that app pays, whose server then reports
 * it paid (payInThirdPartyApp), and the cashier tells the result it saw (/cashier/synPayNotify). The pay state is
 * answered by /cashier/payQuery and api/pay/queryPayResult. Answers have the shapes of the
 * cashier's beans (PayLayoutOutput, NeedPassOutput, PayConfirmOutput, PayQueryOutput,
 * SendMsgOutput, PayForgetPassOutput) and of lib.base's YqlPaymentOutput / YqlPayResultOutput.
 * The page's two requests carry no token (their inputs have none, and lib.base's token provider is
 * empty), so an order belongs to no one until a logged-in cashier pays it; the cashier's requests
 * carry the user's token, and getLayout the phone of the logged-in user. The pay-password page
 * checks a password (app/member/pay-pwd/check) against the one the cashier checks.
 */
public final class CashierEndpoints {
    /** Wrong password: the cashier shows the message on the password page. */
    private static final int WRONG_PASSWORD = 190021;
    /** The password is locked: the cashier offers to find it back. */
    private static final int PASSWORD_LOCKED = 190023;
    /** The order can't be paid (unknown) or is paid already: the cashier closes. */
    private static final int ORDER_NOT_FOUND = 190030;
    private static final int ORDER_PAID = 190031;
    /** A wrong or stale SMS code. */
    private static final int WRONG_SMS_CODE = 190040;
    /** The cashier's phone is not the logged-in user's. */
    private static final int PHONE_MISMATCH = 190050;
    /** The time to pay an order, from when it is made. */
    private static final long PAY_SECONDS = 900;
    /** Wrong passwords allowed before the password locks. */
    public static final int MAX_TRIES = 3;
    /** The pay channels of instalments, Alipay and WeChat. */
    private static final int INSTALMENT = 141;
    private static final int ALIPAY = 136;
    private static final int WECHAT = 137;
    /** The pay method of Alipay's pay page: the trade is a URL, not an order string. */
    private static final int ALIPAY_PAGE = 5;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Payer> payers = new ConcurrentHashMap<>();
    private volatile String lastOrder;

    /** An order and its pay state. */
    private static final class Order {
        String bizOrderId;
        String prePayOrderId;
        int bizId;
        String amount;
        boolean paid;
        String paidWith;
        String outTradeNo;
        int payChannel;
        /** The SMS code sent for this order's pay and the serial number it belongs to. */
        String smsCode;
        String tranSerialNo;
        /** The Alipay or WeChat trade made for it, and the notices of its result the cashier sent. */
        String thirdTradeNo;
        int thirdChannel;
        int notices;
        boolean paysInApp;
        /** The next pay is answered as still processing (status 3) and leaves the order unpaid. */
        boolean payPending;
        /** The next pay is answered with no data and leaves the order unpaid. */
        boolean emptyPay;
        /** The pay state queries are answered with no data. */
        boolean emptyQueries;
        /** Why the pay failed at the channel; the pay state is then failed (status 2). */
        String failure;
        /** When the order was made: its pay time counts down from then. */
        long madeAt;
    }

    /** A user as the cashier knows them: cards, pay password and its wrong tries, the default pay way. */
    private static final class Payer {
        final List<Map<String, Object>> cards = new ArrayList<>();
        String passwordHash;
        int wrongTries;
        boolean smsRequired;
        int cashierType = 1;
        /** The pay channel the cashier starts with: the first card's. */
        int defaultChannel = 101;
        /** The order the user's cashier shows now. */
        Order open;
        /** What the instalment tenors (3, 6 and 12 months) say of themselves; null for "3期" and so on. */
        String[] tenorDescs;
    }

    CashierEndpoints(StubServer server) {
        this.server = server;
        server.on("api/pay/payment", this::payment);
        server.on("api/pay/queryPayResult", this::payResult);
        server.on("/cashier/getLayout", this::layout);
        server.on("/cashier/payCheck", this::payCheck);
        server.on("/cashier/pay", this::pay);
        server.on("/cashier/payQuery", this::payQuery);
        server.on("/cashier/getSmsCode", this::smsCode);
        server.on("/behavior/password", this::forgetPassword);
        server.on("/cashier/channelOrder", this::channelOrder);
        server.on("/cashier/synPayNotify", this::payNotify);
        server.on("/cashier/getInstallmentInfo", this::installments);
        server.on("/cashier/checkQuotaAvaiable", this::quotaCheck);
        server.on("app/member/pay-pwd/check", this::payPasswordCheck);
    }

    /** Sets the user's pay password (a user without one is asked to set one first). */
    public void setPayPassword(String phone, String password) {
        Payer payer = payer(phone);
        payer.passwordHash = hash(password);
        payer.wrongTries = 0;
    }

    /** Whether the user's card pays need an SMS code after the password. */
    public void requireSmsCode(String phone, boolean required) {
        payer(phone).smsRequired = required;
    }

    /** The cashier the user's orders open: 1 the half screen (the default), another the full screen. */
    public void setCashierType(String phone, int cashierType) {
        payer(phone).cashierType = cashierType;
    }

    /**
     * The user pays the order's next Alipay or WeChat trade in that app: that app's server reports
     * the trade paid once it is made.
     */
    public void payInThirdPartyApp(String bizOrderId) {
        order(bizOrderId).paysInApp = true;
    }

    /** The order's next card pay is answered as still processing: the cashier asks its state later. */
    public void payPending(String bizOrderId) {
        order(bizOrderId).payPending = true;
    }

    /** The user's pay of the order fails in the Alipay or WeChat app for the reason given. */
    public void failInThirdPartyApp(String bizOrderId, String reason) {
        order(bizOrderId).failure = reason;
    }

    /** The server answers the order's next card pay with no data. */
    public void answerPayEmpty(String bizOrderId) {
        order(bizOrderId).emptyPay = true;
    }

    /** The server answers the order's pay state queries (/cashier/payQuery) with no data. */
    public void answerQueriesEmpty(String bizOrderId) {
        order(bizOrderId).emptyQueries = true;
    }

    /** How many times the cashier told the server the result of the order's Alipay or WeChat pay. */
    public int notices(String bizOrderId) {
        return order(bizOrderId).notices;
    }

    /** The pay way the user's cashier starts with, by its pay channel (the first card's by default). */
    public void setDefaultPayChannel(String phone, int payChannel) {
        payer(phone).defaultChannel = payChannel;
    }

    /** What the user's instalment tenors of 3, 6 and 12 months say of themselves, in that order. */
    public void describeTenors(String phone, String... descs) {
        payer(phone).tenorDescs = descs;
    }

    /** Moves the time the order was made back by the seconds, as if the user had been that long on the cashier. */
    public void age(String bizOrderId, long seconds) {
        order(bizOrderId).madeAt -= seconds * 1000;
    }

    /** The last order made, or null. */
    public String lastOrder() {
        return lastOrder;
    }

    /** The card the order was paid with ("bank postfix"), or null while it is unpaid. */
    public String paidWith(String bizOrderId) {
        return order(bizOrderId).paidWith;
    }

    /** The SMS code sent for the order's pay, as the user would read it, or null. */
    public String smsCodeFor(String bizOrderId) {
        return order(bizOrderId).smsCode;
    }

    private Order order(String bizOrderId) {
        Order order = orders.get(bizOrderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + bizOrderId);
        }
        return order;
    }

    /** The user's cashier state; a new user has two debit cards, the first the default one. */
    private Payer payer(String phone) {
        return payers.computeIfAbsent(phone, p -> {
            Payer payer = new Payer();
            payer.cards.add(card(1, 101, "招商银行", "1234"));
            payer.cards.add(card(2, 102, "工商银行", "5678"));
            return payer;
        });
    }

    private static Map<String, Object> card(int cardBinId, int payChannel, String bankName, String cardNoPostFix) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("payChannel", payChannel);
        card.put("payMethod", 1);
        card.put("bankName", bankName);
        card.put("cardType", 2);
        card.put("cardBinId", cardBinId);
        card.put("cardNoPostFix", cardNoPostFix);
        card.put("isValid", true);
        return card;
    }

    private Map<String, Object> card(Payer payer, int cardBinId) throws StubServer.Refusal {
        for (Map<String, Object> card : payer.cards) {
            if (card.get("cardBinId").equals(cardBinId)) {
                return card;
            }
        }
        throw new StubServer.Refusal(1003, "银行卡不可用");
    }

    /** The card the request names, or for instalments the tenor it names ("分期 6期"). */
    private Map<String, Object> payWay(Payer payer, JsonObject params, String cardKey) throws StubServer.Refusal {
        if (params.get("payChannel").getAsInt() != INSTALMENT) {
            return card(payer, params.get(cardKey).getAsInt());
        }
        Map<String, Object> way = new LinkedHashMap<>();
        way.put("payChannel", INSTALMENT);
        way.put("payMethod", 4);
        way.put("bankName", "分期");
        way.put("cardNoPostFix", (params.has("tenor") ? params.get("tenor").getAsInt() : 0) + "期");
        return way;
    }

    /** The order the cashier asks about, unpaid. */
    private Order unpaid(JsonObject params) throws StubServer.Refusal {
        Order order = orders.get(StubServer.text(params, "bizOrderId"));
        if (order == null || !order.prePayOrderId.equals(StubServer.text(params, "prePayOrderId"))) {
            throw new StubServer.Refusal(ORDER_NOT_FOUND, "订单不存在");
        }
        if (order.paid) {
            throw new StubServer.Refusal(ORDER_PAID, "订单已支付");
        }
        return order;
    }

    private Object payment(JsonObject params) throws StubServer.Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(StubServer.text(params, "paiedAmount")).setScale(2);
        } catch (ArithmeticException | NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new StubServer.Refusal(1004, "支付金额不正确");
        }
        Order order = new Order();
        order.bizOrderId = String.format("%d%04d", System.currentTimeMillis(), orders.size());
        order.prePayOrderId = UUID.randomUUID().toString().replace("-", "");
        order.bizId = 30;
        order.amount = amount.toPlainString();
        order.madeAt = System.currentTimeMillis();
        orders.put(order.bizOrderId, order);
        lastOrder = order.bizOrderId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pollCount", 5);
        data.put("pollInterval", 1000);
        data.put("bizOrderId", order.bizOrderId);
        data.put("prePayOrderId", order.prePayOrderId);
        data.put("bizId", order.bizId);
        return data;
    }

    private Object payResult(JsonObject params) throws StubServer.Refusal {
        Order order = orders.get(StubServer.text(params, "bizOrderId"));
        if (order == null) {
            throw new StubServer.Refusal(ORDER_NOT_FOUND, "订单不存在");
        }
        return Collections.singletonMap("status", order.paid ? 1 : 0);
    }

    private Object layout(JsonObject params) throws StubServer.Refusal {
        String phone = server.phoneOf(params);
        if (!phone.equals(StubServer.text(params, "phoneNumber"))) {
            throw new StubServer.Refusal(PHONE_MISMATCH, "手机号与登录账号不一致");
        }
        Payer payer = payer(phone);
        Order order = unpaid(params);
        payer.open = order;
        Map<String, Object> orderInfo = new LinkedHashMap<>();
        orderInfo.put("amount", order.amount);
        long elapsed = (System.currentTimeMillis() - order.madeAt) / 1000;
        orderInfo.put("remainSecond", String.valueOf(Math.max(0, PAY_SECONDS - elapsed)));
        Map<String, Object> cards = new LinkedHashMap<>();
        cards.put("payType", 1);
        cards.put("methodName", "银行卡支付");
        cards.put("payWayInfoList", payer.cards);
        for (Map<String, Object> card : payer.cards) {
            card.put("isDefault", card.get("payChannel").equals(payer.defaultChannel));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cashierType", payer.cashierType);
        data.put("orderInfo", orderInfo);
        List<Map<String, Object>> ways = new ArrayList<>();
        ways.add(cards);
        ways.add(way(4, "分期付款", "额度分期", INSTALMENT, "5000.00", payer));
        ways.add(way(2, "支付宝", "支付宝安全支付", ALIPAY, null, payer));
        ways.add(way(3, "微信支付", "微信安全支付", WECHAT, null, payer));
        // Alipay's pay page, opened by URL in the Alipay app (payCatagory 1)
        Map<String, Object> alipayPage = way(2, "支付宝网页支付", "打开支付宝付款", ALIPAY, null, payer);
        alipayPage.put("payCatagory", 1);
        ((List<Map<String, Object>>) alipayPage.get("payWayInfoList")).get(0).put("payMethod", ALIPAY_PAGE);
        ways.add(alipayPage);
        data.put("payWayList", ways);
        return data;
    }

    private static Map<String, Object> way(int payType, String name, String description, int payChannel, String quota, Payer payer) {
        Map<String, Object> way = new LinkedHashMap<>();
        way.put("payChannel", payChannel);
        way.put("payMethod", payType);
        way.put("isValid", true);
        way.put("isDefault", payChannel == payer.defaultChannel);
        if (quota != null) {
            way.put("availableQuota", quota);
        }
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("payType", payType);
        top.put("methodName", name);
        top.put("methodDesc", description);
        top.put("payWayInfoList", Collections.singletonList(way));
        return top;
    }

    /** An Alipay order string or WeChat's pay request for the order, under a new trade number. */
    private Object channelOrder(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        Order order = unpaid(params);
        order.thirdChannel = params.get("payChannel").getAsInt();
        order.thirdTradeNo = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", order.thirdTradeNo);
        if (order.thirdChannel == WECHAT) {
            data.put("appid", "wxcashier");
            data.put("partnerid", "1900000109");
            data.put("prepayid", "wx" + order.thirdTradeNo);
            data.put("noncestr", Long.toHexString(random.nextLong()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("extern", "Sign=WXPay");
            data.put("sign", StubServer.sha256(order.thirdTradeNo + order.amount).substring(0, 32));
        } else if (order.thirdChannel == ALIPAY && params.get("payMethod").getAsInt() == ALIPAY_PAGE) {
            data.put("requestUrl", server.url() + "alipay/page?out_trade_no=" + order.thirdTradeNo);
        } else if (order.thirdChannel == ALIPAY) {
            data.put("reqParam", "out_trade_no=" + order.thirdTradeNo + "&total_amount=" + order.amount
                    + "&subject=" + order.bizOrderId);
        } else {
            throw new StubServer.Refusal(1007, "支付方式不可用");
        }
        if (order.paysInApp) {
            order.paid = true;
            order.payChannel = order.thirdChannel;
            order.paidWith = order.thirdChannel == WECHAT ? "微信" : "支付宝";
            order.outTradeNo = order.thirdTradeNo;
        }
        return data;
    }

    /** The cashier tells the result of the trade; the order's state is what the channel reported. */
    private Object payNotify(JsonObject params) throws StubServer.Refusal {
        String tradeNo = StubServer.text(params, "outTradeNo");
        for (Order order : orders.values()) {
            if (tradeNo.equals(order.thirdTradeNo)) {
                order.notices++;
                return payState(order);
            }
        }
        throw new StubServer.Refusal(ORDER_NOT_FOUND, "订单不存在");
    }

    /**
     * The instalment tenors for the order: 3, 6 and 12 months at 0.5 % a month, each with its
     * agreement. A request without the order's number is for the order the user's cashier shows.
     */
    private Object installments(JsonObject params) throws StubServer.Refusal {
        Payer payer = payer(server.phoneOf(params));
        Order order = orders.get(StubServer.text(params, "bizOrderId"));
        if (order == null) {
            order = payer.open;
        }
        if (order == null || order.paid) {
            throw new StubServer.Refusal(ORDER_NOT_FOUND, "订单不存在");
        }
        BigDecimal amount = new BigDecimal(order.amount);
        List<Map<String, Object>> tenors = new ArrayList<>();
        for (int tenor : new int[]{3, 6, 12}) {
            BigDecimal total = amount.add(amount.multiply(new BigDecimal("0.005")).multiply(BigDecimal.valueOf(tenor)))
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            Map<String, Object> contract = new LinkedHashMap<>();
            contract.put("contractName", tenor + "期分期协议");
            contract.put("contractType", "stage" + tenor);
            List<String> months = new ArrayList<>();
            for (int month = 1; month <= tenor; month++) {
                months.add("第" + month + "期 " + total.divide(BigDecimal.valueOf(tenor), 2, BigDecimal.ROUND_HALF_UP));
            }
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("tenor", tenor);
            option.put("channel", "quota");
            option.put("desc", payer.tenorDescs == null ? tenor + "期" : payer.tenorDescs[tenors.size()]);
            option.put("feeDesc", "月费率0.5%");
            option.put("totalAmount", total.toPlainString());
            option.put("contractList", Collections.singletonList(contract));
            option.put("installmentList", months);
            tenors.add(option);
        }
        return tenors;
    }

    /** Whether the user may pay by instalments: retCode 0000, the user is verified and has quota. */
    private Object quotaCheck(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        return Collections.singletonMap("retCode", "0000");
    }

    private Object payCheck(JsonObject params) throws StubServer.Refusal {
        String phone = server.phoneOf(params);
        Payer payer = payer(phone);
        unpaid(params);
        Map<String, Object> card = payWay(payer, params, "targetBankId");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payChannel", card.get("payChannel"));
        data.put("payMethod", card.get("payMethod"));
        // 3: the password page; 5: no password yet, the host's set-password page
        data.put("passwordType", payer.passwordHash == null ? 5 : 3);
        data.put("smsCodeType", payer.smsRequired ? 1 : 0);
        if (payer.smsRequired) {
            data.put("smsCodeHint", "验证码将发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
        }
        return data;
    }

    /**
     * payVerifyType 3: password; 5: password, then the SMS code sent here; 4: that SMS code. An
     * order set payPending is answered status 3, still processing, once; one set emptyPay with no
     * data, once.
     */
    private Object pay(JsonObject params) throws StubServer.Refusal {
        String phone = server.phoneOf(params);
        Payer payer = payer(phone);
        Order order = unpaid(params);
        Map<String, Object> card = payWay(payer, params, "bankCardId");
        int verifyType = params.get("payVerifyType").getAsInt();
        if (verifyType == 4) {
            if (order.smsCode == null || !order.smsCode.equals(StubServer.text(params, "smsCode"))
                    || !order.tranSerialNo.equals(StubServer.text(params, "tranSerialNo"))) {
                throw new StubServer.Refusal(WRONG_SMS_CODE, "短信验证码错误");
            }
        } else if (verifyType == 3 || verifyType == 5) {
            checkPassword(payer, StubServer.text(params, "password"));
            if (verifyType == 5 || payer.smsRequired) {
                return sendCode(order, phone);
            }
        } else {
            throw new StubServer.Refusal(1005, "请输入支付密码");
        }
        if (order.emptyPay) {
            order.emptyPay = false;
            return null;
        }
        if (order.payPending) {
            order.payPending = false;
            return Collections.singletonMap("status", 3);
        }
        order.paid = true;
        order.payChannel = (Integer) card.get("payChannel");
        order.paidWith = card.get("bankName") + " " + card.get("cardNoPostFix");
        order.outTradeNo = UUID.randomUUID().toString().replace("-", "");
        order.smsCode = null;
        return payState(order);
    }

    private void checkPassword(Payer payer, String password) throws StubServer.Refusal {
        if (payer.passwordHash == null) {
            throw new StubServer.Refusal(1006, "请先设置支付密码");
        }
        if (payer.wrongTries >= MAX_TRIES) {
            throw new StubServer.Refusal(PASSWORD_LOCKED, "支付密码已锁定，请找回密码");
        }
        if (!payer.passwordHash.equals(password)) {
            payer.wrongTries++;
            if (payer.wrongTries >= MAX_TRIES) {
                throw new StubServer.Refusal(PASSWORD_LOCKED, "支付密码已锁定，请找回密码");
            }
            throw new StubServer.Refusal(WRONG_PASSWORD, "支付密码错误，还可以输入" + (MAX_TRIES - payer.wrongTries) + "次");
        }
        payer.wrongTries = 0;
    }

    /** The pay-password page's check of the password as typed, against the one the cashier checks. */
    private Object payPasswordCheck(JsonObject params) throws StubServer.Refusal {
        Payer payer = payer(server.phoneOf(params));
        if (payer.passwordHash == null) {
            throw new StubServer.Refusal(1006, "请先设置支付密码");
        }
        if (!payer.passwordHash.equals(hash(StubServer.text(params, "password")))) {
            throw new StubServer.Refusal(WRONG_PASSWORD, "支付密码不正确，请重新输入");
        }
        return null;
    }

    /** Sends a new SMS code for the order's pay; the answer is the unpaid state with its serial number. */
    private Map<String, Object> sendCode(Order order, String phone) {
        order.smsCode = String.format("%06d", random.nextInt(1000000));
        order.tranSerialNo = UUID.randomUUID().toString().replace("-", "");
        System.out.println("[stub server] pay SMS code for " + phone + ": " + order.smsCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 0);
        data.put("tranSerialNo", order.tranSerialNo);
        return data;
    }

    private Object smsCode(JsonObject params) throws StubServer.Refusal {
        String phone = server.phoneOf(params);
        Order order = unpaid(params);
        if (order.tranSerialNo == null) {
            throw new StubServer.Refusal(1005, "请输入支付密码");
        }
        return Collections.singletonMap("tranSerialNo", sendCode(order, phone).get("tranSerialNo"));
    }

    private Object payQuery(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        Order order = orders.get(StubServer.text(params, "bizOrderId"));
        if (order == null) {
            throw new StubServer.Refusal(ORDER_NOT_FOUND, "订单不存在");
        }
        return order.emptyQueries ? null : payState(order);
    }

    private static Map<String, Object> payState(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", order.paid ? 1 : order.failure != null ? 2 : 0);
        data.put("retMsg", order.failure);
        data.put("amount", order.amount);
        data.put("payChannel", order.payChannel);
        data.put("outTradeNo", order.outTradeNo);
        return data;
    }

    /** Forgot password: the host's page that verifies the user by SMS (nextAction 1). */
    private Object forgetPassword(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        return Collections.singletonMap("nextAction", 1);
    }

    /**
     * The password as the cashier's secure keyboard sends it: SHA-256 of the digits, then SHA-256
     * of that hex with the keyboard's salt, which is blank in the app.
     */
    private static String hash(String password) {
        return StubServer.sha256(StubServer.sha256(password));
    }
}
