/*
 * One holder per item view; getView fills its SparseArray cache lazily, on the first request for
 * each id.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holds an item view and the child views looked up in it, so each id is looked up only once.
 * Serves RecyclerView adapters and ListAdapter alike.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    protected final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * The child view with this id, or null when the item has none.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, which reads as not found, so it is searched again on
            // every call.
            views.put(viewId, view);
        }
        return view;
    }
}
