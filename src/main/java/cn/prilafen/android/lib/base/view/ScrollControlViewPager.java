/*
 * ViewPager whose touch paging can be switched off. While the flag is false, it neither intercepts
 * nor consumes touch events, so swipes go to its children or parents instead.
 */
package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制是否滚动的 ViewPager
 */
public class ScrollControlViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean scrollEnabled = false; // 是否可以滚动

    public ScrollControlViewPager(Context context) {
        this(context, null);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滚动
     *
     * @param scrollEnabled true：可以滚动；false：不可滚动
     */
    public void setScanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the ViewPager handling entirely when disabled, so no drag is
        // started.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

}
