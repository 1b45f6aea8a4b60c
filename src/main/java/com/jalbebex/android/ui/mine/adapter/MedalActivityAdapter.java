/*
 * Shows medals grouped by category. Each MedalTypeData row gets its title and a nested
 * three-column grid backed by a new MedalActivityItemAdapter over that category's medals. Tapping
 * a medal in the grid opens MedalDetailActivity, passing the medal's id in a Bundle under
 * "medalId".
 */
package com.jalbebex.android.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.mine.activity.MedalDetailActivity;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.ui.mine.bean.MedalTypeData;
import com.jalbebex.android.util.IntentUtil;

import java.util.List;

public class MedalActivityAdapter extends BaseAdapter<MedalTypeData, MedalActivityAdapter.ViewHolder> {

    public MedalActivityAdapter(Context context, List<MedalTypeData> list) {
        super(context, list);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, MedalTypeData data, int position) {
        holder.txtType.setText(data.getMedalType());
        // A new GridLayoutManager and a new adapter are built on every bind, replacing whatever a
        // recycled row held; with 3 columns, 7 medals lay out as rows of 3, 3 and 1.
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        MedalActivityItemAdapter adapter = new MedalActivityItemAdapter(mContext, data.getMedalDataList());
        // pos is the index within the inner grid, so it is looked up in this row's captured
        // data.getMedalDataList(), not by the outer position; the cast throws ClassCastException
        // if that list holds anything other than MedalData.
        adapter.setOnItemClickListener((view, pos) -> {
            Bundle bundle = new Bundle();
            // MedalDetailActivity has to read the id back as a long under the same "medalId" key.
            bundle.putLong("medalId", ((MedalData) data.getMedalDataList().get(pos)).getId());
            IntentUtil.goToActivity(mContext, MedalDetailActivity.class, bundle);
        });
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_meadal_activity, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.txtType)
        TextView txtType;
        @BindView(R.id.mRecyclerView)
        RecyclerView mRecyclerView;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
