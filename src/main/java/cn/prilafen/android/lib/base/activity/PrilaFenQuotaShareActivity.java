/*
 * Screen that shows the user's quota amount on a card with a QR code and offers to share a
 * snapshot of that card. After the status bar is set up it requests the share-code image first; if
 * no amount came in the intent it then fetches member info to set the login type and fetches the
 * quota, otherwise it shows the card at once. Every failure hides the content behind the error
 * page, and every success path ends by posting to ShareHandler, whose message fills the card and
 * opens the share menu. The amount can be masked with the eye icon, and tapping the QR code
 * reopens the share menu.
 */
package cn.prilafen.android.lib.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.LibTransformInput;
import cn.prilafen.android.lib.base.beans.LibUserInfoOutput;
import cn.prilafen.android.lib.base.beans.LibUserQuota;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享额度
 */

public class PrilaFenQuotaShareActivity extends BaseActivity implements TitleMenuDialogFragment.ShareTypeListener {

    private View quotaBackground;

    private TextView moneyText;
    private TextView beatText;
    private ImageView eyeIcon;
    private String quotaAmount;
    /**
     * Starts visible and can be overridden by the quota_amount_show intent extra; the eye icon
     * toggles it.
     */
    private boolean amountVisible = true;

    /**
     * Image URL of the first share_code entry, set before any card rendering happens.
     */
    private String qrCodeUrl;

