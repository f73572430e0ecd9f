/*
 * Six-digit payment password entry in which a SafeEditText receives the digits and six TextViews
 * act as dots, one shown per typed character. A TextWatcher on the input redraws the dots on every
 * change. Once the text reaches six characters, it hands the text to the registered listener and
 * then clears the input. Tapping the surrounding layout opens the keyboard, and the input's
 * edit-done event is forwarded as onDone. Without a listener, a six-character entry is neither
 * reported nor cleared.
 */
package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import com.prilafen.keyboard.edittext.SafeEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibPayPasswordView extends LinearLayout implements View.OnClickListener, SafeEditText.OnEditDoneListener {
    private SafeEditText passwordInput;
    /**
     * Kept in on-screen order, because refreshDots shows entry i only while i is below the typed
     * length.
     */
    private List<TextView> pwdTextViews = new ArrayList<>();
    /**
     * Optional; every call site checks it for null first.
     */
    private OnPasswordChangedListener passwordListener;

    public LibPayPasswordView(Context context) {
        this(context, null);
    }

    public LibPayPasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibPayPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        passwordListener = listener;
    }

    /**
     * Does nothing if the input was not found, so it is safe to call before or without a keyboard.
     */
    public void setKeyboardVisible(boolean visible) {
        if (passwordInput != null) {
            if (visible) {
                passwordInput.showKeyboard();
            } else {
                passwordInput.hideKeyboard();
            }
        }
    }

    /**
     * The dots are reset directly as well, so they end up hidden even if clearing the input does
     * not trigger the watcher.
     */
    public void clearPassword() {
        if (passwordInput != null) {
            passwordInput.clearText();
        }

        refreshDots(0);
    }

    private void initView(Context context) {
        View layout = View.inflate(context, ResourceIds.Layout.lib_view_pay_password, this);
        passwordInput = (SafeEditText) layout.findViewById(ResourceIds.Id.et_verification_code_input);
        // In push mode the input is made visible but its text is drawn transparent, so only the
        // dots reveal how many digits were typed.
        if (BaseConfig.isPushEnabled()) {
            passwordInput.setVisibility(View.VISIBLE);
            passwordInput.setTextColor(Color.TRANSPARENT);
        }
        passwordInput.setNumberWithoutDot(true);
        passwordInput.setShowPlainText(true);
        passwordInput.setOnEditDoneListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int length = s.toString().length();
                    refreshDots(length);

                    // Example: after "12345", typing "6" gives length 6, so the listener receives
                    // "123456" before the input and dots are cleared.
                    if (length == 6) {
                        if (passwordListener != null) {
                            passwordListener.onPasswordComplete(s.toString());
                            clearPassword();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdTextViews.clear();
        pwdTextViews.addAll(Arrays.asList(
                (TextView) findViewById(ResourceIds.Id.tv_first),
                (TextView) findViewById(ResourceIds.Id.tv_second),
                (TextView) findViewById(ResourceIds.Id.tv_third),
                (TextView) findViewById(ResourceIds.Id.tv_fourth),
                (TextView) findViewById(ResourceIds.Id.tv_fifth),
                (TextView) findViewById(ResourceIds.Id.tv_sixth)));

        findViewById(ResourceIds.Id.layout_pwd_edit).setOnClickListener(this);
    }

    /**
     * Example: length 3 shows entries 0 to 2 and hides 3 to 5. INVISIBLE keeps their space so the
     * row does not shift, and any length of 6 or more shows all six.
     */
    private void refreshDots(int length) {
        for (int i = 0; i < pwdTextViews.size(); i++) {
            pwdTextViews.get(i).setVisibility(i < length ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.Id.layout_pwd_edit) {
            passwordInput.showKeyboard();
        }
    }

    public interface OnPasswordChangedListener {
        void onPasswordComplete(String pwd);

        void onDone();
    }

    /**
     * Called by SafeEditText when editing is finished, independently of whether six digits were
     * reached.
     */
    @Override
    public void onEditDone() {
        if (passwordListener != null)
            passwordListener.onDone();
    }
}
