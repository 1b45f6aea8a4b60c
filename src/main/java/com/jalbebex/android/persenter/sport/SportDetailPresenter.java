/*
 * Builds a JSON profile update from a UserBean and sends it through UserHttp.setUserInfo. Before
 * sending, the weight is rescaled, and an out-of-range value is corrected and saved locally.
 * Latitude, longitude, country and city are added when the app holds a location. The request's
 * disposable is registered with the presenter, and the success, failure and finish callbacks do
 * nothing, so the outcome never reaches the view.
 */
package com.jalbebex.android.persenter.sport;

import com.google.gson.Gson;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.util.SPHelper;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SportDetailPresenter extends BasePersenter<ISportDetailContract.View> implements ISportDetailContract.Presenter {

    /**
     * Holds the weight as it will be sent; it is overwritten on every call.
     */
    private int mWeight;

    @Override
    public void updateUser(UserBean bean) {
        Gson gson = new Gson();
        // medals and sos go into the body as raw Gson output, so they appear as JSON values, not
        // as quoted strings like the other fields.
        String medals = gson.toJson(bean.getMedals());
        String sosList = gson.toJson(bean.getSos());
        String jsonStr = "";
        // The (int) cast drops the fraction first. Above 301, the value is divided by 10 and saved
        // back to the bean, app and preferences: 650 gives 65, and 650 is sent. Otherwise the
        // value is multiplied by 10 only for the request: 65 gives 650 sent.
        mWeight = (int) bean.getWeight();
        if (mWeight > 301) {
            mWeight = mWeight / 10;
            bean.setWeight(Float.valueOf(mWeight));
            AppApplication.getInstance().setUserBean(bean);
            SPHelper.saveUserBean(bean);
            mWeight = mWeight * 10;
        } else {
            mWeight = mWeight * 10;
        }

        // The two bodies differ only in lat, lon, country and city, which sit between appleHealth
        // and unit.
        if (AppApplication.getInstance().getaMapLocation() == null) {
            // Month and day are zero-padded, so month 3, day 7 gives "-03-07". appleHealth is
            // always "false", and weight is the scaled mWeight.
            jsonStr = "{\"name\":\"" + bean.getUserName() + "\",\"sex\":\"" + bean.getGender() + "\",\"birthday\":\"" + bean.getYear() + "-" + String.format("%02d", bean.getMonth()) + "-" + String.format("%02d", bean.getDay()) + "\",\"height\":\"" + bean.getHeight() + "\",\"weight\":\"" + (mWeight) + "\",\"stepSize\":\"" + bean.getStepDistance() + "\",\"appleHealth\":\"false\",\"unit\":\"" + bean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sosList + "}";

        } else {
            LocationBean locationBean = AppApplication.getInstance().getaMapLocation();
            jsonStr = "{\"name\":\"" + bean.getUserName() + "\",\"sex\":\"" + bean.getGender() + "\",\"birthday\":\"" + bean.getYear() + "-" + String.format("%02d", bean.getMonth()) + "-" + String.format("%02d", bean.getDay()) + "\",\"height\":\"" + bean.getHeight() + "\",\"weight\":\"" + (mWeight) + "\",\"stepSize\":\"" + bean.getStepDistance() + "\",\"appleHealth\":\"false\",\"lat\":\"" + locationBean.getLatitude() + "\",\"lon\":\"" + locationBean.getLongitude() + "\",\"country\":\"" + locationBean.getCountry() + "\",\"city\":\"" + locationBean.getCity() + "\",\"unit\":\"" + bean.getUnit() + "\",\"medals\":" + medals + ",\"sos\":" + sosList + "}";
        }
        // The body is sent as UTF-8 JSON. onSubscribe registers the subscription with this
        // presenter so it can be disposed with it.
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                SportDetailPresenter.this.addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }
}
