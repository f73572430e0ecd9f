/*
 * Keeps the registered row delegates, keyed in the order they were added, and answers which one
 * handles a given item. All three lookups scan from the most recently added delegate backwards, so
 * a later delegate wins over earlier ones that also match. Each lookup throws
 * IllegalArgumentException when nothing matches.
 */
package cn.prilafen.android.cash.adapter.base.delegate;

import android.support.v4.util.SparseArrayCompat;

import cn.prilafen.android.cash.adapter.base.BaseViewHolder;

public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current size, so delegates get keys 0, 1, 2 in the order they are added;
        // a null delegate is skipped and takes no key.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
            viewType++;
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                // Keys equal indices here. For example, if delegates 0 and 1 both match, key 1 is
                // returned.
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        // Binding also searches from the last added delegate, so when several match, it picks the
        // same one as getItemViewType and getDelegate.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * MultiTypeAdapter.getView uses this to learn the layout id before it inflates and binds a
     * row.
     */
    public ItemViewDelegate getDelegate(T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
