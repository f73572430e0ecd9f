/*
 * Stand-in for Alibaba's vlayout (com.alibaba.android.vlayout), which is not served: the helper
 * for a sub-adapter that shows a single item across the full width, with no margins.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {

    public SingleLayoutHelper() {
    }
}
