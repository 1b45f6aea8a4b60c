/*
 * Sends family requests through FamilyHttp and collapses every outcome into one integer for the
 * view: 0 on success, or the failure code otherwise. Each request registers its Disposable with
 * the base presenter, and onFinish then calls the base presenter's dispose().
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;

import io.reactivex.disposables.Disposable;

/**
 * 扫码
 */
public class ScanResultPresenter extends BasePersenter<ScanResultContract.View> implements ScanResultContract.Presenter {


    @Override
    public void applyAdd(int familyId) {
        // applyAdd goes through FamilyHttp.inviteFamily with the family id, and the response body
        // is not read.
        FamilyHttp.inviteFamily(familyId, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // Any call to onSuccess reports 0 whatever model.getCode() holds.
                mView.returnCode(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnCode(code);
            }

            @Override
            public void onFinish() {
                dispose();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void inviteGuardian(int userId) {
        // Same flow as applyAdd, keyed by user id and sent through FamilyHttp.inviteGuardian.
        FamilyHttp.inviteGuardian(userId, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.returnCode(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnCode(code);
            }

            @Override
            public void onFinish() {
                dispose();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
