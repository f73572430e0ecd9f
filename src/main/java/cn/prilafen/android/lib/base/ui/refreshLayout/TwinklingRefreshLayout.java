/*
 * A FrameLayout that watches vertical drags on its content child and, when the child is at an
 * edge, moves it with setTranslationY instead of letting it scroll. onInterceptTouchEvent picks
 * the drag direction; onTouchEvent moves the child and on release starts a refresh or load-more or
 * snaps back. refreshing and loadingMore then block further drags until the matching finish call.
 */
package cn.prilafen.android.lib.base.ui.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;

/**
 * Pull-to-refresh layout around one scrolling child (a RecyclerView, say). Pulling the child
 * down past its top starts a refresh; pulling it up past its bottom starts a load-more, when
 * load-more is enabled. The listener is told of each; the caller ends them with
 * finishRefreshing() and finishLoadmore(). startRefresh() starts a refresh from code, as if pulled.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final ProgressBar headerView;
    private BallPulseView bottomView;
    private View contentView;
    private RefreshListenerAdapter listener;

    private final int touchSlop;
    /**
     * How far the child must be pulled to start a refresh or a load-more, and how far it stays
     * moved while one runs.
     */
    private final int triggerDistance;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and used by onTouchEvent too, so the pull
     * distance counts from where the finger first touched, slop included.
     */
    private float downY;
    /**
     * Direction of the current gesture, chosen in onInterceptTouchEvent and reset when the finger
     * lifts.
     */
    private int dragMode = DRAG_NONE;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, e.g. 180 on a density-3 screen; it is also the header's and footer's
        // height.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        // Added first so it is child 0; getContentView skips it when looking for the scrolling
        // child.
        addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, triggerDistance,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The footer shown while more is loading.
     */
    public void setBottomView(BallPulseView view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /**
     * Starts a refresh: shows the header and tells the listener.
     */
    public void startRefresh() {
        // Ignored while either action runs. State is set before the listener is called, so a
        // listener calling finishRefreshing() right away still ends with the header hidden and the
        // child at 0.
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        moveContent(triggerDistance);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Ends the refresh: hides the header.
     */
    public void finishRefreshing() {
        // No check on the state: it always hides the header and returns the child to 0.
        refreshing = false;
        headerView.setVisibility(GONE);
        moveContent(0);
    }

    /**
     * Ends the load-more: hides the footer.
     */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.stopAnim();
            bottomView.setVisibility(GONE);
        }
        moveContent(0);
    }

    private void startLoadMore() {
        loadingMore = true;
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
            bottomView.startAnim();
        }
        // A negative shift lifts the child so the bottom-gravity footer shows in the gap.
        moveContent(-triggerDistance);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * The scrolling child: the first child that is neither the header nor the footer.
     */
    private View getContentView() {
        // Cached once found; while no such child exists the search repeats on each call.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != bottomView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    private void moveContent(float offset) {
        View content = getContentView();
        if (content != null) {
            // Translation only moves the drawing, so the child's layout and scroll position stay
            // as they were.
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // While an action runs no drag is taken, so the child scrolls normally.
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) false means the child is at its top. With a 24-pixel
                // slop, a 30-pixel pull down at the top chooses DRAG_DOWN; pulling up also needs
                // load-more enabled and the child at its bottom.
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragMode = DRAG_DOWN;
                } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    dragMode = DRAG_UP;
                }
                break;
            default:
                break;
        }
        // Once a mode is chosen the gesture is taken from the child and the rest of it goes to
        // onTouchEvent.
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragMode == DRAG_NONE) {
            return super.onTouchEvent(event);
        }
        // The child follows the finger at half its speed, at most twice the trigger distance.
        float offset = (event.getY() - downY) / 2;
        if (dragMode == DRAG_DOWN) {
            // Example with triggerDistance 180: a 400-pixel pull gives 200, within the 360 cap,
            // and starts a refresh on release; a 300-pixel pull gives 150 and snaps back. Upward
            // offsets are clamped the same way below 0.
            offset = Math.max(0, Math.min(offset, 2 * triggerDistance));
        } else {
            offset = Math.min(0, Math.max(offset, -2 * triggerDistance));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                headerView.setVisibility(dragMode == DRAG_DOWN ? VISIBLE : GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                // Reset before starting an action so the next gesture begins with no mode; CANCEL
                // is treated exactly like UP.
                dragMode = DRAG_NONE;
                if (mode == DRAG_DOWN && offset >= triggerDistance) {
                    startRefresh();
                } else if (mode == DRAG_UP && -offset >= triggerDistance) {
                    startLoadMore();
                } else {
                    headerView.setVisibility(GONE);
                    moveContent(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
