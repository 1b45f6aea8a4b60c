/*
 * Lets the user pick symptoms from the symptomArray resource and returns the choice as a
 * comma-separated list of indices. The incoming "Symptom" string seeds selected, initData builds
 * one SymptomBean per array item with its selected flag, and onItemClick adds or removes the
 * tapped index. The confirm text joins selected under "backSymptom", sets result code 200 and
 * finishes.
 */
package com.jalbebex.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Arrays;
import java.util.List;

public class SymptomSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SymptomAdapter mAdapter;
    private List<SymptomBean> symptomBeans = new ArrayList<>();
    /**
     * Indices are kept as strings, so the values compare directly with the split input and join
     * back into the output without conversion.
     */
    private List<String> selected = new ArrayList<>();

    @Override
    protected int getContentView() {
        // Reuses the week-day selection layout, which provides the mRecyclerView this activity
        // binds.
        return R.layout.activity_select_weekday;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.women_health_symptom));
        // Restore the previously selected symptom indices
        String symptom = getIntent().getExtras().getString("Symptom");
        // An empty or null "Symptom" leaves selected empty, so no row starts selected.
        if (!TextUtils.isEmpty(symptom)) {
             selected = new ArrayList<>(Arrays.asList(symptom.split(",")));
        }
        // Must follow the parse above, because initData reads selected to set each bean's flag.
        initData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SymptomAdapter(this, symptomBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.dialog_sure));
        rightText.setOnClickListener(view -> {
            // With nothing selected the result is an empty string. Order follows tap order:
            // starting from "0,3", removing 3 and then adding 5 gives "0,5".
            String s = TextUtils.join(",", selected);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backSymptom", s);
            intent.putExtras(bundle);
            setResult(200, intent);
            finish();
        });
    }

    private void initData() {
        symptomBeans.clear();
        String[] symptomArray = getResources().getStringArray(R.array.symptomArray);

        for (int i = 0; i < symptomArray.length; i++) {
            // A row is marked selected only when its index as a string appears in selected. For
            // example, input "1,4" flags rows 1 and 4.
            SymptomBean symptomBean = new SymptomBean(i, symptomArray[i],
                    selected.contains(String.valueOf(i)));
            symptomBeans.add(symptomBean);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // remove(Object) takes out only the first match. Input containing "2,2" therefore needs
        // two taps on row 2 before index 2 leaves the list.
        if (selected.contains(String.valueOf(position))) {
            selected.remove(String.valueOf(position));
        } else {
            selected.add(String.valueOf(position));
        }
    }
}
