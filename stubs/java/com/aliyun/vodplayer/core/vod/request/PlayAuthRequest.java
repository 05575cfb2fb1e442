/*
 * Stand-in for the SDK's play-auth request (com.aliyun.vodplayer.core.vod.request.PlayAuthRequest),
 * which asks a video-on-demand server that cannot be had here: it asks the stand-in server's
 * "playauth" call for the play auth of a vid under STS credentials.
 */
package com.aliyun.vodplayer.core.vod.request;

import android.content.Context;

import com.aliyun.vodplayer.utils.net.RequestCallback;
import com.aliyun.vodplayer.utils.net.VodHttpRequest;
import com.google.gson.JsonObject;

public class PlayAuthRequest extends VodHttpRequest {

    private final RequestCallback<String> callback;

    public PlayAuthRequest(Context context, String vid, String accessKeyId, String accessKeySecret,
                           String securityToken, RequestCallback<String> callback) {
        super("playauth", "vid", vid, "accessKeyId", accessKeyId, "securityToken", securityToken);
        this.callback = callback;
    }

    @Override
    protected void onResponse(JsonObject body, String requestId) {
        callback.onSuccess(body.get("playAuth").getAsString(), requestId);
    }

    @Override
    protected void onFail(int code, String msg, String requestId) {
        callback.onFail(code, msg, requestId);
    }
}
