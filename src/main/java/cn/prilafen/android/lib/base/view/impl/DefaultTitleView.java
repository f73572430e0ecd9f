/*
 * Default title bar that inflates its layout into a given parent and then looks up its parts by
 * id. attachTo must run first, because the four getters that read rootView fail while it is still
 * null. The refresh, close and fixed-title getters return constants.
 */
package cn.prilafen.android.lib.base.view.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.view.TitleBar;

public class DefaultTitleView implements TitleBar {

    private Context context;
    private View rootView;

    public DefaultTitleView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup parentView) {
        // With a parent given, View.inflate attaches the layout and returns the parent itself, so
        // later lookups search the whole parent.
        this.rootView = View.inflate(context, ResourceIds.Layout.lib_default_title_bar, parentView);
    }

    @NonNull
    @Override
    public View getView() {
        return rootView.findViewById(ResourceIds.Id.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(ResourceIds.Id.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return rootView.findViewById(ResourceIds.Id.lib_tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        // This bar has no refresh button, so callers always receive null.
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        // The share action is the right-hand image in the layout.
        return rootView.findViewById(ResourceIds.Id.lib_iv_right_img);
    }

    @Nullable
    @Override
    public View getCloseView() {
        // No close button exists in this layout.
        return null;
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }
}
