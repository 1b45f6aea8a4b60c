/*
 * Lets the user pick a distance unit and a temperature unit, then saves them locally, to the
 * server and to a connected watch. initView reads the user bean and saved device state, marks the
 * active choices, and wires the rows and the save button. Taps only change check marks and
 * in-memory values: distance goes into deviceState.unit, temperature straight into userBean.
 * setUnit persists both, posts an event, sends the profile when a USER_TOKEN exists, and writes
 * the device state over Bluetooth when connected. The screen closes after that write, or right
 * away when nothing is connected.
 */
package com.jalbebex.android.ui.mine.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.persenter.mine.IMineView;
import com.jalbebex.android.persenter.mine.MinePresenter;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 单位
 */
public class UnitActivity extends BaseMvpActivity<MinePresenter> implements View.OnClickListener, IMineView {


    /**
     * Device settings loaded from SPHelper. This is the full state sent to the watch, and it holds
     * the pending distance choice until save.
     */
    private DeviceState deviceState;
    /**
     * User bean from AppApplication. Temperature taps change it directly; distance is copied in on
     * save.
     */
    private UserBean userBean;

    @BindView(R.id.ivKm)
    View ivKm;
    @BindView(R.id.ivFt)
    View ivFt;

    @BindView(R.id.ivSs)
    View ivSs;
    @BindView(R.id.ivHs)
    View ivHs;

    @BindView(R.id.layoutTemp)
    LinearLayout layoutTemp;


    @Override
    public void initView() {
        findViewById(R.id.rlKm).setOnClickListener(this);
        findViewById(R.id.rlFt).setOnClickListener(this);
        findViewById(R.id.rlSs).setOnClickListener(this);
        findViewById(R.id.rlHs).setOnClickListener(this);


        titleName.setText(getResources().getString(R.string.sys_unit_set));

        userBean = AppApplication.getInstance().getUserBean();

        deviceState = SPHelper.getDeviceState();
        // Seeding from the user bean makes an unchanged save write back the user's own unit rather
        // than whatever the device state held.
        deviceState.unit = userBean.getUnit();

        // 0 shows the ivKm mark; any other value shows ivFt.
        if (userBean.getUnit() == 0){
            ivKm.setVisibility(View.VISIBLE);
            ivFt.setVisibility(View.GONE);
        }else{
            ivKm.setVisibility(View.GONE);
            ivFt.setVisibility(View.VISIBLE);
        }

        //温度
        if (userBean.getTemperatureUnit() == 0){
            ivSs.setVisibility(View.VISIBLE);
            ivHs.setVisibility(View.GONE);
        }else{
            ivSs.setVisibility(View.GONE);
            ivHs.setVisibility(View.VISIBLE);
        }

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setOnClickListener(view -> {
            // A quick second tap on save is ignored, so setUnit does not run twice and send two
            // requests.
            if (ButtonUtils.isFastDoubleClick(R.id.base_right_text)) return;
            setUnit();

        });
    }

