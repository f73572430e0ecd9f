/*
 * Base for fragments whose whole view is one layout: subclasses supply only getLayoutId, and
 * onCreateView inflates it unattached, since the fragment manager adds the view itself. Progress
 * dialogs are forwarded to the host activity, so they belong to the activity rather than to each
 * fragment.
 */
package cn.prilafen.yql.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.yql.view.IProgressDialog;

/**
 * 基础Fragment：布局由getLayoutId()给出；进度框由宿主页面（BaseActivity）显示。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IProgressDialog {

    /**
     * The layout inflated as this fragment's view.
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Empty default, so subclasses can pass this as a click listener and override it only when
     * they handle clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The activity this fragment is attached to, or null before attach and after detach.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showProgressDialog() {
        FragmentActivity host = getActivity();
        // Before attach or after detach getActivity is null, and instanceof is false for null, so
        // the call does nothing; the same holds for a host that is not a BaseActivity.
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        FragmentActivity host = getActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).dismissProgressDialog();
        }
    }
}
