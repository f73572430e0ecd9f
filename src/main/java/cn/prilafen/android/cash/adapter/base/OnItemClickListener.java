/*
 * Callback for a tap on a list row, given the view and its position.
 */
package cn.prilafen.android.cash.adapter.base;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
