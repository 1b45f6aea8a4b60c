/*
 * Shows the stored alarm list and lets the user add, edit, switch on or off and delete alarms,
 * sending the whole list to the device after each change. initView loads the list from
 * SPHelper.getAlarms(), and the adapter is built on that same list object. The click callbacks and
 * onActivityResult change totalAlarms in place, then pass it to mPresenter.saveAlarmToDevice.
 * Adding and editing both open AlarmAddActivity, with request codes 1 and 3. editIndex carries the
 * tapped position from onItemClick to the edit result.
 */
package com.jalbebex.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.base.refresh.BaseDeleteAdapter;
import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.persenter.device.AlarmContract;
import com.jalbebex.android.persenter.device.AlarmPresenter;
import com.jalbebex.android.ui.device.adapter.AlarmListAdapter;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AlarmListActivity extends BaseMvpActivity<AlarmPresenter> implements AlarmContract.View, BaseDeleteAdapter.OnCustomClickListener, BaseDeleteAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced in initView by the stored list. The adapter holds this same object, so removals and
     * toggles made here show once a notify call runs.
     */
    private List<Alarm> totalAlarms = new ArrayList<>();
    private AlarmListAdapter mAdapter;
    /**
     * Position of the alarm opened for editing. onItemClick sets it and the request 3 result reads
     * it; it stays 0 until an item is tapped.
     */
    private int editIndex=0;



    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.alarm_title));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.alarm_list_right_add));
        // The list is capped at 8. With 8 alarms the tap only shows a toast; with 7 it opens the
        // add screen under request code 1.
        rightText.setOnClickListener(v -> {
            if (totalAlarms != null && totalAlarms.size() >= 8) {
                showToast(getResources().getString(R.string.alarm_max_tips));
            } else {
                IntentUtil.goToActivityForResult(this, AlarmAddActivity.class, 1);
            }

        });
        // A null result from storage becomes an empty list, so the adapter and the later add and
        // remove calls always have a list to work on.
        totalAlarms = SPHelper.getAlarms();
        if (totalAlarms == null) {
            totalAlarms = new ArrayList<>();
        }
        mAdapter = new AlarmListAdapter(this, totalAlarms);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setCustomClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_alarm_list;
    }


    @Override
    public void onCustomClick(View view, int divecePosition) {
        switch (view.getId()) {
            case R.id.layout_delete:
                // Removes by position, saves the shorter list, then redraws every row, because
                // each row after the deleted one moves up by one.
                totalAlarms.remove(divecePosition);
                mPresenter.saveAlarmToDevice(totalAlarms);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.alarm_switch:
                // Flips the on/off flag on the stored object itself, redraws only that row, then
                // saves the full list.
                totalAlarms.get(divecePosition).setOn_off(!totalAlarms.get(divecePosition).getOn_off());
                mAdapter.notifyItemChanged(divecePosition);
                mPresenter.saveAlarmToDevice(totalAlarms);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        editIndex=position;
        Alarm mAlarm = totalAlarms.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm", mAlarm);
        IntentUtil.goToActivityForResult(this, AlarmAddActivity.class,bundle, 3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from AlarmAddActivity is handled. Any other result, such as a
        // cancelled return, leaves the list unchanged.
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A new alarm is appended at the end of the list, and the full list is then saved.
                Alarm mAlarm = (Alarm) data.getSerializableExtra("alarm");
                DebugLog.d("闹钟设置的回调=" + mAlarm.toString());
                data.getBooleanArrayExtra("showWeeks");
                if (totalAlarms == null) {
                    totalAlarms = new ArrayList<>();
                }
                totalAlarms.add(mAlarm);
                mAdapter.setList(totalAlarms);
                mPresenter.saveAlarmToDevice(totalAlarms);
                break;
            case 3:
                Alarm editAlarm = (Alarm) data.getSerializableExtra("alarm");
                DebugLog.d("闹钟设置的回调=" + editAlarm.toString());
                data.getBooleanArrayExtra("showWeeks");
                // Replaces the alarm in place. Inserting at editIndex pushes the old alarm to
                // editIndex + 1, which is then removed: with [A,B,C], editIndex 1 and edited B',
                // the list becomes [A,B',B,C] and then [A,B',C].
                totalAlarms.add(editIndex,editAlarm);
                totalAlarms.remove(editIndex + 1);
                mAdapter.setList(totalAlarms);
                mPresenter.saveAlarmToDevice(totalAlarms);
                break;
            default:
        }
    }

    /**
     * Save results from the presenter; neither outcome updates the screen.
     */
    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveFaild() {

    }


}
