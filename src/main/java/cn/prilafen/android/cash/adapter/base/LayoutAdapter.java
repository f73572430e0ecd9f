/*
 * Adapter for lists whose rows all share one layout. It registers a single delegate that claims
 * every item, so each row is inflated from layoutId and bound by the subclass's convert.
 */
package cn.prilafen.android.cash.adapter.base;

import android.content.Context;

import java.util.List;

import cn.prilafen.android.cash.adapter.base.delegate.ItemViewDelegate;

public abstract class LayoutAdapter<T> extends MultiTypeAdapter<T> {
    public LayoutAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this delegate matches every item, there is one view type; any delegate
                // added later would be checked first.
                return true;
            }

            @Override
            public void convert(BaseViewHolder holder, T item, int position) {
                LayoutAdapter.this.convert(holder, item, position);
            }
        });
    }

    /**
     * Redeclared abstract so that each subclass must supply the binding for its single layout.
     */
    @Override
    protected abstract void convert(BaseViewHolder holder, T item, int position);
}