    @Override
    public void onClick(View v) {

        // Each case first applies ButtonUtils' repeat check with 1000L for that row's id, then
        // flips the pair of marks. Nothing is persisted until the save button.
        switch (v.getId()) {
            case R.id.rlFt:
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) return;
                ivKm.setVisibility(View.GONE);
                ivFt.setVisibility(View.VISIBLE);
                deviceState.unit = 1;
                break;

            case R.id.rlHs:
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) return;
                ivSs.setVisibility(View.GONE);
                ivHs.setVisibility(View.VISIBLE);
                userBean.setTemperatureUnit(1);
                break;
            case R.id.rlKm:
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) return;
                ivKm.setVisibility(View.VISIBLE);
                ivFt.setVisibility(View.GONE);
                deviceState.unit = 0;
                break;

            case R.id.rlSs:
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) return;
                ivSs.setVisibility(View.VISIBLE);
                ivHs.setVisibility(View.GONE);
                userBean.setTemperatureUnit(0);
                break;
        }
    }


    private void setUnit() {
        // Copies the pending distance choice in first, so the saved bean and the request body
        // carry the new unit.
        userBean.setUnit(deviceState.unit);
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserBean(userBean);
        SPHelper.saveDeviceState(deviceState);
        EventBusHelper.post(1015);


        // The weight is cast to int. Above 301 it is divided by 10 and written back; either way
        // it is multiplied by 10 for the request. E.g. 650 becomes 65 stored and 650 sent; 65.7
        // becomes 65 kept and 650 sent.
        mWeight = (int) userBean.getWeight();
        // Only a value above 301 is rewritten into the bean and saved again. At 301 or less the
        // bean keeps any fractional part.
        if (mWeight > 301) {
            mWeight = mWeight / 10;
            userBean.setWeight((float) mWeight);

            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserBean(userBean);
            mWeight = mWeight * 10;
        } else
            mWeight = mWeight * 10;


        LogUtil.d("设置体温温度：" + userBean.getTemperatureUnit());

        // The server update runs only with a saved token; without one the change stays local and
        // on the device.
        String token = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            String params;
            // A known location adds lat, lon, country and city. Every value is sent as a quoted
            // string. The birthday is year-MM-DD, zero-padded under Locale.ENGLISH: year 1990,
            // month 3, day 7 gives 1990-03-07. The temperature unit is in neither body.
            if (AppApplication.getInstance().getaMapLocation() != null) {
                LocationBean locationBean = AppApplication.getInstance().getaMapLocation();
                params = "{" + "\"name\":\"" + userBean.getUserName() + "\"" + ","
                        + "\"sex\":\"" + userBean.getGender() + "\"" + ","
                        + "\"birthday\":\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + ","
                        + "\"height\":\"" + userBean.getHeight() + "\"" + ","
                        + "\"weight\":\"" + mWeight + "\"" + ","
                        + "\"stepSize\":\"" + userBean.getStepDistance() + "\"" + ","
                        + "\"appleHealth\":" + "\"false\"" + ","
                        + "\"lat\":\"" + locationBean.getLatitude() + "\"" + ","
                        + "\"lon\":\"" + locationBean.getLongitude() + "\"" + ","
                        + "\"country\":\"" + locationBean.getCountry() + "\"" + ","
                        + "\"city\":\"" + locationBean.getCity() + "\"" + ","
                        + "\"unit\":\"" + userBean.getUnit() + "\"" +
                        "}";
            } else {
                params = "{" + "\"name\":\"" + userBean.getUserName() + "\"" + ","
                        + "\"sex\":\"" + userBean.getGender() + "\"" + ","
                        + "\"birthday\":\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + ","
                        + "\"height\":\"" + userBean.getHeight() + "\"" + ","
                        + "\"weight\":\"" + mWeight + "\"" + ","
                        + "\"stepSize\":\"" + userBean.getStepDistance() + "\"" + ","
                        + "\"appleHealth\":" + "\"false\"" + ","
                        + "\"unit\":\"" + userBean.getUnit() + "\"" +
                        "}";
            }
            // Either outcome closes the screen only when no watch is connected. When one is,
            // closing is left to the Bluetooth write.
            UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params), new ApiCallback<BaseBean<String>>() {
                @Override
                public void onSuccess(BaseBean<String> model) {
                    if (!BluetoothLe.getDefault().getConnected())
                        finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (!BluetoothLe.getDefault().getConnected())
                        finish();
                }


                @Override
                public void onFinish() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
        }


        // timeFormat is 1 for a 12-hour system clock and 0 for 24-hour. A stored language of -1
        // falls back to AppUtil's code for the current context.
        if (BluetoothLe.getDefault().getConnected()) {
            DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this);
            deviceState.timeFormat = !DateFormat.is24HourFormat(AppApplication.getContext()) ? 1 : 0;

            int language = userBean.getLanguage() == -1 ?
                    AppUtil.getLanguageCode(AppApplication.getContext()) : userBean.getLanguage();


            // The command carries every device setting, not just units. The other fields come from
            // the saved device state and device config, with the two booleans sent as 1 or 0.
            byte[] data = CmdHelper.setDeviceState(deviceState.screenLight,
                    deviceState.screenTime,
                    deviceState.theme,
                    language,
                    deviceState.unit,
                    deviceState.timeFormat,
                    deviceState.upHander,
                    deviceConfig.isMusic ? 1 : 0,
                    deviceConfig.isDisturbMode ? 1 : 0,
                    deviceState.handHabits,
                    userBean.getTemperatureUnit()
            );

            // The screen closes on a successful write. A failed write leaves it open, with the
            // choices already saved locally.
            BluetoothLe.getDefault().writeDataToCharacteristic(data, new OnLeWriteCharacteristicListener() {
                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    finish();
                }

                @Override
                public void onFailed(WriteBleException e) {

                }
            });
        } else
            finish();
    }


    /**
     * Weight as an int times ten, set in setUnit just before it goes into the request body.
     */
    private int mWeight;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unit;
    }

    /**
     * The IMineView callbacks do nothing and getCurrentUserBean returns null. Saving goes through
     * UserHttp directly, not through the presenter.
     */
    @Override
    public void updateHeaderComplete(int code, String path) {

    }

    @Override
    public void saveUserBean(int code) {

    }

    @Override
    public void saveFaild() {

    }

    @Override
    public UserBean getCurrentUserBean() {
        return null;
    }
}
