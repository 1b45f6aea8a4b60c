/*
 * Builds Retrofit service interfaces for one backend and supplies the threading for their
 * observables. Each getter first calls changeHttp to choose the server address, reads a token from
 * shared preferences and passes it to getRetrofit, which builds a new OkHttp client, header
 * interceptor, cookie jar and Gson for that call alone. Responses typed as BaseBean are unwrapped
 * by StrTypeAdapter from a code, message and data envelope. Callers pass the service's observable
 * through addObservable and subscribe an ApiCallback.
 */
package com.jalbebex.android.model.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.net.api.DialCenterApi;
import com.jalbebex.android.model.net.api.FamilyApi;
import com.jalbebex.android.model.net.api.FileApi;
import com.jalbebex.android.model.net.api.LoginApi;
import com.jalbebex.android.model.net.api.SportModeApi;
import com.jalbebex.android.model.net.api.UserApi;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    //添加切换操作线程的方法
    public static <M> Observable<M> addObservable(Observable<M> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing is cached: every call yields a new client, so cookies stored by one service instance
     * are not visible to another.
     */
    private static Retrofit getRetrofit(String baseUrl, String token) {
        //设置http log 打印拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("TAG", "REQUEST：----" + message));
        // BODY level logs every header and full body, including the token header, so it is used
        // only in debuggable builds.
        boolean debuggable = (AppApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        LogUtil.d("User-Agent:" + getUserAgent(AppApplication.getContext()));
        Log.d("rrr4", "url:" + baseUrl);
        Interceptor interceptor;
        // An empty token means no token header is sent; the two branches otherwise add the same
        // headers and replace the User-Agent with the escaped one.
        if (!TextUtils.isEmpty(token)) {
            interceptor = chain -> {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("token", token)
                        .addHeader("appType", "1")
                        .addHeader("packageName", AppApplication.getContext().getPackageName())
                        .addHeader("appVersion", "" + AppUtil.getVersionName(AppApplication.getContext()))
                        .addHeader("phoneSystemVersion", String.valueOf(Build.VERSION.RELEASE))
                        .addHeader("phoneModel", Build.BRAND + " " + Build.MODEL)
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")//移除旧的
                        .addHeader("User-Agent", getUserAgent(AppApplication.getContext()))//添加真正的头部
                        .method(originalRequest.method(), originalRequest.body());
                Request request = builder.build();
                return chain.proceed(request);
            };
        } else {
            interceptor = chain -> {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("appType", "1")
                        .addHeader("packageName", AppApplication.getContext().getPackageName())
                        .addHeader("appVersion", "" + AppUtil.getVersionName(AppApplication.getContext()))
                        .addHeader("phoneSystemVersion", String.valueOf(Build.VERSION.RELEASE))
                        .addHeader("phoneModel", Build.BRAND + " " + Build.MODEL)
                        .removeHeader("User-Agent")//移除旧的
                        .addHeader("User-Agent", getUserAgent(AppApplication.getContext()))//添加真正的头部
                        .method(originalRequest.method(), originalRequest.body());
                Request request = builder.build();
                return chain.proceed(request);
            };
        }
        // Interceptors run in the order added, so the logging interceptor sees each request before
        // the header interceptor adds its headers. Connect, read and write each time out after 10
        // seconds, which surfaces in ApiCallback as 1001.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    // Keyed by host only, so cookie path and expiry are not consulted when cookies
                    // are loaded.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @SuppressLint("LongLogTag")
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Replaces the whole list for the host with the latest response's cookies
                        // rather than merging.
                        cookieStore.put(url.host(), cookies);
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        Log.d("GGD32", "url:" + url);
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // Returns an empty list when nothing is stored for the host, since OkHttp
                        // expects a non-null list.
                        return cookies != null ? cookies : new ArrayList<>();
                    }
                })
                .build();

        // serializeNulls writes null fields of request bodies as JSON null, and with HTML escaping
        // off characters such as < and & are sent literally.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseBean.class, new StrTypeAdapter()) //注意，这里的BaseBean是转换实体的基类
                .serializeNulls()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Only its deserializer is registered for BaseBean; it decides by the envelope code whether
     * data is parsed at all.
     */
    public static class StrTypeAdapter implements JsonSerializer<String>, JsonDeserializer<BaseBean> {

        //在反序列化时调用，根据code解析data
        @Override
        public BaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            // code and message are read without checks, so a body lacking either fails to parse
            // instead of producing a BaseBean.
            int status = jsonObject.get("code").getAsInt();
            if (status == 200) {
                // Only a missing data key reaches this branch; a literal data null yields a JSON
                // null element and goes on to deserialize as null.
                if (jsonObject.get("data") == null) {
                    //操作成功，无返回值
                    return new BaseBean(jsonObject.get("message").getAsString(), status, null);
                }
                // The declared type must be parameterized: for BaseBean<UserBean> the data is
                // parsed as UserBean, while a raw BaseBean throws ClassCastException here.
                ParameterizedType p = (ParameterizedType) typeOfT;
                Type type = p.getActualTypeArguments()[0];

                return new BaseBean(jsonObject.get("message").getAsString(), status, context.deserialize(jsonObject.get("data"), type));
            }

            // For any non-200 code, data is ignored and replaced by a new Object, so the payload
            // is never null and ApiCallback decides by code alone.
            return new BaseBean(jsonObject.get("message").getAsString(), status, new Object());

        }


        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

    }

    private static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static LoginApi getLoginApi() {
        changeHttp();
        Log.d("rrr4", "getLoginApi");
        // Login, user and file services read the USER_TOKEN key; when it is absent the default
        // empty string sends requests without a token header.
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""));
        return retrofit.create(LoginApi.class);
    }

    public static UserApi getVerifyEmail() {
        Log.d("rrr4", "getVerifyEmail");
        changeHttp();
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""));
        return retrofit.create(UserApi.class);
    }

    /**
     * callSite is only logged; it does not affect the client built.
     */
    public static UserApi getUserApi(int callSite) {
        Log.d("rrr4", "getUserApi:" + callSite);
        changeHttp();
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""));

        return retrofit.create(UserApi.class);
    }

    public static FileApi getFileApi() {
        Log.d("rrr4", "getFileApi");
        changeHttp();
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""));
        return retrofit.create(FileApi.class);
    }

    public static FamilyApi getFamilyApi() {
        Log.d("rrr4", "getFamilyApi");
        changeHttp();
        // Family, dial center and sport mode services read USER_TOKEN_BASE instead of USER_TOKEN,
        // so the two keys can hold different tokens.
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN_BASE", ""));
        return retrofit.create(FamilyApi.class);
    }

    public static DialCenterApi getDialCenterApi() {
        Log.d("rrr4", "getDialCenterApi");
        changeHttp();
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN_BASE", ""));
        return retrofit.create(DialCenterApi.class);
    }

    public static SportModeApi getSportModeApi() {
        Log.d("rrr4", "getSportModeApi");
        changeHttp();
        Retrofit retrofit = getRetrofit(AppApplication.SERVER_URL, SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN_BASE", ""));
        return retrofit.create(SportModeApi.class);
    }

    /**
     * Rewrites the shared static SERVER_URL on every getter call, so a preference change takes
     * effect on the next service created, while services already built keep their old base URL.
     */
    public static void changeHttp() {
        String http = SharePreferenceUtils.getString(AppApplication.getContext(), "testHttp");
        // The check is case-sensitive, so only the exact string true selects plain HTTP and the
        // testHttpServer host and port, which have a fallback default; any other value uses the
        // HTTPS address.
        if (!TextUtils.isEmpty(http) && http.equals("true")) {
            AppApplication.SERVER_URL = "http://" + SharePreferenceUtils.getString(AppApplication.getContext(), "testHttpServer", "203.0.113.10:9090") + "/service/";//输入自己的服务器地址
        } else {
            AppApplication.SERVER_URL = "https://api.example/service/";//输入自己的服务器地址
        }
    }
}
