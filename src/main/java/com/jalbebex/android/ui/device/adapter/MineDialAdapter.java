/*
 * Shows the user's own dials in one of two modes, chosen by isChange. In normal mode, tapping a
 * row reports its position, and the item at selectPosition shows a select icon. In edit mode, row
 * taps are ignored, dials of type 1 or 2 show a delete icon instead, and tapping that icon goes to
 * the custom click listener. Sizes are computed once in the constructor: the height is capped at a
 * third of the screen width and the width is scaled to match. sendChange switches mode and swaps
 * the data list in one full refresh.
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
 * 表盘中心
 */
public class MineDialAdapter extends BaseAdapter<DialDetailB, MineDialAdapter.ViewHolder> {

    /**
     * -1 matches no position, so no item is marked until setSelectPosition is called.
     */
    private int selectPosition = -1;//选中角标
    private int imgWidth;
    private int imgHeight;

    public MineDialAdapter(Context mContext, List<DialDetailB> list, int imgWidth, int imgHeight) {
        super(mContext,list);
        this.imgWidth = ScreenUtil.dp2px(imgWidth, mContext);
        this.imgHeight = ScreenUtil.dp2px(imgHeight, mContext);
        // 图片高度不超过屏幕宽度的三分之一
        int real_img_key = ScreenUtil.getScreenWidth(mContext) / 3;
        // Example: a 1080 px screen caps the height at 360 px. A 100x150 dp request at density 3
        // is 300x450 px, so the height becomes 360 and the width becomes 360 / 1.5 = 240.
        if (this.imgHeight > real_img_key) {
            this.imgHeight = real_img_key;
            //根据原始图片比例设置宽度
            double new_img_height_a = real_img_key / (imgHeight * 1.0 / imgWidth);
            this.imgWidth = (int) new_img_height_a;
        }
    }

    /**
     * True while the list is in delete mode; it is set only through sendChange.
     */
    private boolean isChange;

    /**
     * 给item布局绑定数据
     */
    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, DialDetailB data, int position) {
        // center_select is reused for two icons, so each branch sets the image as well as the
        // visibility; otherwise a recycled view could keep the other icon.
        if (isChange) {
            if (data.getType() == 1 || data.getType() == 2) {
                holder.center_select.setVisibility(View.VISIBLE);
                holder.center_select.setImageResource(R.mipmap.center_delete);
            } else {
                holder.center_select.setVisibility(View.GONE);
            }
        } else {
            if (selectPosition == position) {
                holder.center_select.setImageResource(R.mipmap.center_select);
                holder.center_select.setVisibility(View.VISIBLE);
            } else {
                holder.center_select.setVisibility(View.GONE);
            }
        }

        // This cast needs reLayout to be the item root laid out by RecyclerView. The root is 20 dp
        // wider and 45 dp taller than the image.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        params.width = imgWidth+ ScreenUtil.dp2px(20, mContext);
        params.height = imgHeight + ScreenUtil.dp2px(45, mContext);
        holder.reLayout.setLayoutParams(params);


        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        params2.width = imgWidth;
        params2.height = imgHeight;
        holder.center_theme.setLayoutParams(params2);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        params1.width = imgWidth;
        params1.height = imgHeight;
        holder.center_bg.setLayoutParams(params1);


        ((BaseActivity) mContext).getImageLoader().setPlaceholder(R.drawable.placeholder).
                setError(R.drawable.placeholder).loadRectImage(mContext, holder.center_theme, data.getPicUrl());
        // Only type 2 dials load a separate background from getBgUrl. For other types the
        // background view is hidden, so a recycled row cannot show an old image.
        if (data.getType() == 2) {
            holder.center_bg.setVisibility(View.VISIBLE);
            ((BaseActivity) mContext).getImageLoader().setPlaceholder(R.drawable.placeholder).
                    setError(R.drawable.placeholder).loadRectImage(mContext, holder.center_bg, data.getBgUrl());
        } else {
            holder.center_bg.setVisibility(View.GONE);
        }
        // The mode is read at tap time, so each tap reaches only one listener: the item listener
        // outside edit mode, or the custom listener on the icon inside it.
        holder.itemView.setOnClickListener(v -> {
            if (!isChange) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.center_select.setOnClickListener(v -> {
            if (isChange) {
                customClickListener.onCustomClick(holder.center_select, position);
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_center_edit, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the mode and replaces mList before one full refresh, so icons, visibility and click
     * handling all follow the new mode together.
     */
    public void sendChange(boolean isChange, List<DialDetailB> list) {
        this.isChange = isChange;
        this.mList = list;
        notifyDataSetChanged();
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
