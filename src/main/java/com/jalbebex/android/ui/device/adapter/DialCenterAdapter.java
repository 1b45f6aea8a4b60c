/*
 * Shows a list of dial center entries, each drawn as a background image, a template image and a
 * selection mark. The constructor converts the requested image size from dp to pixels once and
 * shrinks it so three images fit in a row. Every bind applies that fixed size to both images,
 * loads them through the image loader of the hosting DialCenterActivity, and shows the mark only
 * on the item at selectPosition. Calling setSelectPosition with a new index redraws the whole
 * list, so the old mark disappears.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.DicalDetail;
import com.jalbebex.android.ui.device.activity.DialCenterActivity;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.List;

/**
 * 表盘中心
 */

public class DialCenterAdapter extends BaseAdapter<DicalDetail, DialCenterAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first item shows the mark until setSelectPosition is called.
     */
    private int selectPosition;//选中角标
    private int imgWidth;
    private int imgHeight;

    public DialCenterAdapter(Context mContext, List<DicalDetail> list, int imgWidth, int imgHeight) {
        super(mContext, list);
        this.imgWidth = ScreenUtil.dp2px(imgWidth, mContext);
        this.imgHeight = ScreenUtil.dp2px(imgHeight, mContext);
        //一行三张图，屏幕宽度减去60dp后三等分的图片最大宽度
        int real_img_key = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(60, mContext)) / 3;
        // Example: a 1080 px screen at density 3 gives (1080 - 180) / 3 = 300 px. A 120x150 dp
        // request is 360x450 px, so the width becomes 300 and the height becomes 300 * (150 / 120)
        // = 375, which keeps the aspect ratio. The ratio uses the dp parameters, which shadow the
        // fields.
        if (this.imgWidth > real_img_key) {
            this.imgWidth = real_img_key;
            //根据原始图片比例设置高度
            double new_img_height_a = real_img_key * (imgHeight * 1.0 / imgWidth);
            this.imgHeight = (int) new_img_height_a;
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
        // These casts assume both images sit directly inside a RelativeLayout in item_dial_center.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        params2.width = imgWidth;
        params2.height = imgHeight;
        holder.center_theme.setLayoutParams(params2);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        params1.width = imgWidth;
        params1.height = imgHeight;
        holder.center_bg.setLayoutParams(params1);

        ((DialCenterActivity) mContext).getImageLoader().setPlaceholder(R.drawable.placeholder).
                setError(R.drawable.placeholder).loadRectImage(mContext, holder.center_theme, data.getTemplateUrl());
        ((DialCenterActivity) mContext).getImageLoader().setPlaceholder(R.drawable.placeholder).
                setError(R.drawable.placeholder).loadRectImage(mContext, holder.center_bg, data.getImageUrl());
        // Reports the position this holder was bound with. The image loader casts above mean
        // mContext must be a DialCenterActivity.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, position));
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_center, parent, false);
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

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
