/*
 * Runs a chain of BLE command exchanges with the bound device while this screen is shown, then
 * lets the user go on to notice setup or skip ahead. initView starts getDeviceInfo. Each success
 * callback whose reply has the expected first byte starts the next step: device info, a server
 * model lookup, reading and writing device state, setting the date, sending the user profile,
 * reading goals and reading notice settings. Results are saved through SPHelper as they arrive.
 * The shared field next becomes 1 on a failed write, a failed model lookup or the final notice
 * reply, and only then does Next open NoticeActivity; a reply with an unexpected first byte ends
 * the chain and leaves next unchanged.
 */
package com.jalbebex.android.ui.main.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.Goal;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.ui.device.activity.NoticeActivity;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.NoticeDataHandler;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class ReceivePhoneInfoActivity extends BaseActivity {

    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Read from preferences on each Skip click; only the exact string "had_set" counts as already
     * configured.
     */
    private String had_set;

    @Override
    protected int getContentView() {
        return R.layout.activity_receive_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        // bgView is not declared here, so it comes from BaseActivity; this screen hides it and
        // bolds the first text line before the BLE chain starts.
        bgView.setVisibility(View.GONE);
        tv_content_1.getPaint().setFakeBoldText(true);
        // Starts the command chain; every later step is started only from the previous step's
        // success callback.
        getDeviceInfo();
    }


    @BindView(R.id.tv_content_1)
    TextView tv_content_1;

    /**
     * Sends the get-device command; a reply whose first byte is 129 goes to handlerDeviceInfo, any
     * other reply ends the chain without touching next, and a failed write sets next to 1 so Next
     * still works.
     */
    private void getDeviceInfo() {
        BluetoothLe.getDefault().
                writeDataToCharacteristic(CmdHelper.CMD_GET_DEVICE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // The reply value is copied into a 20-byte buffer that the fixed offsets
                        // read later index; its first byte, masked to 0..255, identifies which
                        // reply arrived.
                        byte[] bytes = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), bytes);
                        int flag_start = (0xff & (bytes[0] & 0xff));
                        Log.d("FFD34r", "11111");

                        if (flag_start == 129) {
                            Log.d("ggf3r2", "flag_start == FLAT_START_GET_DEVICE):");
                            handlerDeviceInfo(bytes);
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        Log.d("FFD34", "getDeviceInfo_e:" + e);
                        next = 1;

                    }
                });
    }

    /**
     * Parses the device-info reply, stores it on the bound BLEDevice, then asks the server for the
     * model matching the product id; the server callbacks, not this method, decide whether the
     * chain continues.
     */
    private void handlerDeviceInfo(byte[] bytes) {
        /**
         * 获取设备信息
         */
        String productId = new String(Arrays.copyOfRange(bytes, 3, 11));//编号 8位产品id
        byte[] version = Arrays.copyOfRange(bytes, 11, 13);//编号 2二位软件版本
        // Version is major.minor with the minor padded to two digits: bytes 1 and 5 give "1.05",
        // bytes 2 and 13 give "2.13".
        StringBuilder stringBuilder = new StringBuilder().append((0xff) & version[0]);
        stringBuilder.append(".");
        if (((0xff) & version[1]) < 10) {
            stringBuilder.append("0").append((0xff) & version[1]);
        } else {
            stringBuilder.append((0xff) & version[1]);
        }
        StringBuilder address_stringBuffer = new StringBuilder();


        // Each of the six bytes becomes upper-case hex followed by a colon, and the trailing colon
        // is removed afterwards; values below 16 get a single digit, so 0x0A then 0x1B gives
        // "A:1B:...".
        byte[] address = Arrays.copyOfRange(bytes, 13, 19);//编号 6位MAC地址
        for (byte b : address) {
            address_stringBuffer.append(Integer.toHexString(b & 0xff).toUpperCase()).append(":");
        }
        address_stringBuffer.deleteCharAt(address_stringBuffer.length() - 1);
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        // A device already stored keeps its saved address; the address from this reply is used
        // only when nothing is bound yet, while product id and version are always overwritten.
        if (bleDevice == null) {
            bleDevice = new BLEDevice();
            bleDevice.mDeviceAddress = address_stringBuffer.toString();
        }
        bleDevice.mDeviceProduct = productId;
        bleDevice.mDeviceVersion = stringBuilder.toString();
        SPHelper.saveBLEDevice(bleDevice);
        // The lookup is keyed by the product id that was just saved.
        UserHttp.requestByModel(bleDevice.mDeviceProduct, new ApiCallback<BaseBean<DeviceModel>>() {
            @Override
            public void onSuccess(BaseBean<DeviceModel> baseBean) {
                DeviceModel deviceModel = baseBean.getData();
                Log.d("FFD34r", "2222");
                // A success with no data falls back to the cached model and then to the
                // all-enabled default, so a model is always saved before the chain moves on to
                // getDeviceState.
                if (deviceModel == null) {
                    deviceModel = SPHelper.getDeviceModel(ReceivePhoneInfoActivity.this);
                    if (deviceModel == null) {
                        deviceModel = creatDefultModel();
                    }
                }

                Log.d("FFD34", "deviceModel:" + new Gson().toJson(deviceModel));
                SPHelper.saveDeviceModel(deviceModel, ReceivePhoneInfoActivity.this);
                getDeviceState();
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("FFD34", "onFailure_code:" + code + " msg:" + msg);
                // On a failed lookup the same fallback is saved, but the chain stops here and next
                // is set to 1 so Next is enabled.
                DeviceModel deviceModel = SPHelper.getDeviceModel(ReceivePhoneInfoActivity.this);
                if (deviceModel == null) {
                    deviceModel = creatDefultModel();
                }

                SPHelper.saveDeviceModel(deviceModel, ReceivePhoneInfoActivity.this);
                next = 1;
                Log.d("FFD34", "onFailure_deviceModel:" + new Gson().toJson(deviceModel));

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * Weight value sent to the device, set by setUserInfo to ten times the whole-number stored
     * weight.
     */
    private int mWeight;

    //获取设备状态
    private void getDeviceState() {
        // Reads the current device settings; a reply whose first byte is 130 is saved by
        // handlerDeviceState, and setDeviceState must run after it because it reads the music and
        // do-not-disturb flags that handlerDeviceState just saved.
        Log.d("FFD34", "getDeviceState:");
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_DEVICE_STATE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                Log.d("FFD34r", "3333");

                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag = bytes[0] & 0xFF;
                if (flag == 130) {
                    Log.d("FFD34", "getDeviceState_success:");

                    handlerDeviceState(bytes);
                    setDeviceState();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                Log.d("FFD34", "getDeviceState_fail:" + e);
                next = 1;

            }
        });
    }


    /**
     * Copies raw signed bytes into the stored config: byte 3 into screenLight, 4 into screenTime,
     * 5 into theme, 9 into upHander and 12 into handHabits; bytes 10 and 11 become the music and
     * do-not-disturb flags only when exactly 1.
     */
    private void handlerDeviceState(byte[] bytes) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        DeviceState deviceState = deviceConfig.deviceState;
        int screenStatus = bytes[3];
        int disturbStatus = bytes[4];
        int timeStatus = bytes[5];
        int upHander = bytes[8 + 1];
        int music = bytes[8 + 2];
        int disturbMode = bytes[8 + 3];
        int habitMode = bytes[8 + 4];

        deviceState.handHabits = habitMode;
        deviceState.screenLight = screenStatus;
        deviceState.screenTime = disturbStatus;
        deviceState.theme = timeStatus;
        deviceState.upHander = upHander;
        deviceConfig.isMusic = music == 1;
        deviceConfig.isDisturbMode = disturbMode == 1;

        SPHelper.saveDeviceConfig(deviceConfig);
        AppApplication.isRefresh = true;

    }

    //设置设备显示
    private void setDeviceState() {
        // Builds the set-state command from the stored state and config plus user preferences and
        // sends it; a reply whose first byte is 130 moves on to setDeviceDate.
        DeviceState deviceState = SPHelper.getDeviceState();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        UserBean userInfo = AppApplication.getInstance().getUserBean();

        // -1 in the user profile means unset: the phone's own setting is used instead, 24-hour
        // giving 0 and 12-hour giving 1; any other profile value is sent as it is.
        if (userInfo.getHourMode12() == -1) {
            int is24Hour = DateFormat.is24HourFormat(AppApplication.getContext()) ? 0 : 1;
            deviceState.timeFormat = is24Hour;
        } else {
            deviceState.timeFormat = userInfo.getHourMode12();
        }


        // Language follows the same rule, with -1 taking the phone's language code from AppUtil.
        if (userInfo.getLanguage() == -1) {
            deviceState.language = AppUtil.getLanguageCode(AppApplication.getContext());
        } else {
            deviceState.language = userInfo.getLanguage();

        }


        int screenStatus = deviceState.screenLight;
        int disturbStatus = deviceState.screenTime;
        int timeStatus = deviceState.theme;
        int unit = userInfo.getUnit();
        int timeFormat = deviceState.timeFormat;
        int upHander = deviceState.upHander;
        int music = deviceConfig.isMusic ? 1 : 0;
        int disturbMode = deviceConfig.isDisturbMode ? 1 : 0;
        int habitmode = deviceState.handHabits;
        int temperatureUnit = userInfo.getTemperatureUnit();

        // Saved before sending, so the resolved time format and language persist even when the
        // write fails.
        SPHelper.saveDeviceState(deviceState);

        LogUtil.d("设置体温温度：" + userInfo.getTemperatureUnit());
        // Argument order must match the parameter order of CmdHelper.setDeviceState, since every
        // value is a plain int.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setDeviceState(screenStatus, disturbStatus, timeStatus, deviceState.language, unit, timeFormat, upHander, music, disturbMode, habitmode, temperatureUnit), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag_start = (0xff & (bytes[0] & 0xff));
                Log.d("FFD34r", "4444");

                if (flag_start == 130) {
                    Log.d("FFD34", "setDeviceState_success:");

                    setDeviceDate();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                Log.d("FFD34", "setDeviceState_error:" + e);
                next = 1;
            }
        });


    }

    //设置设备日期
    private void setDeviceDate() {
        // Sends the date command; only a reply starting with 132 continues to setUserInfo, while
        // other replies are logged and end the chain without setting next.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setDeviceData(), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag_start = (0xff & (bytes[0] & 0xff));
                Log.d("FFD34r", "55555");

                if (flag_start == 132) {
                    setUserInfo();
                    Log.d("FFDfe34", "CmdHelper.setDeviceData_success_flag_start:" + flag_start);
                } else {
                    Log.d("FFDfe34", "error_flag_start:" + flag_start);

                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                next = 1;

            }
        });
    }

    //设置个人信息

    private void setUserInfo() {
        UserBean mSetting = AppApplication.getInstance().getUserBean();

        Log.d("FF4325", "设置体重:" + mSetting.getWeight());

        // Stored weights above 301 are taken as ten times too large: 705 is cut to 70, saved back
        // to the profile and preferences, and sent as 700; a weight of 65.7 is truncated to 65 and
        // sent as 650.
        mWeight = (int) mSetting.getWeight();
        if (mWeight > 301) {
            mWeight = mWeight / 10;
            mSetting.setWeight(Float.valueOf(mWeight));
            AppApplication.getInstance().setUserBean(mSetting);
            SPHelper.saveUserBean(mSetting);
            mWeight = mWeight * 10;
        } else {
            mWeight = mWeight * 10;
        }

        Log.d("FF4325", "userInfo:" + ByteDataConvertUtil.bytesToHexString2(CmdHelper.getUserInfo(mSetting.getGender(), mSetting.getAge(), mSetting.getHeight(), mWeight, mSetting.getStepDistance())));
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(mSetting.getGender(), mSetting.getAge(), mSetting.getHeight(), mWeight, mSetting.getStepDistance()), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag_start = (0xff & (bytes[0] & 0xff));
                // Only reply 131 moves on to getTarget.
                if (flag_start == 131) {

                    getTarget();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                next = 1;

            }
        });
    }

    /**
     * 获取目标
     */
    private void getTarget() {
        // Reply 135 carries the goals; they are saved by handlerTargeData before getNotice runs.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_TARGE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag_start = (0xff & (bytes[0] & 0xff));
                if (flag_start == 135) {
                    handlerTargeData(bytes);
                    getNotice();

                }

            }

            @Override
            public void onFailed(WriteBleException e) {
                next = 1;

            }
        });
    }

    /**
     * 获取通知
     */
    private void getNotice() {
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_NOTICE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                int flag_start = (0xff & (bytes[0] & 0xff));
                // Reply 137 is the last step: NoticeDataHandler processes the notice settings and
                // next becomes 1, enabling Next.
                if (flag_start == 137) {
                    NoticeDataHandler receiveNoticeHandler = new NoticeDataHandler();
                    receiveNoticeHandler.handlerNoticeData(bytes);
                    next = 1;

                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                next = 1;


            }
        });
    }

    /**
     * Each goal is three bytes passed in reverse order before conversion: steps from bytes 6 to 8,
     * calories from 10 to 12, distance from 14 to 16; a new Goal replaces any goal already stored
     * in the config.
     */
    private void handlerTargeData(byte[] bytes) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        Goal goal = new Goal();
        // 字节顺序反转后再转换
        byte[] stepbyte = new byte[]{bytes[8], bytes[7], bytes[6]};
        int step = ByteDataConvertUtil.BinToInt(stepbyte, 0, 3);
        goal.goalStep = step;

        byte[] disstancebyte = new byte[]{bytes[16], bytes[15], bytes[14]};
        int disstance = ByteDataConvertUtil.BinToInt(disstancebyte, 0, 3);
        goal.goalDistanceKm = disstance;

        byte[] calorieByte = new byte[]{bytes[12], bytes[11], bytes[10]};
        int calorie = ByteDataConvertUtil.BinToInt(calorieByte, 0, 3);
        goal.goalCal = calorie;
        deviceConfig.goal = goal;

        SPHelper.saveDeviceConfig(deviceConfig);


    }

    /**
     * Starts at 0; set to 1 when the chain finishes or any step fails, and onOneClick acts only
     * when it is 1.
     */
    private int next;

    /**
     * Fallback model with every feature flag set here to true, used when neither the server nor
     * the cache supplies one.
     */
    private DeviceModel creatDefultModel() {
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setFindBracelet(true);
        deviceModel.setMessagerNotification(true);
        deviceModel.setAlarm(true);
        deviceModel.setTargetReachingReminder(true);
        deviceModel.setPhoto(true);
        deviceModel.setReset(true);
        deviceModel.setHeart(true);
        deviceModel.setSleep(true);
        deviceModel.setSedentaryReminder(true);
        deviceModel.setWristScreen(true);
        deviceModel.setWomenHealth(true);
        deviceModel.setWeightRecord(true);
        deviceModel.setFamilyHealth(true);
        deviceModel.setTwitter(true);
        deviceModel.setSms(true);
        deviceModel.setLine(true);
        deviceModel.setWechat(true);
        deviceModel.setMessenger(true);
        deviceModel.setFacebook(true);
        deviceModel.setIncoming(true);
        deviceModel.setSkype(true);
        deviceModel.setInstagram(true);
        deviceModel.setEmail(true);
        deviceModel.setWhatsapp(true);
        deviceModel.setQq(true);
        deviceModel.setLinkedin(true);
        return deviceModel;
    }


    /**
     * Does nothing while next is 0, so Next only works once the chain has ended or failed;
     * NoticeActivity receives the receivePhone extra.
     */
    @OnClick(R.id.btnNext)
    public void onOneClick(View view) {

        /**
         * next == 1 获取手机通知类型信息
         */
        if (next == 1) {
            Intent intentNotice = new Intent(this, NoticeActivity.class);
            intentNotice.putExtra("receivePhone", "receivePhone");
            startActivity(intentNotice);
        }
    }

    @OnClick(R.id.btnSkip)
    public void onClick(View view) {
        // Debounced by button id, so rapid repeat taps are ignored.
        if (!ButtonUtils.isFastDoubleClick(R.id.btnSkip)) {
            /**
             * 查看之前是否已经设置过，
             * 如果没有，跳转到 SetPhoneWenActivity
             */
            had_set = SharePreferenceUtils.getString(this, "had_set");
            // A missing value or any value other than "had_set" sends the user to
            // SetPhoneWenActivity.
            if (TextUtils.isEmpty(had_set) || !had_set.equals("had_set")) {
                IntentUtil.goToActivity(this, SetPhoneWenActivity.class);
            } else {
                // Otherwise the target depends on the screen recorded in
                // AppApplication.fromActivity, and each branch acts only while the BLE connection
                // is up; any other origin or a dropped connection leaves the user on this screen.
                if (AppApplication.fromActivity != null && !AppApplication.fromActivity.equals("")) {
                    if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                        // From PersonInfoActivity, MainActivityNew opens with isConnect set to
                        // "true" and firstConnect becomes 1, but this screen is not finished.
                        if (BluetoothLe.getDefault().getConnected()) {
                            Intent intent = new Intent(this, MainActivityNew.class);
                            intent.putExtra("isConnect", "true");
                            startActivity(intent);
                            AppApplication.firstConnect = 1;
                        }
                    } else if (AppApplication.fromActivity.equals("MainActivity")) {
                        // From MainActivity, result code 200 is set and this screen finishes after
                        // MainActivityNew is started.
                        if (BluetoothLe.getDefault().getConnected()) {
                            Intent intent = new Intent(this, MainActivityNew.class);
                            startActivity(intent);
                            setResult(200);
                            finish();
                        }
                    } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                        if (BluetoothLe.getDefault().getConnected()) {
                            IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
                        }
                    }
                }

            }
        }
    }


}
