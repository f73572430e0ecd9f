/*
 * One kind of list row: its layout, which items it claims, and how it binds them.
 */
package cn.prilafen.android.cash.adapter.base.delegate;

import cn.prilafen.android.cash.adapter.base.BaseViewHolder;

public interface ItemViewDelegate<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder holder, T t, int position);
}
