/*
 * Supplies a title bar that shows only a transparent header layout, with no title text or buttons.
 * The context is kept at construction and used by attachTo to inflate the header into a parent.
 * getView returns null until attachTo has run. Every control accessor returns null and
 * getFixedTitle returns false, so callers get no views from this bar to bind.
 */
package cn.prilafen.android.lib.base.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.view.TitleBar;

public class TransparentTitleView implements TitleBar {
    private Context context;
    private View view;

    public TransparentTitleView(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // With a non-null parent, View.inflate adds the header to parent and returns parent
        // itself, so view holds the container, not the header root.
        view = View.inflate(context, ResourceIds.Layout.lib_transparent_header, parent);
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return null;
    }

    @Nullable
    @Override
    public View getBackView() {
        return null;
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        return null;
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }


}