    /**
     * Holds the last menu created by showShareMenu so a selected share type is sent through that
     * same instance.
     */
    private TitleMenuDialogFragment shareMenuDialog;

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.lib_activity_black_fish_quota_share;
    }

    @Override
    protected int getTitleRes() {
        return ResourceIds.LibStrings.lib_black_fish;
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    @Override
    protected void initNestedContent() {
        // The parent inflates this screen's layout into the nested container here, so the view
        // lookups below must come after super; isErrorPageEnabled returning true guarantees the
        // nested layout is used.
        super.initNestedContent();

        quotaBackground = findViewById(ResourceIds.Id.rl_quota_bg);
        moneyText = (TextView) findViewById(ResourceIds.Id.tv_black_fish_quota_money);
        beatText = (TextView) findViewById(ResourceIds.Id.tv_black_fish_quota_beat);
        eyeIcon = (ImageView) findViewById(ResourceIds.Id.iv_eye);
        eyeIcon.setOnClickListener(this);
        moneyText.setTypeface(DeviceUtils.getNumberTypeface());
        findViewById(ResourceIds.Id.iv_qr_quota).setOnClickListener(this);
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();
        Intent intent = getIntent();
        if (intent != null){
            quotaAmount = intent.getStringExtra("quota_amount");
            amountVisible = intent.getBooleanExtra("quota_amount_show",true);
        }

        // An empty or absent amount extra means the quota must be fetched, which adds the
        // member-info and quota requests after the share code.
        requestShareCode(TextUtils.isEmpty(quotaAmount));
    }

    private class ShareHandler extends WeakHandler {

        public ShareHandler(Context context) {
            super(context);
        }

        @Override
        public void handle(Object context, Message message) {
            // The context passed to handle is cast and forwarded; any non-null message triggers
            // the card update.
            updateQuotaViews((Context) context, message);
        }
        public void updateQuotaViews(Context context, Message message) {
            if (message != null) {
                showQuota();
            }
        }
    }

    private void showQuota() {
        // Login type 1 selects lib_quota_share_card_bg and any other value the normal card
        // background; the type is set by requestUserInfo when that request runs.
        quotaBackground.setBackgroundResource(LoginFacade.getLoginType() == 1 ?
                ResourceIds.DrawableRes2.lib_quota_share_card_bg :
                ResourceIds.DrawableRes2.lib_quota_share_normal_card_bg);

        updateAmountText(amountVisible, quotaAmount);
        beatText.setText(getString(ResourceIds.LibStrings.lib_my_quota_beat_other_person, calcBeatPercent(quotaAmount)));

        BFImageView qrCode = (BFImageView) findViewById(ResourceIds.Id.iv_qr_quota);
        // A null URL is replaced with an empty string before it reaches the image view.
        qrCode.setImageURL(TextUtils.isEmpty(qrCodeUrl) ? "" : qrCodeUrl);

        // The share menu opens automatically each time the card has been filled.
        showShareMenu();
    }

    private void showShareMenu() {
        // Skipped while finishing because the fragment manager would otherwise be asked to show a
        // dialog for a closing activity.
        if (isFinishing()) {
            return;
        }
        shareMenuDialog = new TitleMenuDialogFragment();
        shareMenuDialog.setShareTypeListener(this);
        Bundle arg = new Bundle();
        arg.putInt("share_channel", 0);
        arg.putInt("share_way", 1);
        // A background alpha of 0.0f is passed to the menu along with the channel and way values.
        arg.putFloat("background_alpha", 0.0f);
        shareMenuDialog.showMenu(getSupportFragmentManager(), arg);
    }

    @Override
    public void onShareTypeSelected(int shareType) {
        if (shareMenuDialog != null) {
            // The shared image is a fresh snapshot of the quota card at the moment a type is
            // chosen, so it reflects the current masked or visible amount.
            shareMenuDialog.setShareContent("", captureBitmap(quotaBackground));
            shareMenuDialog.shareToChannel(shareType);
        }
    }

    private Bitmap captureBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The bitmap is made from the drawing cache before the cache is disabled again on the next
        // line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void updateAmountText(boolean amountVisible, String quotaAmount) {
        // Example: a null amount becomes "0.00", shown masked as "*.**".
        if (TextUtils.isEmpty(quotaAmount)) {
            quotaAmount = "0.00";
        }

        moneyText.setText(getString(ResourceIds.LibStrings.lib_money_symbol, amountVisible ? quotaAmount : maskDigits(quotaAmount)));
        eyeIcon.setImageResource(amountVisible ? ResourceIds.DrawableRes2.lib_eye_open : ResourceIds.DrawableRes2.lib_eye_close);
    }

    /**
     * Only ASCII digits become asterisks; other characters are kept, so "1,234.56" becomes
     * "*,***.**". An empty input gives a single "*".
     */
    private String maskDigits(String original) {
        String result = "*";
        if (!TextUtils.isEmpty(original)) {
            StringBuilder sb = new StringBuilder();
            int length = original.length();
            for (int i = 0; i < length; i++) {
                char ch = original.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    sb.append("*");
                } else {
                    sb.append(ch);
                }
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * Each 1000 of the whole amount adds one point to a base of 50, capped at 99. If the parsed
     * amount is 12000, temp is 12 and the result is "62%"; 500 gives "50%"; 60000 gives "99%"; an
     * amount of 0 gives "0%".
     */
    private String calcBeatPercent(String quotaAmount) {
        // Unparseable input falls back to 0 and thus to "0%".
        int amount = NumberUtils.parseInt(NumberUtils.trimZeros(quotaAmount), 0);
        int temp = amount / 1000;
        return amount == 0 ? amount + "%" : (temp >= 50 ? "99%" : (50 + temp) + "%");
    }

    private void requestQuota() {
        RequestUtil.sendRequest(this, ApiUrl.memberQuota, new Object(), new ResponseCallback<LibUserQuota>() {

            @Override
            public void onSuccess(LibUserQuota userQuota, boolean fromCache) {
                dismissProgressDialog();
                if (userQuota != null) {
                    showContentView();
                    // The fetched total replaces any amount, so it is what showQuota and the eye
                    // toggle display.
                    quotaAmount = userQuota.totalAmount;
                    new ShareHandler(PrilaFenQuotaShareActivity.this).sendEmptyMessage(0);
                } else {
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                showErrorPage(0);
            }
        });
    }

    private void requestUserInfo() {
        // The dialog shown here stays up through requestQuota, which dismisses it on success or
        // error.
        showProgressDialog();
        RequestUtil.sendRequest(this, ApiUrl.memberInfo, new Object(), new ResponseCallback<LibUserInfoOutput>() {

            @Override
            public void onSuccess(LibUserInfoOutput userInfo, boolean fromCache) {

                if (userInfo != null && userInfo.base != null) {
                    // A superMemberStatus of 3 maps to login type 0; any other status uses
                    // memberLevel as the type.
                    LoginFacade.setLoginType(userInfo.base.superMemberStatus == 3 ? 0 : userInfo.base.memberLevel);
                    requestQuota();
                } else {
                    dismissProgressDialog();
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                showErrorPage(0);
            }
        });
    }

    private void requestShareCode(final boolean needRequestUserInfo) {
        LibTransformInput libTransformInput = new LibTransformInput();
        libTransformInput.moduleKey = new ArrayList<>();
        libTransformInput.moduleKey.add("share_code");
        RequestUtil.sendRequest(this, ApiUrl.tfsQuery, libTransformInput, new ResponseCallback<HashMap<String, List<LibTransformDetail>>>() {

            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> transDetail, boolean fromCache) {
                // The share code must be present, non-empty and have a non-null first entry;
                // otherwise the error page replaces the content.
                if (transDetail != null && transDetail.get("share_code") != null && !transDetail.get("share_code").isEmpty() && transDetail.get("share_code").get(0) != null) {
                    qrCodeUrl = transDetail.get("share_code").get(0).selectImg;

                    if (needRequestUserInfo) {
                        requestUserInfo();
                    } else {
                        showContentView();
                        // When the amount came from the intent, the card is shown with it and no
                        // further requests are made.
                        new ShareHandler(PrilaFenQuotaShareActivity.this).sendEmptyMessage(0);
                    }
                } else {
                    dismissProgressDialog();
                    showErrorPage(0);
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                showErrorPage(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggling re-renders only the amount text and eye icon; the card and share menu are
        // untouched.
        if (id == ResourceIds.Id.iv_eye) {
            amountVisible = !amountVisible;
            updateAmountText(amountVisible, quotaAmount);
        } else if (id == ResourceIds.Id.iv_qr_quota) {
            showShareMenu();
        } else {
            super.onClick(v);
        }
    }

}
