/*
 * Provides the web screen's title bar by inflating a fixed layout into a caller-supplied container
 * and handing out its header, title text, back, refresh, share and close views by resource id.
 * attachTo must run before any getter, because rootView stays null until then.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.view.TitleBar;

/**
 * A title bar whose title is never fixed, since getFixedTitle always returns false.
 */
public class WebTitleView implements TitleBar {

    private View rootView;
    private Context context;

    public WebTitleView(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // With a non-null container, inflate attaches the layout and returns the container itself,
        // so later lookups search the whole container.
        rootView = View.inflate(context, ResourceIds.Layout.lib_webview_title_bar, container);
    }

    @NonNull
    @Override
    public View getView() {
        return rootView.findViewById(ResourceIds.Id.LibWeb_rl_header);
    }

    @NonNull
    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(ResourceIds.Id.LibWeb_tv_header_title);
    }

    @NonNull
    @Override
    public View getBackView() {
        return rootView.findViewById(ResourceIds.Id.LibWeb_iv_back);
    }

    @NonNull
    @Override
    public View getRefreshView() {
        return rootView.findViewById(ResourceIds.Id.LibWeb_iv_refresh);
    }

    @Nullable
    @Override
    public View getShareView() {
        // May be null if no view with this id is found.
        return rootView.findViewById(ResourceIds.Id.LibWeb_iv_share);
    }

    @Nullable
    @Override
    public View getCloseView() {
        return rootView.findViewById(ResourceIds.Id.LibWeb_tv_close);
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        // Constant false, independent of the inflated layout.
        return false;
    }
}
