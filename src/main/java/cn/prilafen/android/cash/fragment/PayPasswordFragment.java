/*
 * Collects the payment password on a numeric keyboard and passes it on as soon as the last digit
 * is entered. Keystrokes go into an edit text created in code, and its length is mirrored into
 * PayPasswordView. When that view reports its maximum length, the text is read in the form chosen
 * by passwordMode, posted in a PageSwitchEvent with code 2, and cleared for the next try. Close
 * and back post the same event code without a password, and the forgotten-password link goes to
 * the presenter if one is set, otherwise to a PayRequestEvent.
 */
package cn.prilafen.android.cash.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.commonview.PayPasswordView;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.util.StringUtils;

import com.prilafen.keyboard.common.KeyboardMode;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

import org.greenrobot.eventbus.EventBus;

public class PayPasswordFragment extends CashBaseFragment{

    private SafeKeyBoardView keyboardView;
    private SafeEditText passwordEditText;
    private PayPasswordView passwordView;
    private TextView tipView;
    /**
     * May be set before initView; refreshErrorTip then does nothing, and initView shows the stored
     * message.
     */
    private String errorMessage;

    private boolean isBackMode = false;
    /**
     * Chooses how the password is read: 1 gives encrypted text, 2 gives AES-encrypted text, and
     * anything else gives raw text. It starts at 1 and nothing in this class changes it.
     */
    private int passwordMode = 1;
    private ImageView closeIcon;
    private ImageView backIcon;

    private AbstractPayPresenter payPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_pay_password;
    }

    public void setPayPresenter(AbstractPayPresenter presenter) {
        this.payPresenter = presenter;
    }

    public void setBackMode(boolean isBackMode) {
        this.isBackMode = isBackMode;
    }

    public void setErrorMessage(String errorMessage) {
       this.errorMessage = errorMessage;
        refreshErrorTip();
    }

    @Override
    protected void initView() {
        super.initView();

        passwordView = (PayPasswordView) rootView.findViewById(R.id.password_input_view);

        TextView tv = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        tv.setText(getString(R.string.cash_please_input_pwd));

        closeIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_close);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_back);

        tipView = (TextView) rootView.findViewById(R.id.tv_password_tip);

        keyboardView = (SafeKeyBoardView) rootView.findViewById(R.id.keyboard);
        keyboardView.setKeyBoardType(KeyboardMode.NUMBER_NONE);
        // Not placed in the layout here; it only receives keyboard input, and its length drives
        // the password display.
        passwordEditText = new SafeEditText(getContext());
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length reaches the visible view, never the characters.
                passwordView.onLengthChanged(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keyboardView.attachEditText(passwordEditText);

        refreshErrorTip();
    }


    @Override
    protected void setupListeners() {
        super.setupListeners();

        PayPasswordView.OnPasswordChangedListener listener = new PayPasswordView.OnPasswordChangedListener() {
            @Override
            public void onMaxLength() {
                String raw;
                switch (passwordMode) {
                    case 1:
                        // With the starting mode of 1, this is the branch taken.
                        raw = passwordEditText.getEncryptedText();
                        break;
                    case 2:
                        raw = passwordEditText.getAesEncryptedText();
                        break;
                    default:
                        raw  = passwordEditText.getRawText();
                        break;
                }

                // 处理已经输完的情况
                // 通知
                PageSwitchEvent event = new PageSwitchEvent(false, 2);
                event.psw = raw;
                EventBus.getDefault().post(event);

                // Clearing after posting drops the entered digits, so a wrong password can be
                // retyped from empty.
                passwordEditText.clearText();
            }
        };
        passwordView.setOnPasswordChangedListener(listener);

        // When isBackMode is true only the close icon is shown, otherwise only the back icon; both
        // post the same event.
        closeIcon.setVisibility(isBackMode ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(isBackMode ? View.GONE : View.VISIBLE);
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        rootView.findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_dialog_close) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 2));
        } else if (viewId == R.id.iv_dialog_back) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 2));
        } else if (viewId == R.id.tv_forget_password) {
            TrackUtils.trackEvent(getContext(),
                    "",
                    "");

            // When a presenter is set it handles the request directly; without one the request
            // goes out through EventBus instead.
            if (payPresenter != null) {
                payPresenter.loadForgetPasswordRequest();
            } else {
                EventBus.getDefault().post(new PayRequestEvent(1));
            }
        } else {
            super.onClick(v);
        }
    }


    private void refreshErrorTip() {
        if (tipView != null) {
            // An empty message hides the tip view.
            tipView.setVisibility(StringUtils.isEmpty(errorMessage) ? View.GONE : View.VISIBLE);
            tipView.setText(errorMessage);
        }
    }

}
