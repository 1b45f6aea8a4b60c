/*
 * Lets the user view and edit a drink-water reminder on a BLE device. On start it sends a read
 * command and joins the device's reply, two 20-byte packets, into a 40-byte buffer. handleData
 * then fills the on/off toggle, the goal field and eight named reminder times. Tapping a time
 * opens an hour/minute picker that edits that entry in place. Save builds two command packets from
 * the list, toggle and goal and writes both; only when the second write succeeds are the switch
 * and goal stored locally and the screen closed.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.ui.device.adapter.DrinkWaterGoalAdapter;
import com.jalbebex.android.ui.device.bean.DrinkWaterGoal;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemToggleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置喝水提醒
 */
public class DrinkWaterGoalActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ilDrinkWaterOpen)
    ItemToggleLayout ilDrinkWaterOpen;
    @BindView(R.id.etDrinkWaterGoal)
    EditText etDrinkWaterGoal;
    /**
     * Reminder entries shown by the adapter and sent on save; handleData appends eight entries in
     * either branch.
     */
    List<DrinkWaterGoal> drinkWaterGoals = new ArrayList<>();
    private DrinkWaterGoalAdapter mAdapter;
    /**
     * Time picker built on the first item tap and reused by later taps.
     */
    private OptionsPickerView pvCustomLunar;
    /**
     * Entry being edited and its row index, both set in onItemClick before the picker shows so the
     * picker callback updates the right object and row.
     */
    private DrinkWaterGoal selectGoal;
    /**
     * True while waiting for the first reply packet. It flips on each accepted packet, so packets
     * alternate between the first and second half of dataByte.
     */
    private boolean isFrist;
    /**
     * Reply buffer: bytes 0-19 come from the first packet and bytes 20-39 from the second.
     */
    private byte[] dataByte = new byte[40];
    private int selectGoalPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_drink_water_goal;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.drink_water_goal_title));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        // A caller passing 2 here makes a successful save set result code 200 before finishing.
        int from = getIntent().getExtras().getInt("from");
        rightText.setOnClickListener(view -> {
            // Saving is refused when the goal field is empty or parses to 0.
            if (TextUtils.isEmpty(etDrinkWaterGoal.getText().toString())
                  ||  Integer.parseInt(etDrinkWaterGoal.getText().toString())==0) {
                showToast(getResources().getString(R.string.drink_water_goal_no_water));
                return;
            }
            // Two packets come back: index 0 is written with no listener, and index 1 is written
            // with the listener whose result decides whether the save counts.
            List<byte[]> setBytes = CmdHelper.setDrinkWater(drinkWaterGoals, ilDrinkWaterOpen.isOpen(), Integer.parseInt(etDrinkWaterGoal.getText().toString()));
            BluetoothLe.getDefault().writeDataToCharacteristic(setBytes.get(0),null);
            BluetoothLe.getDefault().writeDataToCharacteristic(TAG, setBytes.get(1), new OnLeWriteCharacteristicListener() {
                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    // Local storage changes only after the device accepts the write, so a failed
                    // write leaves the stored values alone and keeps the screen open.
                    SPHelper.saveWaterSwitch(ilDrinkWaterOpen.isOpen());
                    SPHelper.saveWaterGoal(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
                    if (from == 2) {
                        setResult(200);
                    }
                    finish();
                }

                @Override
                public void onFailed(WriteBleException exception) {
                    showToast(getResources().getString(R.string.set_fail));
                }
            });
        });

        isFrist = true;
        // Read request; the listener below receives each reply packet for this TAG.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.getDrinkWater(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // Each notification is copied into a fixed 20-byte array before it goes into the
                // buffer.
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                if (isFrist) {
                    // Only a packet whose first byte is 0xAE can start a reply; other packets are
                    // dropped while waiting. After that, the next packet is taken as the second
                    // half whatever its header is.
                    if ((bytes[0] & 0xff) == 0xAE) {
                        System.arraycopy(bytes, 0, dataByte, 0, 20);
                        isFrist = false;
                    }

                } else {
                    // Reset so a later reply starts again at offset 0.
                    isFrist = true;
                    System.arraycopy(bytes, 0, dataByte, 20, 20);
                    handleData();
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {
                // A failed read closes the screen, since there is nothing to edit.
                finish();
            }
        });
        // Only the layout manager is set here; the adapter is attached once the reply has been
        // parsed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Parses dataByte into the views and the list, and attaches the adapter. It is posted to the
     * UI thread because it touches views.
     */
    private void handleData() {
        runOnUiThread(() -> {
            // Goal bytes 6-9 all equal to 255 mean the device has no goal yet. Defaults are then
            // used: switch off, goal 1800, and eight fixed times from 07:00 to 22:00.
            if (((ByteDataConvertUtil.Byte2Int(dataByte[6]) == 255)
                    && (ByteDataConvertUtil.Byte2Int(dataByte[7]) == 255)
                    && (ByteDataConvertUtil.Byte2Int(dataByte[8]) == 255)
                    && (ByteDataConvertUtil.Byte2Int(dataByte[9]) == 255))) {
                ilDrinkWaterOpen.setOpen(false);
                etDrinkWaterGoal.setText(String.valueOf(1800));
                // Puts the cursor after the four digits of "1800".
                etDrinkWaterGoal.setSelection(4);
                //默认设置值
                DrinkWaterGoal goal = new DrinkWaterGoal();
                goal.setName(getResources().getString(R.string.drink_water_goal_name_1));
                goal.setHour(7);
                goal.setMinuter(0);
                drinkWaterGoals.add(goal);


                DrinkWaterGoal goal2 = new DrinkWaterGoal();
                goal2.setName(getResources().getString(R.string.drink_water_goal_name_2));
                goal2.setHour(8);
                goal2.setMinuter(40);
                drinkWaterGoals.add(goal2);

                DrinkWaterGoal goal3 = new DrinkWaterGoal();
                goal3.setName(getResources().getString(R.string.drink_water_goal_name_3));
                goal3.setHour(10);
                goal3.setMinuter(0);
                drinkWaterGoals.add(goal3);


                DrinkWaterGoal goal4 = new DrinkWaterGoal();
                goal4.setName(getResources().getString(R.string.drink_water_goal_name_4));
                goal4.setHour(11);
                goal4.setMinuter(30);
                drinkWaterGoals.add(goal4);


                DrinkWaterGoal goal5 = new DrinkWaterGoal();
                goal5.setName(getResources().getString(R.string.drink_water_goal_name_5));
                goal5.setHour(14);
                goal5.setMinuter(30);
                drinkWaterGoals.add(goal5);


                DrinkWaterGoal goal6 = new DrinkWaterGoal();
                goal6.setName(getResources().getString(R.string.drink_water_goal_name_6));
                goal6.setHour(16);
                goal6.setMinuter(0);
                drinkWaterGoals.add(goal6);


                DrinkWaterGoal goal7 = new DrinkWaterGoal();
                goal7.setName(getResources().getString(R.string.drink_water_goal_name_7));
                goal7.setHour(18);
                goal7.setMinuter(0);
                drinkWaterGoals.add(goal7);


                DrinkWaterGoal goal8 = new DrinkWaterGoal();
                goal8.setName(getResources().getString(R.string.drink_water_goal_name_8));
                goal8.setHour(22);
                goal8.setMinuter(0);
                drinkWaterGoals.add(goal8);
            } else {
                // Byte 4 nonzero means the reminder is on. Bytes 6-9 are decoded as the goal, and
                // each entry takes its hour and minute from a byte pair from 10 to 25, for example
                // entry 1 from bytes 10/11 and entry 8 from bytes 24/25.
                ilDrinkWaterOpen.setOpen(dataByte[4] != 0);
                String s = String.valueOf(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dataByte, 6, 10)));
                etDrinkWaterGoal.setText(s);
                // The cursor goes to the end of the text, but no further than position 5.
                if (s.length() > 5) {
                    etDrinkWaterGoal.setSelection(5);
                } else {
                    etDrinkWaterGoal.setSelection(s.length());
                }
                // The goal read from the device is also cached locally, even if the user later
                // cancels.
                SPHelper.saveWaterGoal(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dataByte, 6, 10)));
                //添加提醒的时间点
                DrinkWaterGoal goal = new DrinkWaterGoal();
                goal.setName(getResources().getString(R.string.drink_water_goal_name_1));
                goal.setHour(dataByte[10]);
                goal.setMinuter(dataByte[11]);
                drinkWaterGoals.add(goal);


                DrinkWaterGoal goal2 = new DrinkWaterGoal();
                goal2.setName(getResources().getString(R.string.drink_water_goal_name_2));
                goal2.setHour(dataByte[12]);
                goal2.setMinuter(dataByte[13]);
                drinkWaterGoals.add(goal2);

                DrinkWaterGoal goal3 = new DrinkWaterGoal();
                goal3.setName(getResources().getString(R.string.drink_water_goal_name_3));
                goal3.setHour(dataByte[14]);
                goal3.setMinuter(dataByte[15]);
                drinkWaterGoals.add(goal3);


                DrinkWaterGoal goal4 = new DrinkWaterGoal();
                goal4.setName(getResources().getString(R.string.drink_water_goal_name_4));
                goal4.setHour(dataByte[16]);
                goal4.setMinuter(dataByte[17]);
                drinkWaterGoals.add(goal4);


                DrinkWaterGoal goal5 = new DrinkWaterGoal();
                goal5.setName(getResources().getString(R.string.drink_water_goal_name_5));
                goal5.setHour(dataByte[18]);
                goal5.setMinuter(dataByte[19]);
                drinkWaterGoals.add(goal5);


                DrinkWaterGoal goal6 = new DrinkWaterGoal();
                goal6.setName(getResources().getString(R.string.drink_water_goal_name_6));
                goal6.setHour(dataByte[20]);
                goal6.setMinuter(dataByte[21]);
                drinkWaterGoals.add(goal6);


                DrinkWaterGoal goal7 = new DrinkWaterGoal();
                goal7.setName(getResources().getString(R.string.drink_water_goal_name_7));
                goal7.setHour(dataByte[22]);
                goal7.setMinuter(dataByte[23]);
                drinkWaterGoals.add(goal7);


                DrinkWaterGoal goal8 = new DrinkWaterGoal();
                goal8.setName(getResources().getString(R.string.drink_water_goal_name_8));
                goal8.setHour(dataByte[24]);
                goal8.setMinuter(dataByte[25]);
                drinkWaterGoals.add(goal8);
            }
            // The adapter wraps the same list that onItemClick and save read, so picker edits are
            // what get sent.
            mAdapter = new DrinkWaterGoalAdapter(this, drinkWaterGoals);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);

        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // Both the index and the object are kept: the object is changed and the index refreshes
        // its row.
        selectGoalPosition = position;
        selectGoal = drinkWaterGoals.get(position);

        // The first tap builds the picker, which also preselects and shows it; later taps only
        // preselect the entry's current time and show it.
        if (pvCustomLunar == null) {
            initLunarPicker();
        } else {
            pvCustomLunar.setSelectOptions(selectGoal.getHour(), selectGoal.getMinuter(), 0);
            pvCustomLunar.show();
        }
    }

    /**
     * Builds a two-wheel picker with hours "00"-"23" and minutes "00"-"59". Each list index equals
     * its value, so selected indices are used directly as hour and minute.
     */
    private void initLunarPicker() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(StringUtils.format("%02d", i));
        }

        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(StringUtils.format("%02d", i));
        }

        // Confirm callback writes the chosen hour and minute into selectGoal and redraws that row;
        // the third option is ignored.
        pvCustomLunar = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            selectGoal.setHour(options1);
            selectGoal.setMinuter(option2);
            mAdapter.notifyItemChanged(selectGoalPosition);
        }).setLayoutRes(R.layout.pickerview_custom_options, view -> {
            final TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
            final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v -> {
                pvCustomLunar.returnData();
                pvCustomLunar.dismiss();
            });
            tvCancel.setOnClickListener(v -> pvCustomLunar.dismiss());
        })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(0xFFCCCCCC)
                .build();
        // The third column is null, so only the hour and minute wheels appear.
        pvCustomLunar.setNPicker(hours, minutes, null);
        // The entry's current hour and minute serve directly as wheel indices, which works because
        // index equals value.
        pvCustomLunar.setSelectOptions(selectGoal.getHour(), selectGoal.getMinuter(), 0);
        pvCustomLunar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy with TAG, the key used for both listener-bearing writes on this screen.
        BluetoothLe.getDefault().destroy(TAG);
    }
}
