/*
 * Uploads the user's hourMode12 setting to the server through UserHttp.setUserInfo as a one-field
 * JSON body.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TimeSystemPresenter extends BasePersenter<TimeSystemContract.View> implements TimeSystemContract.Presenter{
    @Override
    public void saveUser(UserBean userBean) {
        // Only hourMode12 is sent. Its value goes through string concatenation and is wrapped in
        // quotes, so it arrives as a JSON string whatever getHourMode12 returns; for example, a
        // value of 1 becomes "hourMode12":"1".
        String body = "{" +
                "\"hourMode12\":\"" + userBean.getHourMode12()+ "\"" +
                "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // The result is not passed to the view. The subscription is not registered, so the
        // request outlives the screen, which closes right after sending it.
        UserHttp.setUserInfo(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> response) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
                // The base presenter's dispose() is the only work done after the request
                // completes.
                dispose();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });


    }
}
