/*
 * Base BaseAdapter that inflates one layout per row, keeps a ViewHolder in the row's tag, and
 * leaves filling each row to convert().
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for list views whose items all use one layout: subclasses fill an item in convert().
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final int layoutId;
    private final List<T> data;

    public ListAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reads as empty; the list is held by reference, so changes to it show after
        // notifyDataSetChanged().
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching so the parent's layout params apply; the
            // holder kept in the tag lets a recycled row skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Called for new and recycled rows alike, so it must set every view it ever changes.
     */
    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
