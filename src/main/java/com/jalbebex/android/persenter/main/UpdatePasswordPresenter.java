/*
 * Runs the password reset over HTTP through LoginHttp. Each call shows a loading state and starts
 * the request. On success or failure it hides the loading state before notifying the view. The
 * Disposable each request passes to onSubscribe is registered with addDisposable in the base
 * presenter.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.LoginHttp;
import com.jalbebex.android.util.Md5Util;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdatePasswordPresenter extends BasePersenter<UpdatePasswordContract.View> implements UpdatePasswordContract.Presenter {

    @Override
    public void sendCode(String email) {
        mView.showLoadingFalse();
        LoginHttp.sendEmailVerifyCode(email, new ApiCallback<BaseBean<String>>() {
            // onFinish does nothing, so the loading state is hidden in onSuccess and onFailure
            // instead.
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.hideLoading();
                mView.sendCodeSuccess(); //成功
            }

            @Override
            public void onFailure(int statusCode, String error) {
                mView.hideLoading();
                mView.sendCodeFaild(statusCode);//失败
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }

    @Override
    public void updatePassword(String email, String passWord, String code) {
        mView.showLoadingFalse();
        // The JSON body is built by joining strings, with the keys email, password and verifyCode.
        // Only the password is swapped for its MD5 digest from Md5Util.stringToMD5 before sending.
        String requestBodyStr = "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.stringToMD5(passWord) + "\",\"verifyCode\":\"" + code + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestBodyStr);
        LoginHttp.updatePassword(requestBody, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                mView.hideLoading();
                // The UserBean inside the response goes to the view as it is.
                UserBean bean = model.getData();
                mView.updateSuccess(bean); //成功
            }

            @Override
            public void onFailure(int statusCode, String error) {
                mView.hideLoading();
                mView.updateFaild(statusCode);//失败
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }
}
