/*
 * Lists the alarm-type texts from AlarmUtil with the caller's current choice marked, and returns
 * the index that was tapped.
 */
package com.jalbebex.android.ui.device.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.ui.device.adapter.SelectRemindAdapter;
import com.jalbebex.android.util.AlarmUtil;

import java.util.Arrays;

/**
 * Lets the user pick an alarm type. The picked index goes back under "iPosition" with result
 * code 200; the caller passes the current type under the same key.
 */
public class SelectRemindActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_remind;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.alarm_remind_type));
        // Defaults to 0, the first type, when the caller passes nothing.
        int position = getIntent().getIntExtra("iPosition", 0);
        // The adapter keeps the order of AlarmUtil's array, so the returned index is an index into
        // that array.
        SelectRemindAdapter adapter = new SelectRemindAdapter(this, Arrays.asList(AlarmUtil.getAlarmTexts(this)), position);
        adapter.setOnItemClickListener((view, pos) -> {
            Intent intent = new Intent();
            intent.putExtra("iPosition", pos);
            // The result code is 200 rather than RESULT_OK, so the caller must test for 200.
            // Pressing Back returns no data and the default cancelled result.
            setResult(200, intent);
            finish();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
}
