/*
 * A ViewGroup that places its children in rows. onMeasure and onLayout walk the visible children
 * in the same order with the same wrap rule, so the rows that are measured are the rows that are
 * laid out. setAdapter only adds views: it doesn't remove earlier ones or listen for adapter
 * changes, so each call appends. The click listener is read at tap time, so it may be set before
 * or after the adapter. Children get no margins or spacing between them.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays its items out left to right and wraps to a new line where one is full; the items come
 * from an adapter and a tap on one goes to the item click listener.
 */
public class FlowLayout extends ViewGroup {
    private OnItemClickListener onItemClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one view per item of the adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter builds a fresh view for every item.
            final View itemView = adapter.getView(i, null, this);
            // position and itemView are captured per item, while the listener field is read on
            // each tap, so a later setOnItemClickListener still takes effect.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(FlowLayout.this, itemView, position);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED gives no limit, so all items sit on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no room; onLayout skips them too, which keeps the two passes in
            // step.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding off the given specs before it measures the
            // child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row wraps only when it already holds an item, so an item wider than the row gets a
            // row of its own rather than leaving an empty row. Example: with 300 available, items
            // of 120, 120 and 120 make rows of 240 and 120.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop itself never wraps.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding, which
        // resolveSize then caps at any AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge inside the padding, in this layout's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap rule as onMeasure. Here it is tested against x, which starts at the left
            // padding, so the limit is the same.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param parent   this layout
         * @param view     the item's view
         * @param position the item's place in the adapter
         */
        void onItemClick(View parent, View view, int position);
    }
}
