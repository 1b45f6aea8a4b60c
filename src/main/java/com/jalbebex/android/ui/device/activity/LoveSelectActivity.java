/*
 * Single-choice picker over the entries of makeLoveArray. The starting index comes from the intent
 * extra "MakeLove" and is held in love, where -1 means nothing is selected. Tapping a row moves
 * the selection to it, and tapping the selected row clears it. The confirm text returns the
 * current index under "backMakeLove" with result code 200, which may be -1.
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
import com.jalbebex.android.ui.device.adapter.SymptomAdapter;
import com.jalbebex.android.ui.device.bean.SymptomBean;

import java.util.ArrayList;
import java.util.List;

public class LoveSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    private int love;
    private SymptomAdapter mAdapter;
    private List<SymptomBean> symptomBeans = new ArrayList<>();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.women_health_symptom));
        // The intent must carry extras; if only the key is missing, Bundle.getInt yields 0 and the
        // first entry starts selected.
        love = getIntent().getExtras().getInt("MakeLove");
        // The list has to be filled before the adapter is built, because the adapter is handed
        // this list.
        initData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SymptomAdapter(this, symptomBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.dialog_sure));
        rightText.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("backMakeLove", love);
            intent.putExtras(bundle);
            setResult(200, intent);
            finish();
        });

    }


    private void initData() {
        symptomBeans.clear();
        String[] makeLoveArray = getResources().getStringArray(R.array.makeLoveArray);
        for (int i = 0; i < makeLoveArray.length; i++) {
            // Only the entry whose index equals love is marked, so -1 or an out-of-range value
            // marks none.
            SymptomBean bean = new SymptomBean(i, makeLoveArray[i], i == love ? true : false);
            symptomBeans.add(bean);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // With love = 2, tapping 4 clears row 2, marks row 4 and sets love to 4. Tapping 4 again
        // unmarks it and sets love to -1. A later tap on 1 skips the clearing step, since love is
        // -1.
        if (position != love) {
            if (love != -1) {
                (symptomBeans.get(love)).setSelect(false);
                mAdapter.notifyItemChanged(love);
            }
            (symptomBeans.get(position)).setSelect(true);
            mAdapter.notifyItemChanged(position);
            love = position;
        } else {
            (symptomBeans.get(love)).setSelect(false);
            love = -1;
            mAdapter.notifyItemChanged(position);
        }
    }


    @Override
    protected int getContentView() {
        return (R.layout.activity_select_weekday);
    }



}
