/*
 * Fetches recommended watch-face details for an adapter and label through DialCenterHttp and
 * reports them to the view. It also sends a download request for a chosen face. Bodies are JSON
 * built by concatenation, with the ids as quoted strings.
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

public class DialRecommendDetailPresenter extends BasePersenter<DialRecommendDetailContract.View> implements DialRecommendDetailContract.Presenter {
    @Override
    public void getRecommendDialDetail(int adapterId, int dialALableId) {

        String json = "{\"adapterId\":\"" + adapterId + "\",\"dialALableId\":\"" + dialALableId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        DialCenterHttp.getRecommendDialDetail(requestBody, new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> data) {
                List<DialDetailB> roomBabyRes = data.getData();
                // Both a null list and an empty list go to getFail, so getSuccess always gets at
                // least one item.
                if ((roomBabyRes != null) && (roomBabyRes.size() > 0)) {
                    mView.getSuccess(roomBabyRes);
                } else {
                    mView.getFail();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mView.getFail();
            }

            @Override
            public void onFinish() {
                // When the request ends, dispose() from BasePersenter runs first and the loading
                // indicator is hidden second; this presenter never shows the indicator itself.
                dispose();
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void downLoadDial(int adapterId, int dialAId, int dialALableId) {
        // For example, adapterId 3, dialAId 40 and dialALableId 12 give
        // {"adapterId":"3","dialAId":"40","dialALableId":"12"}. Every callback except onSubscribe
        // is empty, so the view learns nothing of the outcome.
        String json = "{\"adapterId\":\"" + adapterId + "\",\"dialAId\":\"" + dialAId + "\",\"dialALableId\":\"" + dialALableId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        DialCenterHttp.downLoadDial(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<String> data) {

            }
        });
    }
}
