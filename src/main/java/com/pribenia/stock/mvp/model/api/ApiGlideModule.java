/*
 * Plugs the image loader into the app's HTTP stack. Glide calls registerComponents, which routes
 * image loads through the API client, while applyOptions leaves every Glide default unchanged.
 */
package com.pribenia.stock.mvp.model.api;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 的网络层：图片经 {@link ApiManager} 的 OkHttpClient 加载，与接口发往同一服务器。
 * 在 AndroidManifest.xml 中以 meta-data 注册。
 */
public class ApiGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the default URL loader, so every GlideUrl fetch shares the client's
        // timeouts and its server-switching interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiManager.getInstance().getClient()));
    }
}
