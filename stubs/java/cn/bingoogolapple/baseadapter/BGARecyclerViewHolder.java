/* Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter, not served): holder that reports item and child taps with the data position. */
package cn.bingoogolapple.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {
    private final BGARecyclerViewAdapter<?> adapter;
    private final BGAViewHolderHelper viewHolderHelper;

    public BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        viewHolderHelper = new BGAViewHolderHelper(this);
        // Only taps are wired here; the library's holder also reports long presses to an item
        // long-click listener.
        itemView.setOnClickListener(v -> {
            if (adapter.mOnRVItemClickListener != null) {
                adapter.mOnRVItemClickListener.onRVItemClick(adapter.mRecyclerView, itemView, getAdapterPositionWrapper());
            }
        });
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return viewHolderHelper;
    }

    /** Position in the adapter's data, headers left out. */
    public int getAdapterPositionWrapper() {
        return getAdapterPosition() - adapter.getHeadersCount();
    }

    void onItemChildClick(View childView) {
        if (adapter.mOnItemChildClickListener != null) {
            adapter.mOnItemChildClickListener.onItemChildClick(adapter.mRecyclerView, childView, getAdapterPositionWrapper());
        }
    }
}
