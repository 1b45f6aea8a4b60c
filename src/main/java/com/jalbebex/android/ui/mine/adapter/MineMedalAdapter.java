/*
 * Shows one medal image per MedalData through the project's BaseAdapter, with rows inflated from
 * item_mine_meal; unlike MedalActivityItemAdapter, it shows no name and adds no click handling.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.mine.bean.MedalData;

import java.util.List;

public class MineMedalAdapter extends BaseAdapter<MedalData, MineMedalAdapter.ViewHolder> {
    public MineMedalAdapter(Context context, List<MedalData> list) {
        super(context, list);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, MedalData data, int position) {
        // isAchieve() is not checked, so every medal passed in shows its achieved image.
        holder.medalRes.setImageResource(data.getMedleAchieveRes());
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_mine_meal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * medalRes is assigned by MineMedalAdapter$ViewHolder_ViewBinding, which requires the view to
     * exist in item_mine_meal.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.medalRes)
        ImageView medalRes;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
