/*
 * Lets the user toggle days of the week and returns the choice to the caller. initView reads a
 * boolean array under "isSelect", builds the seven list rows from it in initDate, and lists them
 * through SelectWeekDayAdapter. onItemClick flips the matching array entry. The right-hand confirm
 * text puts the array back under "isSelect", sets result code 200 and finishes. The array order
 * differs from the row order: row 0 maps to isSelect[6], and rows 1 to 6 map to isSelect[0] to
 * isSelect[5].
 */
package com.jalbebex.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.ui.device.adapter.SelectWeekDayAdapter;
import com.jalbebex.android.ui.device.bean.WeekDayBean;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekDayActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SelectWeekDayAdapter mAdapter;
    private List<WeekDayBean> list = new ArrayList<>();
    /**
     * Selection state shared by initDate, onItemClick and the confirm handler. The caller must
     * supply it with at least seven entries, or initDate throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] isSelect;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_weekday;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText("");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.dialog_sure));
        // The confirm handler returns whatever isSelect holds when it is tapped, so every toggle
        // made in onItemClick is included.
        rightText.setOnClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBooleanArray("isSelect", isSelect);
            intent.putExtras(bundle);
            setResult(200, intent);
            finish();
        });
        // Needs extras containing "isSelect": getExtras() or the array being null makes initDate
        // fail. isSelect is assigned before initDate reads it.
        isSelect = getIntent().getExtras().getBooleanArray("isSelect");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initDate();
        mAdapter = new SelectWeekDayAdapter(this,list);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initDate() {
        // Pairs the weekDay string array with the flags using the rotated mapping. For example,
        // weekDays[0] takes isSelect[6] and weekDays[1] takes isSelect[0]. The array resource must
        // hold at least seven items.
        String[] weekDays = getResources().getStringArray(R.array.weekDay);
        WeekDayBean weekDayBean1 = new WeekDayBean(weekDays[0], isSelect[6]);
        WeekDayBean weekDayBean2 = new WeekDayBean(weekDays[1], isSelect[0]);
        WeekDayBean weekDayBean3 = new WeekDayBean(weekDays[2], isSelect[1]);
        WeekDayBean weekDayBean4 = new WeekDayBean(weekDays[3], isSelect[2]);
        WeekDayBean weekDayBean5 = new WeekDayBean(weekDays[4], isSelect[3]);
        WeekDayBean weekDayBean6 = new WeekDayBean(weekDays[5], isSelect[4]);
        WeekDayBean weekDayBean7 = new WeekDayBean(weekDays[6], isSelect[5]);
        // Clearing first keeps a repeated call from leaving more than seven rows in list.
        list.clear();
        list.add(weekDayBean1);
        list.add(weekDayBean2);
        list.add(weekDayBean3);
        list.add(weekDayBean4);
        list.add(weekDayBean5);
        list.add(weekDayBean6);
        list.add(weekDayBean7);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the same rotation as initDate. Tapping row 0 flips isSelect[6], and tapping row 3
        // flips isSelect[2]. A position outside 0 to 6 changes nothing.
        switch (position) {
            case 0:
                isSelect[6] = !isSelect[6];
                break;
            case 1:
                isSelect[0] = !isSelect[0];
                break;
            case 2:
                isSelect[1] = !isSelect[1];
                break;
            case 3:
                isSelect[2] = !isSelect[2];
                break;
            case 4:
                isSelect[3] = !isSelect[3];
                break;
            case 5:
                isSelect[4] = !isSelect[4];
                break;
            case 6:
                isSelect[5] = !isSelect[5];
                break;
            default:
                break;
        }
    }
}
