/*
 * Lists the ECG records grouped in an expandable list and opens a record's detail screen when a
 * child row is tapped. The presenter delivers the groups to getSuccess, which installs the adapter
 * or shows the empty layout. A tap stores the group and child index and starts
 * EcgMeasureFinishActivity for a result. When that screen returns 200 after a delete, the stored
 * indices are used to remove the entry locally. If the activity was recreated in between, the list
 * is loaded again instead.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.ECGRecordShowList;
import com.jalbebex.android.persenter.ecg.EcgContract;
import com.jalbebex.android.persenter.ecg.EcgPresenter;
import com.jalbebex.android.ui.ecg.adapter.EcgRecordAdapter;
import com.jalbebex.android.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量记录
 */
public class EcgRecordActivity extends BaseMvpActivity<EcgPresenter> implements EcgContract.View {

    @BindView(R.id.mRecyclerView)
    ExpandableListView mRecyclerView;
    /**
     * 查看详情
     */
    private final int REQEST_DELETE_RECORD = 1000;
    @BindView(R.id.layoutNoData)
    LinearLayout layoutNoData;
    private EcgRecordAdapter mAdapter;
    /**
     * The group and child of the last opened entry, which are valid only while mRecordOpened is
     * true.
     */
    private int mParentIndex = 0;
    private int mChildIndex = 0;
    /**
     * Set only when this instance opened the detail screen; after recreation the indices above no
     * longer refer to the opened entry.
     */
    private boolean mRecordOpened = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_ecg_record;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.ecg_record));
        mPresenter.getRecordInfos();
    }

    /**
     * This is the same list the adapter was given, so removals made here are reflected once
     * setDate is called.
     */
    private List<ECGRecordShowList> showList = new ArrayList<>();

    @Override
    public void getSuccess(List<ECGRecordShowList> recordInfosList) {
        this.showList = recordInfosList;
        // With a null or empty result, the empty layout is shown and the list is hidden.
        if (recordInfosList != null && !recordInfosList.isEmpty()) {
            mAdapter = new EcgRecordAdapter(EcgRecordActivity.this, recordInfosList);
            mRecyclerView.setAdapter(mAdapter);
            // The first group starts expanded.
            mRecyclerView.expandGroup(0);
            mRecyclerView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                // Groups without a record list ignore taps.
                if (recordInfosList.get(groupPosition).getRecordInfos() != null) {
                    mParentIndex = groupPosition;
                    mChildIndex = childPosition;
                    mRecordOpened = true;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recordInfo", recordInfosList.get(groupPosition).getRecordInfos().get(childPosition));
                    bundle.putLong("measureTime", recordInfosList.get(groupPosition).getRecordInfos().get(childPosition).getDate());
                    IntentUtil.goToActivityForResult(EcgRecordActivity.this, EcgMeasureFinishActivity.class, bundle, REQEST_DELETE_RECORD);
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            });
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result EcgMeasureFinishActivity sets after deleting the record.
        if (resultCode == 200) {
            if (requestCode == REQEST_DELETE_RECORD) {
                if (!mRecordOpened) {
                    // The screen was recreated meanwhile, so the opened entry is unknown; reload.
                    mPresenter.getRecordInfos();
                    return;
                }
                mRecordOpened = false;
                // For example, removing child 2 of group 1 shifts that group's later children down
                // by one. If the group becomes empty it is removed too, and later groups move up.
                showList.get(mParentIndex).getRecordInfos().remove(mChildIndex);
                if (showList.get(mParentIndex).getRecordInfos().size() == 0) {
                    showList.remove(mParentIndex);
                }
                if (showList.size() == 0) {
                    layoutNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    layoutNoData.setVisibility(View.GONE);
                    mAdapter.setDate(showList);
                }
            }
        }
    }
}
