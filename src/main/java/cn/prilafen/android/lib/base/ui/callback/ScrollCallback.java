/*
 * Callback contract only; implementers get an alpha value and the raw RecyclerView scroll deltas
 * of each scroll.
 */
package cn.prilafen.android.lib.base.ui.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Told how opaque the toolbar should be as a list scrolls, and of each scroll.
 */
public interface ScrollCallback {

    /**
     * @param alpha 0 (transparent) to 255 (opaque)
     */
    void onAlphaChanged(int alpha);

    void onScrolled(RecyclerView view, int dx, int dy);
}
