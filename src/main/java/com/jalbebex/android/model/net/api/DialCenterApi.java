/*
 * Declares the Retrofit endpoints for the watch-face center. One GET looks up recommended faces by
 * device model. Three POSTs send caller-built bodies to fetch category details, record a download
 * and read back download records. Each call yields an Observable of the wrapped BaseBean response.
 */
package com.jalbebex.android.model.net.api;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DialDetailB;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DialCenterApi {
    /**
     * 获取推荐表盘
     */
    @GET("clockDialA/findByModel?")
    Observable<BaseBean<DialCenterB>> getRecommendDial(@Query("model") String model);

    /**
     * 获取推荐表盘分类详情
     */
    @POST("clockDialA/findByLable?")
    Observable<BaseBean<List<DialDetailB>>> getRecommendDialDetail(@Body RequestBody requestBody);

    /**
     * 添加表盘下载记录
     */
    @POST("clockDialA/addDownloadRecord")
    Observable<BaseBean<String>> downLoadDial(@Body RequestBody requestBody);

    /**
     * 获取下载表盘详情
     */
    @POST("clockDialA/getDownloadRecord?")
    Observable<BaseBean<List<DialDetailB>>> getDownLoadInfo(@Body RequestBody requestBody);
}
