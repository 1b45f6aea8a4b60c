/*
 * Shows selectable dial images at one common size. The constructor turns the requested dp size
 * into pixels, and if the height would exceed a third of the screen width, caps it there and
 * scales the width to keep the aspect ratio. Binding applies that size to both image layers and a
 * padded size to the row, shows the select mark on the chosen row, and loads the picture through
 * the host activity's image loader. setSelectPosition redraws the rows when the choice changes.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.util.ScreenUtil;

import java.util.List;

/**
 * 自定义表盘适配器
 *
 */

public class CustomAdapter extends BaseAdapter<DialDetailB, CustomAdapter.ViewHolder> {

    private int imgWidth;
    private int imgHeight;
    /**
     * Starts at 0, so the first row shows as selected until another position is set.
     */
    private int selectPosition;//当前选择的项的位置
    public CustomAdapter(Context context, List<DialDetailB> list, int width, int height) {
        super(context, list);
        imgWidth = ScreenUtil.dp2px(width, context);
        imgHeight = ScreenUtil.dp2px(height, context);
        // Example: 240x280 dp at density 3 gives 720x840 px. On a 1080 px screen, w is 360, so the
        // height becomes 360 and the width becomes 360/(280/240), about 308.
        int w = ScreenUtil.getScreenWidth(context) / 3;
        if (imgHeight > w) {
            imgHeight = w;
            imgWidth = (int) (w / (height * 1.0 / width));
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_dial_center_edit, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, DialDetailB bean, int position) {
        if (selectPosition == position) {
            holder.center_select.setVisibility(View.VISIBLE);
        } else {
            holder.center_select.setVisibility(View.GONE);
        }
        // The row gets 20 dp of extra width and 45 dp of extra height around the image. The cast
        // requires the row to sit directly in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        params.width = imgWidth + ScreenUtil.dp2px(20, mContext);
        params.height = imgHeight + ScreenUtil.dp2px(45, mContext);
        holder.reLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.center_theme.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        layoutParams2.width = imgWidth;
        layoutParams2.height = imgHeight;
        holder.center_bg.setLayoutParams(layoutParams2);

        ((BaseActivity) mContext).getImageLoader()
                .setPlaceholder(R.drawable.placeholder)
                .setError(R.drawable.placeholder)
                .loadRectImage(mContext, holder.center_theme, bean.getPicUrl());

        // Reports the position captured at bind time; the selection changes only through
        // setSelectPosition.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, position));
    }

    public void setSelectPosition(int selectPosition) {
        // Equal values return early, which avoids a full redraw of every row.
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.center_bg)
        ImageView center_bg;
        @BindView(R.id.center_theme)
        ImageView center_theme;
        @BindView(R.id.center_select)
        ImageView center_select;
        @BindView(R.id.reLayout)
        RelativeLayout reLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
