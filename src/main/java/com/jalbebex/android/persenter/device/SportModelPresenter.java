/*
 * Loads a SportModel for a type string through LoginHttp and shows it in the view. The loading
 * indicator is shown before the request and hidden again in the result callbacks.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.SportModel;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.LoginHttp;

import io.reactivex.disposables.Disposable;

public class SportModelPresenter extends BasePersenter<SportModelContract.View> implements SportModelContract.Presenter {


    @Override
    public void getSportMode(String sportModelType) {
        mView.showLoading();
        LoginHttp.getSportModel(sportModelType, new ApiCallback<BaseBean<SportModel>>() {
            @Override
            public void onSuccess(BaseBean<SportModel> response) {
                // If the response or its data is null, the view gets only hideLoading, and neither
                // getSuccess nor getFail.
                if (response != null) {
                    SportModel bean =response.getData();
                    if (bean!=null){
                        mView.getSuccess(bean);
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.getFail();
                mView.hideLoading();
            }

            @Override
            public void onFinish() {
                // Loading is not touched here because onSuccess and onFailure already hide it.
                dispose();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
