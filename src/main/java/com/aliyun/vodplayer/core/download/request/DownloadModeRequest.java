/*
 * Sends a downloadmode request for a vid, region and quality, with the key id and security token
 * as parameters, and maps the JSON reply to a DownloadModeResult. Success and failure each go to
 * the callback together with the server's request id.
 */
package com.aliyun.vodplayer.core.download.request;

import android.content.Context;

import com.aliyun.vodplayer.core.download.model.DownloadModeResult;
import com.aliyun.vodplayer.network.callback.RequestCallback;
import com.aliyun.vodplayer.utils.net.VodHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Asks the video server under STS credentials whether and how a video may be downloaded.
 */
public class DownloadModeRequest extends VodHttpRequest {

    private final RequestCallback<DownloadModeResult> callback;

    public DownloadModeRequest(Context context, String vid, String accessKeyId, String accessKeySecret,
                               String securityToken, String region, String quality,
                               RequestCallback<DownloadModeResult> callback) {
        super("downloadmode", "vid", vid, "region", region, "quality", quality,
                "accessKeyId", accessKeyId, "securityToken", securityToken);
        this.callback = callback;
    }

    @Override
    protected void onResponse(JsonObject body, String requestId) {
        // A new Gson parses each body; a reply without the mode key gives a result whose mode is
        // null.
        callback.onSuccess(new Gson().fromJson(body, DownloadModeResult.class), requestId);
    }

    @Override
    protected void onFail(int code, String msg, String requestId) {
        callback.onFail(code, msg, requestId);
    }
}
