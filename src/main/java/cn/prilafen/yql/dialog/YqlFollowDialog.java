/*
 * Shows a dialog naming a WeChat account that back presses and outside taps cannot cancel.
 * showDialog builds it through newInstance, which stores the name in the fragment arguments, and
 * onCreate reads it back, so the name outlasts the fragment being recreated. onCreateView fills
 * the layout and wires two buttons. Close only dismisses. Join copies the name to the clipboard,
 * launches the app in WECHAT_PACKAGE when one can be launched, and dismisses either way.
 */
package cn.prilafen.yql.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.prilafen.yql.R;

/**
 * ‘关注公众号’提示框: shows the WeChat official account's name; it can only be closed with its
 * close button or by following, which copies the name and opens WeChat to look it up.
 */
public class YqlFollowDialog extends DialogFragment {
    public static final String TAG = YqlFollowDialog.class.getSimpleName();
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private String wechatName;

    public static void showDialog(@NonNull FragmentManager fragmentManager, @NonNull String wechatName) {
        YqlFollowDialog dialog = newInstance(wechatName);
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // at the cost of the dialog being dropped if that state is later restored.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public static YqlFollowDialog newInstance(@NonNull String wechatName) {
        YqlFollowDialog dialog = new YqlFollowDialog();
        Bundle bundle = new Bundle();
        // An empty name is left out of the arguments, so wechatName reads back as null and the
        // name view shows no text.
        if (!TextUtils.isEmpty(wechatName)) {
            bundle.putString("param_wechat_name", wechatName);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            wechatName = bundle.getString("param_wechat_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the dialog and the fragment are made non-cancelable, because DialogFragment copies
        // its own cancelable flag onto the dialog and would override the dialog-only setting.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View contentView = inflater.inflate(R.layout.yql_dialog_follow, container, false);
        ((TextView) contentView.findViewById(R.id.tv_wechat_name)).setText(wechatName);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, wechatName));
                    }
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity; then only the copy happens.
                    Intent wechat = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                    if (wechat != null) {
                        context.startActivity(wechat);
                    }
                }
                // Runs even when the fragment has no context, so the join button always closes the
                // dialog.
                dismiss();
            }
        });
        return contentView;
    }
}
