/*
 * Hosts two fragments in one container and moves between them through EventBus messages. Both
 * fragments get the same LibPayInfo. A page event replaces the shown fragment, a password event
 * starts a server check, and a close event finishes the activity. The activity registers with the
 * bus only after both fragments exist, and it unregisters before it is destroyed.
 */
package cn.prilafen.android.lib.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.beans.LibPayPwdCheckInput;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.fragment.LibPasswordVerifyFragment;
import cn.prilafen.android.lib.base.fragment.LibPayOrderInfoFragment;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;

/**
 * 支付校验页：订单信息页和密码页，按 LibPayEvent 切换和关闭。
 * Opened by the pay-check route with the LibPayInfo in "pay_info"; pageType 1 shows the order
 * info first, any other the password page. The typed password (a LibPayEvent of type 4) is
 * checked by the server: a refusal shows its message on the password page, an acceptance closes
 * the page.
 */
public class PayPasswordVerifyActivity extends BaseActivity {

    /**
     * Built once in initAfterViews and reused, so switching back to a page shows the same fragment
     * instance.
     */
    private LibPasswordVerifyFragment passwordFragment;
    private LibPayOrderInfoFragment orderInfoFragment;

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.lib_activity_pay_password_verify;
    }

    @Override
    protected boolean isScreenshotEnabled() {
        return false;
    }

    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        super.initAfterViews(savedInstanceState);
        LibPayInfo payInfo = (LibPayInfo) getIntent().getSerializableExtra("pay_info");
        passwordFragment = new LibPasswordVerifyFragment();
        passwordFragment.setPayInfo(payInfo);
        orderInfoFragment = new LibPayOrderInfoFragment();
        orderInfoFragment.setPayInfo(payInfo);
        // A missing pay_info also opens the password page, as does any pageType other than 1, such
        // as 0 or 2.
        showPage(payInfo != null && payInfo.pageType == 1 ? 1 : 0);
        // Registering last means no event can reach checkPassword before passwordFragment is set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 0 shows the password page, 1 the order info page.
     */
    private void showPage(int page) {
        // Any page other than 1 gives the password fragment, so page 2 also shows it.
        Fragment fragment = page == 1 ? orderInfoFragment : passwordFragment;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // such a change is not kept when the state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.Id.fl_pay_container, fragment)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(LibPayEvent event) {
        // Type 1 closes the page. Type 2 with a negative page is ignored, and types other than 1,
        // 2 and 4 do nothing here.
        if (event.type == 1) {
            finish();
        } else if (event.type == 2 && event.page >= 0) {
            showPage(event.page);
        } else if (event.type == 4) {
            checkPassword(event.password);
        }
    }

    private void checkPassword(String password) {
        LibPayPwdCheckInput input = new LibPayPwdCheckInput();
        input.password = password;
        RequestUtil.sendRequest(this, ApiUrl.payPwdCheck, input, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object output, boolean isFromCache) {
                // Success is posted as a type 1 event, so this activity finishes through
                // onPayEvent, and every other subscriber to LibPayEvent gets it too.
                EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
            }

            @Override
            public void onError(ApiError error) {
                // The server's refusal message appears on the password page, and the page stays
                // open.
                passwordFragment.setTipText(error.getMessage());
            }
        });
    }
}
