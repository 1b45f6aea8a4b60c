/*
 * Posts JSON bodies through DialCenterHttp to fetch watch-face details for an adapter and label,
 * or download info for one id. It hands the resulting DialDetailB lists to the view. Both requests
 * register their Disposable with the presenter.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.DialCenterHttp;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialMineDetailPresenter extends BasePersenter<DialMineDetailContract.View> implements DialMineDetailContract.Presenter {
    @Override
    public void getRecommendDialDetail(int adapterId, int dialALableId) {
        // Ids are sent as quoted strings: adapterId 5 and dialALableId 12 give
        // {"adapterId":"5","dialALableId":"12"}.
        String json = "{\"adapterId\":\"" + adapterId + "\",\"dialALableId\":\"" + dialALableId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        DialCenterHttp.getRecommendDialDetail(requestBody, new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> data) {
                List<DialDetailB> roomBabyRes = data.getData();
                // Only a null list counts as a failure here; an empty list still goes to
                // getMineSuccess.
                if (roomBabyRes != null) {
                    mView.getMineSuccess(roomBabyRes);
                } else {
                    mView.getMineFail();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mView.getMineFail();
            }

            @Override
            public void onFinish() {
                // This presenter hides the loading indicator after the request but does not show
                // it.
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getDownLoadInfo(int dialALableId) {
        // The single argument is sent under the adapterId key, so 7 gives {"adapterId":"7"}.
        String json = "{\"adapterId\":\"" + dialALableId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        DialCenterHttp.getDownLoadInfo(requestBody, new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> data) {
                // The list reaches the view unchecked and onFailure is empty, so
                // getSuccessDownLoad may get null and a failure is never reported.
                mView.getSuccessDownLoad(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
