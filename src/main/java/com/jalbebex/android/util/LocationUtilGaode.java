/*
 * Gets the phone's position through the AMap location client and pushes current weather to a
 * connected Bluetooth device. StartLocation destroys any earlier client, builds a new one from
 * getDefaultOption and registers the shared static listener. On a fix with error code 0, the
 * listener stores a LocationBean in the application object and in shared preferences, then stops
 * the client. getWeather does not touch that state: it posts the given coordinates to the weather
 * endpoint, maps the returned condition code through getWeatherType and writes the result to the
 * device over BLE.
 */
package com.jalbebex.android.util;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.WeatherBean;
import com.jalbebex.android.model.bean.WeatherResult;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.util.ble.BleCallbackWrapper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LocationUtilGaode {

    //声明定位回调监听器
    static AMapLocationListener locationListener = location -> {
        // A null location and a nonzero error code both only log; the client is not stopped in
        // either case, so continuous mode keeps delivering attempts.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                LocationBean locationBean = new LocationBean();
                locationBean.setLongitude(location.getLongitude());
                locationBean.setLatitude(location.getLatitude());
                locationBean.setCity(location.getCity());
                locationBean.setCountry(location.getCountry());
                AppApplication.getInstance().setaMapLocation(locationBean);
                // Updates end after the first good fix even though getDefaultOption asks for
                // continuous two-second updates, so each StartLocation call yields at most one
                // stored location.
                LocationUtilGaode.locationClient.stopLocation();
                // The same bean is also saved as JSON under LOCATION_INFO, so the last fix
                // outlives the process.
                SharePreferenceUtils.put(AppApplication.getContext(), "LOCATION_INFO", GsonUtil.toJson(locationBean));
            } else {
                LogUtil.d("定位失败");
            }
        } else {
            LogUtil.d("定位失败");
        }
    };
    private static AMapLocationClientOption locationOption;
    /**
     * The listener reads this field to stop updates, so StartLocation assigns it before
     * registering the listener and starting.
     */
    private static AMapLocationClient locationClient;

    /**
     * 开始定位
     */
    public static void StartLocation(Context mContext) {
        // Stopping and destroying the previous client first keeps two clients from reporting to
        // the one static listener. Exceptions are printed and not rethrown, so callers get no sign
        // of failure.
        try {
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            //初始化client
            locationClient = new AMapLocationClient(mContext);
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new option on each call. The protocol setter is a static method, so it changes the
     * setting for the whole process, not just for mOption.
     */
    private static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 优先使用GPS定位
        mOption.setGpsFirst(true);
        // 设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        // 设置定位间隔为2秒
        mOption.setInterval(2000);
        // 不返回逆地理地址信息
        mOption.setNeedAddress(false);
        // 持续定位
        mOption.setOnceLocation(false);
        // 不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        // 设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 不使用传感器
        mOption.setSensorEnable(false);
        // 开启wifi扫描
        mOption.setWifiScan(true);
        // 使用缓存定位
        mOption.setLocationCacheEnable(true);
        // 逆地理信息使用默认语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }


    //请求网络获取天气信息
    public static void getWeather(double latitude, double longitude, BleCallbackWrapper callback) {
        // The body is built by string concatenation with both coordinates quoted. For example,
        // latitude 31.2 and longitude 121.5 give {"lon":"121.5","lat":"31.2"}.
        String cityJson = "{" +
                "\"lon\":\"" + longitude + "\"," +
                "\"lat\":\"" + latitude + "\"}";
        // The link is checked before any network work. When it is disconnected the callback is
        // told success at once and no request is sent.
        boolean isConnected = BluetoothLe.getDefault().getConnected();
        if (!isConnected) {
            //蓝牙未连接
            callback.setSuccess();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cityJson);
        UserHttp.getWeatherInfo(body, new ApiCallback<BaseBean<WeatherResult>>() {
            @Override
            public void onSuccess(BaseBean<WeatherResult> result) {
                WeatherResult weatherResult = result.getData();
                WeatherBean weatherBean = new WeatherBean();
                weatherBean.state = 1;
                // The bean combines the response with the signed-in user's temperature unit
                // setting.
                weatherBean.tempUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();
                weatherBean.weatherType = getWeatherType(weatherResult.getWeatherConditionCode());
                // The temperature is scaled by ten before sending; for example, 23 becomes 230.
                weatherBean.currentTemp = weatherResult.getTemp() * 10;
                //发送天气信息
                BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setWeather(weatherBean), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // The echoed characteristic value is copied into a 20-byte buffer before
                        // its first byte is inspected. Only a value of 0xA5 there calls
                        // setSuccess; any other value leaves the callback unreported.
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        if ((data[0] & 0xff) == 0xA5) {
                            callback.setSuccess();
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException exception) {
                        // A failed write also reports through setSuccess, as the disconnected and
                        // failed-request paths do.
                        callback.setSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                callback.setSuccess();
            }

            // Both of these callbacks are empty and the Disposable is not kept, so the request
            // cannot be cancelled from here.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    //天气代码转为设备天气类型
    public static int getWeatherType(int type) {
        // Maps the weather service's condition code to the device's weather type through a fixed
        // table. Any code not listed, including 500 and 506, falls to the default of 1, the same
        // result as 100. For example, 305 gives 4, 404 gives 11 and 507 gives 15.
        int weatherType;
        switch (type) {
            case 100:
            case 201:
                weatherType = 1;
                break;
            case 101:
            case 102:
            case 103:
                weatherType = 3;
                break;
            case 104:
                weatherType = 2;
                break;
            case 200:
            case 202:
            case 203:
            case 204:
                weatherType = 17;
                break;
            case 205:
            case 206:
            case 207:
                weatherType = 18;
                break;
            case 208:
            case 209:
            case 210:
            case 211:
                weatherType = 19;
                break;
            case 212:
                weatherType = 20;
                break;
            case 213:
                weatherType = 16;
                break;
            case 300:
            case 301:
            case 302:
            case 303:
                weatherType = 7;
                break;
            case 304:
                weatherType = 14;
                break;
            case 305:
            case 309:
            case 314:
            case 399:
                weatherType = 4;
                break;
            case 306:
            case 315:
                weatherType = 5;
                break;
            case 307:
            case 308:
            case 310:
            case 311:
            case 312:
            case 313:
            case 316:
            case 317:
            case 318:
                weatherType = 6;
                break;
            case 400:
            case 407:
            case 408:
            case 499:
                weatherType = 8;
                break;
            case 401:
            case 409:
                weatherType = 9;
                break;
            case 402:
            case 403:
            case 410:
                weatherType = 10;
                break;
            case 404:
            case 405:
                weatherType = 11;
                break;
            case 501:
            case 502:
            case 503:
            case 504:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
                weatherType = 12;
                break;
            case 507:
            case 508:
                weatherType = 15;
                break;
            default:
                weatherType = 1;
                break;
        }
        return weatherType;
    }
}
