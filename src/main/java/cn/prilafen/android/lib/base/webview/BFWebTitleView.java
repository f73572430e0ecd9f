/*
 * Inflates the web title bar layout into a caller-supplied container and exposes its child views
 * to callers through the TitleBar interface. attachTo must run first, because every getter looks
 * up a view by id under the stored root, which stays null until then.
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

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Title bar encapsulation entity.
 */
public class BFWebTitleView implements TitleBar {
    private Context context;
    /**
     * Holds the view returned by View.inflate, so with a non-null container it is the container
     * itself and lookups search all of its children.
     */
    private View titleBarView;

    public BFWebTitleView(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // The layout is inflated and added to the container in one step.
        titleBarView = View.inflate(context,
                ResourceIds.Layout.lib_bfwebview_title_bar,
                container);
    }

    @NonNull
    @Override
    public View getView() {
        return titleBarView.findViewById(ResourceIds.Id.LibWeb_rl_header);
    }

    @NonNull
    @Override
    public TextView getTextView() {
        return (TextView) titleBarView.findViewById(ResourceIds.Id.LibWeb_tv_header_title);
    }

    @NonNull
    @Override
    public View getBackView() {
        return titleBarView.findViewById(ResourceIds.Id.LibWeb_iv_back);
    }

    @NonNull
    @Override
    public View getRefreshView() {
        // The refresh view is the view with the more-menu id.
        return titleBarView.findViewById(ResourceIds.Id.lib_more_menu);
    }

    @Nullable
    @Override
    public View getShareView() {
        return titleBarView.findViewById(ResourceIds.Id.LibWeb_iv_share);
    }

    @Nullable
    @Override
    public View getCloseView() {
        return titleBarView.findViewById(ResourceIds.Id.LibWeb_tv_close);
    }

    public TextView getDiyMenu() {
        return (TextView) titleBarView.findViewById(ResourceIds.Id.lib_diy_menu);
    }

    public SimpleDraweeView getDiyImage() {
        // The cast assumes that id belongs to a SimpleDraweeView and throws ClassCastException
        // otherwise.
        return (SimpleDraweeView) titleBarView.findViewById(ResourceIds.Id.bfiv_diy_image);
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        // The title is always reported as not fixed.
        return false;
    }
}
