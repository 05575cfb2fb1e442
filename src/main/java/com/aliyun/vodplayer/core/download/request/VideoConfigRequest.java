/*
 * Sends a videoconfig request for a vid and region, with the key id, security token and auth info
 * as parameters, and maps the JSON reply to a VideoConfig. Both outcomes go to the callback
 * together with the server's request id.
 */
package com.aliyun.vodplayer.core.download.request;

import android.content.Context;

import com.aliyun.vodplayer.core.download.model.VideoConfig;
import com.aliyun.vodplayer.utils.net.RequestCallback;
import com.aliyun.vodplayer.utils.net.VodHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Asks the video server for a video's config (its download mode) under the auth info of a play auth.
 */
public class VideoConfigRequest extends VodHttpRequest {

    private final RequestCallback<VideoConfig> callback;

    public VideoConfigRequest(Context context, String region, String accessKeyId, String accessKeySecret,
                              String securityToken, String authInfo, String vid,
                              RequestCallback<VideoConfig> callback) {
        super("videoconfig", "vid", vid, "region", region, "accessKeyId", accessKeyId,
                "securityToken", securityToken, "authInfo", authInfo);
        this.callback = callback;
    }

    @Override
    protected void onResponse(JsonObject body, String requestId) {
        // A reply without the mode key gives a config whose download mode is null, so callers must
        // handle that case.
        callback.onSuccess(new Gson().fromJson(body, VideoConfig.class), requestId);
    }

    @Override
    protected void onFail(int code, String msg, String requestId) {
        callback.onFail(code, msg, requestId);
    }
}
