/*
 * Thin static wrappers over the app's HTTP API, one per server operation. Each method builds a
 * request observable from the API object returned by ApiManager.getUserApi, hands it to
 * ApiManager.addObservable, and subscribes the caller's ApiCallback to the result, so nothing is
 * returned and every outcome reaches the caller only through that callback. Calls are independent
 * of one another: no state is kept here, and no call order is needed. The methods fall into groups
 * for profile and feedback, weather, firmware and device lookups, uploads of health records, and
 * downloads of them.
 */
package com.jalbebex.android.model.net.http;

import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.bean.LanguageBean;
import com.jalbebex.android.model.bean.VersionBean;
import com.jalbebex.android.model.bean.WeatherResult;
import com.jalbebex.android.model.bean.WeatherThreeDays;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.ApiManager;
import com.jalbebex.android.ui.mine.bean.ResultEcg;
import com.jalbebex.android.ui.mine.bean.ResultHeart;
import com.jalbebex.android.ui.mine.bean.ResultSleep;
import com.jalbebex.android.ui.mine.bean.ResultSport;
import com.jalbebex.android.ui.mine.bean.ResultSteps;
import com.jalbebex.android.ui.mine.bean.ResultTemp;

import java.util.List;

import okhttp3.RequestBody;

public class UserHttp {


    /**
     * Every wrapper passes its own integer to getUserApi, rising from 1 here to 27 in
     * getDeviceLanguage in file order; copying a method means picking the matching integer as
     * well.
     */
    public static void setUserInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(1).setUserInfo(requestBody)).subscribe(callback);
    }

    public static void getUserInfo(ApiCallback<BaseBean<UserInfoBean>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(2).getUserInfo()).subscribe(callback);
    }

    public static void uploadFeedbackInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(3).uploadFeedbackInfo(requestBody)).subscribe(callback);
    }

    /**
     * The same RequestBody pattern serves both weather calls, and they differ only in the result
     * type the callback receives: one WeatherResult or a WeatherThreeDays bundle.
     */
    public static void getWeatherInfo(RequestBody requestBody,ApiCallback<BaseBean<WeatherResult>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(4).getWeatherInfo(requestBody)).subscribe(callback);
    }

    public static void getWeatherThreeDaysInfo(RequestBody requestBody,ApiCallback<BaseBean<WeatherThreeDays>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(5).getWeatherThreeDaysInfo(requestBody)).subscribe(callback);
    }

    public static void sendDeviceInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(6).sendDeviceInfo(requestBody)).subscribe(callback);

    }

    public static void updateVersion(ApiCallback<BaseBean<VersionBean>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(7).updateVersion()).subscribe(callback);
    }

    /**
     * The device model string is passed through as given; lookup by model also backs
     * dialCenterByModel and getDeviceLanguage further down.
     */
    public static void requestByModel(String model, ApiCallback<BaseBean<DeviceModel>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(8).requestByModel(model)).subscribe(callback);
    }

    /**
     * isForced is an int rather than a boolean and reaches the API call unchanged, together with
     * the model and the current version string.
     */
    public static void updateDevice(String model, String version, int isForced, ApiCallback<BaseBean<DeviceUpdate>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(9).updateDevice(model, version, isForced)).subscribe(callback);
    }

    public static void dialCenterByModel(String model, ApiCallback<BaseBean<DicalDataBean>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(10).dialCenterByModel(model)).subscribe(callback);

    }

    /**
     * The eight send methods below all follow one shape: the caller serializes a health record set
     * into the RequestBody, and the callback receives a BaseBean wrapping a String.
     */
    public static void sendStepsInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(11).sendStepsInfo(requestBody)).subscribe(callback);

    }

    public static void sendHeartInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(12).sendHeartInfo(requestBody)).subscribe(callback);

    }

    public static void sendBloodInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(13).sendBloodInfo(requestBody)).subscribe(callback);

    }

    public static void sendOxygenInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(14).sendOxygenInfo(requestBody)).subscribe(callback);

    }

    public static void sendSleepInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(15).sendSleepInfo(requestBody)).subscribe(callback);

    }

    public static void sendTempInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(16).sendTempInfo(requestBody)).subscribe(callback);

    }

    public static void sendSportInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(17).sendSportInfo(requestBody)).subscribe(callback);

    }

    public static void sendEcgInfo(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(18).sendEcgInfo(requestBody)).subscribe(callback);

    }


    /**
     * Each download takes the same md5Code string and returns a list; the heart, blood and oxygen
     * downloads all deliver List<ResultHeart>, so blood and oxygen results are parsed into that
     * same bean type.
     */
    public static void downloadSteps(String md5Code, ApiCallback<BaseBean<List<ResultSteps>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(19).downloadSteps(md5Code)).subscribe(callback);

    }

    public static void downloadHeart(String md5Code, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(20).downloadHeart(md5Code)).subscribe(callback);

    }

    public static void downloadBlood(String md5Code, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(21).downloadBlood(md5Code)).subscribe(callback);

    }

    public static void downloadOxygen(String md5Code, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(22).downloadOxygen(md5Code)).subscribe(callback);

    }

    public static void downloadSleep(String md5Code, ApiCallback<BaseBean<List<ResultSleep>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(23).downloadSleep(md5Code)).subscribe(callback);

    }

    public static void downloadTemp(String md5Code, ApiCallback<BaseBean<List<ResultTemp>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(24).downloadTemp(md5Code)).subscribe(callback);

    }

    public static void downloadSport(String md5Code, ApiCallback<BaseBean<List<ResultSport>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(25).downloadSport(md5Code)).subscribe(callback);

    }

    public static void downloadEcg(String md5Code, ApiCallback<BaseBean<List<ResultEcg>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(26).downloadEcg(md5Code)).subscribe(callback);

    }

    public static void getDeviceLanguage(String model, ApiCallback<BaseBean<List<LanguageBean>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi(27).getDeviceLanguage(model)).subscribe(callback);
    }

    /**
     * Unlike the other wrappers, this one gets its API object from ApiManager.getVerifyEmail()
     * instead of getUserApi, but it still goes through addObservable and the callback.
     */
    public static void verifyEmail(RequestBody requestBody, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getVerifyEmail().verifyEmail(requestBody)).subscribe(callback);
    }
}
