/*
 * Supplies a TitleBar backed by a nickname title-bar layout. attachTo inflates the layout into the
 * parent, and the getters then look up its title, back and menu views by id. attachTo must run
 * first, because every lookup goes through mRoot, which is null until then. Refresh, share and
 * close views are reported as absent, and the title is not fixed.
 */
package cn.prilafen.yql.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.yql.R;

/**
 * desc: 带昵称布局的定制TitleBar
 */
public class YqlNicknameHeaderView implements TitleBar {
    private View mRoot;
    private Context mContext;

    public YqlNicknameHeaderView(Context context) {
        mContext = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // View.inflate with a parent attaches the layout and returns the parent, so mRoot is the
        // parent and later lookups search all of it, not only this layout.
        mRoot = View.inflate(mContext, R.layout.yql_nickname_title_bar, parent);
    }

    @Override
    @NonNull
    public View getView() {
        return mRoot.findViewById(R.id.lib_rl_header_with_bar);
    }

    @Override
    @Nullable
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(R.id.lib_tv_header_title);
    }

    @Override
    @Nullable
    public View getBackView() {
        return mRoot.findViewById(R.id.lib_tv_back);
    }

    @Override
    @Nullable
    public View getRefreshView() {
        return null;
    }

    @Override
    @Nullable
    public View getShareView() {
        return null;
    }

    @Override
    @Nullable
    public View getCloseView() {
        return null;
    }

    @Override
    @Nullable
    public boolean getFixedTitle() {
        return false;
    }

    public TextView getMenu() {
        return (TextView) mRoot.findViewById(R.id.lib_tv_header_menu);
    }
}
