package com.jalbebex.android.model.net.api;

import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.bean.LanguageBean;
import com.jalbebex.android.model.bean.VersionBean;
import com.jalbebex.android.model.bean.WeatherResult;
import com.jalbebex.android.model.bean.WeatherThreeDays;
import com.jalbebex.android.ui.mine.bean.ResultEcg;
import com.jalbebex.android.ui.mine.bean.ResultHeart;
import com.jalbebex.android.ui.mine.bean.ResultSleep;
import com.jalbebex.android.ui.mine.bean.ResultSport;
import com.jalbebex.android.ui.mine.bean.ResultSteps;
import com.jalbebex.android.ui.mine.bean.ResultTemp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户接口
 */
public interface UserApi {

    /**
     * 获取用户信息
     */
    @GET("user/selectUser?")
    Observable<BaseBean<UserInfoBean>> getUserInfo();

    /**
     * 设置用户信息
     */
    @POST("user/editUser")
    Observable<BaseBean<String>> setUserInfo(@Body RequestBody requestBody);


    /**
     * 获取手表支持设备
     */
    @FormUrlEncoded
    @POST("adapter/requestByModel?")
    Observable<BaseBean<DeviceModel>> requestByModel(@Field("model") String model);


    /**
     * 检查APP版本更新
     */
    @GET("appVersion/requestLastestEntity?")
    Observable<BaseBean<VersionBean>> updateVersion();


    /**
     * 获取表盘中心
     */
    @FormUrlEncoded
    @POST("clockDial/findByModel?")
    Observable<BaseBean<DicalDataBean>> dialCenterByModel(@Field("model") String model);


    /**
     * 获取设备支持的语言信息
     */
    @GET("adapterLanguage/findByModel?")
    Observable<BaseBean<List<LanguageBean>>> getDeviceLanguage(@Query("model") String model);


    /**
     * 上传意见反馈
     */
    @POST("user/uploadFeedbackInfo")
    Observable<BaseBean<String>> uploadFeedbackInfo(@Body RequestBody requestBody);

    /**
     * 上传设备信息
     */
    @POST("device/add")
    Observable<BaseBean<String>> sendDeviceInfo(@Body RequestBody requestBody);


    /**
     * 检查固件更新
     */
    @GET("firmware/checkUpdate")
    Observable<BaseBean<DeviceUpdate>> updateDevice(@Query("model") String model,
                                                    @Query("version") String version,
                                                    @Query("languageType") int languageType);

    /**
     * 校验邮箱是否注册
     */
    @POST("user/checkEmail?")
    Observable<BaseBean<String>> verifyEmail(@Body RequestBody requestBody);

    /**
     * 获取天气信息
     */
    @POST("weather/requestDataByCondition")
    Observable<BaseBean<WeatherResult>> getWeatherInfo(@Body RequestBody requestBody);

    /**
     * 获取三天的天气信息
     */
    @POST("weather/requestExtendDataByCondition")
    Observable<BaseBean<WeatherThreeDays>> getWeatherThreeDaysInfo(@Body RequestBody requestBody);


    /**
     * 上传运动汇总数据
     */
    @POST("sport/add?")
    Observable<BaseBean<String>> sendSportInfo(@Body RequestBody requestBody);

    /**
     * 上传睡眠汇总数据
     */
    @POST("sleep/add?")
    Observable<BaseBean<String>> sendSleepInfo(@Body RequestBody requestBody);

    /**
     * 上传心跳汇总数据
     */
    @POST("heart/add?")
    Observable<BaseBean<String>> sendHeartInfo(@Body RequestBody requestBody);

    /**
     * 上传步数汇总数据
     */
    @POST("step/add?")
    Observable<BaseBean<String>> sendStepsInfo(@Body RequestBody requestBody);


    /**
     * 上传血氧汇总数据
     */
    @POST("bloodoxygen/add?")
    Observable<BaseBean<String>> sendOxygenInfo(@Body RequestBody requestBody);


    /**
     * 上传血压信息
     */
    @POST("bloodpressure/add?")
    Observable<BaseBean<String>> sendBloodInfo(@Body RequestBody requestBody);


    /**
     * 上传体温数据
     */
    @POST("temperature/add?")
    Observable<BaseBean<String>> sendTempInfo(@Body RequestBody requestBody);

    /**
     * 上传ecg数据
     */
    @POST("ecg/add?")
    Observable<BaseBean<String>> sendEcgInfo(@Body RequestBody requestBody);

    /**
     * 同步运动数据
     */
    @POST("sport/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSport>>> downloadSport(@Query("updateTime") String updateTime);

    /**
     * 同步睡眠数据
     */
    @POST("sleep/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSleep>>> downloadSleep(@Query("updateTime") String updateTime);

    /**
     * 同步心跳数据
     */
    @POST("heart/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadHeart(@Query("updateTime") String updateTime);

    /**
     * 同步步数数据
     */
    @POST("step/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSteps>>> downloadSteps(@Query("updateTime") String updateTime);

    /**
     * 同步血压数据
     */
    @POST("bloodpressure/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadBlood(@Query("updateTime") String updateTime);

    /**
     * 同步血氧数据
     */
    @POST("bloodoxygen/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadOxygen(@Query("updateTime") String updateTime);

    /**
     * 同步温度数据
     */
    @POST("temperature/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultTemp>>> downloadTemp(@Query("updateTime") String updateTime);

    /**
     * 同步ECg数据
     */
    @POST("ecg/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultEcg>>> downloadEcg(@Query("updateTime") String updateTime);

}
