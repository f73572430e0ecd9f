/*
 * Stand-in for Alibaba's vlayout (com.alibaba.android.vlayout), which is not served. The layout
 * manager is a vertical LinearLayoutManager (as the real one is underneath); the DelegateAdapter
 * set on the same RecyclerView applies each sub-adapter's LayoutHelper.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
