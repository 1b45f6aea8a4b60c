/* Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter, not served): puts header views in front of an adapter's items. */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only header views are handled in this stub, unlike the library's adapter, which also places
 * footer views after the items.
 */
public class BGAHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_VIEW_TYPE = 100000;

    private final List<View> headerViews = new ArrayList<>();
    private final BGARecyclerViewAdapter<?> innerAdapter;

    BGAHeaderAndFooterAdapter(BGARecyclerViewAdapter<?> innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        notifyItemInserted(headerViews.size() - 1);
    }

    int getHeadersCount() {
        return headerViews.size();
    }

    private boolean isHeaderView(int position) {
        return position < headerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderView(position) ? HEADER_VIEW_TYPE + position : innerAdapter.getItemViewType(position - headerViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_VIEW_TYPE) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderView(position)) {
            innerAdapter.onBindViewHolder((BGARecyclerViewHolder) holder, position - headerViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // In a grid each header takes a whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderView(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
