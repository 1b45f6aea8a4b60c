/*
 * Shows one row per DialCenterClass, each with a localized title, a "more" text button and a
 * nested three-column grid of its dial items drawn by RecommendItemAdapter. Taps on "more" go to
 * the base adapter's customClickListener with the row position, while taps inside a grid go to
 * mClickListener.onStatusClick with both the row and child positions. Both tap paths first check
 * static flags on DialCenterBActivity and AppApplication and only show a toast while a dial is
 * downloading or being sent. mClickListener must be set before any grid item is tapped.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.DialCenterClass;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ToastUtil;

import java.util.List;

public class RecommedAdapter extends BaseAdapter<DialCenterClass, RecommedAdapter.ViewHolder> {
    /**
     * Receives grid taps forwarded from every nested adapter; the field is read at tap time, so
     * setting it after binding still takes effect.
     */
    private OnChildClickListener mClickListener;

    public void setmClickListener(OnChildClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public OnChildClickListener getmClickListener() {
        return mClickListener;
    }

    private int imgWidth;
    private int imgHeight;

    /**
     * width and height are in dp and are converted to pixels once here, then passed to every
     * nested adapter, which may shrink them further to fit three per screen width.
     */
    public RecommedAdapter(Context context, List<DialCenterClass> data, int width, int height) {
        super(context, data);
        imgWidth = ScreenUtil.dp2px(width, context);
        imgHeight = ScreenUtil.dp2px(height, context);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_dial_recommend, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onNormalBindViewHolder(final ViewHolder holder, DialCenterClass model, final int position) {
        StringBuilder sb = new StringBuilder();
        // The title resource is found by a name built from the model id, e.g. id 5 gives
        // "dial_type_5"; getIdentifier returns 0 when no such string exists, and getString(0) then
        // throws.
        int typeId = mContext.getResources().getIdentifier(sb.append("dial_type_").append(model.getId()).toString(), "string", mContext.getPackageName());
        holder.tvLabel.setText(mContext.getResources().getString(typeId));
        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // row's dial list.
        RecommendItemAdapter adapter = new RecommendItemAdapter(mContext, model.getDialAs(), imgWidth, imgHeight);
        holder.tvMore.setOnClickListener(v -> {
            // Downloading is checked before sending, so when both flags are set the downloading
            // message is the one shown.
            if (DialCenterBActivity.isDownloading) {
                ToastUtil.showCustomToast(mContext.getResources().getString(R.string.dial_status_downloading));
                return;
            }
            if (AppApplication.isRunningDialCenter){
                ToastUtil.showCustomToast(mContext.getResources().getString(R.string.send_ing));
                return;
            }
            // position is the value captured at bind time.
            customClickListener.onCustomClick(holder.tvMore, position);
        });
        adapter.setCustomClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View view, int i) {
                // position identifies the outer row and i the item within that row's grid.
                mClickListener.onStatusClick(view, position, i);
            }
        });
        ((SimpleItemAnimator) holder.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Three columns match the nested adapter's size cap, which divides the usable screen width
        // by 3.
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.mRecyclerView.setAdapter(adapter);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvLabel)
        TextView tvLabel;
        @BindView(R.id.tvMore)
        TextView tvMore;
        @BindView(R.id.mRecyclerView)
        RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for taps inside a row's grid, reporting the row position and the child position.
     */
    public interface OnChildClickListener {

        void onStatusClick(View view, int position, int childPosition);
    }

}
