/*
 * A guide dialog. show packs the message and a page code into the fragment's arguments, and
 * initView reads them back to fill the text and wire the confirm button. That button posts a
 * PayJumpPageEvent with the code and closes the dialog. Because the values sit in the arguments,
 * they survive the fragment being recreated.
 */
package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

/**
 * Tells the user the instalment pay needs their identity confirmed first; confirm has the host
 * open its page for that (the page code given to show).
 */
public class CertGuideDialog extends SingleCloseBaseDialogFragment {
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PAGE_CODE = "page_code";

    public static void show(FragmentManager manager, String message, int pageCode) {
        CertGuideDialog dialog = new CertGuideDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_PAGE_CODE, pageCode);
        dialog.setArguments(args);
        dialog.show(manager);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.cash_dialog_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle args = getArguments();
        // Missing arguments give no message and page code 0; a null or empty message hides the
        // message view rather than leaving a blank line.
        final String message = args == null ? null : args.getString(KEY_MESSAGE);
        final int pageCode = args == null ? 0 : args.getInt(KEY_PAGE_CODE);
        TextView messageView = (TextView) rootView.findViewById(R.id.tv_guide_message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        rootView.findViewById(R.id.tv_guide_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PayJumpPageEvent(pageCode));
                // dismissAllowingStateLoss lets the tap close the dialog even after the activity
                // has saved its state, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }
}
