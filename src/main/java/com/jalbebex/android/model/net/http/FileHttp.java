/*
 * A single static helper sends an image upload through FileApi via ApiManager and hands the
 * ImageResult response to the caller's callback.
 */
package com.jalbebex.android.model.net.http;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.ImageResult;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.ApiManager;

import okhttp3.RequestBody;

public class FileHttp {
    /**
     * 图片上传
     */
    public static void uploadImage(RequestBody requestBody, ApiCallback<BaseBean<ImageResult>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFileApi().uploadFile(requestBody)).subscribe(apiCallback);
    }
}
