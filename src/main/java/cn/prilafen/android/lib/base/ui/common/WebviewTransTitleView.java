/*
 * Supplies a title bar for a web view page, choosing one of two header layouts, transparent or
 * white, from a flag fixed at construction. attachTo inflates the chosen layout into a parent.
 * getView returns null before attachTo runs. Every control accessor returns null and getFixedTitle
 * returns false.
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

public class WebviewTransTitleView implements TitleBar {
    private Context context;
    private View view;
    /**
     * Defaults to false, so the one-argument constructor always gives the white header.
     */
    private boolean transparent = false;


    public WebviewTransTitleView(@NonNull Context context) {
        this.context = context;
    }
    public WebviewTransTitleView(@NonNull Context context,boolean transparent) {
        this.context = context;
        this.transparent = transparent;
    }



    @Override
    public void attachTo(ViewGroup parent) {
        // The flag is read only here, when attaching, so it selects the layout once per attach;
        // with a non-null parent the returned view is parent, not the header root.
        view = View.inflate(context, transparent==true? ResourceIds.Layout.lib_webview_transparent_header : ResourceIds.Layout.lib_webview_white_header, parent);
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

        // Always false, whichever layout was inflated.
        return false;
    }
}
