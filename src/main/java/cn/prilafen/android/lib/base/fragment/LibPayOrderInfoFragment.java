/*
 * An order-confirmation page that shows the amount, business name and payment way from a
 * LibPayInfo and posts a LibPayEvent on the default EventBus for submit or close. setPayInfo only
 * stores the object, and refreshData reads it, so the text stays unfilled while it is null.
 */
package cn.prilafen.android.lib.base.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.android.lib.base.event.LibPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：订单信息页--继续支付、关闭
 */
public class LibPayOrderInfoFragment extends BaseFragment {

    private TextView titleText;
    private TextView moneyText;
    private TextView nameText;
    private TextView wayText;

    private LibPayInfo payInfo;

    public void setPayInfo(LibPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.lib_fragment_pay_order_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) rootView.findViewById(ResourceIds.Id.tv_title);
        moneyText = (TextView) rootView.findViewById(ResourceIds.Id.tv_order_money);
        nameText = (TextView) rootView.findViewById(ResourceIds.Id.tv_name_right_text);
        wayText = (TextView) rootView.findViewById(ResourceIds.Id.tv_way_right_text);
        setClickListeners(rootView.findViewById(ResourceIds.Id.tv_submit),
                rootView.findViewById(ResourceIds.Id.iv_dialog_close));
        // The title is fixed here; the other three texts are filled in refreshData.
        titleText.setText(getString(ResourceIds.LibStrings.lib_confirm_to_pay));

    }

    @Override
    protected void refreshData() {
        super.refreshData();
        if (payInfo != null) {
            // The formatted amount is passed as the format argument of the
            // lib_money_symbol_no_space string resource.
            String yuan = getString(ResourceIds.LibStrings.lib_money_symbol_no_space,
                    formatMoney(payInfo.payMoney));

            // 14 dip applies only to the first character of the built string.
            moneyText.setText(buildAmountSpan(yuan, 14));
            nameText.setText(payInfo.businessName);
            wayText.setText(payInfo.payWay);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.tv_submit) {
            // Submit posts (2, -1, 0), while close posts (1, 0, -1).
            EventBus.getDefault().post(new LibPayEvent(2, -1, 0));
        } else if (id == ResourceIds.Id.iv_dialog_close) {
            EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
        } else {
            super.onClick(v);
        }
    }


    /**
     * Returns "0.00" when money is null or empty, or when NumberUtils.formatMoney throws
     * IllegalArgumentException; any other exception propagates.
     */
    private String formatMoney(String money) {
        String moneyStr = "0.00";
        if (!TextUtils.isEmpty(money)) {
            try {
                moneyStr = NumberUtils.formatMoney(money);
            } catch (IllegalArgumentException e) {
            }
        }
        return moneyStr;
    }


    /**
     * An empty input yields an empty builder, and a one-character string gets no span; for a
     * six-character string, only index 0 to 1 is resized.
     */
    private SpannableStringBuilder buildAmountSpan(String moneyStr, int dipSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(moneyStr)) {
            spannable.append(moneyStr);
            int length = moneyStr.length();
            if (length > 1) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                        DeviceUtils.dipToPx(getContext(), dipSize));
                spannable.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
