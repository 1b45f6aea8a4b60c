/*
 * Lists device languages with a check mark on the current one. Each LanguageBean's numeric type
 * picks a localized language name from resources for codes 0 to 17; any other code shows the
 * bean's own language text. The selected code is set with setType and compared on each bind. Row
 * clicks go to the base adapter's item listener with the bound position.
 */
package com.jalbebex.android.ui.device.adapter;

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
import com.jalbebex.android.model.bean.LanguageBean;

import java.util.List;

/**
 * 设备语言适配器
 *
 */

public class DeviceLanguageAdapter extends BaseAdapter<LanguageBean, DeviceLanguageAdapter.Viewholder> {

    /**
     * Language code of the current selection. It defaults to 0, so code 0 shows as checked until
     * setType runs.
     */
    private int selectType;

    public DeviceLanguageAdapter(Context context, List<LanguageBean> list) {
        super(context, list);
    }

    /**
     * Does not refresh the list, so callers must notify the adapter for the check mark to move.
     */
    public void setType(int type) {
        this.selectType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Reuses the time-system row layout, which supplies the tvName and ivSelect views.
        View itemView = inflater.inflate(R.layout.item_time_system, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    protected void onNormalBindViewHolder(Viewholder viewholder, LanguageBean data, int position) {
        // Visibility is set in both branches so recycled rows never keep an old check mark.
        if (data.getType() == selectType)
            viewholder.ivSelect.setVisibility(View.VISIBLE);
        else
            viewholder.ivSelect.setVisibility(View.GONE);

        // Codes 0 to 17 map to resource strings. Any other value falls back to data.getLanguage(),
        // so codes outside this list still show readable text.
        switch (data.getType()){
            case 0:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_english));
                break;
            case 1:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_simplified_chinese));
                break;
            case 2:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_russian));
                break;
            case 3:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_ukrainian));
                break;
            case 4:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_french));
                break;
            case 5:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_spanish));
                break;
            case 6:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_portuguese));
                break;
            case 7:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_german));
                break;
            case 8:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_japanese));
                break;
            case 9:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_poland));
                break;
            case 10:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_italian));
                break;
            case 11:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_romanian));
                break;
            case 12:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_traditional_chinese));
                break;
            case 13:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_korean));
                break;
            case 14:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_thai));
                break;
            case 15:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_dutch));
                break;
            case 16:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_turkish));
                break;
            case 17:
                viewholder.tvName.setText(mContext.getResources().getString(R.string.language_arabic));
                break;
            default:
                viewholder.tvName.setText(data.getLanguage());
                break;
        }
        // Passes the clicked row view and the position captured at bind time.
        viewholder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
    }

    /**
     * A static nested class, so it keeps no reference to the adapter instance.
     */
    public static class Viewholder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        public Viewholder(View itemView) {
            super(itemView);
        }
    }
}
