/*
 * A View that draws a six-box frame and a dot in each box up to the current length. It takes no
 * input itself. The keyboard that holds the digits reports their count through onLengthChanged,
 * which redraws and notifies the listener once six or more are typed.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The six boxes of the pay password: one dot per digit typed (the digits themselves are in the
 * secure keyboard's field); the listener hears when all six are typed.
 */
public class PayPasswordView extends View {
    /**
     * Sets both the number of boxes drawn and the count that fires onMaxLength.
     */
    private static final int MAX_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length;
    private OnPasswordChangedListener listener;

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives a border one density-independent pixel wide on any screen.
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#BBBBBB"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#222222"));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The number of digits now typed.
     */
    public void onLengthChanged(int length) {
        // Clamped to 0..6 for drawing, while the check below uses the raw value, so 7 also fires
        // onMaxLength. Every call with 6 fires it again.
        this.length = Math.max(0, Math.min(length, MAX_LENGTH));
        invalidate();
        if (length >= MAX_LENGTH && listener != null) {
            listener.onMaxLength();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the outer border isn't clipped at the view's edges.
        float half = borderPaint.getStrokeWidth() / 2;
        // Example: a 600 px wide view with a 3 px stroke gives boxes (600 - 3) / 6 = 99.5 px wide.
        float boxWidth = (getWidth() - 2 * half) / MAX_LENGTH;
        float height = getHeight();
        canvas.drawRect(half, half, getWidth() - half, height - half, borderPaint);
        for (int i = 1; i < MAX_LENGTH; i++) {
            float x = half + boxWidth * i;
            canvas.drawLine(x, half, x, height - half, borderPaint);
        }
        // The radius is an eighth of the box's shorter side, so dots fit in both wide and tall
        // boxes.
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < length; i++) {
            // Centers the dot in box i: the box's left edge plus half a box.
            canvas.drawCircle(half + boxWidth * i + boxWidth / 2, height / 2, radius, dotPaint);
        }
    }

    public interface OnPasswordChangedListener {
        void onMaxLength();
    }
}
