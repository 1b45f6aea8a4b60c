/*
 * Builds the body with MinePresenter's shared helpers, leaving out medals, sos and countryCode,
 * and sends it through UserHttp.setUserInfo. Unlike SosPresenter, it hides the loader in each
 * result callback and leaves onFinish empty.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads the first-run profile (the same request UnitActivity makes).
 */
public class PersonPresenter extends BasePersenter<PersonContract.View> implements PersonContract.Presenter {
    @Override
    public void setUserInfo(UserBean userBean) {
        mView.showLoadingFalse();
        // weightToSend runs before userJson and may rewrite the stored user: a stored 705 is saved
        // back as 70 and the body carries 700.
        String body = MinePresenter.userJson(userBean, MinePresenter.weightToSend(userBean), false);
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.hideLoading();
                mView.requestSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                // Failure drops the server's code and message.
                mView.requestFaild();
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
