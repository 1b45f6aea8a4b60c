/*
 * Sends remove and update requests for a family member and reports each outcome to the view as 0
 * for success or 1 for failure. Both requests show the loading indicator first and hide it in
 * onFinish. The server's error code and message are not passed on.
 */
package com.jalbebex.android.persenter.main;

import com.google.gson.Gson;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyPermissonPresenter extends BasePersenter<FamilyPermissonContreact.View> implements FamilyPermissonContreact.Presenter {
    @Override
    public void removeFamily(int mid) {
        mView.showLoading();
        // mid is sent as a JSON string, not a number.
        String uploadJson = "{\"mid\":\"" + mid + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), uploadJson);
        FamilyHttp.removeFamily(body, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // The 0 is fixed here rather than read from the response body.
                mView.returnRemoveFamily(0);

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnRemoveFamily(1);

            }

            @Override
            public void onFinish() {
                mView.hideLoading();

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    @Override
    public void UpdateFamily(FamilyBean mData) {
        mView.showLoading();
        Gson gson=new Gson();
        // Gson writes a null power object as the JSON literal null.
        String power=gson.toJson(mData.getMyHealthInfoPower());
        // 昵称经 Gson 转义后作为 JSON 字符串写入
        String nickName=gson.toJson(String.valueOf(mData.getNickName()));
        // String.valueOf turns a null nickname into the text "null", which is sent as a quoted
        // string rather than JSON null. mid is quoted as in removeFamily.
        String uploadJson = "{\"mid\":\""+mData.getMid()+"\",\"nickName\":"+nickName+",\"myHealthInfoPower\":"+power+"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), uploadJson);
        FamilyHttp.updateFamilyPerssion(body, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mView.returnUpdateFamily(0);

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnUpdateFamily(1);

            }

            @Override
            public void onFinish() {
                mView.hideLoading();

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
