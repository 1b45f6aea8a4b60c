/*
 * Lists dial entries for the edit screen, each item a fixed-size frame around a template image
 * with a selection mark. The constructor converts the requested dp size to pixels and limits the
 * height to a third of the screen width. Each bind sizes the root reLayout 20 dp wider and 30 dp
 * taller than the image and sizes both image views. It then loads only the template URL through
 * DialCenterEditActivity's image loader and shows the mark at selectPosition. setSelectPosition
 * redraws every item only when the index actually changes.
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
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.DicalDetail;
import com.jalbebex.android.ui.device.activity.DialCenterEditActivity;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.List;

/**
 * 表盘中心
 */

public class DialCenterEditAdapter extends BaseAdapter<DicalDetail, DialCenterEditAdapter.ViewHolder>{

    /**
     * Default 0 marks the first item until setSelectPosition sets another index.
     */
    private int selectPosition;//选中角标
    private int imgWidth;
    private int imgHeight;

    public DialCenterEditAdapter(Context mContext, List<DicalDetail> list, int imgWidth, int imgHeight) {
        super(mContext,list);
        this.imgWidth = ScreenUtil.dp2px(imgWidth, mContext);
        this.imgHeight = ScreenUtil.dp2px(imgHeight, mContext);
        //图片高度不超过屏幕宽度的三分之一
        int real_img_key = ScreenUtil.getScreenWidth(mContext)/3;
        // Example: a 1080 px screen gives a 360 px cap. A 120x150 dp request at density 3 is
        // 360x450 px, so the height becomes 360 and the width becomes 360 / (150 / 120) = 288.
        // Only an image that is too tall gets rescaled; a wide image keeps its width.
        if (this.imgHeight > real_img_key) {
            this.imgHeight = real_img_key;
            //根据原始图片比例设置宽度
            double new_img_height_a = real_img_key / (imgHeight * 1.0 / imgWidth);
            this.imgWidth = (int) new_img_height_a;
        }
        LogUtil.d("imgSize:" + this.imgWidth + "/" + this.imgHeight);

    }

    /**
     * 给item布局绑定数据
     */
    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, DicalDetail data, int position) {
        if (selectPosition == position) {
            holder.center_select.setVisibility(View.VISIBLE);
        } else {
            holder.center_select.setVisibility(View.GONE);
        }

        // The cast holds only while reLayout is the item's root view, because RecyclerView sets
        // its own LayoutParams on item roots.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        params.width = imgWidth + ScreenUtil.dp2px(20, mContext);
        params.height = imgHeight + ScreenUtil.dp2px(30, mContext);
        holder.reLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        params2.width = imgWidth;
        params2.height = imgHeight;
        holder.center_theme.setLayoutParams(params2);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        params1.width = imgWidth;
        params1.height = imgHeight;
        holder.center_bg.setLayoutParams(params1);


        ((DialCenterEditActivity)mContext).getImageLoader().setPlaceholder(R.drawable.placeholder).
                setError(R.drawable.placeholder).loadRectImage(mContext,holder.center_theme,data.getTemplateUrl());

        // Reports the position bound here. Because setSelectPosition rebinds every item, the value
        // is refreshed whenever the selection changes.
        holder.itemView.setOnClickListener(v-> mOnItemClickListener.onItemClick(holder.itemView,position));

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
