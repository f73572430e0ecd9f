/*
 * Wraps one inflated list row and caches its child views by id, so repeated binding of a recycled
 * row avoids new findViewById searches. The four-argument constructor stores the holder as the
 * row's tag, which is how MultiTypeAdapter gets it back from a recycled row. Each setter finds the
 * view through findView, casts it to the widget type it needs and returns this, so calls can be
 * chained.
 */
package cn.prilafen.android.cash.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by view id, filled lazily by findView and kept for as long as the holder
     * lives.
     */
    private SparseArray<View> views;
    private View itemView;
    private Context context;
    /**
     * Row position; MultiTypeAdapter overwrites it each time the row is reused for another item.
     */
    protected int position;
    /**
     * MultiTypeAdapter sets this to the layout resource id the row was inflated from, not to the
     * delegate's view type key.
     */
    protected int viewType;

    public BaseViewHolder(final Context context, final View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<View>();
        // MultiTypeAdapter.getView reads this tag back when a recycled row comes in; rows built
        // with the two-argument constructor carry no such tag.
        this.itemView.setTag(this);
    }

    public BaseViewHolder(final Context context, final View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<View>();
    }

    /**
     * On a miss the row is searched once and the result is cached under the id. The cast to T is
     * unchecked, so asking for the wrong widget type fails with a ClassCastException at the
     * caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * The four values are drawable resource ids for the left, top, right and bottom sides; 0
     * leaves that side without a drawable.
     */
    public BaseViewHolder setTextDrawables(int viewId, int left, int top, int right, int bottom) {
        ((TextView)findView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right,bottom);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ((BFImageView) findView(viewId)).setImageURL(url);
        return this;
    }

    /**
     * The arguments are passed to BFImageView in this same order, which mixes width, height and
     * the two image ids, so callers must match that order.
     */
    public BaseViewHolder setImageWithParams(int viewId, int targetWidth, int placeholderImg, String placeholderScaleType, int targetHeight, int failureImg, String actualScaleType) {
        ((BFImageView) findView(viewId)).setGenericDraweeViewWithParas(targetWidth, placeholderImg, placeholderScaleType, targetHeight, failureImg, actualScaleType);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * The keyed form stores the tag under key and leaves the plain tag alone; Android requires key
     * to be an id resource.
     */
    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        View view = findView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }
}
