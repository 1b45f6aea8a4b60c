/*
 * Fetches one family member's detail from the server and hands it to the view, passing null when
 * the request fails.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.FamilyDetail;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyDetailPresenter extends BasePersenter<FamilyDetailContract.View> implements FamilyDetailContract.Presenter {
    @Override
    public void getFamilyDetail(int mid, String dateTime) {
        // Both mid and dateTime are sent as JSON strings. dateTime goes in without escaping, so it
        // must not contain quotes or backslashes.
        String uploadJson="{\"mid\":\""+mid+"\",\"dateTime\":\""+dateTime+"\"}";
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),uploadJson);
        FamilyHttp.getFamilyDetail(body, new ApiCallback<BaseBean<FamilyDetail>>() {
            @Override
            public void onSuccess(BaseBean<FamilyDetail> model) {
                mView.returnDetail(model.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // The view can tell failure from success only by the null argument, because the
                // error code and message are dropped.
                mView.returnDetail(null);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }
}
