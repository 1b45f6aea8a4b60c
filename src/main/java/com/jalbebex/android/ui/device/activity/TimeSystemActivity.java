/*
 * Lets the user pick how the watch shows time: follow the phone, 12-hour or 24-hour. initView
 * builds the three choices and marks the user's stored mode. A tap stores the new mode on the
 * app-wide user, redraws the list and at once writes a full device-state command over Bluetooth.
 * Screen, theme and the other fields of that command come from the saved device state and config.
 * Leaving the screen saves the user through the presenter when a login token is stored.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.device.TimeSystemContract;
import com.jalbebex.android.persenter.device.TimeSystemPresenter;
import com.jalbebex.android.ui.device.adapter.TimeSystemAdapter;
import com.jalbebex.android.ui.device.bean.TimeSystemBean;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间制度
 */
public class TimeSystemActivity extends BaseMvpActivity<TimeSystemPresenter> implements TimeSystemContract.View, BaseAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Taken from AppApplication in initView; onItemClick writes the chosen mode into it.
     */
    private UserBean userBean;
    private List<TimeSystemBean> timeSystemBeanList = new ArrayList<>();
    //adapter
    private TimeSystemAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_time_sysytem;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.time_system));
        userBean = AppApplication.getInstance().getUserBean();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The type values serve as the hour mode: -1 follows the phone, 1 selects 12-hour and 0
        // selects 24-hour, which setDeviceState relies on when it turns -1 into 0 or 1.
        TimeSystemBean timeSystemBeanFollow = new TimeSystemBean(-1, getResources().getString(R.string.follow_system));
        TimeSystemBean timeSystemBeanStart = new TimeSystemBean(1, getResources().getString(R.string.hour_clock_12));
        TimeSystemBean timeSystemEnd = new TimeSystemBean(0, getResources().getString(R.string.hour_clock_24));
        timeSystemBeanList.add(timeSystemBeanFollow);
        timeSystemBeanList.add(timeSystemBeanStart);
        timeSystemBeanList.add(timeSystemEnd);
        mAdapter = new TimeSystemAdapter(this, timeSystemBeanList);
        mAdapter.setType(userBean.getHourMode12());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // The user goes to the presenter only when a non-empty token is stored.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            mPresenter.saveUser(userBean);
        }
        super.onBackPressed();
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes timeSystemBeanList, whose order is follow, 12-hour, 24-hour.
        TimeSystemBean timeSystemBean = timeSystemBeanList.get(position);
        userBean.setHourMode12(timeSystemBean.getType());
        AppApplication.getInstance().setUserBean(userBean);
        mAdapter.setType(userBean.getHourMode12());
        // The whole list is redrawn so the old choice loses its mark and the new one gains it.
        mAdapter.notifyDataSetChanged();
        // The mode reaches the watch right away; leaving the screen only persists the user.
        setDeviceState();
    }

    /**
     * Rebuilds the whole device-state command from saved state, config and user, stores the new
     * state and writes it to the watch. Language -1 is replaced by the app's language code.
     */
    private void setDeviceState() {
        DeviceState deviceState = SPHelper.getDeviceState();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this);
        if (userBean.getLanguage() == -1) {
            deviceState.language = AppUtil.getLanguageCode(AppApplication.getContext());
        } else {
            deviceState.language = userBean.getLanguage();
        }
        // Hour mode -1 resolves from the phone: a phone set to 12-hour gives is24 false, so
        // timeFormat becomes 1, while a 24-hour phone leaves 0.
        if (userBean.getHourMode12() == -1) {
            deviceState.timeFormat = 0;
            boolean is24 = DateFormat.is24HourFormat(AppApplication.getContext());//跟随系统
            if (!is24) {//不是24小时
                deviceState.timeFormat = 1;
            }
        } else {
            deviceState.timeFormat = userBean.getHourMode12();
        }
        int screenLight = deviceState.screenLight;
        int screenTime = deviceState.screenTime;
        int theme = deviceState.theme;
        // Shadows the userBean field for the rest of this method; unit and temperature unit are
        // read from it.
        UserBean userBean = AppApplication.getInstance().getUserBean();
        int unit = userBean.getUnit();
        int timeFormat = deviceState.timeFormat;
        int upHander = deviceState.upHander;
        // The config booleans are sent as 1 for on and 0 for off.
        int music = deviceConfig.isMusic ? 1 : 0;
        int disturbMode = deviceConfig.isDisturbMode ? 1 : 0;
        int handHabits = deviceState.handHabits;
        int temperatureUnit = userBean.getTemperatureUnit();
        // Saved before the write, so the stored state holds the new language and time format
        // whatever the write does.
        SPHelper.saveDeviceState(deviceState);
        byte[] languageData = CmdHelper.setDeviceState(screenLight, screenTime, theme, deviceState.language
                , unit, timeFormat, upHander, music, disturbMode, handHabits, temperatureUnit);
        BluetoothLe.getDefault().writeDataToCharacteristic(languageData, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {

            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }
}
