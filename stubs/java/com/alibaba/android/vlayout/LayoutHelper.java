/*
 * Stand-in for Alibaba's vlayout (com.alibaba.android.vlayout), which is not served. It lays out
 * the sub-adapters of a DelegateAdapter one after another in a vertical list; a LayoutHelper says
 * how the items of one sub-adapter sit in that list (here: the margins around its block).
 */
package com.alibaba.android.vlayout;

/**
 * How the items of one sub-adapter are placed: the block of items gets these margins, the top one
 * above its first item, the bottom one below its last item, left and right on every item.
 */
public abstract class LayoutHelper {

    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }
}
