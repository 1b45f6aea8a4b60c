/*
 * Fills one grid cell per MedalData inside a MedalActivityAdapter category row. The name comes
 * from a string resource id, and the icon is one of two drawable ids chosen by whether the medal
 * is achieved. Cell taps are forwarded with their position to the base class's item click
 * listener, which MedalActivityAdapter sets to open the detail screen.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.mine.bean.MedalData;

import java.util.List;

public class MedalActivityItemAdapter extends BaseAdapter<MedalData, MedalActivityItemAdapter.ViewHolder> {
    public MedalActivityItemAdapter(Context context, List<MedalData> list) {
        super(context, list);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, MedalData data, int position) {
        // getMedalTitle() returns a string resource id, not text; an id that is not a string
        // resource makes getString throw Resources.NotFoundException.
        holder.medalName.setText(mContext.getResources().getString(data.getMedalTitle()));
        if (data.isAchieve()) {
            holder.medalRes.setImageResource(data.getMedleAchieveRes());
        } else {
            holder.medalRes.setImageResource(data.getMedleUnachieveRes());
        }
        // mOnItemClickListener is read at the moment of the tap, so it must be set by then or the
        // tap throws NullPointerException; position is the value captured at bind time.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_meadal_activity_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.medalRes)
        ImageView medalRes;
        @BindView(R.id.medalName)
        TextView medalName;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
