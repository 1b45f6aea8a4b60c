/* Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter, not served): list adapter over one item layout, filled by fillData. */
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {
    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<M> mData = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    protected BGAOnRVItemClickListener mOnRVItemClickListener;
    protected BGAOnItemChildClickListener mOnItemChildClickListener;
    private BGAHeaderAndFooterAdapter mHeaderAndFooterAdapter;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /** Called once per new item view; register child click listeners here. */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public BGARecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item is inflated from mItemLayoutId and viewType is ignored, so overriding
        // getItemViewType gives no second layout in this stub; the library inflates the layout
        // whose id getItemViewType returns, which is the item layout unless that method is
        // overridden.
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        BGARecyclerViewHolder holder = new BGARecyclerViewHolder(this, itemView);
        setItemChildListener(holder.getViewHolderHelper(), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BGARecyclerViewHolder holder, int position) {
        fillData(holder.getViewHolderHelper(), position, mData.get(position));
    }

    public List<M> getData() {
        return mData;
    }

    public void setData(List<M> data) {
        mData = data != null ? data : new ArrayList<>();
        notifyDataSetChangedWrapper();
    }

    public void addLastItem(M model) {
        mData.add(model);
        notifyItemInsertedWrapper(mData.size() - 1);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemovedWrapper(position);
    }

    /** Moves the item of from to the place of to; both holders come from the RecyclerView. */
    public void moveItem(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition() - getHeadersCount();
        int toPosition = to.getAdapterPosition() - getHeadersCount();
        mData.add(toPosition, mData.remove(fromPosition));
        if (mHeaderAndFooterAdapter != null) {
            mHeaderAndFooterAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        } else {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener onRVItemClickListener) {
        mOnRVItemClickListener = onRVItemClickListener;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void addHeaderView(View headerView) {
        getHeaderAndFooterAdapter().addHeaderView(headerView);
    }

    /** The adapter to give the RecyclerView once headers are used. */
    public BGAHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (mHeaderAndFooterAdapter == null) {
            mHeaderAndFooterAdapter = new BGAHeaderAndFooterAdapter(this);
        }
        return mHeaderAndFooterAdapter;
    }

    int getHeadersCount() {
        return mHeaderAndFooterAdapter == null ? 0 : mHeaderAndFooterAdapter.getHeadersCount();
    }

    /** Only headers are used here. */
    public boolean isHeaderOrFooter(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() < getHeadersCount();
    }

    public void notifyDataSetChangedWrapper() {
        if (mHeaderAndFooterAdapter != null) {
            mHeaderAndFooterAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifyItemChangedWrapper(int position) {
        if (mHeaderAndFooterAdapter != null) {
            mHeaderAndFooterAdapter.notifyItemChanged(position + getHeadersCount());
        } else {
            notifyItemChanged(position);
        }
    }

    private void notifyItemInsertedWrapper(int position) {
        if (mHeaderAndFooterAdapter != null) {
            mHeaderAndFooterAdapter.notifyItemInserted(position + getHeadersCount());
        } else {
            notifyItemInserted(position);
        }
    }

    private void notifyItemRemovedWrapper(int position) {
        if (mHeaderAndFooterAdapter != null) {
            mHeaderAndFooterAdapter.notifyItemRemoved(position + getHeadersCount());
        } else {
            notifyItemRemoved(position);
        }
    }
}
