/*
 * Turns the server's grouped pay methods into flat, ordered PayWay lists for display, and decides
 * which entry starts as default and selected. buildPayWays walks every group: a payType 1 group
 * collapses into one representative way via convertTopWay, and other groups expand into their
 * members, valid ones first and invalid ones last. getPayWays looks only at the first payType 1
 * group and lists its valid ways, then an add-card entry, then its invalid ways. Both methods
 * change the PayWay objects from the input in place rather than copying them. context2 supplies
 * the add-card labels.
 */
package cn.prilafen.android.cash.model;

import android.content.Context;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PayWayModel extends CashPayHelper {

    /**
     * Set by both constructors; convertTopWay and getPayWays read add-card strings from it, so it
     * must be non-null on those paths.
     */
    private Context context2;

    /**
     * Implicitly uses the no-argument CashPayHelper constructor, so no PayResultListener reaches
     * the helper.
     */
    public PayWayModel(Context context) {
        context2 = context;
    }

    public PayWayModel(Context context, PayResultListener listener) {
        super(context, listener);
        this.context2 = context;
    }

    /**
     * Returns null for a null or empty topWays; otherwise returns a new list holding all valid
     * ways, then all invalid ways. For example, groups [G1 with invalid X, G2 with valid Y] give
     * [Y, X].
     */
    public List<PayWay> buildPayWays(List<PayTopWay> topWays) {
        List<PayWay> payWays = null;
        if (!ListUtils.isEmpty(topWays)) {
            payWays = new ArrayList<>();
            List<PayWay> validPayWays = new ArrayList<>();
            List<PayWay> inValidPayWays = new ArrayList<>();
            boolean hasDefault = false;
            for (PayTopWay topWay : topWays) {
                // Groups that are null or have a null payWayInfoList are skipped entirely. A
                // payType 1 group with an empty list still reaches convertTopWay and becomes an
                // add-card way.
                if (topWay != null && topWay.payWayInfoList != null) {
                    // A payType 1 group turns into a single PayWay; a server default there sets
                    // hasDefault.
                    if (topWay.payType == 1) {
                        // For a non-null group, convertTopWay never returns null, so the isDefault
                        // read that follows is always on a real object.
                        PayWay topPayWay = convertTopWay(topWay);
                        if (topPayWay.isDefault) {
                            hasDefault = true;
                            topPayWay.isSelected = true;
                        }
                        validPayWays.add(topPayWay);
                    } else {
                        for (PayWay payWay : topWay.payWayInfoList) {
                            if (payWay != null) {
                                if (payWay.isValid) {
                                    if (payWay.isDefault) {
                                        hasDefault = true;
                                    }
                                    // Only server defaults start selected; each way also takes its
                                    // group's type, name, description and category.
                                    payWay.isSelected = payWay.isDefault;
                                    payWay.payType = topWay.payType;
                                    payWay.methodName = topWay.methodName;
                                    payWay.methodDesc = topWay.methodDesc;
                                    payWay.payCatagory = topWay.payCatagory;
                                    validPayWays.add(payWay);
                                } else {
                                    // Invalid ways lose the default and selected flags, so they
                                    // can never be preselected. Their payCatagory is not
                                    // overwritten.
                                    payWay.isDefault = false;
                                    payWay.isSelected = false;
                                    payWay.payType = topWay.payType;
                                    payWay.methodName = topWay.methodName;
                                    payWay.methodDesc = topWay.methodDesc;
                                    inValidPayWays.add(payWay);
                                }
                            }
                        }
                    }
                }
            }

            if (validPayWays.size() > 0) {
                // With no server default, the first valid way whose channel is not 141 becomes
                // default. For example, channels [141, 5] make 5 the default; [141] alone falls
                // through to the next block, which picks index 0.
                if (!hasDefault) {
                    //选第一个渠道不为141的有效方式作为默认
                    for (PayWay payWay : validPayWays) {
                        if (payWay != null) {
                            if (payWay.payChannel == 141) {
                                //渠道141不设为默认
                                continue;
                            }
                            hasDefault = true;
                            payWay.isDefault = true;
                            payWay.isSelected = true;
                            break;
                        }
                    }

                    //如果没有默认的，就默认设定第一个为默认方式
                    if (!hasDefault) {
                        if (validPayWays.get(0) != null) {
                            validPayWays.get(0).isDefault = true;
                            validPayWays.get(0).isSelected = true;
                        }
                    }
                }
                payWays.addAll(validPayWays);
            }

            if (inValidPayWays.size() > 0) {
                payWays.addAll(inValidPayWays);
            }
        }
        return payWays;
    }

    /**
     * Picks the group's first valid way marked default. Failing that, it takes the first valid
     * way, and failing that a synthetic add-card way. For example, valid [A, B default] gives B,
     * and [A, B] with no default gives A.
     */
    private PayWay convertTopWay(PayTopWay topWay) {
        PayWay payWay = null;
        if (topWay == null || ListUtils.isEmpty(topWay.payWayInfoList)) {
            // A null or empty list gives an add-card way whose name and description are the same
            // add-card string.
            payWay = createAddCardWay(context2.getString(AppResources.StringIds.cash_add_card_to_pay),
                    context2.getString(AppResources.StringIds.cash_add_card_to_pay));
        } else {
            List<PayWay> validPayWays = new ArrayList<>();
            for (PayWay way : topWay.payWayInfoList) {
                if (way != null && way.isValid) {
                    if (way.isDefault) {
                        payWay = way;
                        // Once a default is found the loop stops, so earlier valid non-default
                        // ways are ignored.
                        payWay.methodDesc = topWay.methodDesc;
                        payWay.methodName = topWay.methodName;
                        break;
                    } else {
                        validPayWays.add(way);
                    }
                }
            }

            if (payWay == null) {
                if (ListUtils.isEmpty(validPayWays)) {
                    payWay = createAddCardWay(topWay.methodName, topWay.methodDesc);
                } else {
                    payWay = validPayWays.get(0);
                    payWay.methodDesc = topWay.methodDesc;
                    payWay.methodName = topWay.methodName;
                }
            }
            // Whichever way was picked is forced to payType 1, which matches the group type
            // filtered in buildPayWays.
            payWay.payType = 1;
        }
        return payWay;
    }

    /**
     * Marked valid so that it counts among valid ways. Unlike the add-card entries in getPayWays,
     * it leaves isAddNewPay and bankName at their defaults.
     */
    private PayWay createAddCardWay(String name, String desc) {
        PayWay addCardWay = new PayWay();
        addCardWay.payType = 1;
        addCardWay.methodName = name;
        addCardWay.methodDesc = desc;
        addCardWay.isValid = true;
        return addCardWay;
    }

    /**
     * Returns the first non-null group with payType 1, or null when the layout, its list, or any
     * such group is missing.
     */
    private PayTopWay findDefaultTopWay(PayLayoutOutput payLayoutOutput) {
        if (payLayoutOutput != null) {
            if (!ListUtils.isEmpty(payLayoutOutput.payWayList)) {
                for (PayTopWay payTopWay : payLayoutOutput.payWayList) {
                    if (payTopWay != null && payTopWay.payType == 1) {
                        return payTopWay;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取支付方式列表：可用方式、添加卡片、不可用方式
     */
    public List<PayWay> getPayWays(PayLayoutOutput payLayoutOutput) {
        PayTopWay payTopWay = findDefaultTopWay(payLayoutOutput);
        List<PayWay> payWays = new ArrayList<>();
        // With no usable payType 1 group, the result is a single add-card entry that is neither
        // default nor selected.
        if (payTopWay == null || ListUtils.isEmpty(payTopWay.payWayInfoList)) {
            PayWay addCardWay = new PayWay();
            addCardWay.isValid = true;
            addCardWay.isAddNewPay = true;
            addCardWay.bankName = context2.getString(AppResources.StringIds.cash_add_card_to_pay);
            addCardWay.isDefault = false;
            payWays.add(addCardWay);
        } else {
            List<PayWay> enablePayWays = new ArrayList<>();
            List<PayWay> disablePayWays = new ArrayList<>();
            boolean existDefault = false;
            for (PayWay payWay : payTopWay.payWayInfoList) {
                if (payWay != null) {
                    if (payWay.isValid) {
                        if (payWay.isDefault) {
                            existDefault = true;
                        }
                        // Same flag and group-field copying as in buildPayWays, except that
                        // payCatagory is not copied here.
                        payWay.isSelected = payWay.isDefault;
                        payWay.payType = payTopWay.payType;
                        payWay.methodName = payTopWay.methodName;
                        payWay.methodDesc = payTopWay.methodDesc;
                        enablePayWays.add(payWay);
                    } else {
                        payWay.isDefault = false;
                        payWay.isSelected = false;
                        payWay.payType = payTopWay.payType;
                        payWay.methodName = payTopWay.methodName;
                        payWay.methodDesc = payTopWay.methodDesc;
                        disablePayWays.add(payWay);
                    }
                }
            }
            if (enablePayWays.size() > 0) {
                // There is no channel-141 skip here: with no server default, the first enabled way
                // becomes default and selected. For example, enabled [141, 5] make 141 the
                // default.
                if (!existDefault) {
                    if (enablePayWays.get(0) != null) {
                        enablePayWays.get(0).isDefault = true;
                        enablePayWays.get(0).isSelected = true;
                    }
                }
                payWays.addAll(enablePayWays);
            }

            // The add-card entry always sits between enabled and disabled ways, so the result is
            // never empty. For example, [A valid, B invalid] gives [A, add-card, B].
            PayWay addCardWay = new PayWay();
            addCardWay.isValid = true;
            addCardWay.isAddNewPay = true;
            addCardWay.bankName = context2.getString(AppResources.StringIds.cash_add_card_to_pay);
            // The add-card entry's notValidDesc takes the group's remark.
            addCardWay.notValidDesc = payTopWay.remark;
            addCardWay.isDefault = false;
            payWays.add(addCardWay);

            if (disablePayWays.size() > 0) {
                payWays.addAll(disablePayWays);
            }
        }

        return payWays;
    }
}
