/*
 * Declares a Retrofit GET that fetches the sport modes for a device model; a null model drops the
 * query parameter entirely.
 */
package com.jalbebex.android.model.net.api;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.SportModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SportModeApi {
    /**
     * 获取运动模式
     */
    @GET("sportModel/findByModel?")
    Observable<BaseBean<SportModel>> getSportMode(@Query("model") String model);
}
