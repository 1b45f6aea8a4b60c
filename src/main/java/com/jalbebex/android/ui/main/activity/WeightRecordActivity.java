/*
 * Shows saved weight records in an expandable list grouped into WeightRecordShowList entries.
 * initView asks the presenter for the groups, and the presenter answers through returnRecordInfos.
 * Swiping a child deletes its WeightData from the database and from the in-memory list, drops any
 * group left empty, and sets isDelete. Pressing back then returns RESULT_OK, so the caller knows
 * records changed.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.persenter.main.WeightDetailContract;
import com.jalbebex.android.persenter.main.WeightDetailPresenter;
import com.jalbebex.android.ui.main.adapter.WeightRecordAdapter;
import com.jalbebex.android.ui.main.bean.ChildEntity;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.bean.WeightRecordShowList;

import java.util.ArrayList;
import java.util.List;

public class WeightRecordActivity extends BaseMvpActivity<WeightDetailPresenter> implements WeightDetailContract.View {
    @BindView(R.id.mRecyclerView)
    ExpandableListView mRecyclerView;
    @BindView(R.id.layoutNoData)
    LinearLayout layoutNoData;
    private WeightRecordAdapter mAdapter;
    private int mParentIndex = 0;
    private int mChildIndex = 0;
    private List<WeightRecordShowList> showList = new ArrayList<>();
    private boolean isDelete = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_ecg_record;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.weigh_statistics));
        mPresenter.getRecordInfos();
    }

    @Override
    public void returnWeightList(List<WeightData> showList) {

    }


    @Override
    public void returnRecordInfos(List<WeightRecordShowList> showList) {
        // The same list object is given to the adapter and edited by the swipe handler, so both
        // stay in step.
        this.showList = showList;
        // With no data, the empty-state view is shown and no adapter is created.
        if(showList==null||showList.isEmpty()){
            layoutNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        layoutNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        mAdapter = new WeightRecordAdapter(this, this.showList);
        mRecyclerView.setAdapter(mAdapter);
        // The check above ensures group 0 exists.
        mRecyclerView.expandGroup(0);
        // Swiping a child deletes the record from the database and from the list
        mAdapter.setOnSwipeChildClickListener((swipe, button, groupPosition, childPosition, direction) -> {
            // The row is removed from the database before the list. Example: a group with one
            // child drops to size 0 and is removed, so the group count falls by one.
            AppApplication.getInstance().getDaoSession().getWeightDataDao().delete(((ChildEntity) this.showList.get(groupPosition).getRecordInfos().get(childPosition)).getWeightData());
            this.showList.get(groupPosition).getRecordInfos().remove(childPosition);
            if (this.showList.get(groupPosition).getRecordInfos().size() == 0) {
                this.showList.remove(groupPosition);
            }
            // The adapter is handed the edited list to redraw.
            mAdapter.setDate(this.showList);
            isDelete=true;
            return true;
        });
    }

    @Override
    public void onBackPressed() {
        // With no deletion, the result stays at the default RESULT_CANCELED.
        if(isDelete){
            setResult(RESULT_OK);
        }
        // Finishes directly rather than calling super.onBackPressed, so the result set above is
        // the one delivered.
        finish();
    }
}
