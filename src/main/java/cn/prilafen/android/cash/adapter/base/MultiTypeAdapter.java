/*
 * ListView adapter that picks a row layout and a binder for each item from a set of registered
 * delegates. getView asks the manager which delegate matches the item, inflates that delegate's
 * layout when no recycled row is given, and then binds through convert. getItemViewType returns
 * the matching delegate's key, so the list only recycles rows between items of the same kind. The
 * view type count equals the number of delegates, so all of them should be added before the
 * adapter is attached.
 */
package cn.prilafen.android.cash.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.prilafen.android.cash.adapter.base.delegate.ItemViewDelegate;
import cn.prilafen.android.cash.adapter.base.delegate.ItemViewDelegateManager;

public class MultiTypeAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private ItemViewDelegateManager delegateManager;


    public MultiTypeAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
        delegateManager = new ItemViewDelegateManager();
    }

    public MultiTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    private boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    @Override
    public int getViewTypeCount() {
        // With no delegates, BaseAdapter's single type is used; with three delegates the types are
        // 0, 1 and 2.
        return hasDelegates() ? delegateManager.getDelegateCount() : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (hasDelegates()) {
            // getItem returns null for a position out of range, so delegates must accept a null
            // item in isForViewType.
            return delegateManager.getItemViewType(getItem(position), position);
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Throws IllegalArgumentException when no delegate matches, which includes the case where
        // none are registered.
        ItemViewDelegate itemViewDelegate = delegateManager.getDelegate(getItem(position), position);
        int layoutId = itemViewDelegate.getLayoutId();
        BaseViewHolder holder = null;
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            holder = new BaseViewHolder(context, view, viewGroup, position);
            holder.viewType = layoutId;
            // Hook that runs once for each newly inflated row, before its first bind; one-time
            // setup such as listeners belongs in an override.
            onViewCreated(holder, holder.getItemView());
        } else {
            // A recycled row was built by this method, so its tag holds the holder set by the
            // BaseViewHolder constructor; only the position has to be refreshed.
            holder = (BaseViewHolder) view.getTag();
            holder.position = position;
        }
        convert(holder, getItem(position), position);
        return holder.getItemView();
    }

    protected void convert(BaseViewHolder holder, T item, int position) {
        delegateManager.convert(holder, item, position);
    }

    public void onViewCreated(BaseViewHolder holder, View itemView) {

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null || position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item when the list changes.
        return position;
    }
}
