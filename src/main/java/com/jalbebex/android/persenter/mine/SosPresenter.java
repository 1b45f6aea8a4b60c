/*
 * Sends the full profile, lists included, through the same UserHttp.setUserInfo request as the
 * other profile savers. The loader is shown before the body is built and is hidden in onFinish
 * alone. Failure drops the server's code and message.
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
 * Saves the profile with its SOS contact on the server.
 */
public class SosPresenter extends BasePersenter<SosContract.View> implements SosContract.Presenter {
    @Override
    public void updateUser(UserBean userBean) {
        mView.showLoadingFalse();
        // Passing true adds medals, sos and countryCode, so the sos list travels as a JSON array;
        // the weight follows the same tenths rule.
        String body = MinePresenter.userJson(userBean, MinePresenter.weightToSend(userBean), true);
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.updateSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.updateFaild();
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
