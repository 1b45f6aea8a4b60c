/*
 * Sends the feedback text and email as one JSON body through UserHttp and maps the outcome to one
 * of two view callbacks. The loader is shown before the body is built and is hidden in onFinish,
 * not in the result callbacks. The subscription is handed to the base presenter through
 * addDisposable.
 */
package com.jalbebex.android.persenter.mine;

import com.google.gson.JsonObject;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackPresenter extends BasePersenter<FeedBackContract.View> implements FeedBackContract.Presenter {
    @Override
    public void uploadFeedbackInfo(String content, String email) {
        mView.showLoadingFalse();
        // Built with Gson so that quotes in the user's text stay valid JSON.
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        json.addProperty("email", email);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        UserHttp.uploadFeedbackInfo(body, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.requestSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code and msg are not passed on; the view only learns that the upload failed.
                mView.requestFaild();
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
