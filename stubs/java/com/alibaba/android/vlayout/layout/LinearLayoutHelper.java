/*
 * Stand-in for Alibaba's vlayout (com.alibaba.android.vlayout), which is not served: the helper
 * that lays a sub-adapter's items out one under another, with margins around the block.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    public LinearLayoutHelper() {
    }

    /**
     * Margins in pixels around the block of items; a negative top margin pulls the block up over
     * the one above it.
     */
    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }
}
