/*
 * Static entry points for sign-in and account calls. Most methods take the LoginApi from
 * ApiManager, route its Observable through ApiManager.addObservable and subscribe the callback.
 * getSportModel is the exception and goes through SportModeApi. The caller builds every request
 * body.
 */
package com.jalbebex.android.model.net.http;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.SportModel;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.ApiManager;

import okhttp3.RequestBody;

/**
 * 登录相关接口
 */
public class LoginHttp {
    /**
     * 邮箱登录
     */
    public static void loginByEmail(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        // The email, WeChat and Facebook logins share this shape and all return a UserBean, so one
        // callback type can serve each of them.
        ApiManager.addObservable(ApiManager.getLoginApi().loginByEmail(requestBody)).subscribe(apiCallback);
    }

    /**
     * 微信登录
     */
    public static void loginByWechat(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        ApiManager.addObservable(ApiManager.getLoginApi().loginByWechat(requestBody)).subscribe(apiCallback);
    }

    /**
     * facebook登录
     */
    public static void loginByFacebook(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        ApiManager.addObservable(ApiManager.getLoginApi().loginByFacebook(requestBody)).subscribe(apiCallback);
    }

    /**
     * 发送验证码
     */
    public static void sendCode(String account, ApiCallback<BaseBean> apiCallback) {
        // The callback is typed with a raw BaseBean, so its payload type is not checked at compile
        // time.
        ApiManager.addObservable(ApiManager.getLoginApi().sendCode(account)).subscribe(apiCallback);
    }


    /**
     * 注册用户
     */
    public static void registerAccount(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        ApiManager.addObservable(ApiManager.getLoginApi().registerAccount(requestBody)).subscribe(apiCallback);
    }


    /**
     * 更新密码
     */
    public static void updatePassword(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        // Updating the password, like registration and binding, returns a UserBean rather than a
        // string.
        ApiManager.addObservable(ApiManager.getLoginApi().updatePassword(requestBody)).subscribe(apiCallback);
    }

    /**
     * 绑定手机，邮箱
     */
    public static void bingdingAccount(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        ApiManager.addObservable(ApiManager.getLoginApi().bingdingAccount(requestBody)).subscribe(apiCallback);
    }

    /**
     * 发送邮箱验证码
     */
    public static void sendEmailVerifyCode(String email, ApiCallback<BaseBean<String>> apiCallback) {
        // The email is passed as a plain String rather than a prebuilt body.
        ApiManager.addObservable(ApiManager.getLoginApi().sendEmailVerifyCode(email)).subscribe(apiCallback);
    }


    /**
     * 退出登录
     */
    public static void loginOut(ApiCallback<BaseBean<String>> apiCallback) {
        // Logout and account deletion take no parameters and return only a string result.
        ApiManager.addObservable(ApiManager.getLoginApi().loginOut()).subscribe(apiCallback);
    }


    /**
     * 注销账户
     */
    public static void clearUserData(ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getLoginApi().clearUserData()).subscribe(apiCallback);
    }


    /**
     * 请求运动模式集合
     */
    public static void getSportModel(String model, ApiCallback<BaseBean<SportModel>> apiCallback) {
        // This call sits with the login calls but uses SportModeApi, so a null model omits the
        // model query parameter.
        ApiManager.addObservable(ApiManager.getSportModeApi().getSportMode(model)).subscribe(apiCallback);
    }

}
