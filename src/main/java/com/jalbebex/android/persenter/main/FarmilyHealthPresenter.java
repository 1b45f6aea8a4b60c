/*
 * Loads the family list and incoming invitations from the server, sends answers to invitations,
 * and forwards results to the view. Each request registers its Disposable through addDisposable in
 * the base presenter. Failures of the two list loads reach the view with no callback at all.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FarmilyHealthPresenter extends BasePersenter<FarmilyHealthContract.View> implements FarmilyHealthContract.Presenter {
    @Override
    public void getInvitedList() {
       FamilyHttp.getInvitatList(new ApiCallback<BaseBean<List<InvitedBean>>>() {
           @Override
           public void onSuccess(BaseBean<List<InvitedBean>> model) {
               // The list from model.getData() is passed on as received.
               mView.returnInvitedList(model.getData());
           }

           // Failure is silent, so the view keeps whatever it showed before.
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

    @Override
    public void getFarmilList() {

        FamilyHttp.getFamilyList(new ApiCallback<BaseBean< List<FamilyBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<FamilyBean>> model) {
                mView.returnFamilyList(model.getData());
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

    @Override
    public void replyInvitat(int mid, int status) {
        // Uses showLoadingFalse rather than showLoading, and hides the indicator in onFinish.
        mView.showLoadingFalse();
        // mid and status both go out as JSON strings. The view receives 0 on success and 1 on
        // failure, whatever the server's code.
        String uploadJson="{\"mid\":\""+mid+"\",\"status\":\""+status+"\"}";
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),uploadJson);
        FamilyHttp.replyInvitat(body, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.returnResult(0);

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnResult(1);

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
