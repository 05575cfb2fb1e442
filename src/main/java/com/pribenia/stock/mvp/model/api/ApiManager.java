/*
 * Builds one OkHttpClient and one Retrofit ApiService, lazily on the first getInstance call, and
 * shares both. The client is also the image loader's network layer, so any change to its timeouts
 * or interceptor affects images as well.
 */
package com.pribenia.stock.mvp.model.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口管理：创建唯一的 ApiService。
 * 设置了系统属性 {@value #SERVER_PROPERTY}（如 http://127.0.0.1:8080）时，每个请求（写成完整地址的接口和
 * Glide 的图片也在内）都发往该服务器，路径不变；未设置时各请求发往自己的地址（接口为 {@link #BASE_URL}）。
 */
public class ApiManager {

    public static final String BASE_URL = "https://api.stockserver.example/";

    public static final String SERVER_PROPERTY = "stock.server";

    /**
     * Volatile, so the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile ApiManager instance;

    private final OkHttpClient client;

    private final ApiService apiService;

    private ApiManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The property is read on every request, so setting or clearing it takes
                    // effect from the next call without rebuilding the client.
                    String property = System.getProperty(SERVER_PROPERTY);
                    if (property == null) {
                        return chain.proceed(chain.request());
                    }
                    HttpUrl server = HttpUrl.parse(property);
                    // Only scheme, host and port come from the property; path and query stay.
                    // Example: a request for path img/a.png with query w=2 keeps that path and
                    // query. A property without an explicit port gets its scheme's default port,
                    // 80 for http.
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
        // The callback executor posts to the main looper, so callbacks of enqueued Calls land on
        // the main thread; relative endpoint paths resolve against BASE_URL.
        apiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** 接口所用的 OkHttpClient，Glide 的网络层也用它（见 {@link ApiGlideModule}）。 */
    public OkHttpClient getClient() {
        return client;
    }
}
