/*
 * Fills RecyclerView rows from a list of SportActivityItem. Each row shows an icon drawn from the
 * item's image resource, its content text in a condensed bold font loaded from the app's assets,
 * and a description line. The holder's three views come from @BindView ids, and the companion
 * binding class sets those fields.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.sport.bean.SportActivityItem;

import java.util.List;

public class ActivityItemAdapter extends BaseAdapter<SportActivityItem, ActivityItemAdapter.ViewHolder> {
    public ActivityItemAdapter(Context mContext, List<SportActivityItem> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected void onNormalBindViewHolder(ActivityItemAdapter.ViewHolder holder, SportActivityItem dataBean, int pos) {
        holder.imgIcon.setImageResource(dataBean.getImgResource());
        holder.txContent.setText(dataBean.getContent());
        // 获取字体文件
        Typeface typeface = Typeface.createFromAsset(
                mContext.getAssets(),
                "fonts/DINCondensedBold.ttf");
        // Only the content line gets the asset font; the description keeps whatever typeface the
        // layout gives it. The font is read from assets again each time a row is bound.
        holder.txContent.setTypeface(typeface);
        holder.txDes.setText(dataBean.getDes());

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView without being added to it here, since the RecyclerView attaches the
        // view itself.
        View view = inflater.inflate(R.layout.item_sport_activity, parent, false);
        return new ViewHolder(view);
    }
    /**
     * The field names and ids here must match the ones the binding class looks up, or that lookup
     * fails when a row is created.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.txContent)
        TextView txContent;
        @BindView(R.id.txDes)
        TextView txDes;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
