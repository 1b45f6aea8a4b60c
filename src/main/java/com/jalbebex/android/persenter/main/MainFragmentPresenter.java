/*
 * Talks to a paired wearable over Bluetooth LE and pushes its stored health records to a server.
 * synchDate starts a chain of callbacks. Each command's reply is recognised by its first byte and
 * triggers the next step: device info, menu rows, device state, clock, user profile, goals,
 * notices, heart settings and alarms, then weather and the step, heart-rate, temperature, activity
 * and ECG history. The chain ends in requestSuccess once history is read, or in requestFaild when
 * a write fails. startTime and the two stop methods control two repeating Handler tasks, one
 * polling live values and one refreshing weather. The upload methods read records not yet marked
 * uploaded and post hand-built JSON arrays of up to 30 entries per request. A successful reply
 * marks those records by deleting and reinserting them.
 */
package com.jalbebex.android.persenter.main;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthGpsItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;
import com.jalbebex.android.greendao.gen.EcgRecordInfoDao;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthBloodDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthGpsItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.greendao.gen.MainMenuSetDao;
import com.jalbebex.android.greendao.gen.TempDayInfoDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.ActivityItem;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.model.bean.Goal;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.ui.sport.bean.SpeedItem;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.LocationUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.ActivityDataHandler;
import com.jalbebex.android.util.ble.AlarmDataHandler;
import com.jalbebex.android.util.ble.BleCallbackWrapper;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.EcgDataHandler;
import com.jalbebex.android.util.ble.HandlerBleDataResult;
import com.jalbebex.android.util.ble.HealthDataHandler;
import com.jalbebex.android.util.ble.HealthHrDataHandler;
import com.jalbebex.android.util.ble.NoticeDataHandler;
import com.jalbebex.android.util.ble.TempDataHandler;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * mView is the contract view held by BasePersenter. The callbacks below report progress, parsed
 * values and the sync outcome to it.
 */
