/*
 * Feeds a grid of labelled values from three parallel arrays: titles, value strings and colour
 * resource ids share one index. The item count comes from the title array alone, so the other two
 * must be at least as long. getItem returns only the title.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbebex.android.R;

public class EcgGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] hrv_title;
    private String[] hrv_score;
    private int[] txt_color;

    public EcgGridAdapter(Context context, String[] hrv_title, String[] hrv_score, int[] txt_color) {
        this.context = context;
        this.hrv_title = hrv_title;
        this.hrv_score = hrv_score;
        this.txt_color = txt_color;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return hrv_title.length;
    }

    @Override
    public Object getItem(int i) {
        return hrv_title[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
        YuntuViewHolder yuntuViewHolder;
        // On a fresh row the layout is inflated and its two text views are cached in the tag; a
        // recycled row reads them back. Because of this reuse, all three properties are rewritten
        // on every call.
        if (convertView == null) {
            yuntuViewHolder = new YuntuViewHolder();
            convertView = inflater.inflate(R.layout.ecgreport_grid_item, null);
            yuntuViewHolder.textView1 = convertView.findViewById(R.id.tv_item);
            yuntuViewHolder.textView2 = convertView.findViewById(R.id.tv_item_des);
            convertView.setTag(yuntuViewHolder);
        } else {
            yuntuViewHolder = (YuntuViewHolder) convertView.getTag();
        }
        yuntuViewHolder.textView1.setText(hrv_title[i]);
        yuntuViewHolder.textView2.setText(hrv_score[i]);
        // txt_color holds colour resource ids, resolved here to colour values, not raw ARGB ints.
        yuntuViewHolder.textView2.setTextColor(context.getResources().getColor(txt_color[i]));

        return convertView;
    }

    private static class YuntuViewHolder {
        TextView textView1;
        TextView textView2;
    }
}
