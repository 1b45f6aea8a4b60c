/*
 * Presents the device screen: it sends battery, find-device and reset commands to the bound
 * Bluetooth device, deletes today's locally stored health records, and talks to the server for
 * watch-face data and for clearing the device info. Each Bluetooth call registers a write listener
 * under a tag string and checks the first byte of each reply against one expected key. On a match
 * it reports to the view and destroys the listener by that same tag. Every network call registers
 * its Disposable through addDisposable from BasePersenter.
 */
package com.jalbebex.android.persenter.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.greendao.gen.HealthBloodDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.greendao.gen.TempDayInfoDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.DialCenterHttp;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceFragmentPresenter extends BasePersenter<DeviceFragmentContract.View> implements DeviceFragmentContract.Presenter {
    /**
     * Tag under which the battery request's listener is registered; the same string is passed to
     * destroy, so it must stay identical in both places.
     */
    private final String TAGPOWER = "getPower";
    /**
     * Tag pairing the find-device listener with its later destroy call.
     */
    private final String TAGFINDDEVICE = "findDevice";

    @Override
    public void getPower() {
        // Replies whose first byte is not 0xA7 are ignored and leave the listener registered; a
        // write failure is dropped silently, so the view then gets no power value.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAGPOWER, CmdHelper.CMD_GET_CURRENT_POWER, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // The reply is copied into a fixed 20-byte buffer, and handlerPower reads that
                // buffer from index 3 on.
                byte[] bytes = new byte[20];
                byte[] value = characteristic.getValue();
                BaseCmdUtil.copy(value, bytes);
                // Masking with 0xFF turns the signed byte into 0..255, so a reply byte of -89
                // becomes 167 and matches 0xA7.
                int key = bytes[0] & 0xFF;
                if (key == 0xA7) {
                    int power = handlerPower(bytes);
                    mView.returnPower(power);
                    BluetoothLe.getDefault().destroy(TAGPOWER);

                }
            }

            @Override
            public void onFailed(WriteBleException e) {
            }
        });


    }

    /**
     * Takes the level from byte 3 of the reply (index 0 after the first three bytes are dropped)
     * and caps it at 100. It stores the level on the bound BLEDevice through SPHelper, creating a
     * new BLEDevice if none is bound, and returns it. For example, a byte of 85 yields 85 and a
     * byte of 120 yields 100.
     */
    private int handlerPower(byte[] value) {
        byte[] data = Arrays.copyOfRange(value, 3, value.length);
        int power = Math.min(data[0], 100);//todo 如果value[0] > 100 每次的电量都为100
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        if (bleDevice == null) bleDevice = new BLEDevice();
        bleDevice.power = power;
        SPHelper.saveBLEDevice(bleDevice);
        return power;
    }

    /**
     * 清除当天的本地数据
     */
    @Override
    public void cleanLocalData() {
        // Month gets +1 because Calendar.MONTH counts from 0, so January is queried as 1.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // Each delete below removes the rows of one table whose Year, Month and Day equal today.
        // executeDeleteWithoutDetachingEntities deletes in the database without clearing
        // greenDAO's identity scope, so entities already loaded in the session can still be served
        // from its cache.
        AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder().where(
                HealthHeartRateItemDao.Properties.Year.eq(year),
                HealthHeartRateItemDao.Properties.Month.eq(month),
                HealthHeartRateItemDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder().where(
                HealthHeartRateDao.Properties.Year.eq(year),
                HealthHeartRateDao.Properties.Month.eq(month),
                HealthHeartRateDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(
                HealthBloodDao.Properties.Year.eq(year),
                HealthBloodDao.Properties.Month.eq(month),
                HealthBloodDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(
                HealthBloodItemDao.Properties.Year.eq(year),
                HealthBloodItemDao.Properties.Month.eq(month),
                HealthBloodItemDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getHealthSportDao().queryBuilder().where(
                HealthSportDao.Properties.Year.eq(year),
                HealthSportDao.Properties.Month.eq(month),
                HealthSportDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getHealthSportItemDao().queryBuilder().where(
                HealthSportItemDao.Properties.Year.eq(year),
                HealthSportItemDao.Properties.Month.eq(month),
                HealthSportItemDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getTempDayInfoDao().queryBuilder().where(
                TempDayInfoDao.Properties.Year.eq(year),
                TempDayInfoDao.Properties.Month.eq(month),
                TempDayInfoDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        AppApplication.getInstance().getDaoSession().getTempInfoDao().queryBuilder().where(
                TempInfoDao.Properties.Year.eq(year),
                TempInfoDao.Properties.Month.eq(month),
                TempInfoDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        /*睡眠数据*/
        HealthSleepItemDao healthSleepItemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        /*清除当天的睡眠数据*/
        healthSleepItemDao.queryBuilder().where(
                HealthSleepItemDao.Properties.Year.eq(year),
                HealthSleepItemDao.Properties.Month.eq(month),
                HealthSleepItemDao.Properties.Day.eq(day)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        /*清除前一天21时及以后的睡眠数据*/
        instance.set(Calendar.DAY_OF_MONTH, day - 1);
        // Calendar is lenient by default, so setting day - 1 on the 1st rolls back into the
        // previous month. On March 1 these fields read back February 28 or 29, and on January 1
        // the year also drops by one, which is why the values are re-read from the Calendar.
        year = instance.get(Calendar.YEAR);
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);
        // ge makes hour 21 inclusive, so an item at hour 21 of the previous day is deleted, while
        // that day's items before hour 21 are kept.
        healthSleepItemDao.queryBuilder().where(
                HealthSleepItemDao.Properties.Year.eq(year),
                HealthSleepItemDao.Properties.Month.eq(month),
                HealthSleepItemDao.Properties.Day.eq(day),
                HealthSleepItemDao.Properties.Hour.ge(21)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        // Event code 1007 is posted only after every delete above has run.
        EventBusHelper.postSticky(1007);
    }

    @Override
    public void cleanDeviceInfo() {
        // When the user bean has no token, nothing is sent.
        if (AppApplication.getInstance().getUserBean().getToken() == null) {
            return;
        }
        // Clears the device record on the server by sending blank model, mac, version and name,
        // with deviceType "0" and uuid "0000".
        String json = "{" +
                "\"model\":\"" + "" + "\"," +
                "\"mac\":\"" + "" + "\"," +
                "\"deviceType\":\"" + "0" + "\"," +
                "\"version\":\"" + "" + "\"," +
                "\"name\":\"" + "" + "\"," +
                "\"uuid\":\"" + "0000" + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Every outcome is ignored; only the Disposable is kept by the presenter.
        UserHttp.sendDeviceInfo(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSuccess(BaseBean<String> data) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getDialCenter(String model) {
        // The payload goes to the view as it is, so getDialCenterDetail can receive null; only
        // onFailure leads to getDialCenterFail.
        UserHttp.dialCenterByModel(model, new ApiCallback<BaseBean<DicalDataBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.getDialCenterFail();
            }

            @Override
            public void onSuccess(BaseBean<DicalDataBean> data) {
                mView.getDialCenterDetail(data.getData());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void getDialCenterA(String model) {
        // Unlike getDialCenter, a missing DialCenterB payload is reported through
        // getDialCenterFail, so getDialCenterDetailA only ever receives a non-null value.
        DialCenterHttp.getRecommendDial(model, new ApiCallback<BaseBean<DialCenterB>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.getDialCenterFail();
            }

            @Override
            public void onSuccess(BaseBean<DialCenterB> data) {
                DialCenterB dialCenterB = data.getData();
                if (dialCenterB != null) {
                    mView.getDialCenterDetailA(dialCenterB);
                } else {
                    mView.getDialCenterFail();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void findDevice() {
        // A reply whose first byte is 0x90 shows find_success and removes the listener. Replies
        // with other keys leave the listener registered, and a write failure shows send_faild.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAGFINDDEVICE, CmdHelper.findDevice(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] bytes = new byte[20];
                byte[] value = characteristic.getValue();
                BaseCmdUtil.copy(value, bytes);
                int key = bytes[0] & 0xFF;
                if (key == 0x90) {
                    mView.showMsg(AppApplication.getContext().getResources().getString(R.string.find_success));
                    BluetoothLe.getDefault().destroy(TAGFINDDEVICE);

                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                mView.showMsg(AppApplication.getContext().getResources().getString(R.string.send_faild));
            }
        });
    }

    /**
     * Tag for the reset listener, used both to register it and to destroy it.
     */
    private final String TAGRESETDEVICE = "resetDevice";

    @Override
    public void reSetDevice() {

        // Sends CmdHelper.clearDeviceData(2) and waits for a reply keyed 0xA6. Only that reply
        // shows the success message and removes the listener; a write failure shows reset_fail.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAGRESETDEVICE, CmdHelper.clearDeviceData(2),
                new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] bytes = new byte[20];
                        byte[] value = characteristic.getValue();
                        BaseCmdUtil.copy(value, bytes);
                        int key = bytes[0] & 0xFF;
                        if (key == 0xA6) {
                            mView.showMsg(AppApplication.getContext().getResources().getString(R.string.send_successfully));
                            BluetoothLe.getDefault().destroy(TAGRESETDEVICE);
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        mView.showMsg(AppApplication.getContext().getResources().getString(R.string.reset_fail));
                    }
                });
    }


}
