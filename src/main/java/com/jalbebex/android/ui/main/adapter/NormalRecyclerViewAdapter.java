/*
 * Binds each MainMenuBean in a RecyclerView to one item_main_fragment row. The name and icon are
 * always set. The bean's integer type picks which of five text views (a label, two values and two
 * units) are shown and filled. Holders are recycled, so each listed type sets the visibility of
 * all five views rather than relying on layout defaults.
 */
package com.jalbebex.android.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.jalbebex.android.R;
import com.jalbebex.android.ui.main.bean.MainMenuBean;

public class NormalRecyclerViewAdapter extends BGARecyclerViewAdapter<MainMenuBean> {

    public NormalRecyclerViewAdapter(RecyclerView recyclerView) {
        // Every position uses the same item layout, so the list has a single view type.
        super(recyclerView, R.layout.item_main_fragment);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, MainMenuBean model) {
        helper.setText(R.id.tvMenu, model.name);
        helper.setImageResource(R.id.ivMenu, model.res);
        // Types 1, 3, 8, 9, 11 and 13 show one value with its unit. Type 4 shows two value/unit
        // pairs, and type 2 adds the label in tvData0 before both pairs. Types 5, 6, 7, 10, 12 and
        // 14 hide all five views as INVISIBLE rather than GONE, so their space is kept in the row.
        // Any other type leaves visibility and text as the recycled holder last had them.
        switch (model.type) {
            case 1:
            case 3:
            case 8:
            case 9:
            case 11:
            case 13:
                // GONE takes the unused views out of layout entirely, unlike the INVISIBLE branch
                // further down.
                helper.setVisibility(R.id.tvData0, View.GONE);
                helper.setVisibility(R.id.tvData1, View.VISIBLE);
                helper.setVisibility(R.id.tvUnit1, View.VISIBLE);
                helper.setVisibility(R.id.tvData2, View.GONE);
                helper.setVisibility(R.id.tvUnit2, View.GONE);
                helper.setText(R.id.tvData1, model.data1);
                helper.setText(R.id.tvUnit1, model.unit1);
                break;
            case 4:
                helper.setVisibility(R.id.tvData0, View.GONE);
                helper.setVisibility(R.id.tvData1, View.VISIBLE);
                helper.setVisibility(R.id.tvUnit1, View.VISIBLE);
                helper.setVisibility(R.id.tvData2, View.VISIBLE);
                helper.setVisibility(R.id.tvUnit2, View.VISIBLE);
                helper.setText(R.id.tvData1, model.data1);
                helper.setText(R.id.tvUnit1, model.unit1);
                helper.setText(R.id.tvData2, model.data2);
                helper.setText(R.id.tvUnit2, model.unit2);
                break;
            case 2:
                helper.setVisibility(R.id.tvData0, View.VISIBLE);
                helper.setVisibility(R.id.tvData1, View.VISIBLE);
                helper.setVisibility(R.id.tvUnit1, View.VISIBLE);
                helper.setVisibility(R.id.tvData2, View.VISIBLE);
                helper.setVisibility(R.id.tvUnit2, View.VISIBLE);

                // tvData0 shows text only for type 2, filled from the label field.
                helper.setText(R.id.tvData0, model.label);
                helper.setText(R.id.tvData1, model.data1);
                helper.setText(R.id.tvUnit1, model.unit1);
                helper.setText(R.id.tvData2, model.data2);
                helper.setText(R.id.tvUnit2, model.unit2);
                break;
            case 5:
            case 6:
            case 7:
            case 10:
            case 12:
            case 14:
                helper.setVisibility(R.id.tvData0, View.INVISIBLE);
                helper.setVisibility(R.id.tvData1, View.INVISIBLE);
                helper.setVisibility(R.id.tvUnit1, View.INVISIBLE);
                helper.setVisibility(R.id.tvData2, View.INVISIBLE);
                helper.setVisibility(R.id.tvUnit2, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * No child-view click listeners are registered for these rows.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {

    }

}
