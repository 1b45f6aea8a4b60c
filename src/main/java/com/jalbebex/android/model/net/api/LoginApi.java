package com.jalbebex.android.model.net.api;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录接口
 */
public interface LoginApi {
    /**
     * 邮箱登录
     */
    @POST("user/loginByEmail")
    Observable<BaseBean<UserBean>> loginByEmail(@Body RequestBody requestBody);

    /**
     * 微信登录
     */
    @POST("user/loginByWechat")
    Observable<BaseBean<UserBean>> loginByWechat(@Body RequestBody requestBody);

    /**
     * facebook登录
     */
    @POST("user/loginByFacebook")
    Observable<BaseBean<UserBean>> loginByFacebook(@Body RequestBody requestBody);

    /**
     * 发送注册验证码
     */
    @GET("user/sendCode?")
    Observable<BaseBean> sendCode(@Query("email") String email);

    /**
     * 注册用户
     */
    @POST("user/register")
    Observable<BaseBean<UserBean>> registerAccount(@Body RequestBody requestBody);

    /**
     * 更新密码
     */
    @POST("user/updatePassword")
    Observable<BaseBean<UserBean>> updatePassword(@Body RequestBody requestBody);

    /**
     * 绑定邮箱
     */
    @POST("user/bindEmail")
    Observable<BaseBean<UserBean>> bingdingAccount(@Body RequestBody requestBody);

    /**
     * 发送邮箱验证码
     */
    @GET("user/sendEmailVerifyCode?")
    Observable<BaseBean<String>> sendEmailVerifyCode(@Query("email") String email);

    /**
     * 退出登录
     */
    @GET("user/loginOut")
    Observable<BaseBean<String>> loginOut();

    /**
     * 清除用户数据
     */
    @POST("user/clearUserData")
    Observable<BaseBean<String>> clearUserData();
}
