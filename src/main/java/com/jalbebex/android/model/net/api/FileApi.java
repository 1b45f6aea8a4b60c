/*
 * Declares one Retrofit endpoint that posts a caller-built body to user/uploadImage and emits an
 * ImageResult wrapped in BaseBean.
 */
package com.jalbebex.android.model.net.api;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.ImageResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileApi {

    @POST("user/uploadImage")
    Observable<BaseBean<ImageResult>> uploadFile(@Body RequestBody requestBody);
}