public class MainFragmentPresenter extends BasePersenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {
    /**
     * Packet counter shared by every multi-packet read. At 0 the next reply must be a header with
     * the expected flag byte; at 1 or more, replies go to the data handler's receive method. Each
     * chain step sets it back to 0 before or after its read, so a count left by the previous step
     * cannot misroute the first packet of the next one.
     */
    private int currentIndex;
    /**
     * Weight as last sent, scaled by ten, so 70 is held as 700. setUserInfo, sendUserToBle and
     * updateUser write it. sendUserToBle's success callback reads the field later, so a call to
     * one of the others in between changes the weight that callback sends to the device.
     */
    private int mWeight;//体重
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that constructs the
     * presenter. Both repeating tasks and the first sync step run on that thread.
     */
    Handler handler = new Handler();
    /**
     * 20 × 1000 = 20,000 ms between live polls; task reposts itself with this delay.
     */
    int delayMillis = 20 * 1000; //刷新步数等数据，轮询
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, well inside int range. weatherTask reposts itself with
     * it, and startTime also uses it for the first run, so weather is not refreshed when polling
     * starts.
     */
    int delayMillisWeather = 4 * 60 * 60 * 1000; //天气
    /**
     * Polling loop that reposts itself before any check. It keeps ticking while an ECG measurement
     * makes it skip the read, and only a removeCallbacks in stopTime or startTime ends it.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, delayMillis);
            // While an ECG measurement runs, only this tick's read is skipped; the next tick 20 s
            // later tries again.
            if (AppApplication.isRunningEcg) {
                return;
            }
            // Starts the live read chain: step first, then heart rate or temperature, depending on
            // the cached device model.
            getCurrentStep();
        }
    };
    /**
     * Same self-reposting pattern as task. It also skips while the dial centre is running, and it
     * calls synchWeather, which never continues into a history sync.
     */
    Runnable weatherTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, delayMillisWeather);
            // Skipping a run does not cancel the loop, because the repost above has already been
            // scheduled.
            if (AppApplication.isRunningEcg || AppApplication.isRunningDialCenter) {
                return;
            }
            synchWeather();
        }
    };
    private final int maxSendCount = 30;

    /**
     * Requests weather for the saved location when the cached device model has either weather flag
     * set. With no model, neither flag or no stored location it does nothing. The empty setSuccess
     * below means a finished request leads to nothing further, unlike updateWeather, which uses it
     * to continue the sync.
     */
    private void synchWeather() {
        DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
        if (deviceModel != null) {
            if (deviceModel.isWeatherForecast() || deviceModel.isWeatherForecastB()) {
                //获取保存的位置
                String locationInfo = (String) SharePreferenceUtils.get(AppApplication.getContext(), "LOCATION_INFO", "");
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo)) {
                    // LOCATION_INFO holds a LocationBean as JSON, and it is parsed again on every
                    // run.
                    LocationBean locationBean = GsonUtil.fromJson(locationInfo, LocationBean.class);
                    double lng = locationBean.getLongitude();
                    double lat = locationBean.getLatitude();
                    // The stored longitude and latitude are converted before the request. The
                    // point is put in polar form, a small sine term is added to the radius and a
                    // small cosine term to the angle (both scaled by x_pi), and fixed offsets are
                    // added to the result. Example: at lng 0 and lat 0 the radius stays 0, so lon
                    // becomes 0.0065 and lat1 becomes 0.006.
                    double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
                    double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
                    double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
                    double lon = z * Math.cos(theta) + 0.0065;
                    double lat1 = z * Math.sin(theta) + 0.006;
                    // Latitude is passed first and longitude second.
                    LocationUtil.getWeather(lat1, lon, deviceModel, new BleCallbackWrapper() {
                        @Override
                        public void setSuccess() {

                        }
                    });

                }
            }
        }
    }

    /**
     * Entry point of the full sync. Progress starts at 50 and rises to 60, 75, 85, 95 and 100 as
     * the step, heart-rate, activity and ECG reads begin and the sync finishes; the temperature
     * read leaves it unchanged.
     */
    @Override
    public void synchDate() {
        mView.updateProgress(50);
        // Posting with a delay of 0 rather than calling directly runs getDeviceInfo on a later
        // pass of the handler's Looper, after synchDate has returned.
        handler.postDelayed(() -> getDeviceInfo(), 0);
    }

    /**
     * 获取单步实时参数
     */
    private void getCurrentStep() {
        // Writes the live-step command. The reply is copied into a fresh 20-byte buffer, and it is
        // acted on only when byte 0 is 0xa0. Failures are ignored, so the next poll simply tries
        // again.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_CURRENT_STEP, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                // & 0xFF turns the signed byte into the range 0 to 255 so it can be compared with
                // 0xa0; without the mask, 0xa0 would read as −96.
                int flag = data[0] & 0xFF;
                if (flag == 0xa0) {
                    HealthSport healthSport = healthDataHandler.handlerCurrent(data);
                    mView.updateSportVaule(healthSport);
                    DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                    if (deviceModel != null) {
                        // Heart rate is read next when the device supports it, and that reply then
                        // fetches temperature. A device with temperature but no heart rate goes
                        // straight to getCurrentTemp with a null heart rate, which reaches the
                        // view unchanged. With no cached model the chain stops after the step
                        // update.
                        if (deviceModel.isHeart()) {
                            getCurrentHr();
                        } else if (deviceModel.isTemperature()) {
                            getCurrentTemp(null);
                        }
                    }

                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    /**
     * 获取当前心率
     */
    private void getCurrentHr() {
        // Reads one live heart-rate value with getHeartRate(0) and expects flag 0xa1, the same
        // flag used by the heart settings and heart history replies.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getHeartRate(0), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0xa1) {
                    HealthHeartRate healthHeartRate = healthHrDataHandler.handlerCurrent(data);

                    // When the device supports temperature, the heart rate is carried into
                    // getCurrentTemp so the view gets both values in one updateCurrentData call;
                    // otherwise the view gets the heart rate with a null temperature. A null model
                    // drops the value.
                    DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                    if (deviceModel != null) {
                        if (deviceModel.isTemperature()) {
                            getCurrentTemp(healthHeartRate);
                        } else {
                            mView.updateCurrentData(healthHeartRate, null);
                        }
                    }

                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    /**
     * 获取当前体温
     *
     * @param healthHeartRate
     */
    private void getCurrentTemp(HealthHeartRate healthHeartRate) {
        // Reads the live temperature and expects flag 0xac. The parsed TempInfo goes to the view
        // together with the heart rate passed in by the caller, which may be null.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getCurrentTemp(), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0xac) {
                    TempInfo tempInfo = tempDataHandler.getCurrentTemp(data);
                    // The heart rate captured from the enclosing call is forwarded here, so the
                    // view update waits for both reads to finish.
                    mView.updateCurrentData(healthHeartRate, tempInfo);
                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    /**
     * 获取设备基本信息
     */
    private void getDeviceInfo() {
        // First step of the sync chain. Only a reply with byte 0 equal to 0x81 moves on; any other
        // reply is ignored without calling requestFaild. A failed write does call requestFaild.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_DEVICE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                // handlerDeviceInfo both saves the device and starts the model request that leads
                // to the next chain step.
                if (flag == 0x81) {
                    handlerDeviceInfo(data);
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 保存设备信息
     *
     * @param data
     */
    private void handlerDeviceInfo(byte[] data) {
        //解析设备信息
        byte[] productByte = Arrays.copyOfRange(data, 3, 11);
        // Bytes 3 to 10 (eight bytes, end index exclusive) become the product name through the
        // platform default charset.
        String productName = new String(productByte);
        // Bytes 11 and 12 give the version as major.minor, with the minor part padded to two
        // digits: bytes 1 and 5 give "1.05", and bytes 2 and 12 give "2.12".
        byte[] versionByte = Arrays.copyOfRange(data, 11, 13);
        StringBuilder builder = new StringBuilder();
        builder.append(versionByte[0] & 0xFF).append(".");
        if ((versionByte[1] & 0xFF) < 10) {
            builder.append("0").append(versionByte[1] & 0xFF);
        } else {
            builder.append(versionByte[1] & 0xFF);
        }
        // Bytes 13 to 18 form the MAC text. Each byte becomes upper-case hex followed by a colon,
        // and deleteCharAt then removes the last colon. toHexString does not pad, so the byte 0x0A
        // prints as "A", not "0A".
        StringBuilder macBuilder = new StringBuilder();
        byte[] macBytes = Arrays.copyOfRange(data, 13, 19);
        for (byte macByte : macBytes) {
            macBuilder.append(Integer.toHexString(macByte & 0xFF).toUpperCase()).append(":");
        }
        macBuilder.deleteCharAt(macBuilder.length() - 1);
        // A bound device that is already stored keeps its own address; the address parsed here is
        // used only when none is stored. Product and version are overwritten either way.
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        if (bleDevice == null) {
            bleDevice = new BLEDevice();
            bleDevice.mDeviceAddress = macBuilder.toString();
        }
        bleDevice.mDeviceProduct = productName;
        bleDevice.mDeviceVersion = builder.toString();
        // Saved before the server calls below, and before setDeviceState and the upload methods
        // later read the product, version and address back from SPHelper.
        SPHelper.saveBLEDevice(bleDevice);

        // Looks up the capability model for this product on the server. Both outcomes end in
        // initMainSet, which continues the chain, so the sync goes on even without the server. A
        // server model is used first, then the cached one, and creatDefultModel is the last
        // fallback.
        UserHttp.requestByModel(bleDevice.mDeviceProduct, new ApiCallback<BaseBean<DeviceModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the cached model wins; the default is built only when nothing is
                // cached.
                DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                if (deviceModel == null) {
                    deviceModel = creatDefultModel();
                }
                initMainSet(deviceModel);
            }

            @Override
            public void onSuccess(BaseBean<DeviceModel> stringBaseBean) {
                // A successful reply with no data is handled like a failure.
                DeviceModel deviceModel = stringBaseBean.getData();
                if (deviceModel == null) {
                    deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                    if (deviceModel == null) {
                        deviceModel = creatDefultModel();
                    }
                }
                initMainSet(deviceModel);
            }

            @Override
            public void onFinish() {
            }
        });


        // Runs right after the model request is started, not after it finishes, and only for a
        // user whose token is non-null. deviceType is sent as "0" and uuid as "0000" every time,
        // and the callbacks ignore the outcome.
        if (AppApplication.getInstance().getUserBean().getToken() != null) {
            String uploadDeviceInfo =
                    "{\"model\":\"" + bleDevice.mDeviceProduct + "\",\"mac\":\"" + bleDevice.mDeviceAddress + "\",\"deviceType\":\"" + "0" + "\",\"version\":\"" + bleDevice.mDeviceVersion + "\",\"name\":\"" + bleDevice.mDeviceName + "\",\"uuid\":\"0000\"}";
            UserHttp.sendDeviceInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), uploadDeviceInfo), new ApiCallback<BaseBean<String>>() {
                @Override
                public void onSuccess(BaseBean<String> stringBaseBean) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
        }
    }

    /**
     * Fallback model, used only when neither the server nor the cache gives one. It turns on the
     * listed finder, reminder, notification and health flags. Temperature, blood pressure, blood
     * oxygen, drinking water, ECG, weather and device language are not set here, so they keep
     * whatever a new DeviceModel holds.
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
     * 根据deviceModel设置主页面
     *
     * @param deviceModel
     */
    private void initMainSet(DeviceModel deviceModel) {
        // Saves the model first, because every later step reads the capabilities back from
        // SPHelper rather than from this parameter.
        SPHelper.saveDeviceModel(deviceModel, AppApplication.getContext());

        //设置手环语言为默认
        if (!deviceModel.isDeviceLanguage()) {
            // Language −1 is the value setDeviceState reads as "use the phone's language". It is
            // written to both the saved user and the in-memory user so the two agree.
            UserBean userBean = AppApplication.getInstance().getUserBean();
            userBean.setLanguage(-1);
            SPHelper.saveUserBean(userBean);
            AppApplication.getInstance().setUserBean(userBean);
        }
        // Menu rows use fixed ids. Id 2 follows isTemperature, 3 isHeart, 4 isSleep, 5
        // isBloodpressure, 6 isBloodoxygen, 7 isDrinkingWaterMode, 8 isWeightRecord, 9
        // isWomenHealth and 10 isFamilyHealth. Id 1 is tied to no flag.
        MainMenuSetDao setDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();

        List<MainMenuSet> list = setDao.queryBuilder().list();
        // When rows exist, each capability is reconciled on its own. A supported feature gets a
        // row only if its id is missing, so values already stored in existing rows are kept. An
        // unsupported feature has its row deleted. Row 1 is never touched on this branch.
        if (list != null && list.size() != 0) {
            //更改菜单状态
            if (deviceModel.isTemperature()) {
                //只在该条目不存在时插入，不覆盖已有数据
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(2L)).unique();
                if (tmpSet == null) {
                    // New rows get 0 as the third argument and reuse the getOrder() value of
                    // list.get(0). The query has no ordering, so that is whichever row the
                    // database returns first.
                    setDao.insertInTx(new MainMenuSet(2l, true, 0, R.string.main_tmp_title, list.get(0).getOrder()));

                }
            } else {
                // Deleting an id that has no row removes nothing, so this branch is harmless when
                // the feature never had a row.
                setDao.deleteByKey(2l);
            }
            if (deviceModel.isHeart()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(3L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(3l, true, 0, R.string.heart_rate, list.get(0).getOrder()));
                }
            } else {
                setDao.deleteByKey(3l);
            }
            if (deviceModel.isSleep()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(4L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(4l, true, 0, R.string.detail_sleep, list.get(0).getOrder()));
                }
            } else {
                setDao.deleteByKey(4l);

            }

            if (deviceModel.isBloodpressure()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(5L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(5l, true, 0, R.string.blood_title, list.get(0).getOrder()));
                }
            } else {
                setDao.deleteByKey(5l);

            }

            if (deviceModel.isBloodoxygen()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(6L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(6l, true, 0, R.string.oxygen_title, list.get(0).getOrder()));
                }
            } else {
                setDao.deleteByKey(6l);

            }

            if (deviceModel.isDrinkingWaterMode()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(7L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(7l, true, 0, R.string.title_drink_water, list.get(0).getOrder()));

                }
            } else {
                setDao.deleteByKey(7l);

            }

            if (deviceModel.isWeightRecord()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(8L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(8l, true, 0, R.string.weight_title, list.get(0).getOrder()));

                }
            } else {
                setDao.deleteByKey(8l);

            }
            if (deviceModel.isWomenHealth()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(9L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(9l, true, 0, R.string.title_women_health, list.get(0).getOrder()));
                }
            } else {
                setDao.deleteByKey(9l);

            }

            if (deviceModel.isFamilyHealth()) {
                MainMenuSet tmpSet = setDao.queryBuilder().where(MainMenuSetDao.Properties.Id.eq(10L)).unique();
                if (tmpSet == null) {
                    setDao.insertInTx(new MainMenuSet(10l, true, 0, R.string.family_title, list.get(0).getOrder()));

                }
            } else {
                setDao.deleteByKey(10l);

            }
        } else {
            // First run or empty table, so a full set is built from scratch. Row 1 is always
            // added, and the others only when their flag is set. The third argument counts down by
            // 100 per id from the current time. The last argument numbers the slots 0 to 9 by id,
            // leaving gaps where a feature is missing.
            List<MainMenuSet> mainMenuSets = new ArrayList<>();
            mainMenuSets.add(new MainMenuSet(1l, true, System.currentTimeMillis() - 100, R.string.sport_history_title, 0));
            if (deviceModel.isTemperature()) {
                mainMenuSets.add(new MainMenuSet(2l, true, System.currentTimeMillis() - 200, R.string.main_tmp_title, 1));
            }
            if (deviceModel.isHeart()) {
                mainMenuSets.add(new MainMenuSet(3l, true, System.currentTimeMillis() - 300, R.string.heart_rate, 2));
            }
            if (deviceModel.isSleep()) {
                mainMenuSets.add(new MainMenuSet(4l, true, System.currentTimeMillis() - 400, R.string.detail_sleep, 3));
            }
            if (deviceModel.isBloodpressure()) {
                mainMenuSets.add(new MainMenuSet(5l, true, System.currentTimeMillis() - 500, R.string.blood_title, 4));
            }
            if (deviceModel.isBloodoxygen()) {
                mainMenuSets.add(new MainMenuSet(6l, true, System.currentTimeMillis() - 600, R.string.oxygen_title, 5));
            }
            if (deviceModel.isDrinkingWaterMode()) {
                mainMenuSets.add(new MainMenuSet(7l, true, System.currentTimeMillis() - 700, R.string.title_drink_water, 6));
            }
            if (deviceModel.isWeightRecord()) {
                mainMenuSets.add(new MainMenuSet(8l, true, System.currentTimeMillis() - 800, R.string.weight_title, 7));
            }
            if (deviceModel.isWomenHealth()) {
                // Row 9 is the only row created with false as its second argument; the reconcile
                // branch above inserts it with true.
                mainMenuSets.add(new MainMenuSet(9l, false, System.currentTimeMillis() - 900, R.string.title_women_health, 8));
            }
            if (deviceModel.isFamilyHealth()) {
                mainMenuSets.add(new MainMenuSet(10l, true, System.currentTimeMillis() - 1000, R.string.family_title, 9));
            }
            // Clearing the table before insertInTx keeps the fixed ids from clashing with any row
            // already present.
            setDao.deleteAll();
            setDao.insertInTx(mainMenuSets);

        }
        // Every path through this method ends here, whether the model came from the server, the
        // cache or the defaults.
        getDeviceState();

    }

    /**
     * 获取设备状态
     */
    private void getDeviceState() {
        // Reads the device's display settings. A 0x82 reply is stored by handlerDeviceState and
        // then written back straight away, merged with app-side values, by setDeviceState.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_DEVICE_STATE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0x82) {
                    handlerDeviceState(data);
                    setDeviceState();
                }

            }

            @Override
            public void onFailed(WriteBleException e) {
                // The failure path checks for a missing view before reporting.
                if (mView != null) {
                    mView.requestFaild();
                }
            }
        });
    }

    /**
     * 保存设备状态
     *
     * @param data
     */
    private void handlerDeviceState(byte[] data) {
        // Copies fixed reply offsets into the saved DeviceConfig: bytes 3, 4 and 5 into
        // screenLight, screenTime and theme; byte 9 into upHander; bytes 10 and 11 as on/off
        // flags; byte 12 into handHabits. Bytes 6 to 8 are not read. The config is saved before
        // setDeviceState reads it back.
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getContext());
        DeviceState state = config.deviceState;
        state.screenLight = data[3];
        state.screenTime = data[4];
        state.theme = data[5];

        state.upHander = data[9];
        // Only the value 1 counts as on; 0, 2 or any other byte is stored as false.
        config.isMusic = data[10] == 1;
        config.isDisturbMode = data[11] == 1;
        state.handHabits = data[12];
        SPHelper.saveDeviceConfig(config);
    }

    /**
     * 设置设备配置
     */
    private void setDeviceState() {
        // Reads state and config back from SPHelper and fills in timeFormat and language from the
        // user's settings. It then saves the state and writes every value to the device in one
        // command. A reply with flag 0x82 moves on to setDeviceDate. At the same time it asks the
        // server for update information for this product and version.
        DeviceState state = SPHelper.getDeviceState();
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getContext());
        UserBean userBean = AppApplication.getInstance().getUserBean();
        //时间格式
        if (userBean.getHourMode12() == -1) {
            // −1 means follow the phone: a phone set to 24-hour time gives timeFormat 0, and a
            // 12-hour phone gives 1. Any other stored value is sent unchanged.
            state.timeFormat = DateFormat.is24HourFormat(AppApplication.getContext()) ? 0 : 1;
        } else {
            state.timeFormat = userBean.getHourMode12();
        }
        if (userBean.getLanguage() == -1) {//使用默认手机语言设置
            state.language = AppUtil.getLanguageCode(AppApplication.getContext());
        } else {
            state.language = userBean.getLanguage();
        }
        // The locals fix the argument order for CmdHelper.setDeviceState. screenLight is passed in
        // the first slot under the name dispalyTime. The distance unit and temperature unit come
        // from the user, not from the device reply.
        int dispalyTime = state.screenLight;
        int screenTime = state.screenTime;
        int theme = state.theme;
        int language = state.language;
        int unit = userBean.getUnit();
        int timeFormat = state.timeFormat;
        int handerStyle = state.upHander;
        int deviceMusicControl = config.isMusic ? 1 : 0;
        int isDisturbMode = config.isDisturbMode ? 1 : 0;
        int handHabits = state.handHabits;
        int tmpUnit = userBean.getTemperatureUnit();
        // Only the state is saved here. The config is unchanged, so the music and disturb flags
        // stay as handlerDeviceState stored them.
        SPHelper.saveDeviceState(state);
        LogUtil.d("设置体温温度：" + userBean.getTemperatureUnit());

        // Expects the same flag, 0x82, as the read in getDeviceState. A reply with any other flag
        // is ignored and the chain waits.
        BluetoothLe.getDefault().writeDataToCharacteristic(
                CmdHelper.setDeviceState(dispalyTime, screenTime, theme, language, unit, timeFormat, handerStyle, deviceMusicControl, isDisturbMode, handHabits, tmpUnit),
                BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        int flag = data[0] & 0xFF;
                        if (flag == 0x82) {
                            setDeviceDate();
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        mView.requestFaild();
                    }
                });

        // Sent together with the device write, not after it. The bound device was saved earlier in
        // this chain by handlerDeviceInfo. The reply's data is saved as it is, and a failed
        // request leaves the stored update info unchanged.
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        UserHttp.updateDevice(bleDevice.mDeviceProduct, bleDevice.mDeviceVersion, AppUtil.getLanguageCode(AppApplication.getContext()), new ApiCallback<BaseBean<DeviceUpdate>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<DeviceUpdate> deviceModelBaseBean) {
                SPHelper.saveDeviceUpdate(deviceModelBaseBean.getData());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 设置手表系统时间
     */
    private void setDeviceDate() {
        // Sends the phone's current time, built by CmdHelper.setDeviceData. Only reply flag 0x84
        // continues to setUserInfo. Any other flag is only logged, so the chain stops there
        // without calling requestFaild.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setDeviceData(), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                // The log tag and message are for debugging only; the chain continues only through
                // setUserInfo.
                if (flag == 0x84) {
                    Log.d("FFDfe34", "CmdHelper.setDeviceData_success_flag_start:" + flag);
                    setUserInfo();
                } else {
                    Log.d("FFDfe34", "error_flag_start:" + flag);
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Reads the in-memory user, normalises the weight into mWeight, and sends gender, age,
        // height, weight × 10 and step length. A 0x83 reply continues to getTarget.
        UserBean bean = AppApplication.getInstance().getUserBean();
        mWeight = (int) bean.getWeight();
        // A weight above 301 is taken as already scaled by ten: it is divided by 10 and the stored
        // user is corrected, so 705 becomes 70 and 700 is sent. Otherwise the weight is multiplied
        // by 10 for sending, so 70 becomes 700.
        if (mWeight > 301) {
            mWeight = mWeight / 10;
            bean.setWeight((float) mWeight);
            AppApplication.getInstance().setUserBean(bean);
            SPHelper.saveUserBean(bean);
            mWeight = mWeight * 10;
        } else {
            mWeight = mWeight * 10;
        }
        // The same command is built once just to log it as hex, then built again for the write.
        Log.d("FF4325", "userInfo:" + ByteDataConvertUtil.bytesToHexString2(CmdHelper.getUserInfo(bean.getGender(), bean.getAge(), bean.getHeight(), mWeight, bean.getStepDistance())));
        BluetoothLe.getDefault().writeDataToCharacteristic(
                CmdHelper.getUserInfo(bean.getGender(), bean.getAge(), bean.getHeight(), mWeight, bean.getStepDistance()),
                BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        int flag = data[0] & 0xFF;
                        if (flag == 0x83) {
                            getTarget();
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        mView.requestFaild();

                    }
                });
    }

    /**
     * 获取设备目标参数
     */
    private void getTarget() {
        // Reads the goal values. On a 0x87 reply the goals are saved first and only then is
        // getNotice sent, so they are stored even if a later step fails.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_TARGE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0x87) {
                    handlerTargeData(data);
                    getNotice();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 保存设备目标参数到本地
     *
     * @param data
     */
    private void handlerTargeData(byte[] data) {
        // Each goal is a 3-byte field that is copied into a buffer in reverse order before
        // BinToInt reads it. The step goal comes from bytes 6 to 8, calories from 10 to 12, and
        // distance from 14 to 16; bytes 9 and 13 are skipped. Example: bytes 6, 7 and 8 holding
        // 0x00, 0x27, 0x10 fill stepByte as 0x10, 0x27, 0x00.
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getContext());
        Goal goal = new Goal();
        byte[] stepByte = new byte[3];
        stepByte[2] = data[6];
        stepByte[1] = data[7];
        stepByte[0] = data[8];
        goal.goalStep = ByteDataConvertUtil.BinToInt(stepByte, 0, 3);
        byte[] distanceByte = new byte[3];
        distanceByte[2] = data[14];
        distanceByte[1] = data[15];
        distanceByte[0] = data[16];
        goal.goalDistanceKm = ByteDataConvertUtil.BinToInt(distanceByte, 0, 3);
        byte[] calyByte = new byte[3];
        calyByte[2] = data[10];
        calyByte[1] = data[11];
        calyByte[0] = data[12];
        goal.goalCal = ByteDataConvertUtil.BinToInt(calyByte, 0, 3);
        // A new Goal replaces the stored one, so any Goal field not set above goes back to its
        // default.
        config.goal = goal;
        SPHelper.saveDeviceConfig(config);
    }

    /**
     * 获取设备通知配置
     */
    private void getNotice() {
        // Reads notification settings. A new NoticeDataHandler parses each 0x89 reply, and the
        // presenter keeps no reference to it. getHeartRong follows.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_NOTICE, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0x89) {
                    NoticeDataHandler noticeDataHandler = new NoticeDataHandler();
                    noticeDataHandler.handlerNoticeData(data);
                    getHeartRong();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }


    /**
     * 获取设备心率数据置信度
     */
    private void getHeartRong() {
        // Its reply also uses flag 0xa1. The shared healthHrDataHandler stores it through
        // setHeartRong before getHeartOpen is sent, so the heart-rate parsing that follows uses
        // the stored value.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_HART_RONG, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0xa1) {
                    healthHrDataHandler.setHeartRong(data);
                    getHeartOpen();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 返回心率测量间隔时间
     */
    private void getHeartOpen() {
        // Last settings read before alarms and history. On 0xa1 it stores the measurement
        // interval, turns off the FIRST_SYNC preference, works out how many days back to read, and
        // starts the alarm read.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_HART_OPEN, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                if (flag == 0xa1) {
                    healthHrDataHandler.handlerHartOpen(data);

                    // mIndex is set to 1 here, but syncStepHistory(true) resets it to 0 before the
                    // history loops use it.
                    currentIndex = 0;
                    SharePreferenceUtils.put(AppApplication.getContext(), "FIRST_SYNC", false);
                    distanDay = getDistanceDay();
                    mIndex = 1;
                    getAlarmTask();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 获取闹钟任务
     */
    private void getAlarmTask() {
        // Alarm data comes in two packets. A header with flag 0x85 goes to initData, and the next
        // packet, whatever its flag, goes to receiverData. Packets before a 0x85 header are
        // ignored. Success and failure both continue to updateWeather, so a device that cannot
        // report alarms does not block the history sync.
        currentIndex = 0;
        // A new handler per call is captured by the listener, so both packets of one read reach
        // the same object.
        AlarmDataHandler alarmDataHandler = new AlarmDataHandler();
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_ALARM, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                // currentIndex counts packets within this read only; it is reset to 0 when the
                // read completes so the next step starts clean.
                if (currentIndex == 0) {
                    if (flag == 0x85) {
                        alarmDataHandler.initData(data);
                        currentIndex++;
                    }
                } else {
                    alarmDataHandler.receiverData(data);
                    currentIndex = 0;
                    // Recomputed here, with the same result as in getHeartOpen unless midnight
                    // passed or LAST_SYNCH_TIME changed in between.
                    distanDay = getDistanceDay();
                    mIndex = 1;
                    updateWeather();
                }
            }

            // The failure path also turns off FIRST_SYNC, matching the success path through
            // getHeartOpen.
            @Override
            public void onFailed(WriteBleException e) {
                currentIndex = 0;
                SharePreferenceUtils.put(AppApplication.getContext(), "FIRST_SYNC", false);
                distanDay = getDistanceDay();
                mIndex = 1;
                updateWeather();
            }
        });
    }


    @Override
    public void startTime() {
        // Polls only while connected. When disconnected it cancels any pending poll and schedules
        // no weather run either.
        if (!BluetoothLe.getDefault().getConnected()) {
            handler.removeCallbacks(task);
            return;
        }
        // Removing before posting keeps one polling loop even if startTime is called twice. The
        // first poll runs at once.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 0);
        handler.postDelayed(weatherTask, delayMillisWeather);
    }


    @Override
    public void stopTime() {
        // Stops only the polling loop; weatherTask keeps running until stopWeather.
        handler.removeCallbacks(task);
    }

    @Override
    public void stopWeather() {
        // weatherTask reposts itself only while it runs, so removing the pending run ends the
        // weather loop.
        handler.removeCallbacks(weatherTask);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        // Fetches the profile from the server and passes its data to the view. A failure is not
        // reported to the view.
        UserHttp.getUserInfo(new ApiCallback<BaseBean<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<UserInfoBean> userInfoBeanBaseBean) {
                Log.d("FF3212", "获取个人信息:" + new Gson().toJson(userInfoBeanBaseBean));
                // Only the wrapper is checked for null. getData may still pass null to the view. A
                // page left before the reply has no view any more.
                if (userInfoBeanBaseBean != null && mView != null)
                    mView.setUserInfo(userInfoBeanBaseBean.getData());
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 发送用户信息
     */
    public void sendUserToBle(UserBean userBean) {
        // Saves a profile and reports success to the view with saveUserBean(1). Without a stored
        // USER_TOKEN, the profile goes only to the device, or nowhere when disconnected. With a
        // token it goes to the server first, and to the device only after the server accepts it.
        // Weight is normalised exactly as in setUserInfo.
        mWeight = (int) userBean.getWeight();

        if (mWeight > 301) {
            mWeight = mWeight / 10;
            userBean.setWeight((float) mWeight);
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserBean(userBean);
            mWeight = mWeight * 10;
        } else {
            mWeight = mWeight * 10;
        }

        // A missing or empty token takes the device-only path.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            if (BluetoothLe.getDefault().getConnected()) {
                // Uses the write overload that takes no service and characteristic UUIDs.
                // saveUserBean(1) is called only after a successful write; a failed write sends
                // the view nothing.
                BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight, userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        mView.saveUserBean(1);
                    }

                    @Override
                    public void onFailed(WriteBleException e) {

                    }
                });
            } else {
                // Disconnected, so the profile counts as saved at once.
                mView.saveUserBean(1);
            }
        } else {
            // medals, sos and countryCode are serialised by Gson and inserted as raw JSON values
            // without quotes, while every other field is a quoted string. Birthday is year-MM-dd
            // with Locale.ENGLISH padding: year 1990, month 3, day 7 gives "1990-03-07". The
            // weight field carries mWeight, already × 10.
            Gson gson = new Gson();
            String medals = gson.toJson(userBean.getMedals());
            String sos = gson.toJson(userBean.getSos());
            String countryCode = gson.toJson(userBean.getCountryCode());
            String body;
            // A stored location adds lat, lon, country and city; without one those keys are left
            // out of the body.
            if (AppApplication.getInstance().getaMapLocation() != null) {
                LocationBean locationBean = AppApplication.getInstance().getaMapLocation();
                body = "{\"name\":\"" + userBean.getUserName() + "\",\"sex\":\"" + userBean.getGender() + "\",\"birthday\":\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\",\"height\":\"" + userBean.getHeight() + "\",\"weight\":\"" + mWeight + "\",\"stepSize\":\"" + userBean.getStepDistance() + "\",\"appleHealth\":\"" + "false" + "\",\"lat\":\"" + locationBean.getLatitude() + "\",\"lon\":\"" + locationBean.getLongitude() + "\",\"country\":\"" + locationBean.getCountry() + "\",\"city\":\"" + locationBean.getCity() + "\",\"unit\":\"" + userBean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sos + ",\"countryCode\":" + countryCode + "}";
            } else {
                body = "{\"name\":\"" + userBean.getUserName() + "\",\"sex\":\"" + userBean.getGender() + "\",\"birthday\":\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\",\"height\":\"" + userBean.getHeight() + "\",\"weight\":\"" + mWeight + "\",\"stepSize\":\"" + userBean.getStepDistance() + "\",\"appleHealth\":\"" + "false" + "\",\"unit\":\"" + userBean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sos + ",\"countryCode\":" + countryCode + "}";
            }
            Log.e("FFDD221", "WEIGHT:" + mWeight);
            Log.e("FFDD221", "jsonStr:" + body);
            UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Hands the subscription to the base presenter so that dispose() in onFinish
                    // can release it.
                    addDisposable(d);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the view shows the failure and hides its loading state, and the
                    // device is not written.
                    mView.saveFaild();
                    mView.hideLoading();
                    Log.e("FF433", "设置国家区域失败:" + code + "--" + msg);
                }

                @Override
                public void onSuccess(BaseBean<String> stringBaseBean) {
                    Log.e("FF433", "设置国家区域成功:");
                    // The flag, the view and the sticky event 1017 are updated before the device
                    // write, so the view hears of success even if that write later fails. A
                    // successful device write then calls saveUserBean(1) a second time.
                    AppApplication.isGetUserinfo = true;
                    mView.saveUserBean(1);
                    EventBusHelper.postSticky(1017);
                    if (BluetoothLe.getDefault().getConnected()) {
                        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight, userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                mView.saveUserBean(1);
                            }

                            @Override
                            public void onFailed(WriteBleException e) {

                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    // Runs after either outcome, releasing the subscriptions added through
                    // addDisposable.
                    dispose();
                }
            });
        }
    }

    /**
     * Number of past days each history loop reads beyond today, set from getDistanceDay. The loops
     * request days with mIndex 0 through distanDay, so distanDay + 1 days in total.
     */
    private int distanDay = 0;
    /**
     * Day offset of the history request in flight: 0 is today, and each step back adds 1 while
     * calendar moves back one day. The step, heart-rate and temperature loops share it, and each
     * resets it on its first call.
     */
    private int mIndex = 0;

    /*计算相距今天的天数 */
    private int getDistanceDay() {
        // LAST_SYNCH_TIME is written only when a sync finishes. The default 0 (never synced)
        // produces a very large gap.
        long lastSynch = (long) SharePreferenceUtils.get(AppApplication.getContext(), "LAST_SYNCH_TIME", 0L);

        Calendar c1 = Calendar.getInstance();
        // Sets today's midnight by zeroing hour, minute and second; milliseconds keep their
        // current value.
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        long todayStart = c1.getTimeInMillis();
        // Whole days between that midnight and the last sync, truncated toward zero. A sync
        // earlier today or yesterday evening gives 0, and one four days before midnight gives 4.
        // The divisor 86,400,000 fits in an int.
        int distanceDay = (int) ((todayStart - lastSynch) / (1000 * 60 * 60 * 24));
        // A negative result (last sync more than a day after today's midnight) gives 1, and 0
        // gives 2. Results from 1 to 6 give one more (4 gives 5), and 7 or more give 7. So at most
        // eight days are read, and a first sync, starting from the default 0, reads all eight.
        if (distanceDay < 0) {
            distanceDay = 1;
        } else if (distanceDay == 0) {
            distanceDay = 2;
        } else {
            if (distanceDay > 6) {
                distanceDay = 7;
            } else {
                distanceDay++;
            }
        }
        return distanceDay;
    }

    /**
     * These handlers live as long as the presenter and are shared by the live polls and the sync
     * chain. For history, init on a header prepares them for the receiverHistory calls on the
     * packets that follow.
     */
    private HealthDataHandler healthDataHandler = new HealthDataHandler();
    private HealthHrDataHandler healthHrDataHandler = new HealthHrDataHandler();
    private TempDataHandler tempDataHandler = new TempDataHandler();
    private ActivityDataHandler activityDataHandler = new ActivityDataHandler();
    private EcgDataHandler ecgDataHandler = new EcgDataHandler();

    /**
     * Day currently requested by a history loop. Each loop resets it to now on its first call and
     * moves it back one day per step.
     */
    private Calendar calendar;

    /**
     * Chain step between alarms and history that pushes weather when it can. Every branch except
     * the weather request goes straight to syncStepHistory(true); the weather request reaches it
     * through setSuccess.
     */
    private void updateWeather() {
        DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
        if (deviceModel != null) {
            if (deviceModel.isWeatherForecast() || deviceModel.isWeatherForecastB()) {
                //获取保存的位置
                String locationInfo = (String) SharePreferenceUtils.get(AppApplication.getContext(), "LOCATION_INFO", "");
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo)) {
                    LocationBean locationBean = GsonUtil.fromJson(locationInfo, LocationBean.class);
                    double lng = locationBean.getLongitude();
                    double lat = locationBean.getLatitude();
                    // Same coordinate conversion as in synchWeather.
                    double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
                    double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
                    double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
                    double lon = z * Math.cos(theta) + 0.0065;
                    double lat1 = z * Math.sin(theta) + 0.006;
                    //获取天气
                    LocationUtil.getWeather(lat1, lon, deviceModel, new BleCallbackWrapper() {
                        @Override
                        public void setSuccess() {
                            syncStepHistory(true);
                        }
                    });
                } else {
                    // With no stored location the weather is skipped, not waited for.
                    LogUtil.d("定位信息未获取");
                    syncStepHistory(true);
                }
            } else {
                syncStepHistory(true);
            }
        } else {
            syncStepHistory(true);
        }
    }

    /**
     * 获取步数历史数据
     *
     * @param isFirst 是否是第一次获取
     */
    private void syncStepHistory(boolean isFirst) {
        // Reads step history one day at a time, starting today. Each day's reply is a header with
        // flag 0xa0 followed by data packets that healthDataHandler collects. When a day is
        // complete and more is reported, the loop steps back a day until mIndex reaches distanDay,
        // then moves on to heart-rate history.
        mView.updateProgress(60);
        currentIndex = 0;
        // isFirst resets the day counter and the calendar; the recursive calls pass false so both
        // keep their values.
        if (isFirst) {
            mIndex = 0;
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added for the command. calendar.add handles month
        // and year borders, so stepping back from the 1st lands on the last day of the previous
        // month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getHistoryData(1, year, month, day), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                // Every reply resets the view's timeout, even one the code ignores, so a steady
                // stream of packets keeps the sync from timing out.
                mView.refTimeOut();
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                // status is read as a signed byte, unlike flag; the comparison with 2 works either
                // way.
                int status = data[1];
                if (currentIndex == 0) {
                    if (flag == 0xa0) {
                        // A header with status 2 ends the step history at once, including any
                        // older days, and moves on to heart-rate history.
                        if (status == 2) {
                            syncHeartHistory(true);
                        } else {
                            currentIndex++;
                            healthDataHandler.init(data);
                        }

                    }
                } else {
                    // Called for each data packet until the handler reports the day complete;
                    // incomplete results simply wait for the next packet.
                    HandlerBleDataResult result = healthDataHandler.receiverHistory(data);
                    // There are three outcomes for a complete day: more data with days left goes
                    // back one day, more data with mIndex == distanDay stops, and no more data
                    // stops. Trace with distanDay 2: today (mIndex 0), yesterday (1), the day
                    // before (2), then heart-rate history.
                    if (result.isComplete) {
                        if (result.hasNext) {
                            if (mIndex == distanDay) {
                                currentIndex = 0;
                                syncHeartHistory(true);
                            } else {
                                calendar.add(Calendar.DATE, -1);
                                mIndex++;
                                currentIndex = 0;
                                syncStepHistory(false);
                            }
                        } else {
                            currentIndex = 0;
                            syncHeartHistory(true);
                        }
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // A failed write reports to the view and stops the chain; the days already read
                // are not retried.
                mView.requestFaild();
            }
        });
    }

    /**
     * 获取心率历史数据
     *
     * @param isFirst 是否是第一次获取
     */
    private void syncHeartHistory(boolean isFirst) {
        // Same day-by-day loop as syncStepHistory, using flag 0xa1 and healthHrDataHandler. It
        // ends in temperature history when the device supports it, and in activity otherwise.
        mView.updateProgress(75);
        currentIndex = 0;
        if (isFirst) {
            mIndex = 0;
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getHistoryHeartRateData(1, year, month, day), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                mView.refTimeOut();
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                int status = data[1];
                if (currentIndex == 0) {
                    if (flag == 0xa1) {
                        if (status == 2) {
                            // Temperature support comes from the cached model. Only when no model
                            // is cached is the bound product name checked with String.contains
                            // against a fixed comma-separated list.
                            DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                            if (deviceModel != null) {
                                if (deviceModel.isTemperature()) {
                                    syncTempHistory(true);
                                } else {
                                    synchActiviy();
                                }
                            } else {
                                BLEDevice bleDevice = SPHelper.getBindBLEDevice();
                                if (bleDevice != null && "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7".contains(bleDevice.mDeviceProduct)) {
                                    syncTempHistory(true);
                                } else {
                                    synchActiviy();
                                }
                            }
                        } else {
                            currentIndex++;
                            healthHrDataHandler.init(data);
                        }

                    }
                } else {
                    HandlerBleDataResult result = healthHrDataHandler.receiverHistory(data);
                    if (result.isComplete) {
                        if (result.hasNext) {
                            if (mIndex == distanDay) {
                                currentIndex = 0;
                                // Same choice between temperature and activity as for a status-2
                                // header, made when the day limit is reached.
                                DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                                if (deviceModel != null) {
                                    if (deviceModel.isTemperature()) {
                                        syncTempHistory(true);
                                    } else {
                                        synchActiviy();
                                    }
                                } else {
                                    BLEDevice bleDevice = SPHelper.getBindBLEDevice();
                                    if (bleDevice != null && "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7".contains(bleDevice.mDeviceProduct)) {
                                        syncTempHistory(true);
                                    } else {
                                        synchActiviy();
                                    }
                                }
                            } else {
                                calendar.add(Calendar.DATE, -1);
                                mIndex++;
                                currentIndex = 0;
                                syncHeartHistory(false);
                            }
                        } else {
                            currentIndex = 0;
                            // Same choice again, made when the handler reports no more data.
                            DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                            if (deviceModel != null) {
                                if (deviceModel.isTemperature()) {
                                    syncTempHistory(true);
                                } else {
                                    synchActiviy();
                                }
                            } else {
                                BLEDevice bleDevice = SPHelper.getBindBLEDevice();
                                if (bleDevice != null && "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7".contains(bleDevice.mDeviceProduct)) {
                                    syncTempHistory(true);
                                } else {
                                    synchActiviy();
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 获取体温历史数据
     *
     * @param isFirst 是否是第一次获取
     */
    private void syncTempHistory(boolean isFirst) {
        // Day loop for temperature using tempDataHandler. It does not update progress, and it
        // checks status 2 before the flag, so any first packet with status 2 ends the loop
        // whatever its flag. It always continues to synchActiviy.
        if (isFirst) {
            mIndex = 0;
            calendar = Calendar.getInstance();
        }
        currentIndex = 0;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getHistoryTemp(year, month, day), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                mView.refTimeOut();
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int flag = data[0] & 0xFF;
                int status = data[1];
                if (currentIndex == 0) {
                    // A first packet with another status and a flag other than 0xac is ignored,
                    // and the loop waits for the next one.
                    if (status == 2) {
                        synchActiviy();
                    } else {
                        if (flag == 0xac) {
                            currentIndex++;
                            tempDataHandler.init(data);
                        }
                    }
                } else {
                    // Same completion rules as the step and heart-rate loops, with the same day
                    // limit set by distanDay.
                    HandlerBleDataResult result = tempDataHandler.receiverHistory(data);
                    if (result.isComplete) {
                        if (result.hasNext) {
                            if (mIndex == distanDay) {
                                currentIndex = 0;
                                synchActiviy();
                            } else {
                                calendar.add(Calendar.DATE, -1);
                                mIndex++;
                                currentIndex = 0;
                                syncTempHistory(false);
                            }
                        } else {
                            currentIndex = 0;
                            synchActiviy();
                        }
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 获取每日活动
     */
    private void synchActiviy() {
        // Reads activity records, one request per record. Each complete result with hasNext sends
        // CMD_GET_ACTIVITY again, with no day counter. When none remain, ECG-capable models
        // continue to synchEcg, and the others finish the sync here.
        mView.updateProgress(85);
        currentIndex = 0;
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_ACTIVITY, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                // Every packet goes straight to handlerActivity, with no header check; the handler
                // decides when a record is complete.
                HandlerBleDataResult result = activityDataHandler.handlerActivity(data);
                mView.refTimeOut();
                if (result.isComplete) {
                    if (result.hasNext) {
                        synchActiviy();
                    } else {
                        DeviceModel deviceModel = SPHelper.getDeviceModel(AppApplication.getContext());
                        if (deviceModel != null) {
                            if (deviceModel.isEcg()) {
                                synchEcg();
                            } else {
                                mView.updateProgress(100);
                                // Clears the app-wide syncing flag before reporting success to the
                                // view.
                                AppApplication.getInstance().setSysndata(false);
                                // The time saved here is what getDistanceDay reads next time, so
                                // the next sync reads fewer days.
                                SharePreferenceUtils.put(AppApplication.getContext(), "LAST_SYNCH_TIME", System.currentTimeMillis());
                                mView.requestSuccess();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }

    /**
     * 获取心电数据
     */
    private void synchEcg() {
        // Same repeat-until-done pattern as synchActiviy, using setEcg(2) and ecgDataHandler. It
        // is the last step for ECG devices and records the same completion state.
        mView.updateProgress(95);
        currentIndex = 0;
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setEcg(2), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                mView.refTimeOut();
                BaseCmdUtil.copy(characteristic.getValue(), data);
                HandlerBleDataResult result = ecgDataHandler.handler(data);
                if (result.isComplete) {
                    if (result.hasNext) {
                        synchEcg();
                    } else {
                        mView.updateProgress(100);
                        // Saves the time before clearing the syncing flag, the reverse of
                        // synchActiviy, with the same end state.
                        SharePreferenceUtils.put(AppApplication.getContext(), "LAST_SYNCH_TIME", System.currentTimeMillis());
                        AppApplication.getInstance().setSysndata(false);
                        mView.requestSuccess();
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.requestFaild();
            }
        });
    }


    @Override
    public void uploadDataStep() {
        // Sends every daily step record not yet uploaded, newest first. Each day becomes one JSON
        // object whose details list that day's slots in date order. Up to 30 days go in one
        // request, and more are split into requests of 30. Records are marked uploaded only in
        // sendRequestStep's success callback, so after a failed request they are sent again on the
        // next call.
        StringBuffer sportBuffer = new StringBuffer();
        HealthSportDao sportDao = AppApplication.getInstance().getDaoSession().getHealthSportDao();
        QueryBuilder<HealthSport> scQueryBuilder = sportDao.queryBuilder();
        // orderDesc on date puts the newest days first, in the body and in each batch.
        List<HealthSport> sportList = scQueryBuilder.where(HealthSportDao.Properties.IsUploaded.eq(false)).orderDesc(HealthSportDao.Properties.Date).build().list();
        if (sportList != null && sportList.size() > 0) {
            HealthSportItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
            // A day with no slot items adds nothing to the body but stays in sportList, so a
            // successful reply marks it uploaded too.
            if (sportList.size() <= 30) {
                sportBuffer.append("[");
                for (int i = 0; i < sportList.size(); i++) {
                    HealthSport sport = sportList.get(i);
                    QueryBuilder<HealthSportItem> queryBuilder = itemDao.queryBuilder();
                    List<HealthSportItem> itemList = queryBuilder.where(HealthSportItemDao.Properties.Year.eq(sport.getYear()), HealthSportItemDao.Properties.Month.eq(sport.getMonth()), HealthSportItemDao.Properties.Day.eq(sport.getDay())).orderAsc(HealthSportItemDao.Properties.Date).build().list();
                    if (itemList != null && itemList.size() > 0) {
                        sportBuffer.append("{\"mid\":\"");
                        sportBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        sportBuffer.append("\",\"dateTime\":\"");
                        // Month and day are padded to two digits with the default locale: month 3
                        // and day 7 give "-03-07".
                        sportBuffer.append(sport.getYear()).append("-").append(String.format("%1$02d", sport.getMonth())).append("-").append(String.format("%1$02d", sport.getDay()));
                        sportBuffer.append("\",\"deviceType\":\"");
                        sportBuffer.append("0");
                        sportBuffer.append("\",\"details\":\"");
                        int totalStep = 0;
                        int totalDistance = 0;
                        int totalCal = 0;
                        for (int j = 0; j < itemList.size(); j++) {
                            HealthSportItem sportItem = itemList.get(j);
                            // A slot's time comes from its position, not from stored data: slot j
                            // is hour j/6 and minute (j%6)·10, so j = 0 gives 00:00, j = 7 gives
                            // 01:10 and j = 143 gives 23:50. Each entry is
                            // time|0|steps|distance|calories.
                            sportBuffer.append(String.format("%1$02d:%2$02d", j / 6, (j % 6) * 10)).append("|").append(0).append("|").append(sportItem.getStepCount()).append("|").append(sportItem.getDistance()).append("|").append(sportItem.getCalory());
                            if (j != itemList.size() - 1) {
                                sportBuffer.append(",");
                            }
                            totalStep += sportItem.getStepCount();
                            totalDistance += sportItem.getDistance();
                            totalCal += sportItem.getCalory();
                        }
                        // The totals are int sums of the same items listed above. duration is sent
                        // as 1440 for every day.
                        sportBuffer.append("\",\"step\":\"").append(totalStep).append("\",\"distance\":\"").append((int) (totalDistance)).append("\",\"calories\":\"").append((int) (totalCal)).append("\",\"mac\":\"");
                        // The bound device is read again for each day, and its address and product
                        // go into every object.
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        sportBuffer.append(macAddress);
                        sportBuffer.append("\",\"model\":\"");
                        sportBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        sportBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        // The comma after an entry depends only on its index, so skipped trailing
                        // days leave a comma at the end, which the endsWith check below removes.
                        // If every day is skipped, the body is "[]".
                        if (i != sportList.size() - 1) {
                            sportBuffer.append(",");
                        }
                    }
                }
                if (sportBuffer.toString().endsWith(",")) {
                    sportBuffer.delete(sportBuffer.length() - 1, sportBuffer.length());
                }
                sportBuffer.append("]");
                sendRequestStep(sportBuffer.toString(), sportList);
                // Emptying the buffer has no effect on the request, which already holds its own
                // String.
                sportBuffer.delete(0, sportBuffer.toString().length());
            } else {
                // The batch count is size/30 rounded up: 61 records give 3 requests, covering
                // indexes 0–29, 30–59 and 60.
                int size = sportList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<HealthSport> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    sportBuffer.append("[");
                    int start = h * 30;
                    // end is clamped to the list size for the last, shorter batch.
                    int end = (h + 1) * 30;
                    if (end > sportList.size()) {
                        end = sportList.size();
                    }
                    for (int i = start; i < end; i++) {
                        HealthSport sport = sportList.get(i);
                        smallPkgList.add(sport);

                        QueryBuilder<HealthSportItem> queryBuilder = itemDao.queryBuilder();
                        List<HealthSportItem> itemList = queryBuilder.where(HealthSportItemDao.Properties.Year.eq(sport.getYear()), HealthSportItemDao.Properties.Month.eq(sport.getMonth()), HealthSportItemDao.Properties.Day.eq(sport.getDay())).orderAsc(HealthSportItemDao.Properties.Date).build().list();
                        if (itemList != null && itemList.size() > 0) {
                            sportBuffer.append("{\"mid\":\"");
                            sportBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            sportBuffer.append("\",\"dateTime\":\"");
                            sportBuffer.append(sport.getYear()).append("-").append(String.format("%1$02d", sport.getMonth())).append("-").append(String.format("%1$02d", sport.getDay()));
                            sportBuffer.append("\",\"deviceType\":\"");
                            sportBuffer.append("0");
                            sportBuffer.append("\",\"details\":\"");
                            int totalStep = 0;
                            int totalDistance = 0;
                            int totalCal = 0;
                            for (int j = 0; j < itemList.size(); j++) {
                                HealthSportItem sportItem = itemList.get(j);
                                sportBuffer.append(String.format("%1$02d:%2$02d", j / 6, (j % 6) * 10) + "|" + "0" + "|" + sportItem.getStepCount() + "|" + sportItem.getDistance() + "|" + sportItem.getCalory());
                                if (j != itemList.size() - 1) {
                                    sportBuffer.append(",");
                                }
                                totalStep += sportItem.getStepCount();
                                totalDistance += sportItem.getDistance();
                                totalCal += sportItem.getCalory();
                            }
                            sportBuffer.append("\",\"step\":\"").append(totalStep).append("\",\"distance\":\"").append((int) (totalDistance)).append("\",\"calories\":\"").append((int) (totalCal)).append("\",\"mac\":\"");
                            String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                            sportBuffer.append(macAddress);
                            sportBuffer.append("\",\"model\":\"");
                            sportBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            sportBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                            if (i != end - 1) {
                                sportBuffer.append(",");
                            }
                        }
                    }
                    if (sportBuffer.toString().endsWith(",")) {
                        sportBuffer.delete(sportBuffer.length() - 1, sportBuffer.length());
                    }
                    sportBuffer.append("]");
                    // A copy is passed because smallPkgList is cleared and refilled for the next
                    // batch before this request's callback runs.
                    sendRequestStep(sportBuffer.toString(), new ArrayList<>(smallPkgList));
                    sportBuffer.delete(0, sportBuffer.toString().length());
                }
            }
        }
    }

    @Override
    public void uploadDataHeart() {
        // Same structure as uploadDataStep, for daily heart-rate records. Each day lists its
        // readings along with the stored max, min and average.
        StringBuffer heartBuffer = new StringBuffer();
        HealthHeartRateDao heartRateDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
        QueryBuilder<HealthHeartRate> scQueryBuilder = heartRateDao.queryBuilder();
        // Only records whose upload flag is false are read, newest first.
        List<HealthHeartRate> heartRateList = scQueryBuilder.where(HealthHeartRateDao.Properties.IsUploaded.eq(false)).orderDesc(HealthHeartRateDao.Properties.Date).build().list();
        if (heartRateList != null && heartRateList.size() > 0) {
            HealthHeartRateItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
            if (heartRateList.size() <= 30) {
                heartBuffer.append("[");
                for (int i = 0; i < heartRateList.size(); i++) {
                    HealthHeartRate heartRate = heartRateList.get(i);
                    QueryBuilder<HealthHeartRateItem> queryBuilder = itemDao.queryBuilder();
                    List<HealthHeartRateItem> itemList = queryBuilder.where(HealthHeartRateItemDao.Properties.Year.eq(heartRate.getYear()), HealthHeartRateItemDao.Properties.Month.eq(heartRate.getMonth()), HealthHeartRateItemDao.Properties.Day.eq(heartRate.getDay())).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();
                    if (itemList != null && itemList.size() > 0) {
                        heartBuffer.append("{\"mid\":\"");
                        heartBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        heartBuffer.append("\",\"dateTime\":\"");
                        heartBuffer.append(heartRate.getYear()).append("-").append(String.format("%1$02d", heartRate.getMonth())).append("-").append(String.format("%1$02d", heartRate.getDay()));
                        heartBuffer.append("\",\"deviceType\":\"");
                        heartBuffer.append("0");
                        heartBuffer.append("\",\"details\":\"");
                        for (int j = 0; j < itemList.size(); j++) {
                            HealthHeartRateItem item = itemList.get(j);
                            // Slot time comes from the position and the item's own interval. With
                            // offset 5 there are 60/5 = 12 slots per hour, so j = 14 gives 01:10;
                            // with offset 10, j = 14 gives 02:20. The offset must be between 1 and
                            // 60, because 60/offset is itself used as a divisor.
                            heartBuffer.append(String.format("%1$02d:%2$02d", (j / (60 / item.getOffsetMinute())), ((j % (60 / item.getOffsetMinute())) * item.getOffsetMinute()))).append("|").append(item.getHeartRaveValue());
                            if (j != itemList.size() - 1) {
                                heartBuffer.append(",");
                            }
                        }
                        // max, min and avg are the stored day values, not recomputed from the
                        // items listed.
                        heartBuffer.append("\",\"max\":\"").append(heartRate.getMaxHr()).append("\",\"min\":\"").append(heartRate.getMinHr()).append("\",\"avg\":\"").append(heartRate.getAvgHr()).append("\",\"mac\":\"");
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        heartBuffer.append(macAddress);
                        heartBuffer.append("\",\"model\":\"");
                        heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        heartBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        if (i != heartRateList.size() - 1) {
                            heartBuffer.append(",");
                        }
                    }
                }
                if (heartBuffer.toString().endsWith(",")) {
                    heartBuffer.delete(heartBuffer.length() - 1, heartBuffer.length());
                }
                heartBuffer.append("]");
                sendRequestHeart(heartBuffer.toString(), heartRateList);
                heartBuffer.delete(0, heartBuffer.toString().length());
            } else {
                int size = heartRateList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<HealthHeartRate> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    heartBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > heartRateList.size()) {
                        end = heartRateList.size();
                    }
                    for (int i = start; i < end; i++) {
                        HealthHeartRate heartRate = heartRateList.get(i);
                        smallPkgList.add(heartRate);
                        QueryBuilder<HealthHeartRateItem> queryBuilder = itemDao.queryBuilder();
                        List<HealthHeartRateItem> itemList = queryBuilder.where(HealthHeartRateItemDao.Properties.Year.eq(heartRate.getYear()), HealthHeartRateItemDao.Properties.Month.eq(heartRate.getMonth()), HealthHeartRateItemDao.Properties.Day.eq(heartRate.getDay())).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();
                        if (itemList != null && itemList.size() > 0) {
                            heartBuffer.append("{\"mid\":\"");
                            heartBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            heartBuffer.append("\",\"dateTime\":\"");
                            heartBuffer.append(heartRate.getYear()).append("-").append(String.format("%1$02d", heartRate.getMonth())).append("-").append(String.format("%1$02d", heartRate.getDay()));
                            heartBuffer.append("\",\"deviceType\":\"");
                            heartBuffer.append("0");
                            heartBuffer.append("\",\"details\":\"");
                            for (int j = 0; j < itemList.size(); j++) {
                                HealthHeartRateItem item = itemList.get(j);
                                heartBuffer.append(String.format("%1$02d:%2$02d", (j / (60 / item.getOffsetMinute())), ((j % (60 / item.getOffsetMinute())) * item.getOffsetMinute()))).append("|").append(item.getHeartRaveValue());
                                if (j != itemList.size() - 1) {
                                    heartBuffer.append(",");
                                }
                            }
                            heartBuffer.append("\",\"max\":\"").append(heartRate.getMaxHr()).append("\",\"min\":\"").append(heartRate.getMinHr()).append("\",\"avg\":\"").append(heartRate.getAvgHr()).append("\",\"mac\":\"");
                            String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                            heartBuffer.append(macAddress);
                            heartBuffer.append("\",\"model\":\"");
                            heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            heartBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                            if (i != end - 1) {
                                heartBuffer.append(",");
                            }
                        }
                    }
                    if (heartBuffer.toString().endsWith(",")) {
                        heartBuffer.delete(heartBuffer.length() - 1, heartBuffer.length());
                    }
                    heartBuffer.append("]");
                    sendRequestHeart(heartBuffer.toString(), new ArrayList<>(smallPkgList));
                    heartBuffer.delete(0, heartBuffer.toString().length());
                }
            }
        }
    }

    @Override
    public void uploadDatatBlood() {
        // Sends each day twice, as blood pressure and as blood oxygen, built side by side from the
        // same items.
        StringBuffer bvpBuffer = new StringBuffer();
        StringBuffer oxygenBuffer = new StringBuffer();
        HealthBloodDao bloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
        QueryBuilder<HealthBlood> scQueryBuilder = bloodDao.queryBuilder();
        // Only unuploaded days with a positive average pressure are read, newest first by the Data
        // property.
        List<HealthBlood> bloodList = scQueryBuilder.where(HealthBloodDao.Properties.IsUploaded.eq(false), HealthBloodDao.Properties.AvgBlood.gt(0)).orderDesc(HealthBloodDao.Properties.Data).build().list();
        if (bloodList != null && bloodList.size() > 0) {
            HealthBloodItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
            if (bloodList.size() <= 30) {
                bvpBuffer.append("[");
                oxygenBuffer.append("[");
                for (int i = 0; i < bloodList.size(); i++) {
                    HealthBlood blood = bloodList.get(i);
                    List<HealthBloodItem> itemList = itemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(blood.getYear()), HealthBloodItemDao.Properties.Month.eq(blood.getMonth()), HealthBloodItemDao.Properties.Day.eq(blood.getDay())).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                    if (itemList != null && itemList.size() > 0) {
                        bvpBuffer.append("{\"mid\":\"");
                        bvpBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        bvpBuffer.append("\",\"dateTime\":\"");
                        bvpBuffer.append(blood.getYear()).append("-").append(String.format("%1$02d", blood.getMonth())).append("-").append(String.format("%1$02d", blood.getDay()));
                        bvpBuffer.append("\",\"deviceType\":\"");
                        bvpBuffer.append("0");
                        bvpBuffer.append("\",\"details\":\"");

                        oxygenBuffer.append("{\"mid\":\"");
                        oxygenBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        oxygenBuffer.append("\",\"dateTime\":\"");
                        oxygenBuffer.append(blood.getYear()).append("-").append(String.format("%1$02d", blood.getMonth())).append("-").append(String.format("%1$02d", blood.getDay()));
                        oxygenBuffer.append("\",\"deviceType\":\"");
                        oxygenBuffer.append("0");
                        oxygenBuffer.append("\",\"details\":\"");
                        for (int j = 0; j < itemList.size(); j++) {
                            HealthBloodItem item = itemList.get(j);
                            // Unlike steps and heart rate, the times here come from each item's
                            // stored hour and minute. Pressure entries are time|fz|ss, and oxygen
                            // entries are time|oxygen.
                            bvpBuffer.append(String.format("%1$02d:%2$02d", item.getHour(), item.getMinute())).append("|").append(item.getFzValue()).append("|").append(item.getSsValue());
                            oxygenBuffer.append(String.format("%1$02d:%2$02d", item.getHour(), item.getMinute())).append("|").append(item.getOxygenValue());

                            if (j != itemList.size() - 1) {
                                bvpBuffer.append(",");
                                oxygenBuffer.append(",");
                            }
                        }

                        bvpBuffer.append("\",\"maxDBP\":\"").append(blood.getMaxBloodFz()).append("\",\"minDBP\":\"").append(blood.getMinBloodFz()).append("\",\"avgDBP\":\"").append(blood.getAvgBloodFz()).append("\",\"maxSBP\":\"").append(blood.getMaxBloodSs()).append("\",\"minSBP\":\"").append(blood.getMinBloodSs()).append("\",\"avgSBP\":\"").append(blood.getAvgBloodSs()).append("\",\"mac\":\"");
                        // The address is read once and reused for the oxygen object.
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        bvpBuffer.append(macAddress);
                        bvpBuffer.append("\",\"model\":\"");
                        bvpBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        bvpBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");

                        oxygenBuffer.append("\",\"max\":\"").append(blood.getMaxOxygen()).append("\",\"min\":\"").append(blood.getMinOxygen()).append("\",\"avg\":\"").append(blood.getAvgOxygen()).append("\",\"mac\":\"");
                        oxygenBuffer.append(macAddress);
                        oxygenBuffer.append("\",\"model\":\"");
                        oxygenBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        oxygenBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        if (i != bloodList.size() - 1) {
                            bvpBuffer.append(",");
                            oxygenBuffer.append(",");
                        }
                    }
                }
                bvpBuffer.append("]");
                oxygenBuffer.append("]");
                // Both requests go out only when the oxygen array starts with "[{" and ends with
                // "}]", that is, when at least one day produced an object and the last day left no
                // trailing comma. This method does not strip trailing commas, so otherwise nothing
                // is sent and no record is marked.
                if (oxygenBuffer.toString().startsWith("[{") && oxygenBuffer.toString().endsWith("}]")) {
                    sendRequestBlood(bvpBuffer.toString(), bloodList);
                    // sendRequestOxygen does nothing with its list on success, so HealthBlood
                    // records are marked only through the pressure request.
                    sendRequestOxygen(oxygenBuffer.toString(), bloodList);

                }
                bvpBuffer.delete(0, bvpBuffer.toString().length());
                oxygenBuffer.delete(0, oxygenBuffer.toString().length());

            } else {
                int size = bloodList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<HealthBlood> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    bvpBuffer.append("[");
                    oxygenBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > bloodList.size()) {
                        end = bloodList.size();
                    }
                    for (int i = start; i < end; i++) {
                        HealthBlood blood = bloodList.get(i);
                        smallPkgList.add(blood);
                        QueryBuilder<HealthBloodItem> queryBuilder = itemDao.queryBuilder();
                        List<HealthBloodItem> itemList = queryBuilder.where(HealthBloodItemDao.Properties.Year.eq(blood.getYear()), HealthBloodItemDao.Properties.Month.eq(blood.getMonth()), HealthBloodItemDao.Properties.Day.eq(blood.getDay())).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                        if (itemList != null && itemList.size() > 0) {
                            bvpBuffer.append("{\"mid\":\"");
                            bvpBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            bvpBuffer.append("\",\"dateTime\":\"");
                            bvpBuffer.append(blood.getYear()).append("-").append(String.format("%1$02d", blood.getMonth())).append("-").append(String.format("%1$02d", blood.getDay()));
                            bvpBuffer.append("\",\"deviceType\":\"");
                            bvpBuffer.append("0");
                            bvpBuffer.append("\",\"details\":\"");

                            oxygenBuffer.append("{\"mid\":\"");
                            oxygenBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            oxygenBuffer.append("\",\"dateTime\":\"");
                            oxygenBuffer.append(blood.getYear()).append("-").append(String.format("%1$02d", blood.getMonth())).append("-").append(String.format("%1$02d", blood.getDay()));
                            oxygenBuffer.append("\",\"deviceType\":\"");
                            oxygenBuffer.append("0");
                            oxygenBuffer.append("\",\"details\":\"");

                            for (int j = 0; j < itemList.size(); j++) {
                                HealthBloodItem item = itemList.get(j);

                                bvpBuffer.append(String.format("%1$02d:%2$02d", item.getHour(), item.getMinute())).append("|").append(item.getFzValue()).append("|").append(item.getSsValue());
                                oxygenBuffer.append(String.format("%1$02d:%2$02d", item.getHour(), item.getMinute())).append("|").append(item.getOxygenValue());

                                if (j != itemList.size() - 1) {
                                    bvpBuffer.append(",");
                                    oxygenBuffer.append(",");
                                }
                            }
                            bvpBuffer.append("\",\"maxDBP\":\"").append(blood.getMaxBloodFz()).append("\",\"minDBP\":\"").append(blood.getMinBloodFz()).append("\",\"avgDBP\":\"").append(blood.getAvgBloodFz()).append("\",\"maxSBP\":\"").append(blood.getMaxBloodSs()).append("\",\"minSBP\":\"").append(blood.getMinBloodSs()).append("\",\"avgSBP\":\"").append(blood.getAvgBloodSs()).append("\",\"mac\":\"");
                            String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                            bvpBuffer.append(macAddress);
                            bvpBuffer.append("\",\"model\":\"");
                            bvpBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            bvpBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");

                            oxygenBuffer.append("\",\"max\":\"").append(blood.getMaxOxygen()).append("\",\"min\":\"").append(blood.getMinOxygen()).append("\",\"avg\":\"").append(blood.getAvgOxygen()).append("\",\"mac\":\"");
                            oxygenBuffer.append(macAddress);
                            oxygenBuffer.append("\",\"model\":\"");
                            oxygenBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            oxygenBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                            if (i != end - 1) {
                                bvpBuffer.append(",");
                                oxygenBuffer.append(",");
                            }
                        }
                    }
                    bvpBuffer.append("]");
                    oxygenBuffer.append("]");
                    if (oxygenBuffer.toString().startsWith("[{") && oxygenBuffer.toString().endsWith("}]")) {
                        sendRequestBlood(bvpBuffer.toString(), new ArrayList<>(smallPkgList));
                        // The full list goes to the oxygen request, which ignores its list, so
                        // this does not change what is marked.
                        sendRequestOxygen(oxygenBuffer.toString(), bloodList);

                    }
                    bvpBuffer.delete(0, bvpBuffer.toString().length());
                    oxygenBuffer.delete(0, oxygenBuffer.toString().length());
                }
            }

        }
    }

    @Override
    public void uploadDataSleep() {
        // Builds one night for each sleep record. The record's own day contributes items before
        // hour 11, and the previous day contributes items from hour 21 on. The totals count 10
        // minutes per item, by status.
        StringBuffer sleepBuffer = new StringBuffer();
        HealthSleepDao sleepDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
        QueryBuilder<HealthSleep> scQueryBuilder = sleepDao.queryBuilder();
        List<HealthSleep> sleepList = scQueryBuilder.where(HealthSleepDao.Properties.IsUploaded.eq(false)).orderDesc(HealthSleepDao.Properties.Date).build().list();
        if (sleepList != null && sleepList.size() > 0) {
            HealthSleepItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
            if (sleepList.size() <= 30) {
                sleepBuffer.append("[");
                for (int i = 0; i < sleepList.size(); i++) {
                    HealthSleep sleep = sleepList.get(i);
                    // On this single-request path the query excludes items with status 0.
                    List<HealthSleepItem> currentItemList = itemDao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(sleep.getYear()), HealthSleepItemDao.Properties.Month.eq(sleep.getMonth()), HealthSleepItemDao.Properties.Day.eq(sleep.getDay()), HealthSleepItemDao.Properties.Hour.lt(11), HealthSleepItemDao.Properties.SleepStatus.notEq(0)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
                    // A lenient Calendar resolves day − 1 across borders: day 1 of March becomes
                    // the last day of February, and day 1 of January becomes the last day of
                    // December of the year before.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, sleep.getYear());
                    calendar.set(Calendar.MONTH, sleep.getMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, sleep.getDay() - 1);
                    int y = calendar.get(Calendar.YEAR);
                    int m = calendar.get(Calendar.MONTH) + 1;
                    int d = calendar.get(Calendar.DAY_OF_MONTH);
                    List<HealthSleepItem> previousItemList = itemDao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(y), HealthSleepItemDao.Properties.Month.eq(m), HealthSleepItemDao.Properties.Day.eq(d), HealthSleepItemDao.Properties.Hour.ge(21), HealthSleepItemDao.Properties.SleepStatus.notEq(0)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
                    // A day with no morning items is skipped, even if the previous evening has
                    // items.
                    if (currentItemList != null && currentItemList.size() > 0) {
                        sleepBuffer.append("{\"mid\":\"");
                        sleepBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        sleepBuffer.append("\",\"dateTime\":\"");
                        sleepBuffer.append(sleep.getYear()).append("-").append(String.format("%1$02d", sleep.getMonth())).append("-").append(String.format("%1$02d", sleep.getDay()));
                        sleepBuffer.append("\",\"deviceType\":\"");
                        sleepBuffer.append("0");
                        sleepBuffer.append("\",\"details\":\"");
                        int begin = 0, deep = 0, light = 0, wakeUp = 0;
                        if (previousItemList != null && previousItemList.size() > 0) {
                            for (int j = 0; j < previousItemList.size(); j++) {
                                HealthSleepItem item = previousItemList.get(j);
                                String timeStr = String.format("%1$02d:%2$02d", item.getHour(), item.getMinuter());
                                if (item.getSleepStatus() != 0) {
                                    // Evening entries are always followed by a comma because
                                    // morning entries always come after them on this path. They
                                    // carry a fixed length of 10, while morning entries use their
                                    // own offsetMinute.
                                    sleepBuffer.append(timeStr).append("|").append(item.getSleepStatus()).append("|").append(10);
                                    sleepBuffer.append(",");
                                }
                                // Every item counts as 10 minutes. Status 1 adds to begin, 3 to
                                // deep, 2 to light and 4 to wakeUp; any other status is listed but
                                // not counted.
                                if (item.getSleepStatus() == 1) {
                                    begin += 10;
                                } else if (item.getSleepStatus() == 3) {
                                    deep += 10;
                                } else if (item.getSleepStatus() == 2) {
                                    light += 10;
                                } else if (item.getSleepStatus() == 4) {
                                    wakeUp += 10;
                                }
                            }
                        }

                        for (int j = 0; j < currentItemList.size(); j++) {
                            HealthSleepItem item = currentItemList.get(j);
                            String timeStr = String.format("%1$02d:%2$02d", item.getHour(), item.getMinuter());
                            if (item.getSleepStatus() != 0) {
                                sleepBuffer.append(timeStr).append("|").append(item.getSleepStatus()).append("|").append(item.getOffsetMinute());
                                if (j != currentItemList.size() - 1) {
                                    sleepBuffer.append(",");
                                }
                            }
                            if (item.getSleepStatus() == 1) {
                                begin += 10;
                            } else if (item.getSleepStatus() == 3) {
                                deep += 10;
                            } else if (item.getSleepStatus() == 2) {
                                light += 10;
                            } else if (item.getSleepStatus() == 4) {
                                wakeUp += 10;
                            }
                        }
                        // remDuration is always 0.
                        sleepBuffer.append("\",\"beginDuration\":\"").append(begin).append("\",\"lightDuration\":\"").append(light).append("\",\"deepDuration\":\"").append(deep).append("\",\"awakeDuration\":\"").append(wakeUp).append("\",\"remDuration\":\"").append(0).append("\",\"mac\":\"");
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        sleepBuffer.append(macAddress);
                        sleepBuffer.append("\",\"model\":\"");
                        sleepBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        sleepBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        if (i != sleepList.size() - 1) {
                            sleepBuffer.append(",");
                        }
                    }
                }
                // Removes a trailing comma left when the last days had no items.
                if (sleepBuffer.toString().endsWith(",")) {
                    sleepBuffer.delete(sleepBuffer.length() - 1, sleepBuffer.length());
                }
                sleepBuffer.append("]");
                if (!TextUtils.isEmpty(sleepBuffer.toString())) {
                    sendRequestSleep(sleepBuffer.toString(), sleepList);
                    sleepBuffer.delete(0, sleepBuffer.toString().length());
                }
            } else {
                // The batch path differs in three ways: its queries keep status-0 items, every day
                // gets an object even with no items, and evening entries carry their own
                // offsetMinute instead of 10.
                int size = sleepList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<HealthSleep> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    sleepBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > sleepList.size()) {
                        end = sleepList.size();
                    }
                    for (int i = start; i < end; i++) {
                        HealthSleep sleep = sleepList.get(i);
                        smallPkgList.add(sleep);
                        // No status filter here, so status-0 items are read but neither listed nor
                        // counted.
                        List<HealthSleepItem> currentItemList = itemDao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(sleep.getYear()), HealthSleepItemDao.Properties.Month.eq(sleep.getMonth()), HealthSleepItemDao.Properties.Day.eq(sleep.getDay()), HealthSleepItemDao.Properties.Hour.lt(11)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, sleep.getYear());
                        calendar.set(Calendar.MONTH, sleep.getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, sleep.getDay() - 1);
                        int y = calendar.get(Calendar.YEAR);
                        int m = calendar.get(Calendar.MONTH) + 1;
                        int d = calendar.get(Calendar.DAY_OF_MONTH);
                        List<HealthSleepItem> previousItemList = itemDao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(y), HealthSleepItemDao.Properties.Month.eq(m), HealthSleepItemDao.Properties.Day.eq(d), HealthSleepItemDao.Properties.Hour.ge(21)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
                        // The object is opened even when both item lists are empty, so every
                        // record in the batch appears in the body.
                        sleepBuffer.append("{\"mid\":\"");
                        sleepBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        sleepBuffer.append("\",\"dateTime\":\"");
                        sleepBuffer.append(sleep.getYear()).append("-").append(String.format("%1$02d", sleep.getMonth())).append("-").append(String.format("%1$02d", sleep.getDay()));
                        sleepBuffer.append("\",\"deviceType\":\"");
                        sleepBuffer.append("0");
                        sleepBuffer.append("\",\"details\":\"");
                        int begin = 0, deep = 0, light = 0, wakeUp = 0;
                        if (previousItemList != null && previousItemList.size() > 0) {
                            for (int j = 0; j < previousItemList.size(); j++) {
                                HealthSleepItem item = previousItemList.get(j);
                                String timeStr = String.format("%1$02d:%2$02d", item.getHour(), item.getMinuter());

                                if (item.getSleepStatus() != 0) {
                                    // Evening entries get a trailing comma, since morning entries,
                                    // when present, follow in the same details string.
                                    sleepBuffer.append(timeStr).append("|").append(item.getSleepStatus()).append("|").append(item.getOffsetMinute());
                                    sleepBuffer.append(",");
                                }

                                if (item.getSleepStatus() == 1) {
                                    begin += 10;
                                } else if (item.getSleepStatus() == 3) {
                                    deep += 10;
                                } else if (item.getSleepStatus() == 2) {
                                    light += 10;
                                } else if (item.getSleepStatus() == 4) {
                                    wakeUp += 10;
                                }
                            }
                        }
                        if (currentItemList != null && currentItemList.size() > 0) {
                            for (int j = 0; j < currentItemList.size(); j++) {
                                HealthSleepItem item = currentItemList.get(j);
                                String timeStr = String.format("%1$02d:%2$02d", item.getHour(), item.getMinuter());
                                if (item.getSleepStatus() != 0) {
                                    sleepBuffer.append(timeStr).append("|").append(item.getSleepStatus()).append("|").append(item.getOffsetMinute());
                                    if (j != currentItemList.size() - 1) {
                                        sleepBuffer.append(",");
                                    }
                                }
                                if (item.getSleepStatus() == 1) {
                                    begin += 10;
                                } else if (item.getSleepStatus() == 3) {
                                    deep += 10;
                                } else if (item.getSleepStatus() == 2) {
                                    light += 10;
                                } else if (item.getSleepStatus() == 4) {
                                    wakeUp += 10;
                                }
                            }
                        }
                        sleepBuffer.append("\",\"beginDuration\":\"")
                                .append(begin).append("\",\"lightDuration\":\"").append(light).append("\",\"deepDuration\":\"").append(deep)
                                .append("\",\"awakeDuration\":\"").append(wakeUp).append("\",\"remDuration\":\"").append(0).append("\",\"mac\":\"");
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        sleepBuffer.append(macAddress);
                        sleepBuffer.append("\",\"model\":\"");
                        sleepBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        sleepBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");

                        if (i != end - 1) {
                            sleepBuffer.append(",");
                        }
                    }

                    if (sleepBuffer.toString().endsWith(",")) {
                        sleepBuffer.delete(sleepBuffer.length() - 1, sleepBuffer.length());
                    }
                    sleepBuffer.append("]");
                    sendRequestSleep(sleepBuffer.toString(), new ArrayList<>(smallPkgList));
                    sleepBuffer.delete(0, sleepBuffer.toString().length());
                }
            }
        }
    }

    @Override
    public void uploadDataTemp() {
        // Same structure for daily temperature records. Each entry is time|hand×100|forehead×100,
        // truncated to an int, so 36.5 becomes 3650. max and min are computed here from the
        // readings, and avg comes from the stored day record.
        StringBuffer tempBuffer = new StringBuffer();

        TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
        QueryBuilder<TempDayInfo> scQueryBuilder = tempDayInfoDao.queryBuilder();
        List<TempDayInfo> tempDayInfoList = scQueryBuilder.where(TempDayInfoDao.Properties.IsUploaded.eq(false)).orderDesc(TempDayInfoDao.Properties.Date).build().list();
        if (tempDayInfoList != null && tempDayInfoList.size() > 0) {
            TempInfoDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
            if (tempDayInfoList.size() <= 30) {
                tempBuffer.append("[");
                for (int i = 0; i < tempDayInfoList.size(); i++) {
                    TempDayInfo info = tempDayInfoList.get(i);
                    QueryBuilder<TempInfo> queryBuilder = tempInfoDao.queryBuilder();
                    List<TempInfo> itemList = queryBuilder.where(TempInfoDao.Properties.Year.eq(info.getYear()), TempInfoDao.Properties.Month.eq(info.getMonth()), TempInfoDao.Properties.Day.eq(info.getDay())).orderAsc(TempInfoDao.Properties.Date).build().list();
                    if (itemList != null && itemList.size() > 0) {
                        tempBuffer.append("{\"mid\":\"");
                        tempBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        tempBuffer.append("\",\"dateTime\":\"");
                        tempBuffer.append(info.getYear()).append("-").append(String.format("%1$02d", info.getMonth())).append("-").append(String.format("%1$02d", info.getDay()));
                        tempBuffer.append("\",\"deviceType\":\"");
                        tempBuffer.append("0");
                        tempBuffer.append("\",\"details\":\"");
                        double maxTemp = 0;
                        double minTemp = 0;

                        for (int j = 0; j < itemList.size(); j++) {
                            TempInfo item = itemList.get(j);
                            // This path counts only readings from 32 to 42 inclusive toward max
                            // and min, with minTemp 0 meaning not set yet. With readings 0, 36.5
                            // and 37.0, max is 37.0 and min 36.5, and the 0 is still listed. With
                            // no reading in range, both are sent as 0.
                            if (item.getTmpHandler() >= 32 && item.getTmpHandler() <= 42) {

                                if (item.getTmpHandler() > maxTemp) {
                                    maxTemp = item.getTmpHandler();
                                }
                                if (minTemp == 0) {
                                    minTemp = item.getTmpHandler();
                                } else if (item.getTmpHandler() < minTemp) {
                                    minTemp = item.getTmpHandler();
                                }
                            }

                            // Slot time comes from the position and getOffTime, as for heart rate:
                            // offTime 10 with j = 8 gives 01:20.
                            tempBuffer.append(String.format("%1$02d:%2$02d", j / (60 / item.getOffTime()), (j % (60 / item.getOffTime())) * item.getOffTime())).append("|").append((int) (item.getTmpHandler() * 100)).append("|").append((int) (item.getTmpForehead() * 100));
                            if (j != itemList.size() - 1) {
                                tempBuffer.append(",");
                            }
                        }
                        // max, min and avg are scaled by 100 and truncated the same way as the
                        // readings.
                        tempBuffer.append("\",\"max\":\"").append((int) (maxTemp * 100)).append("\",\"min\":\"").append((int) (minTemp * 100)).append("\",\"avg\":\"").append((int) (info.getAvgTemp() * 100));
                        tempBuffer.append("\",\"mac\":\"");
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        tempBuffer.append(macAddress);
                        tempBuffer.append("\",\"model\":\"");
                        tempBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        tempBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        if (i != tempDayInfoList.size() - 1) {
                            tempBuffer.append(",");
                        }
                    }
                }
                if (tempBuffer.toString().endsWith(",")) {
                    tempBuffer.delete(tempBuffer.length() - 1, tempBuffer.length());
                }
                tempBuffer.append("]");
                sendRequestTemp(tempBuffer.toString(), tempDayInfoList);
                tempBuffer.delete(0, tempBuffer.toString().length());
            } else {
                int size = tempDayInfoList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<TempDayInfo> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    tempBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > tempDayInfoList.size()) {
                        end = tempDayInfoList.size();
                    }
                    for (int i = start; i < end; i++) {
                        TempDayInfo info = tempDayInfoList.get(i);
                        smallPkgList.add(info);
                        QueryBuilder<TempInfo> queryBuilder = tempInfoDao.queryBuilder();
                        List<TempInfo> itemList = queryBuilder.where(TempInfoDao.Properties.Year.eq(info.getYear()), TempInfoDao.Properties.Month.eq(info.getMonth()), TempInfoDao.Properties.Day.eq(info.getDay())).orderAsc(TempInfoDao.Properties.Date).build().list();
                        if (itemList != null && itemList.size() > 0) {
                            tempBuffer.append("{\"mid\":\"");
                            tempBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            tempBuffer.append("\",\"dateTime\":\"");
                            tempBuffer.append(info.getYear()).append("-").append(String.format("%1$02d", info.getMonth())).append("-").append(String.format("%1$02d", info.getDay()));
                            tempBuffer.append("\",\"deviceType\":\"");
                            tempBuffer.append("0");
                            tempBuffer.append("\",\"details\":\"");

                            double maxTemp = 0;
                            double minTemp = 0;

                            for (int j = 0; j < itemList.size(); j++) {
                                TempInfo item = itemList.get(j);
                                // The batch path counts any positive reading toward max and min,
                                // without the 32–42 range.
                                if (item.getTmpHandler() > 0) {
                                    if (item.getTmpHandler() > maxTemp) {
                                        maxTemp = item.getTmpHandler();
                                    }
                                    if (minTemp == 0) {
                                        minTemp = item.getTmpHandler();
                                    } else if (item.getTmpHandler() < minTemp) {
                                        minTemp = item.getTmpHandler();
                                    }
                                }
                                tempBuffer.append(String.format("%1$02d:%2$02d", j / (60 / item.getOffTime()), (j % (60 / item.getOffTime())) * item.getOffTime())).append("|").append((int) (item.getTmpHandler() * 100)).append("|").append((int) (item.getTmpForehead() * 100));
                                if (j != itemList.size() - 1) {
                                    tempBuffer.append(",");
                                }
                            }

                            tempBuffer.append("\",\"max\":\"").append((int) (maxTemp * 100)).append("\",\"min\":\"").append((int) (minTemp * 100)).append("\",\"avg\":\"").append((int) (info.getAvgTemp() * 100));
                            tempBuffer.append("\",\"mac\":\"");

                            String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                            tempBuffer.append(macAddress);
                            tempBuffer.append("\",\"model\":\"");
                            tempBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            tempBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                            if (i != end - 1) {
                                tempBuffer.append(",");
                            }
                        }
                    }
                    if (tempBuffer.toString().endsWith(",")) {
                        tempBuffer.delete(tempBuffer.length() - 1, tempBuffer.length());
                    }
                    tempBuffer.append("]");
                    sendRequestTemp(tempBuffer.toString(), new ArrayList<>(smallPkgList));
                    tempBuffer.delete(0, tempBuffer.toString().length());
                }
            }
        }
    }

    @Override
    public void uploadDataSport() {

        // Sends every unuploaded activity session, newest first, one object per session with none
        // skipped, so no trailing-comma cleanup is needed. Each session gets step and heart-rate
        // arrays, a pace list derived from cumulative distance, and the average pace in seconds.
        // Sessions with dataFrom 1 also get split paces and GPS coordinates.
        StringBuffer heartBuffer = new StringBuffer();
        HealthActivityDao activityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        QueryBuilder<HealthActivity> scQueryBuilder = activityDao.queryBuilder();
        // No item table is read here; the per-interval values come from JSON stored on each
        // session.
        List<HealthActivity> activityList = scQueryBuilder.where(HealthActivityDao.Properties.IsUploaded.eq(false)).orderDesc(HealthActivityDao.Properties.Date).build().list();
        if (activityList != null && activityList.size() > 0) {
            if (activityList.size() <= 30) {
                heartBuffer.append("[");
                for (int i = 0; i < activityList.size(); i++) {
                    HealthActivity activity = activityList.get(i);
                    heartBuffer.append("{\"sportType\":\"");
                    heartBuffer.append(activity.getType());
                    heartBuffer.append("\",\"duration\":\"");
                    heartBuffer.append(activity.getDurations());
                    heartBuffer.append("\",\"step\":\"");
                    heartBuffer.append(activity.getStep());
                    heartBuffer.append("\",\"heartRate\":\"");
                    heartBuffer.append(activity.getAvg_hr_value());
                    heartBuffer.append("\",\"calories\":\"");
                    heartBuffer.append(activity.getCalories());
                    heartBuffer.append("\",\"distance\":\"");
                    heartBuffer.append(activity.getDistance());
                    heartBuffer.append("\",\"dateTime\":\"");
                    heartBuffer.append(DateUtil.simpleDateFormat.format(activity.getDate()));
                    heartBuffer.append("\",\"deviceType\":\"");//设备类型  0 蓝牙 1 gps
                    // deviceType is 0 only for dataFrom 2; every other source, including 1, sends
                    // 1.
                    heartBuffer.append(activity.getDataFrom() == 2 ? 0 : 1);
                    heartBuffer.append("\",\"interval\":\"");//心率数据间隔

                    heartBuffer.append(activity.getHr_data_interval_minute());

                    Gson gson = new Gson();
                    List<ActivityItem> mActItemDatas;
                    // JSON that fails to parse is logged and treated as an empty list, so the
                    // session is still sent, only without step and heart-rate arrays. A null
                    // string makes Gson return null, which the check below also handles.
                    try {
                        mActItemDatas = gson.fromJson(activity.getHr_data_vlaue_json(), new TypeToken<List<ActivityItem>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mActItemDatas = new ArrayList<>();
                    }
                    StringBuffer stepBuffer = new StringBuffer();
                    StringBuffer hrBuffer = new StringBuffer();
                    StringBuffer paceBuffer = new StringBuffer();

                    if (mActItemDatas != null && mActItemDatas.size() != 0) {

                        int count = 0;
                        int distance = 0;
                        int km = 1;
                        for (int j = 0; j < mActItemDatas.size(); j++) {
                            stepBuffer.append(mActItemDatas.get(j).step);
                            hrBuffer.append(mActItemDatas.get(j).hr);
                            // Distance adds step count × step length and is compared with km ×
                            // 100,000, so step length is in units of 1/100,000 km. Each time a
                            // kilometre is passed, count × 5 is appended and count restarts. Trace
                            // with 500 steps of length 70 per item: 35,000, then 70,000, then
                            // 105,000 passes 100,000 with count 2, appending 10.
                            distance = distance + (mActItemDatas.get(j).step * AppApplication.getInstance().getUserBean().getStepDistance());
                            // An item that passes two thresholds at once appends a single value;
                            // the next kilometre is checked again on the following item.
                            if (distance >= km * 1000 * 100) {
                                paceBuffer.append(count * 5).append(",");
                                km = km + 1;
                                count = 0;
                            }
                            count = count + 1;
                            if (j != mActItemDatas.size() - 1) {
                                stepBuffer.append(",");
                                hrBuffer.append(",");
                            }
                        }
                        heartBuffer.append("\",\"stepArr\":\"");
                        heartBuffer.append(stepBuffer);
                        heartBuffer.append("\",\"heartRateArr\":\"");
                        heartBuffer.append(hrBuffer);
                    }
                    if (!paceBuffer.toString().isEmpty()) {
                        // substring drops the comma left after the last appended value.
                        heartBuffer.append("\",\"paceArr\":\"").append(paceBuffer.toString().substring(0, paceBuffer.toString().length() - 1));
                    }


                    // avgSpeed must hold minutes, a ' and seconds followed by a ": 5'30" gives
                    // 5·60 + 30 = 330. A string without both marks makes substring or parseInt
                    // throw, which ends this method.
                    int minute = Integer.parseInt(activity.getAvgSpeed().substring(0, activity.getAvgSpeed().indexOf("'")));
                    int second = Integer.parseInt(activity.getAvgSpeed().substring(activity.getAvgSpeed().indexOf("'") + 1, activity.getAvgSpeed().indexOf("\"")));
                    heartBuffer.append("\",\"pace\":\"").append((minute * 60) + second);
                    // For dataFrom 1, paceArr is appended again from the stored speeds, after any
                    // paceArr derived above.
                    if (activity.getDataFrom() == 1) {
                        List<SpeedItem> speeds;
                        try {
                            speeds = gson.fromJson(activity.getSpeeds(), new TypeToken<List<SpeedItem>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            speeds = new ArrayList<>();
                        }
                        if (speeds != null && speeds.size() > 0) {
                            heartBuffer.append("\",\"paceArr\":\"");
                            for (int j = 0; j < speeds.size(); j++) {
                                SpeedItem item = speeds.get(j);
                                // Each split uses the same minute'second" format, converted to
                                // seconds.
                                heartBuffer.append((Integer.parseInt(item.getSpeeds().substring(0, item.getSpeeds().indexOf("'"))) * 60) + Integer.parseInt(item.getSpeeds().substring(item.getSpeeds().indexOf("'") + 1, item.getSpeeds().indexOf("\""))));
                                if (j != speeds.size() - 1) {
                                    heartBuffer.append(",");
                                }
                            }
                        }

                        HealthGpsItemDao gpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
                        QueryBuilder<HealthGpsItem> gpsQueryBuilder = gpsItemDao.queryBuilder();
                        // GPS points are matched to the session by exact date equality and listed
                        // as latitude|longitude.
                        List<HealthGpsItem> gpsList = gpsQueryBuilder.where(HealthGpsItemDao.Properties.Date.eq(activity.getDate())).orderDesc(HealthGpsItemDao.Properties.Date).build().list();
                        if (gpsList.size() > 0) {
                            heartBuffer.append("\",\"coordinateArr\":\"");
                            for (int j = 0; j < gpsList.size(); j++) {
                                heartBuffer.append(gpsList.get(j).getLatitude()).append("|").append(gpsList.get(j).getLongitude());
                                if (j != gpsList.size() - 1) {
                                    heartBuffer.append(",");
                                }
                            }
                        }


                    }
                    heartBuffer.append("\",\"mac\":\"");
                    heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceAddress);
                    heartBuffer.append("\",\"model\":\"");
                    heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                    // Every session closes its object here, whichever optional arrays were added
                    // above.
                    heartBuffer.append("\",\"uploadStatus\":\"0\"}");
                    if (i != activityList.size() - 1) {
                        heartBuffer.append(",");
                    }
                }
                heartBuffer.append("]");
                // The full list is passed, and every session has an object in the body, so all of
                // them are marked on success.
                sendRequestSport(heartBuffer.toString(), activityList);
                heartBuffer.delete(0, heartBuffer.toString().length());
            } else {
                // Batch path that repeats the single-request body builder for each group of 30
                // sessions.
                int size = activityList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<HealthActivity> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    heartBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > activityList.size()) {
                        end = activityList.size();
                    }
                    for (int i = start; i < end; i++) {
                        HealthActivity activity = activityList.get(i);
                        smallPkgList.add(activity);
                        heartBuffer.append("{\"sportType\":\"");
                        heartBuffer.append(activity.getType());
                        heartBuffer.append("\",\"duration\":\"");
                        heartBuffer.append(activity.getDurations());
                        heartBuffer.append("\",\"step\":\"");
                        heartBuffer.append(activity.getStep());
                        heartBuffer.append("\",\"heartRate\":\"");
                        heartBuffer.append(activity.getAvg_hr_value());
                        heartBuffer.append("\",\"calories\":\"");
                        heartBuffer.append(activity.getCalories());
                        heartBuffer.append("\",\"distance\":\"");
                        heartBuffer.append(activity.getDistance());
                        heartBuffer.append("\",\"dateTime\":\"");
                        heartBuffer.append(DateUtil.simpleDateFormat.format(activity.getDate()));
                        heartBuffer.append("\",\"deviceType\":\"");//设备类型  0 蓝牙 1 gps
                        heartBuffer.append(activity.getDataFrom() == 2 ? 0 : 1);
                        heartBuffer.append("\",\"interval\":\"");//心率数据间隔
                        heartBuffer.append(activity.getHr_data_interval_minute());

                        Gson gson = new Gson();
                        List<ActivityItem> mActItemDatas;
                        try {
                            mActItemDatas = gson.fromJson(activity.getHr_data_vlaue_json(), new TypeToken<List<ActivityItem>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mActItemDatas = new ArrayList<>();
                        }
                        StringBuffer stepBuffer = new StringBuffer();
                        StringBuffer hrBuffer = new StringBuffer();
                        StringBuffer paceBuffer = new StringBuffer();

                        if (mActItemDatas != null && mActItemDatas.size() != 0) {

                            int count = 0;
                            int distance = 0;
                            int km = 1;
                            for (int j = 0; j < mActItemDatas.size(); j++) {
                                stepBuffer.append(mActItemDatas.get(j).step);
                                hrBuffer.append(mActItemDatas.get(j).hr);
                                distance = distance + (mActItemDatas.get(j).step * AppApplication.getInstance().getUserBean().getStepDistance());
                                if (distance >= km * 1000 * 100) {
                                    paceBuffer.append(count * 5).append(",");
                                    km = km + 1;
                                    count = 0;
                                }
                                count = count + 1;
                                if (j != mActItemDatas.size() - 1) {
                                    stepBuffer.append(",");
                                    hrBuffer.append(",");
                                }
                            }
                            heartBuffer.append("\",\"stepArr\":\"");
                            heartBuffer.append(stepBuffer);
                            heartBuffer.append("\",\"heartRateArr\":\"");
                            heartBuffer.append(hrBuffer);
                        }
                        if (!paceBuffer.toString().isEmpty()) {
                            heartBuffer.append("\",\"paceArr\":\"").append(paceBuffer.toString().substring(0, paceBuffer.toString().length() - 1));
                        }
                        int minute = Integer.parseInt(activity.getAvgSpeed().substring(0, activity.getAvgSpeed().indexOf("'")));
                        int second = Integer.parseInt(activity.getAvgSpeed().substring(activity.getAvgSpeed().indexOf("'") + 1, activity.getAvgSpeed().indexOf("\"")));
                        heartBuffer.append("\",\"pace\":\"").append((minute * 60) + second);
                        if (activity.getDataFrom() == 1) {
                            List<SpeedItem> speeds;
                            try {
                                speeds = gson.fromJson(activity.getSpeeds(), new TypeToken<List<SpeedItem>>() {
                                }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                speeds = new ArrayList<>();
                            }
                            if (speeds != null && speeds.size() > 0) {
                                heartBuffer.append("\",\"paceArr\":\"");
                                for (int j = 0; j < speeds.size(); j++) {
                                    SpeedItem item = speeds.get(j);
                                    heartBuffer.append((Integer.parseInt(item.getSpeeds().substring(0, item.getSpeeds().indexOf("'"))) * 60) + Integer.parseInt(item.getSpeeds().substring(item.getSpeeds().indexOf("'") + 1, item.getSpeeds().indexOf("\""))));
                                    if (j != speeds.size() - 1) {
                                        heartBuffer.append(",");
                                    }
                                }
                            }

                            HealthGpsItemDao gpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
                            QueryBuilder<HealthGpsItem> gpsQueryBuilder = gpsItemDao.queryBuilder();
                            List<HealthGpsItem> gpsList = gpsQueryBuilder.where(HealthGpsItemDao.Properties.Date.eq(activity.getDate())).orderDesc(HealthGpsItemDao.Properties.Date).build().list();
                            if (gpsList.size() > 0) {
                                heartBuffer.append("\",\"coordinateArr\":\"");
                                for (int j = 0; j < gpsList.size(); j++) {
                                    heartBuffer.append(gpsList.get(j).getLatitude()).append("|").append(gpsList.get(j).getLongitude());
                                    if (j != gpsList.size() - 1) {
                                        heartBuffer.append(",");
                                    }
                                }
                            }

                        }
                        heartBuffer.append("\",\"mac\":\"");
                        heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceAddress);
                        heartBuffer.append("\",\"model\":\"");
                        heartBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        heartBuffer.append("\",\"uploadStatus\":\"0\"}");
                        if (i != end - 1) {
                            heartBuffer.append(",");
                        }
                    }
                    heartBuffer.append("]");
                    sendRequestSport(heartBuffer.toString(), new ArrayList<>(smallPkgList));
                    heartBuffer.delete(0, heartBuffer.toString().length());
                }
            }
        }

    }

    @Override
    public void uploadDatatEcg() {
        // Same batching for ECG records. Each record's items are found by the record's exact date,
        // and their getHr values are joined as ecgValues.
        StringBuffer ecgBuffer = new StringBuffer();
        EcgRecordInfoDao ecgRecordInfoDao = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();
        QueryBuilder<EcgRecordInfo> scQueryBuilder = ecgRecordInfoDao.queryBuilder();
        List<EcgRecordInfo> ecgRecordInfoList = scQueryBuilder.where(EcgRecordInfoDao.Properties.IsUploaded.eq(false)).orderDesc(EcgRecordInfoDao.Properties.Date).build().list();
        if (ecgRecordInfoList != null && ecgRecordInfoList.size() > 0) {
            ECGItemInfoDao ecgItemInfoDao = AppApplication.getInstance().getDaoSession().getECGItemInfoDao();
            if (ecgRecordInfoList.size() <= 30) {
                ecgBuffer.append("[");

                for (int i = 0; i < ecgRecordInfoList.size(); i++) {
                    EcgRecordInfo info = ecgRecordInfoList.get(i);
                    QueryBuilder<ECGItemInfo> queryBuilder = ecgItemInfoDao.queryBuilder();
                    // Items share the record's date, so ordering by date leaves their relative
                    // order to the database.
                    List<ECGItemInfo> itemList = queryBuilder.where(ECGItemInfoDao.Properties.Date.eq(info.getDate())).orderAsc(ECGItemInfoDao.Properties.Date).build().list();
                    if (itemList != null && itemList.size() > 0) {
                        ecgBuffer.append("{\"mid\":\"");
                        ecgBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                        ecgBuffer.append("\",\"dateTime\":\"");
                        ecgBuffer.append(DateUtil.simpleDateFormat.format(info.getDate()));
                        ecgBuffer.append("\",\"deviceType\":\"");
                        ecgBuffer.append("0");
                        ecgBuffer.append("\",\"ecgValues\":\"");
                        for (int j = 0; j < itemList.size(); j++) {
                            ECGItemInfo item = itemList.get(j);
                            ecgBuffer.append(item.getHr());
                            if (j != itemList.size() - 1) {
                                ecgBuffer.append(",");
                            }
                        }
                        ecgBuffer.append("\",\"hr\":\"").append(info.getAvgHeart());
                        // gain and speed are sent as the fixed values 10 and 25, and results
                        // carries the record's description.
                        ecgBuffer.append("\",\"gain\":\"").append(10);
                        ecgBuffer.append("\",\"speed\":\"").append(25);
                        ecgBuffer.append("\",\"results\":\"").append(info.getDesc()).append("\",\"mac\":\"");
                        String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                        ecgBuffer.append(macAddress);
                        ecgBuffer.append("\",\"model\":\"");
                        ecgBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                        ecgBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                        if (i != ecgRecordInfoList.size() - 1) {
                            ecgBuffer.append(",");
                        }
                    }
                }
                if (ecgBuffer.toString().endsWith(",")) {
                    ecgBuffer.delete(ecgBuffer.length() - 1, ecgBuffer.length());
                }
                ecgBuffer.append("]");
                sendRequestEcg(ecgBuffer.toString(), ecgRecordInfoList);
                ecgBuffer.delete(0, ecgBuffer.toString().length());
            } else {
                int size = ecgRecordInfoList.size();
                int smallPkgNumber;
                if (size % 30 == 0) {
                    smallPkgNumber = size / 30;
                } else {
                    smallPkgNumber = size / 30 + 1;
                }
                List<EcgRecordInfo> smallPkgList = new ArrayList<>();
                for (int h = 0; h < smallPkgNumber; h++) {
                    smallPkgList.clear();
                    ecgBuffer.append("[");
                    int start = h * 30;
                    int end = (h + 1) * 30;
                    if (end > ecgRecordInfoList.size()) {
                        end = ecgRecordInfoList.size();
                    }
                    for (int i = start; i < end; i++) {
                        EcgRecordInfo info = ecgRecordInfoList.get(i);
                        smallPkgList.add(info);
                        QueryBuilder<ECGItemInfo> queryBuilder = ecgItemInfoDao.queryBuilder();
                        List<ECGItemInfo> itemList = queryBuilder.where(ECGItemInfoDao.Properties.Date.eq(info.getDate())).orderAsc(ECGItemInfoDao.Properties.Date).build().list();
                        if (itemList != null && itemList.size() > 0) {
                            ecgBuffer.append("{\"mid\":\"");
                            ecgBuffer.append(AppApplication.getInstance().getUserBean().getUserId());
                            ecgBuffer.append("\",\"dateTime\":\"");
                            ecgBuffer.append(DateUtil.simpleDateFormat.format(info.getDate()));
                            ecgBuffer.append("\",\"deviceType\":\"");
                            ecgBuffer.append("0");
                            ecgBuffer.append("\",\"ecgValues\":\"");
                            for (int j = 0; j < itemList.size(); j++) {
                                ECGItemInfo item = itemList.get(j);
                                ecgBuffer.append(item.getHr());
                                if (j != itemList.size() - 1) {
                                    ecgBuffer.append(",");
                                }
                            }
                            ecgBuffer.append("\",\"hr\":\"").append(info.getAvgHeart());
                            ecgBuffer.append("\",\"gain\":\"").append(10);
                            ecgBuffer.append("\",\"speed\":\"").append(25);
                            ecgBuffer.append("\",\"results\":\"").append(info.getDesc()).append("\",\"mac\":\"");
                            String macAddress = SPHelper.getBindBLEDevice().mDeviceAddress;
                            ecgBuffer.append(macAddress);
                            ecgBuffer.append("\",\"model\":\"");
                            ecgBuffer.append(SPHelper.getBindBLEDevice().mDeviceProduct);
                            ecgBuffer.append("\",\"duration\":\"1440\",\"uploadStatus\":\"0\"}");
                            if (i != end - 1) {
                                ecgBuffer.append(",");
                            }
                        }
                    }
                    if (ecgBuffer.toString().endsWith(",")) {
                        ecgBuffer.delete(ecgBuffer.length() - 1, ecgBuffer.length());
                    }
                    ecgBuffer.append("]");
                    sendRequestEcg(ecgBuffer.toString(), new ArrayList<>(smallPkgList));
                    ecgBuffer.delete(0, ecgBuffer.toString().length());
                }
            }
        }
    }

    /**
     * Pushes the profile to the server only. It uses the same weight normalisation and hand-built
     * body as sendUserToBle, but without countryCode, with default-locale padding, with no device
     * write and with no view callback.
     */
    @Override
    public void updateUser(UserBean userBean) {
        String body;
        Gson gson = new Gson();
        String medals = gson.toJson(userBean.getMedals());
        String sos = gson.toJson(userBean.getSos());

        mWeight = (int) userBean.getWeight();
        if (mWeight > 301) {
            mWeight = mWeight / 10;
            userBean.setWeight((float) mWeight);
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserBean(userBean);
            Log.d("FF4325", "中途改变22:" + mWeight);
            mWeight = mWeight * 10;
        } else {
            mWeight = mWeight * 10;

        }
        if (AppApplication.getInstance().getaMapLocation() != null) {
            LocationBean locationBean = AppApplication.getInstance().getaMapLocation();
            // Birthday padding here uses the default locale, unlike sendUserToBle, which uses
            // Locale.ENGLISH.
            body = "{\"name\":\"" + userBean.getUserName() + "\",\"sex\":\"" + userBean.getGender() + "\",\"birthday\":\"" + userBean.getYear() + "-" + String.format("%02d", userBean.getMonth()) + "-" + String.format("%02d", userBean.getDay()) + "\",\"height\":\"" + userBean.getHeight() + "\",\"weight\":\"" + mWeight + "\",\"stepSize\":\"" + userBean.getStepDistance() + "\",\"appleHealth\":\"" + "false" + "\",\"lat\":\"" + locationBean.getLatitude() + "\",\"lon\":\"" + locationBean.getLongitude() + "\",\"country\":\"" + locationBean.getCountry() + "\",\"city\":\"" + locationBean.getCity() + "\",\"unit\":\"" + userBean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sos + "}";
        } else {
            body = "{\"name\":\"" + userBean.getUserName() + "\",\"sex\":\"" + userBean.getGender() + "\",\"birthday\":\"" + userBean.getYear() + "-" + String.format("%02d", userBean.getMonth()) + "-" + String.format("%02d", userBean.getDay()) + "\",\"height\":\"" + userBean.getHeight() + "\",\"weight\":\"" + mWeight + "\",\"stepSize\":\"" + userBean.getStepDistance() + "\",\"appleHealth\":\"" + "false" + "\",\"unit\":\"" + userBean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sos + "}";
        }

        // Every callback except onSubscribe is empty, so the outcome is never reported.
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 上传心电数据
     *
     * @param body
     */
    private void sendRequestEcg(String body, List<EcgRecordInfo> ecgRecordInfoList) {
        // On success each sent record is flagged, every row with its date is deleted, and the
        // flagged object is inserted again. A failure leaves the rows unflagged, so the next
        // upload sends them again.
        EcgRecordInfoDao ecgRecordInfoDao = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();
        UserHttp.sendEcgInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                // The delete runs in SQL without detaching cached entities, and insert then writes
                // the same object back. If several rows share a date, only this object remains.
                for (EcgRecordInfo info : ecgRecordInfoList) {
                    info.setIsUploaded(true);
                    ecgRecordInfoDao.queryBuilder().where(EcgRecordInfoDao.Properties.Date.eq(info.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                    ecgRecordInfoDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传运动数据
     *
     * @param body
     */
    private void sendRequestSport(String body, List<HealthActivity> mList) {
        // Same delete-and-reinsert marking, keyed by the session date.
        HealthActivityDao activityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();

        UserHttp.sendSportInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (HealthActivity activity : mList) {
                    activity.setIsUploaded(true);
                    activityDao.queryBuilder().where(HealthActivityDao.Properties.Date.eq(activity.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(activity);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传体温数据
     *
     * @param body
     */
    private void sendRequestTemp(String body, List<TempDayInfo> mList) {
        // Marks temperature day records after a successful post, keyed by year, month and day.
        TempDayInfoDao activityDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();

        UserHttp.sendTempInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (TempDayInfo info : mList) {
                    info.setIsUploaded(true);
                    activityDao.queryBuilder().where(TempDayInfoDao.Properties.Year.eq(info.getYear()), TempDayInfoDao.Properties.Month.eq(info.getMonth()), TempDayInfoDao.Properties.Day.eq(info.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传睡眠数据
     */
    private void sendRequestSleep(String body, List<HealthSleep> mList) {
        // Marks sleep records after a successful post, keyed by year, month and day. Batch callers
        // pass a copy of their list.
        HealthSleepDao activityDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();

        UserHttp.sendSleepInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (HealthSleep info : mList) {
                    info.setIsUploaded(true);
                    activityDao.queryBuilder().where(HealthSleepDao.Properties.Year.eq(info.getYear()), HealthSleepDao.Properties.Month.eq(info.getMonth()), HealthSleepDao.Properties.Day.eq(info.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传心率数据
     *
     * @param body
     */
    private void sendRequestHeart(String body, List<HealthHeartRate> mList) {
        // Marks heart-rate day records after a successful post, keyed by year, month and day.
        HealthHeartRateDao activityDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();

        UserHttp.sendHeartInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (HealthHeartRate info : mList) {
                    info.setIsUploaded(true);
                    activityDao.queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(info.getYear()), HealthHeartRateDao.Properties.Month.eq(info.getMonth()), HealthHeartRateDao.Properties.Day.eq(info.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传血压数据
     */
    private void sendRequestBlood(String body, List<HealthBlood> mList) {
        // Marks blood records after a successful post, keyed by year, month and day. This is the
        // only place HealthBlood rows are flagged.
        HealthBloodDao activityDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();

        UserHttp.sendBloodInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (HealthBlood info : mList) {
                    info.setIsUploaded(true);
                    activityDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(info.getYear()), HealthBloodDao.Properties.Month.eq(info.getMonth()), HealthBloodDao.Properties.Day.eq(info.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传血氧数据
     */
    private void sendRequestOxygen(String body, List<HealthBlood> mList) {
        // Posts the oxygen array, but neither callback changes any row, so oxygen upload status
        // follows the blood-pressure request.
        HealthBloodDao activityDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();

        UserHttp.sendOxygenInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传步数数据
     */
    private void sendRequestStep(String body, List<HealthSport> mList) {
        // Marks step day records after a successful post, keyed by year, month and day. Days that
        // had no items in the body are marked as well.
        HealthSportDao activityDao = AppApplication.getInstance().getDaoSession().getHealthSportDao();

        UserHttp.sendStepsInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                for (HealthSport info : mList) {
                    info.setIsUploaded(true);
                    activityDao.queryBuilder().where(HealthSportDao.Properties.Year.eq(info.getYear()), HealthSportDao.Properties.Month.eq(info.getMonth()), HealthSportDao.Properties.Day.eq(info.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                    activityDao.insert(info);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


}
