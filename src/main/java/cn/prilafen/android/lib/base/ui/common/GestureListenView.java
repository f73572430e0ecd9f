/*
 * Feeds every touch event to a GestureDetector before normal dispatch and forwards detected flings
 * to an optional listener; children receive the same events unchanged.
 */
package cn.prilafen.android.lib.base.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that reports flings over it to its listener, while its children still get their
 * taps.
 */
public class GestureListenView extends FrameLayout {

    public interface OnGestureListener {
        /**
         * @param velocityX pixels per second, positive to the right
         * @param velocityY pixels per second, positive downwards
         */
        void onFling(float velocityX, float velocityY);
    }

    private OnGestureListener onGestureListener;
    private final GestureDetector detector;

    public GestureListenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reporting the down as handled makes dispatchTouchEvent return true for it, which
                // is what keeps the rest of the gesture coming here.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with no listener set is still consumed.
                if (onGestureListener != null) {
                    onGestureListener.onFling(velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.onGestureListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is seen by the detector first, then dispatched to the children as usual;
        // the gesture stays with this view even when no child takes it.
        boolean detected = detector.onTouchEvent(ev);
        // The detector runs even when a child consumes the event, so a fling across a scrolling
        // child is reported as well.
        return super.dispatchTouchEvent(ev) || detected;
    }
}
