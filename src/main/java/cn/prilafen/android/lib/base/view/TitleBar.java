package cn.prilafen.android.lib.base.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标题栏
 */

public interface TitleBar {
    /**
     * 添加到parentView
     * @param parentView
     */
    void attachTo(ViewGroup parentView);

    /**
     * 获取标题栏View
     * @return TitleBar root View
     */
    @NonNull
    View getView();

    /**
     * 文字控件
     * @return TextView对象
     */
    @Nullable
    TextView getTextView();

    /**
     * 返回按钮
     * @return View对象
     */
    @Nullable
    View getBackView();

    /**
     * 刷新（非必需）
     * @return View对象
     */
    @Nullable
    View getRefreshView();

    /**
     * 右上角的分享（非必需）
     * @return View对象
     */
    @Nullable
    View getShareView();

    /**
     * 关闭（非必需）
     * @return View对象
     */
    @Nullable
    View getCloseView();

    /**
     * 标题是否固定
     * @return boolean
     */
    @Nullable
    boolean getFixedTitle();
}
