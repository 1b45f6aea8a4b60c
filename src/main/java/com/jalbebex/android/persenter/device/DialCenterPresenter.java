/*
 * Requests watch-face center details for a model code through UserHttp and forwards them to the
 * view only when a payload is present.
 */
package com.jalbebex.android.persenter.device;

import android.util.Log;

import com.google.gson.Gson;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;

import io.reactivex.disposables.Disposable;

public class DialCenterPresenter extends BasePersenter<DialCenterContract.View> implements DialCenterContract.Presenter {

    @Override
    public void getDialCebter(String modelCode) {
        UserHttp.dialCenterByModel(modelCode, new ApiCallback<BaseBean<DicalDataBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSuccess(BaseBean<DicalDataBean> data) {

                // A null response or payload is dropped without telling the view, and onFailure is
                // empty too, so the view hears back only on a success that carries data.
                if (data != null) {
                    if (data.getData() != null) {
                        Gson gson = new Gson();
                        // The payload is serialized with Gson only for this debug log; the view
                        // receives the original object.
                        Log.d("gfr4", "data:" + gson.toJson(data.getData()));
                        mView.getDialCenterDetail(data.getData());
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
