/*
 * Stand-in for Alibaba's vlayout (com.alibaba.android.vlayout), which is not served. A
 * RecyclerView adapter made of sub-adapters: their items follow one another in the order the
 * sub-adapters were given, each sub-adapter keeps its own view types and view holders, and the
 * margins of each sub-adapter's LayoutHelper are applied around its block of items.
 */
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A sub-adapter: an ordinary RecyclerView adapter that also says how its items are laid out.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>();

    /**
     * Global view type -> {sub-adapter index, the sub-adapter's own view type}, and back.
     */
    private final SparseArray<int[]> mTypes = new SparseArray<>();
    private final Map<Long, Integer> mTypeIds = new HashMap<>();

    private final RecyclerView.ItemDecoration mMargins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int[] found = find(position);
            if (found == null) {
                return;
            }
            LayoutHelper helper = mHelpers.get(found[0]);
            if (helper == null) {
                return;
            }
            int count = mAdapters.get(found[0]).getItemCount();
            outRect.set(helper.getMarginLeft(),
                    found[1] == 0 ? helper.getMarginTop() : 0,
                    helper.getMarginRight(),
                    found[1] == count - 1 ? helper.getMarginBottom() : 0);
        }
    };

    /**
     * The layout manager is ignored in this stub; in vlayout the adapter keeps it and hands it
     * each sub-adapter's LayoutHelper, which then lays out that block. Here a plain vertical list
     * is laid out, and only the margins are applied, through the item decoration above.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        // the rows are laid out by the RecyclerView's own layout manager
    }

    public void setAdapters(@Nullable List<Adapter> adapters) {
        for (int i = 0; i < mAdapters.size(); i++) {
            mAdapters.get(i).unregisterAdapterDataObserver(mObservers.get(i));
        }
        mAdapters.clear();
        mHelpers.clear();
        mObservers.clear();
        mTypes.clear();
        mTypeIds.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                // In this stub every change in a sub-adapter is passed on as a whole-list
                // notifyDataSetChanged, whereas vlayout passes item-range changes on at the
                // sub-adapter's starting offset.
                RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        notifyDataSetChanged();
                    }
                };
                adapter.registerAdapterDataObserver(observer);
                mAdapters.add(adapter);
                mHelpers.add(adapter.onCreateLayoutHelper());
                mObservers.add(observer);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * {sub-adapter index, position inside it} for a global position, or null when out of range.
     */
    private int[] find(int position) {
        if (position < 0) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] found = find(position);
        int ownType = mAdapters.get(found[0]).getItemViewType(found[1]);
        long key = ((long) found[0] << 32) | (ownType & 0xffffffffL);
        Integer type = mTypeIds.get(key);
        if (type == null) {
            type = mTypeIds.size();
            mTypeIds.put(key, type);
            mTypes.put(type, new int[]{found[0], ownType});
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] owner = mTypes.get(viewType);
        return mAdapters.get(owner[0]).onCreateViewHolder(parent, owner[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] found = find(position);
        mAdapters.get(found[0]).onBindViewHolder(holder, found[1]);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(mMargins);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(mMargins);
    }
}
