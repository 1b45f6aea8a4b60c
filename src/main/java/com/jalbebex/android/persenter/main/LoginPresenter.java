/*
 * Sends login, verification-code, registration, email-binding and email-verification requests to
 * the server and reports each result back to the view. Every request follows the same path. The
 * method builds a JSON RequestBody and passes it to LoginHttp or UserHttp with an anonymous
 * ApiCallback. That callback hands the subscription's Disposable to the base presenter and routes
 * success or failure to mView. Passwords are never sent as typed: Md5Util.stringToMD5 turns them
 * into a digest before they go into any body.
 */
package com.jalbebex.android.persenter.main;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.LoginHttp;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.ui.main.bean.BingdingEmailBean;
import com.jalbebex.android.ui.main.bean.VerifyEmailBean;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.Md5Util;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePersenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Email login puts the MD5 digest of the password in the body, so the server receives the
     * digest and not the plain text. This method hides the loading indicator only on failure,
     * which leaves the success case to the view's LoginSuccess.
     */
    @Override
    public void requestLogin(String username, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("email", username);
        user.addProperty("password", Md5Util.stringToMD5(password));
        // The body is serialized from the JsonObject with an explicit UTF-8 JSON media type. The
        // argument order, MediaType first and then the String, matches the OkHttp 3
        // RequestBody.create overload.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), user.toString());
        LoginHttp.loginByEmail(requestBody, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                // Every response that reaches onSuccess is forwarded with its code, so the view
                // decides what a non-200 code means. Unlike the registration and binding paths,
                // there is no 200 check here.
                mView.LoginSuccess(model.getCode(), model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The view gets only the numeric code. The server message goes to the debug log.
                mView.loginFaild(code);
                mView.hideLoading();
                Log.d("GGD3", "onFailure_code:" + code + "  msg:" + msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to the base presenter lets it be tracked together with
                // the presenter's other requests.
                addDisposable(d);
            }
        });
    }

    /**
     * WeChat login sends the openid and access token unchanged and routes results exactly as email
     * login does.
     */
    @Override
    public void requestLoginByWechat(String wxOpenid, String accessToken) {
        JsonObject user = new JsonObject();
        user.addProperty("wxOpenid", wxOpenid);
        user.addProperty("accessToken", accessToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), user.toString());
        LoginHttp.loginByWechat(requestBody, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                mView.LoginSuccess(model.getCode(), model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loginFaild(code);
                mView.hideLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Facebook login mirrors the WeChat flow, with facebookId in place of wxOpenid.
     */
    @Override
    public void loginByFacebook(String facebookId, String accessToken) {
        JsonObject user = new JsonObject();
        user.addProperty("facebookId", facebookId);
        user.addProperty("accessToken", accessToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), user.toString());
        LoginHttp.loginByFacebook(requestBody, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                mView.LoginSuccess(model.getCode(), model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.loginFaild(code);
                mView.hideLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    //发送验证码接口
    @Override
    public void sendCode(String phoneNumber) {
        // Loading is shown before the request, and both success and failure hide it again before
        // notifying the view.
        mView.showLoadingFalse();
        Log.d("gghgr3", "发送数据验证码");
        // The phone number goes straight to LoginHttp.sendCode as an argument, not inside a JSON
        // body.
        LoginHttp.sendCode(phoneNumber, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean model) {
                Log.d("gghgr3", "onSuccess:" + new Gson().toJson(model.getData()));
                mView.hideLoading();
                mView.sendCodeSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.sendCodeFaild(code);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


    /**
     * title selects the flow: "main" binds an email and "login" registers a new account. For null
     * or any other value, the method returns right after showLoadingFalse and sends no request.
     */
    @Override
    public void regiestAccount(String title, String email, String pwd, String code, String phoneNumber) {
        mView.showLoadingFalse();
        if (title == null) {
            return;
        }
        Log.d("FDD33", "title:" + title);
        if (title.equals("main")) {
            BingdingEmailBean bingdingEmailBean = new BingdingEmailBean();
            bingdingEmailBean.setEmail(email);
            bingdingEmailBean.setPassword(Md5Util.stringToMD5(pwd));
            bingdingEmailBean.setVerifyCode(code);
            // phoneNumber is sent as the country code. Empty input and the literal text "null"
            // both become an empty string, and any other value is sent unchanged.
            if (TextUtils.isEmpty(phoneNumber)) {
                bingdingEmailBean.setCountryCode("");
            } else if (phoneNumber.equals("null")) {
                bingdingEmailBean.setCountryCode("");
            } else {
                bingdingEmailBean.setCountryCode(phoneNumber);
            }
            Log.d("FF3212", "绑定bingdingEmailBean:" + email);
            // The body is serialized with Gson, so the JSON field names follow BingdingEmailBean's
            // fields. The media type here is application/json without a charset.
            LoginHttp.bingdingAccount(RequestBody.create(MediaType.parse("application/json"), "" + new Gson().toJson(bingdingEmailBean)), new ApiCallback<BaseBean<UserBean>>() {
                @Override
                public void onSuccess(BaseBean<UserBean> model) {
                    mView.hideLoading();
                    // A response reaching onSuccess with a code other than 200 only hides loading.
                    // In that case the view gets neither bindingSuccess nor bindingFaild.
                    if (model.getCode() == 200) {
                        Log.d("FF3212", "绑定成功:" + new Gson().toJson(model.getData()) + "---" + model.getCode());
                        mView.bindingSuccess();
                        // Posting 1017 as a sticky event means a subscriber that registers later
                        // still receives it. isGetUserinfo is set to true alongside it.
                        EventBusHelper.postSticky(1017);
                        AppApplication.isGetUserinfo = true;

                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.d("FDD33", "绑定失败:" + code + "---" + msg);
                    mView.hideLoading();
                    mView.bindingFaild(code,msg);
                }

                @Override
                public void onFinish() {
                    // onFinish hides loading again, after onSuccess or onFailure has already done
                    // so.
                    mView.hideLoading();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }
            });
        } else if (title.equals("login")) {
            // This is the same normalization as the binding branch, written back into the
            // parameter before it fills the countryCode field.
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = "";
            } else if (phoneNumber.equals("null")) {
                phoneNumber = "";
            }
            JsonObject register = new JsonObject();
            register.addProperty("email", email);
            register.addProperty("password", Md5Util.stringToMD5(pwd));
            register.addProperty("verifyCode", code);
            register.addProperty("countryCode", phoneNumber);
            // The keys are exactly email, password, verifyCode and countryCode, with password
            // already hashed.
            String registerBody = register.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), registerBody);
            //注册帐号
            Log.d("FDD33", "注册传的参数:" + email + "---" + phoneNumber);
            LoginHttp.registerAccount(requestBody, new ApiCallback<BaseBean<UserBean>>() {
                @Override
                public void onSuccess(BaseBean<UserBean> model) {
                    mView.hideLoading();
                    // Only a 200 code reports registerSuccess and sets isGetUserinfo. Unlike
                    // binding, no sticky event is posted.
                    if (model.getCode() == 200) {
                        Log.d("FFDD221", "注册成功:" + new Gson().toJson(model.getData()) + "---" + model.getCode());
                        mView.registerSuccess();
                        AppApplication.isGetUserinfo = true;
                    }
                }


                @Override
                public void onFailure(int code, String msg) {
                    mView.hideLoading();
                    mView.registerFaild(code);
                }

                @Override
                public void onFinish() {
                    mView.hideLoading();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }
            });
        }
    }

    /**
     * This method never shows loading itself. It hides loading on failure and on a 200 success
     * only.
     */
    @Override
    public void verifityEmail(String email, String verifyCode) {
        VerifyEmailBean verifyEmailBean = new VerifyEmailBean();
        verifyEmailBean.setEmail(email);
        verifyEmailBean.setVerifyCode(verifyCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(verifyEmailBean));
        Log.d("FD332", "verifyEmailBean:" + new Gson().toJson(verifyEmailBean));
        UserHttp.verifyEmail(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                Log.d("FFDD221", "model:" + new Gson().toJson(model));
                // A 200 code triggers the same follow-up as binding: sticky event 1017 and
                // isGetUserinfo set to true. Any other code reaching onSuccess is only logged.
                if (model.getCode() == 200) {
                    mView.hideLoading();
                    mView.verifyCodeSuccess();
                    EventBusHelper.postSticky(1017);
                    AppApplication.isGetUserinfo = true;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("FD332", "onFailure:" + code + "---" + msg);
                mView.hideLoading();
                mView.verifyCodeFail(code);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Requests an email verification code without showing loading first. Success and failure reuse
     * sendCodeSuccess and sendCodeFaild, the same view callbacks as the SMS sendCode, so the view
     * cannot tell the two apart by callback.
     */
    @Override
    public void sendEmailVerifyCode(String email) {
        Log.d("gghgr3", "发送数据验证码");
        LoginHttp.sendEmailVerifyCode(email, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                Log.d("gghgr3", "onSuccess:" + new Gson().toJson(model));
                mView.hideLoading();
                mView.sendCodeSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.sendCodeFaild(code);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


}
