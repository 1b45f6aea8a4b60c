/*
 * Turns an RxJava stream of server envelopes into three callbacks that subclasses implement:
 * onSuccess, onFailure and onFinish. onNext sends code 200 to onSuccess, maps other known codes to
 * localized text and a toast before onFailure, and for 401 or 402 closes the wait dialog and goes
 * to login instead. onError reduces any throwable to a numeric code and a network-error toast.
 * Observer's onSubscribe is not implemented here, so each concrete subclass must supply it.
 */
package com.jalbebex.android.model.net;

import android.util.Log;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.ToastUtil;

import io.reactivex.Observer;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiCallback<M extends BaseBean> implements Observer<M> {
    @Override
    public void onComplete() {
        // A normal completion ends with onFinish as well, so cleanup put there runs on completion
        // too.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        //异常 onfinish
        Log.d("GGD3", "e:" + e.getMessage());
        // Retrofit raises HttpException for non-2xx HTTP replies, so its code is the HTTP status,
        // such as 404, rather than an envelope code.
        if (e instanceof HttpException) {
            int errorCode = ((HttpException) e).code();
            String error = AppApplication.getInstance().getString(R.string.state_network_error);
            onFailure(errorCode, error);
            ToastUtil.showToast(error);
        } else if (e instanceof SocketTimeoutException) {
            // A timeout is reported as 1001.
            onFailure(1001, AppApplication.getContext().getString(R.string.connection_timed_out));
            ToastUtil.showToast(AppApplication.getInstance().getString(R.string.state_network_error));
        } else {
            // Every other throwable is reported as 1002.
            onFailure(1002, AppApplication.getContext().getString(R.string.connection_timed_out));
            ToastUtil.showToast(AppApplication.getInstance().getString(R.string.state_network_error));
        }
        // Runs after onFailure in every error branch, so onFailure can rely on onFinish coming
        // next.
        onFinish();
    }

    @Override
    public void onNext(M other) {
        //onFinish on中处理
        int code = other.getCode();
        // Only 200 counts as success; any other envelope code, including other 2xx values, goes to
        // the failure path.
        if (code == 200) {
            onSuccess(other);
        } else {
            String error = null;
            if (code == 1) {
                error = AppApplication.getInstance().getString(R.string.error_code_1);
            } else if (code == 2) {
                error = AppApplication.getInstance().getString(R.string.email_not_valid);
            } else if (code == 3) {
                error = AppApplication.getInstance().getString(R.string.error_code_3);
            } else if (code == 4) {
                error = AppApplication.getInstance().getString(R.string.error_code_4);
            } else if (code == 5) {
                error = AppApplication.getInstance().getString(R.string.error_code_5);
            } else if (code == 6) {
                error = AppApplication.getInstance().getString(R.string.error_code_6);
            } else if (code == 7) {
                error = AppApplication.getInstance().getString(R.string.error_code_7);
            } else if (code == 8) {
                error = AppApplication.getInstance().getString(R.string.error_code_8);
            } else if (code == 9) {
                error = AppApplication.getInstance().getString(R.string.error_code_9);
            } else if (code == 10) {
                error = AppApplication.getInstance().getString(R.string.error_code_10);
            } else if (code == 401 || code == 402) {
                // Codes 401 and 402 return early, so neither onFailure nor onFinish runs; callers
                // waiting on onFinish for this request get no call.
                String token = AppApplication.getInstance().getString(R.string.error_code_401);
                DialogHelperNew.dismissWait();
                AppApplication.toLogin(token);
                return;
            } else if (code == 500) {
                error = AppApplication.getInstance().getString(R.string.error_code_500);
            }
            // Mapped codes show a toast with local text; an unmapped code such as 42 shows no
            // toast and passes the server's own message to onFailure.
            if (error != null) {
                ToastUtil.showToast(error);
            } else {
                error = other.getMessage();
            }
            onFailure(other.getCode(), error);
        }
        onFinish();
    }

    /**
     * 操作成功的返回数据
     */
    abstract public void onSuccess(M other);

    /**
     * 操作失败的返回信息提示
     */
    abstract public void onFailure(int code, String message);

    /**
     * 最后执行的方法
     */
    abstract public void onFinish();
}
