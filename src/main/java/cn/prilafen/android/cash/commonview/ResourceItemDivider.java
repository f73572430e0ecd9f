/*
 * Draws one drawable as a horizontal line under each RecyclerView child and reserves matching
 * space below every item. The constructor loads the drawable and a side margin once;
 * getItemOffsets adds the drawable's intrinsic height as a bottom offset, and onDrawOver paints
 * into that gap, inset on both sides by the parent's padding plus the margin.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.cash.AppResources;

/**
 * 内部横向布局为资源文件的item分割线
 */
public class ResourceItemDivider extends RecyclerView.ItemDecoration {
    private Drawable mDrawable;
    private int mHorizontalMargin; // 横向距离左边或右边的间距

    public ResourceItemDivider(Context context, int resourceId) {
        mDrawable = context.getResources().getDrawable(resourceId);
        mHorizontalMargin = context.getResources().getDimensionPixelSize(AppResources.DimenIds.ts_15);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {

        final int left = parent.getPaddingLeft() + mHorizontalMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - mHorizontalMargin;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The height comes from the drawable itself, so it matches the bottom offset from
            // getItemOffsets; for example, a 1px drawable fills exactly the 1px gap under the
            // child.
            final int bottom = top + mDrawable.getIntrinsicHeight();
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //设置下延伸的距离
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
