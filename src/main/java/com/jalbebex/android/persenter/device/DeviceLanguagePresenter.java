/*
 * Fetches the list of languages for a device from the server and sends the user's language choice
 * back, both through UserHttp with ApiCallback. The fetch shows loading, then reports the list or
 * a failure to the view. The save sends a one-field JSON body and ignores every outcome.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.LanguageBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceLanguagePresenter extends BasePersenter<DeviceLanguageContract.View> implements DeviceLanguageContract.Presenter {

    @Override
    public void getDeviceLanguage(String numberDial) {
        // The indicator shown here is hidden only in onFinish, which also calls dispose() from
        // BasePersenter.
        mView.showLoading();
        UserHttp.getDeviceLanguage(numberDial, new ApiCallback<BaseBean<List<LanguageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<LanguageBean>> data) {
                // The list is passed on unchecked, so the view may receive null or an empty list.
                List<LanguageBean> data1 = data.getData();
                mView.getSuccess(data1);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.getFail();
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
                dispose();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
               addDisposable(disposable);
            }
        });
    }

    @Override
    public void saveUser(UserBean userBean) {
        // The body is {"language":"<value>"}, built by concatenation. Its Disposable is not passed
        // to addDisposable, so this presenter does not track the request.
        String json = "{\"language\":\"" + userBean.getLanguage() + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UserHttp.setUserInfo(requestBody,
                new ApiCallback<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }

                    @Override
                    public void onSuccess(BaseBean<String> data) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
