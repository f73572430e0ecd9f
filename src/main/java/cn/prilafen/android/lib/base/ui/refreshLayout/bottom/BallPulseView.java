/*
 * Draws three circles centered in the view; a repeating ValueAnimator drives phase and redraws,
 * and whether the animator exists decides both the color and whether the circles pulse.
 */
package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Load-more footer: three balls that pulse one after another, in the animating color, while
 * loading; still and in the normal color otherwise.
 */
public class BallPulseView extends View {

    private static final int BALLS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.rgb(0xEE, 0xEE, 0xEE);
    private int animatingColor = Color.rgb(0xE7, 0x5E, 0x58);
    private final float radius;
    private final float spacing;
    private ValueAnimator animator;
    /**
     * Animator progress from 0 to 1 within the current cycle; 0 when stopped.
     */
    private float phase;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 4 * density;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
    }

    public void startAnim() {
        // Does nothing while already running, so repeated calls do not stack animators.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator is what switches onDraw back to the normal color and full-size
            // balls.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the endless animator stops redrawing a view that is no longer
        // shown.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean animating = animator != null;
        paint.setColor(animating ? animatingColor : normalColor);
        float totalWidth = BALLS * 2 * radius + (BALLS - 1) * spacing;
        // At density 2 radius and spacing are 8, so the row is 3*16 + 2*8 = 64 wide; in a
        // 200-pixel view the centers are 76, 100 and 124.
        float x = (getWidth() - totalWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < BALLS; i++) {
            float scale = 1f;
            if (animating) {
                // each ball lags the one before it by a third of the cycle
                float t = (phase + 1f - i / (float) BALLS) % 1f;
                // Scale runs from 1 at t = 0 down to 0.6 at t = 0.5. At phase 0 ball 0 is full
                // size and balls 1 and 2, at t 0.67 and 0.33, are 0.8.
                scale = 0.6f + 0.4f * (float) Math.abs(Math.cos(Math.PI * t));
            }
            canvas.drawCircle(x, y, radius * scale, paint);
            x += 2 * radius + spacing;
        }
    }
}
