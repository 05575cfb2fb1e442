/*
 * Stand-in for the SDK's play-info flow (com.aliyun.vodplayer.core.vod.BaseFlow), which asks a
 * video-on-demand server that cannot be had here: it asks the stand-in server's "playinfo" call for
 * a video's description and streams, under a play auth's auth info or under STS credentials.
 */
package com.aliyun.vodplayer.core.vod;

import android.content.Context;

import com.aliyun.vodplayer.core.PlayInfoData;
import com.aliyun.vodplayer.core.vod.auth.info.PlayAuthInfo;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.media.MediaSourceUrl;
import com.aliyun.vodplayer.media.VideoMediaInfo;
import com.aliyun.vodplayer.utils.net.VodHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The two create methods build the query parameters, and onResponse reads the body's "video"
 * member into mediaInfo and the whole body into playInfoData with Gson. Both getters therefore
 * give null until a response arrives. The listener is told of success or failure only if one has
 * been set.
 */
public class BaseFlow extends VodHttpRequest {

    public interface Listener {
        void onSuccess(String requestId);

        void onError(int code, String msg, String requestId);
    }

    private Listener listener;
    private VideoMediaInfo mediaInfo;
    private PlayInfoData playInfoData;

    private BaseFlow(String... params) {
        super("playinfo", params);
    }

    public static BaseFlow create(Context context, MediaSourceSingle source) {
        PlayAuthInfo auth = PlayAuthInfo.parse(source);
        return new BaseFlow("vid", source.getVid(), "authInfo", auth == null ? null : auth.getAuthInfo());
    }

    public static BaseFlow create(Context context, MediaSourceUrl source) {
        return new BaseFlow("vid", source.getVid(), "accessKeyId", source.getAccessKeyId(),
                "securityToken", source.getSecurityToken());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public VideoMediaInfo getMediaInfo() { return mediaInfo; }

    public PlayInfoData getPlayInfoData() { return playInfoData; }

    @Override
    protected void onResponse(JsonObject body, String requestId) {
        Gson gson = new Gson();
        mediaInfo = gson.fromJson(body.get("video"), VideoMediaInfo.class);
        playInfoData = gson.fromJson(body, PlayInfoData.class);
        if (listener != null) {
            listener.onSuccess(requestId);
        }
    }

    @Override
    protected void onFail(int code, String msg, String requestId) {
        if (listener != null) {
            listener.onError(code, msg, requestId);
        }
    }
}
