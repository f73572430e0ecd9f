/*
 * Shows the premium offer in a dialog fragment that has no title, a transparent background and
 * cannot be cancelled. showDialog builds the fragment through newInstance, which stores the URL in
 * the argument bundle. onCreate copies the URL into a field. In onCreateView the close button only
 * dismisses, while the join button posts a refresh event, routes to the stored URL and then
 * dismisses.
 */
package cn.prilafen.yql.dialog;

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

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.R;
import cn.prilafen.yql.model.event.NeedRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class YqlPremiumDialog extends DialogFragment {
    public static final String TAG = YqlPremiumDialog.class.getSimpleName();
    private String url;

    /**
     * The add is committed with state loss allowed, so calling this after the activity saved its
     * state does not crash, though the dialog may be missing after a restore.
     */
    public static void showDialog(@NonNull FragmentManager fragmentManager, @NonNull String url) {
        YqlPremiumDialog dialog = newInstance(url);
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public static YqlPremiumDialog newInstance(@NonNull String url) {
        YqlPremiumDialog dialog = new YqlPremiumDialog();
        Bundle bundle = new Bundle();
        // An empty URL is never stored, so the field stays null and the join click routes with
        // null.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("param_url", url);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Because arguments survive fragment recreation, re-reading the URL here restores it after
        // a configuration change.
        if(bundle != null){
            url = bundle.getString("param_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog content exists, and
        // onCreateView runs early enough for that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancellation is turned off on the dialog and on the fragment, so dismissal happens only
        // through the buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View contentView = inflater.inflate(R.layout.yql_dialog_preminum, container, false);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh listeners are notified first, then navigation happens, and only then is
                // the dialog dismissed.
                EventBus.getDefault().post(new NeedRefreshEvent());
                PageRouter.route(getContext(), url);
                dismiss();
            }
        });
        return contentView;
    }
}
