/*
 * Stand-in for the SDK's event-report parameters (com.aliyun.clientinforeport.AlivcEventPublicParam),
 * which no registry here serves: the fields every reported event carries.
 */
package com.aliyun.clientinforeport;

import android.content.Context;

/**
 * Keeps the values set on it and joins them in toString for the reporter's log lines; a null
 * context leaves the app name empty.
 */
public class AlivcEventPublicParam {

    public enum VideoType { vod }

    private final String app;
    private String module, product, subModule, logStore, appVersion, videoUrl;
    private VideoType videoType;

    public AlivcEventPublicParam(Context context) {
        app = context == null ? "" : context.getPackageName();
    }

    public void setModule(String module) { this.module = module; }

    public void setProduct(String product) { this.product = product; }

    public void setSubModule(String subModule) { this.subModule = subModule; }

    public void setLogStore(String logStore) { this.logStore = logStore; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public void setVideoType(VideoType videoType) { this.videoType = videoType; }

    @Override
    public String toString() {
        return app + " " + logStore + "/" + product + "/" + module + "/" + subModule + " v" + appVersion
                + " " + videoType + " " + videoUrl;
    }
}
