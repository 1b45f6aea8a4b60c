/*
 * Binds a list of ShareItem into grid cells, each showing the item's icon and name. Taps go to the
 * BaseAdapter's item click listener together with the adapter position, so the caller maps a
 * position back to its ShareItem.
 */
package com.jalbebex.android.views.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;

import java.util.List;

/**
 * Grid cells of the share dialog: icon over name. A tap reports the cell's position.
 */
public class ShareLayoutAdapter extends BaseAdapter<ShareItem, ShareLayoutAdapter.ViewHolder> {

    public ShareLayoutAdapter(Context context, List<ShareItem> list) {
        super(context, list);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, ShareItem bean, int position) {
        holder.icon.setImageResource(bean.getIcon());
        holder.name.setText(bean.getName());
        // The lambda captures the position passed at bind time. If items move without a rebind,
        // the reported position can be stale.
        holder.itemView.setOnClickListener(v -> {
            // The listener may be unset, in which case taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false gives the cell the parent's layout params;
        // RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_share_layout, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivShareIcon);
            name = itemView.findViewById(R.id.tvShareName);
        }
    }
}
