/*
 * Tracks how far a header view sits from a docking line while a RecyclerView scrolls, turns that
 * distance into a 0–255 alpha for a ScrollCallback, and snaps the list toward one end when
 * scrolling stops. setViews must be called before onScrolled does anything. onScrolled writes
 * absLocY, and onScrollStateChanged reads it and resets it.
 */
package cn.prilafen.yql.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.ui.callback.ScrollCallback;

public class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    private View headerView;
    private View anchorView;
    private int endDistance;
    /**
     * startDistance is 89 dp and endDistance is 100 dp, both in pixels: the docking line's window
     * offset and the distance over which the alpha ramps up.
     */
    private int startDistance;
    private int alpha;
    private int absLocY;
    private ScrollCallback callback;

    public void setViews(View headerView, View anchorView) {
        this.headerView = headerView;
        this.anchorView = anchorView;
    }

    public ToolbarScrollListener(ScrollCallback callback) {
        this.callback = callback;

        this.startDistance = DeviceUtils.dipToPx(BaseConfig.getAppContext(), 89);
        this.endDistance = DeviceUtils.dipToPx(BaseConfig.getAppContext(), 100);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Nothing to snap when no distance has been recorded since the last rest, or when the
            // header sits exactly on the line.
            if (absLocY <= 0 || absLocY == startDistance) {
                return;
            }

            // Trace with endDistance 300 px: absLocY 60 scrolls by -240, absLocY 200 scrolls by
            // +100, and 300 or more gets no snap.
            if (absLocY<endDistance / 3) {
                recyclerView.smoothScrollBy(0, absLocY - endDistance);
            } else if (absLocY < endDistance) {
                recyclerView.smoothScrollBy(0, endDistance - absLocY);
            }
            // One snap each time the list comes to rest: a list that can't move that far comes to
            // rest again without scrolling, and onScrolled sets the position again when it moves.
            absLocY = 0;
        }
        LogUtils.debug("XXXX", "mAbsLocY=" + absLocY);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (null == headerView || null == anchorView) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int[] location = new int[2];
            headerView.getLocationInWindow(location);

            int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            //与停靠区域的距离位置
            absLocY = Math.abs(location[1] - startDistance);

            int delta = endDistance;

            // Alpha grows with the distance only while it is under endDistance and the first
            // visible item is 0 or 1, and is full otherwise; for example, 150 of 300 gives 0.5, so
            // alpha is 127.
            float value = absLocY < delta && first <= 1 ? (float) absLocY / delta : 1.0f;
            alpha = (int) (value * 255);

            if (null != callback) {
                callback.onAlphaChanged(alpha);
                callback.onScrolled(recyclerView, dx, dy);
            }
        }

    }
}
