/*
 * Obtains one device location fix, reverse-geocodes it into a LocationBean kept on the application
 * object and in shared preferences, and sends weather for a coordinate to the connected BLE
 * device. StartLocation must run first: it fills the static fused client that the callback uses to
 * stop updates once a non-null fix arrives. getWeather picks the current-only or three-day HTTP
 * endpoint from the device model flags. It converts service condition codes through
 * getWeatherType, writes a command to the device and reports through callbackWrapper.
 */
package com.jalbebex.android.util;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.WeatherBean;
import com.jalbebex.android.model.bean.WeatherNext;
import com.jalbebex.android.model.bean.WeatherResult;
import com.jalbebex.android.model.bean.WeatherThreeDays;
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

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LocationUtil {

    /**
     * Set by StartLocation and used by locationListener to unregister itself; null until
     * StartLocation has run.
     */
    private static FusedLocationProviderClient fusedLocationClient;

    private static LocationRequest locationRequest;

    /**
     * Each call builds a new client and request and registers again; results are delivered on the
     * calling thread's looper.
     */
    public static void StartLocation(Context context) {
        // 创建 FusedLocationProviderClient 对象
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // 配置定位请求参数
        locationRequest = new LocationRequest();
        // 设置更新间隔为 10 秒一次
        locationRequest.setInterval(10000);
        // 设置最快更新间隔为 5 秒一次
        locationRequest.setFastestInterval(5000);
        // 设置定位模式为高精度模式
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // 请求位置更新
        fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
    }

    /**
     * Kept in a static field so the instance given to requestLocationUpdates is the same one
     * passed to removeLocationUpdates, which matches by callback object.
     */
    static LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // The newest fix in the batch. A null result leaves updates running until a usable fix
            // arrives.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // getAddress catches its own exceptions, so updates are still removed when the
                // address lookup fails.
                getAddress(AppApplication.getInstance(), latitude, longitude);
                // 停止定位
                fusedLocationClient.removeLocationUpdates(locationListener);
                LogUtil.d("定位成功");
            } else {
                LogUtil.d("定位失败");
            }
        }
    };


    private static void getAddress(Context context, double latitude, double longitude) {
        // The default locale makes place names come back in the device's language.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one address. An empty list makes get(0) throw
            // IndexOutOfBoundsException, which the catch below absorbs, so nothing is stored for
            // that fix.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // 获取国家
            String country = addresses.get(0).getCountryName();
            LogUtil.d("国家：" + country);

            // 获取省份
            String state = addresses.get(0).getAdminArea();
            LogUtil.d("省：" + state);

            // 获取城市
            String city = addresses.get(0).getLocality();
            LogUtil.d("城市：" + city);

            LocationBean locationBean = new LocationBean();
            locationBean.setLongitude(longitude);
            locationBean.setLatitude(latitude);
            locationBean.setCity(addresses.get(0).getLocality());
            locationBean.setCountry(addresses.get(0).getAdminArea());
            AppApplication.getInstance().setaMapLocation(locationBean);
            // Saved as JSON under LOCATION_INFO so the last place persists in preferences; the
            // in-memory copy on AppApplication is set just before.
            SharePreferenceUtils.put(AppApplication.getContext(), "LOCATION_INFO", GsonUtil.toJson(locationBean));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取天气
     */
    public static void getWeather(double latitude,double longitude, DeviceModel deviceModel, BleCallbackWrapper callbackWrapper) {
        // Built by concatenation with both numbers quoted as strings: latitude 31.2 and longitude
        // 121.5 give {"lon":"121.5","lat":"31.2"}.
        String param = "{\"lon\":\"" + longitude + "\",\"lat\":\"" + latitude + "\"}";
        // With no BLE connection, nothing is requested and callbackWrapper is signalled at once,
        // so the caller is not left waiting.
        if (BluetoothLe.getDefault().getConnected()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);

            // When a model reports both flags, the current-only format is used.
            if (deviceModel.isWeatherForecast()) {
                UserHttp.getWeatherInfo(requestBody, new ApiCallback<BaseBean<WeatherResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseBean<WeatherResult> model) {
                        WeatherResult weatherResult = model.getData();
                        WeatherBean weatherBean = new WeatherBean();
                        weatherBean.state = 1;
                        weatherBean.tempUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();
                        weatherBean.weatherType = getWeatherType(weatherResult.getWeatherConditionCode());
                        // The current temperature is sent scaled by ten, so 23 becomes 230.
                        weatherBean.currentTemp = weatherResult.getTemp() * 10;
                        // 天气实况 天气实况功能也就是查询今天天气就只有天气类型和当前气温
                        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setWeather(weatherBean), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                // Only byte 0 of the reply is checked. The & 255 reads the signed
                                // byte as 0 to 255, so a byte of -91 compares equal to 165.
                                byte[] receive = new byte[20];
                                BaseCmdUtil.copy(characteristic.getValue(), receive);
                                int curVal = receive[0] & 255;
                                if (curVal == 165) {
                                    callbackWrapper.setSuccess();
                                }
                            }

                            @Override
                            public void onFailed(WriteBleException exception) {
                                // A failed write, like a failed HTTP call, still calls setSuccess,
                                // so the caller continues whether or not the weather reached the
                                // device.
                                callbackWrapper.setSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callbackWrapper.setSuccess();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            } else if (deviceModel.isWeatherForecastB()) {
                UserHttp.getWeatherThreeDaysInfo(requestBody, new ApiCallback<BaseBean<WeatherThreeDays>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseBean<WeatherThreeDays> model) {
                        WeatherThreeDays weatherThreeDays = model.getData();
                        WeatherResult weatherResult = weatherThreeDays.getNow();
                        // daily needs at least three entries, since entries 0 to 2 are sent below;
                        // fewer makes get throw inside this callback.
                        List<WeatherNext> weatherNextList = weatherThreeDays.getDaily();
                        //更换天气code值
                        for (WeatherNext weatherNext : weatherNextList) {
                            // Each day's icon code is replaced in place with the device weather
                            // type before the list is encoded.
                            weatherNext.setIconDay(getWeatherType(weatherNext.getIconDay()));
                        }

                        SPHelper.getDeviceState();
                        // 发送天气最新版本
                        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setWeather(AppApplication.getInstance().getUserBean().getTemperatureUnit(),
                                weatherResult.getTemp(),
                                weatherNextList.get(0),
                                weatherNextList.get(1),
                                weatherNextList.get(2)), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                byte[] receive = new byte[20];
                                BaseCmdUtil.copy(characteristic.getValue(), receive);
                                int curVal = receive[0] & 255;
                                // Three-day writes are confirmed by first byte 197 (signed -59)
                                // instead of 165.
                                if (curVal == 197) {
                                    callbackWrapper.setSuccess();
                                }
                            }

                            @Override
                            public void onFailed(WriteBleException exception) {
                                callbackWrapper.setSuccess();
                            }
                        });

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callbackWrapper.setSuccess();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        } else {
            callbackWrapper.setSuccess();
        }
    }

    /**
     * Maps weather service condition codes to the device's weather type numbers, with several
     * codes sharing one type. For example 305 gives 4, 101 gives 3 and 404 gives 11, while any
     * unlisted code such as 999 falls to the default of 1.
     */
    private static int getWeatherType(int weatherType) {
        // 天气状况code值（新的天气接口）转换为设备天气类型
        return switch (weatherType) {
            case 100 -> 1;
            case 101, 102, 103 -> 3;
            case 104 -> 2;
            case 200, 202, 203, 204 -> 17;
            // 201 is split from the rest of the 200 group and maps to 1 rather than 17.
            case 201 -> 1;
            case 205, 206, 207 -> 18;
            case 208, 209, 210, 211 -> 19;
            case 212 -> 20;
            case 213 -> 16;
            case 300, 301, 302, 303 -> 7;
            case 304 -> 14;
            case 305, 309, 314 -> 4;
            case 306, 315 -> 5;
            case 307, 308, 310, 311, 312, 313, 316, 317, 318 -> 6;
            // 399 maps to 4, the same type as 305, 309 and 314.
            case 399 -> 4;
            case 400, 407, 408, 499 -> 8;
            case 401, 409 -> 9;
            case 402, 403, 410 -> 10;
            case 404, 405 -> 11;
            case 501, 502, 503, 504 -> 12;
            case 507, 508 -> 15;
            case 509, 510, 511, 512, 513, 514, 515 -> 12;
            default -> 1;
        };
    }

}
