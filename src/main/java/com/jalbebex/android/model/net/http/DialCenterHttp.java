/*
 * Static wrappers over DialCenterApi. Each builds the Retrofit Observable, routes it through
 * ApiManager.addObservable and subscribes the given callback, which receives the BaseBean result.
 * No state is kept in this class.
 */
package com.jalbebex.android.model.net.http;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

public class DialCenterHttp {
    /**
     * 获取推荐表盘样式
     */
    public static void getRecommendDial(String model, ApiCallback<BaseBean<DialCenterB>> apiCallback) {
        // The model string becomes the model query parameter; Retrofit leaves the parameter out
        // when it is null.
        ApiManager.addObservable(ApiManager.getDialCenterApi().getRecommendDial(model)).subscribe(apiCallback);
    }

    /**
     * 获取推荐表盘类型详情
     */
    public static void getRecommendDialDetail(RequestBody requestBody, ApiCallback<BaseBean<List<DialDetailB>>> apiCallback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi().getRecommendDialDetail(requestBody)).subscribe(apiCallback);
    }

    /**
     * 添加表盘下载记录
     */
    public static void downLoadDial(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        // Retrofit sends a RequestBody unchanged, so the caller must set its content type and
        // fields.
        ApiManager.addObservable(ApiManager.getDialCenterApi().downLoadDial(requestBody)).subscribe(apiCallback);
    }

    /**
     * 获取下载表盘详情
     */
    public static void getDownLoadInfo(RequestBody requestBody, ApiCallback<BaseBean<List<DialDetailB>>> apiCallback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi().getDownLoadInfo(requestBody)).subscribe(apiCallback);
    }
}
