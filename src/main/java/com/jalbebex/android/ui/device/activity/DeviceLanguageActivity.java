/*
 * Shows the languages the bound device supports and sends the chosen one to the watch. The
 * presenter fetches the list for the device's product and returns it through getSuccess or
 * getFail. A "follow system" entry with type -1 is put first. A click changes the shared user
 * bean, refreshes the adapter and writes a device state packet over Bluetooth LE. The user bean is
 * only persisted when the back button is pressed. initView must set userBean before getSuccess
 * runs.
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
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.LanguageBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.device.DeviceLanguageContract;
import com.jalbebex.android.persenter.device.DeviceLanguagePresenter;
import com.jalbebex.android.ui.device.adapter.DeviceLanguageAdapter;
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
 * @desc 设备语言设置
 */
public class DeviceLanguageActivity extends BaseMvpActivity<DeviceLanguagePresenter> implements DeviceLanguageContract.View, BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced by the presenter's list in getSuccess; the adapter shares this same list, so click
     * positions index straight into it.
     */
    private List<LanguageBean> languageBeanList = new ArrayList<>();
    private DeviceLanguageAdapter mAdapter;
    private UserBean userBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_device_language;
    }


    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.device_language));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userBean = AppApplication.getInstance().getUserBean();
        BLEDevice bindDevice = SPHelper.getBindBLEDevice();
        // The fetch is asynchronous; the list arrives later through getSuccess, or getFail closes
        // the screen.
        mPresenter.getDeviceLanguage(bindDevice.mDeviceProduct);

    }


    @Override
    public void getSuccess(List<LanguageBean> resultBeans) {
        // The presenter's list is changed in place rather than copied.
        languageBeanList = resultBeans;
        LanguageBean languageBean = new LanguageBean();
        languageBean.setType(-1);
        languageBean.setLanguage(getResources().getString(R.string.follow_system));
        // Index 0 is the follow-system entry, so a result of [A, B] becomes [follow system, A, B]
        // and position 0 maps to type -1.
        languageBeanList.add(0, languageBean);
        mAdapter = new DeviceLanguageAdapter(DeviceLanguageActivity.this, languageBeanList);
        // Passes the user's stored language type so the adapter can match it against each entry's
        // type.
        mAdapter.setType(userBean.getLanguage());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getFail() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // A non-empty stored token sends the bean through the presenter; otherwise it is kept only
        // in local preferences.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            mPresenter.saveUser(userBean);
        } else {
            SPHelper.saveUserBean(userBean);
        }
        super.onBackPressed();
    }

    /**
     * Selects the clicked language and sends the updated state to the device.
     *
     * @param position Position of the clicked item in the adapter's data set.
     */
    @Override
    public void onItemClick(View view, int position) {

        // Position 0 is the follow-system entry with type -1.
        LanguageBean bean = languageBeanList.get(position);
        userBean.setLanguage(bean.getType());
        // Only changes the in-memory user; it is persisted later in onBackPressed.
        AppApplication.getInstance().setUserBean(userBean);
        mAdapter.setType(userBean.getLanguage());
        mAdapter.notifyDataSetChanged();
        setDeviceState();
    }

    /**
     * Merges the user's language and time-format choices into the cached device state and saves
     * that state. It then builds one packet from the state fields, the device config flags and the
     * user's units. The packet is written to the WRITE characteristic of SERVICE.
     */
    private void setDeviceState() {
        DeviceState deviceState = SPHelper.getDeviceState();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this);
        // -1 means follow the phone; it is turned into the phone's current language code each time
        // a packet is built.
        if (userBean.getLanguage() == -1) {
            //系统语言
            deviceState.language = AppUtil.getLanguageCode(AppApplication.getContext());
        } else {
            deviceState.language = userBean.getLanguage();
        }
        // -1 again means follow the phone's 24-hour setting.
        if (userBean.getHourMode12() == -1) {
            //系统时间
            boolean is24Hour = DateFormat.is24HourFormat(AppApplication.getContext());
            // Maps the phone setting to the device's encoding: 24-hour gives 0 and 12-hour gives
            // 1.
            deviceState.timeFormat = is24Hour ? 0 : 1;
        } else {
            deviceState.timeFormat = userBean.getHourMode12();
        }

        int lcdBrightness = deviceState.screenLight;
        int brightScreenTime = deviceState.screenTime;
        int isDisplayIn12Hour = deviceState.theme;
        UserBean user = AppApplication.getInstance().getUserBean();
        int language = deviceState.language;
        int unit = user.getUnit();
        int timeFormat = deviceState.timeFormat;
        int handModel = deviceState.upHander;
        // The boolean config flags are sent as 1 or 0.
        int musicControl = deviceConfig.isMusic ? 1 : 0;
        int isDisturbMode = deviceConfig.isDisturbMode ? 1 : 0;
        int sportRemiding = deviceState.handHabits;
        int temperatureUnit = user.getTemperatureUnit();
        // Saved before the write, so the cached state keeps the choice even if the Bluetooth write
        // fails.
        SPHelper.saveDeviceState(deviceState);
        byte[] data = CmdHelper.setDeviceState(lcdBrightness, brightScreenTime, isDisplayIn12Hour, language, unit, timeFormat, handModel, musicControl, isDisturbMode, sportRemiding, temperatureUnit);
        // Both callbacks are empty, so neither success nor failure changes the screen.
        BluetoothLe.getDefault().writeDataToCharacteristic(data, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
            }

            @Override
            public void onFailed(WriteBleException exception) {
            }
        });

    }
}
