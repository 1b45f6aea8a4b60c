/*
 * Two flows share this presenter. uploadImage posts a multipart form and hands the returned URL to
 * the view. sendUserToBle normalises the weight first. Without a stored USER_TOKEN it writes the
 * profile to a connected watch; with one it saves on the server first and writes to the watch only
 * after that succeeds. The static weightToSend and userJson also build PersonPresenter's and
 * SosPresenter's requests, so changing them changes all three.
 */
package com.jalbebex.android.persenter.mine;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.ImageResult;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FileHttp;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

import java.io.File;
import java.util.Locale;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile presenter: uploads the header or cover image, and saves the profile to the server (when
 * logged in) and to the watch.
 */
public class MinePresenter extends BasePersenter<IMineView> {

    /**
     * Weight in tenths, set by sendUserToBle and read by writeUserInfo, which relies on it having
     * been set for the same user first.
     */
    private int mWeight;

    public void uploadImage(File file, int fileType) {
        mView.showLoadingFalse();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(fileType))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        FileHttp.uploadImage(body, new ApiCallback<BaseBean<ImageResult>>() {
            @Override
            public void onSuccess(BaseBean<ImageResult> model) {
                // fileType is echoed back so the view can tell the header from the cover.
                mView.updateHeaderComplete(fileType, model.getData().getUrl());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showMsg(msg);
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

    public void sendUserToBle(UserBean userBean) {
        mWeight = weightToSend(userBean);
        // An empty or absent token counts as logged out: there is no server call, and with no
        // watch connected the view is told at once that the profile is saved.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            if (BluetoothLe.getDefault().getConnected()) {
                writeUserInfo(userBean);
            } else {
                mView.saveUserBean(1);
            }
            return;
        }
        String body = userJson(userBean, mWeight, true);
        UserHttp.setUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // On success the flag, the view and sticky event 1017 are all updated before the
                // watch write, so with a watch connected the view hears saveUserBean(1) again if
                // the watch write succeeds.
                AppApplication.isGetUserinfo = true;
                mView.saveUserBean(1);
                EventBusHelper.postSticky(1017);
                if (BluetoothLe.getDefault().getConnected()) {
                    writeUserInfo(userBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The loader is hidden here because this callback's onFinish is empty.
                mView.saveFaild();
                mView.hideLoading();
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

    private void writeUserInfo(UserBean userBean) {
        // Sends gender, age, height, mWeight in tenths and step length as one command built by
        // CmdHelper; a failed write is not reported.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight, userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                mView.saveUserBean(1);
            }

            @Override
            public void onFailed(WriteBleException e) {
            }
        });
    }

    /**
     * The weight rule of every profile writer: a stored weight above 301 is in tenths and is
     * divided back (and saved); otherwise kg x 10 is sent.
     */
    static int weightToSend(UserBean userBean) {
        // The float is truncated first: 70.6 kg becomes 70 and 700 is sent. A stored 705 is read
        // as tenths: 705 / 10 = 70 is saved back and 700 is sent.
        int weight = (int) userBean.getWeight();
        if (weight > 301) {
            weight = weight / 10;
            userBean.setWeight((float) weight);
            AppApplication.getInstance().setUserBean(userBean);
            // Both the app's copy and the saved copy change, so later calls read 70 and take the
            // plain branch.
            SPHelper.saveUserBean(userBean);
            return weight * 10;
        }
        return weight * 10;
    }

    /**
     * The user/editUser body; withLists adds medals, sos and countryCode.
     */
    public static String userJson(UserBean userBean, int weight, boolean withLists) {
        // All values, numbers included, are written as JSON strings; name, country and city go
        // through esc. Year 1990, month 3 and day 7 give "1990-03-07".
        StringBuilder body = new StringBuilder("{\"name\":\"").append(esc(userBean.getUserName()))
                .append("\",\"sex\":\"").append(userBean.getGender())
                .append("\",\"birthday\":\"").append(userBean.getYear()).append("-")
                .append(String.format(Locale.ENGLISH, "%02d", userBean.getMonth())).append("-")
                .append(String.format(Locale.ENGLISH, "%02d", userBean.getDay()))
                .append("\",\"height\":\"").append(userBean.getHeight())
                .append("\",\"weight\":\"").append(weight)
                .append("\",\"stepSize\":\"").append(userBean.getStepDistance())
                .append("\",\"appleHealth\":\"false\"");
        // Location fields appear only when the app holds a location.
        LocationBean locationBean = AppApplication.getInstance().getaMapLocation();
        if (locationBean != null) {
            body.append(",\"lat\":\"").append(locationBean.getLatitude())
                    .append("\",\"lon\":\"").append(locationBean.getLongitude())
                    .append("\",\"country\":\"").append(esc(locationBean.getCountry()))
                    .append("\",\"city\":\"").append(esc(locationBean.getCity())).append("\"");
        }
        body.append(",\"unit\":\"").append(userBean.getUnit()).append("\"");
        if (withLists) {
            // Gson writes the lists as JSON values, not strings, and writes a null list as null.
            Gson gson = new Gson();
            body.append(",\"medals\":").append(gson.toJson(userBean.getMedals()))
                    .append(",\"sos\":").append(gson.toJson(userBean.getSos()))
                    .append(",\"countryCode\":").append(gson.toJson(userBean.getCountryCode()));
        }
        return body.append("}").toString();
    }

    private static String esc(Object value) {
        // String.valueOf turns null into the text "null", which is then sent as the value.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
