/*
 * Fetches recommended dials for an adapter and requests a dial download through DialCenterHttp,
 * both asynchronously via ApiCallback. Each subscription is handed to addDisposable when it
 * starts. getRecommendDial reports to the view through getSuccess or getFail, and hides loading
 * only in onFinish.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.DialCenterHttp;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialRecommendPresenter extends BasePersenter<DialRecommendContract.View> implements DialRecommendContract.Presenter {
    @Override
    public void getRecommendDial(String adapterId) {
        DialCenterHttp.getRecommendDial(adapterId, new ApiCallback<BaseBean<DialCenterB>>() {
            @Override
            public void onSuccess(BaseBean<DialCenterB> response) {
                // A successful call that carries no data payload is still shown to the view as a
                // failure.
                DialCenterB bean = response.getData();
                if (bean != null) {
                    mView.getSuccess(bean);
                } else {
                    mView.getFail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getFail();
            }

            @Override
            public void onFinish() {
                // Neither onSuccess nor onFailure hides loading, so the view stays in its loading
                // state until this callback runs.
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
    public void downLoadDial(int adapterId, int dialAId, int dialALableId) {
        // The JSON is built by hand and every id is quoted, so the server receives strings:
        // adapterId 7, dialAId 12 and dialALableId 3 give
        // {"adapterId":"7","dialAId":"12","dialALableId":"3"}.
        String body = "{" +
                "\"adapterId\":\"" + adapterId + "\"," +
                "\"dialAId\":\"" + dialAId + "\"," +
                "\"dialALableId\":\"" + dialALableId + "\"" +
                "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        DialCenterHttp.downLoadDial(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> response) {

            }

            @Override
            public void onFailure(int code, String msg) {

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
