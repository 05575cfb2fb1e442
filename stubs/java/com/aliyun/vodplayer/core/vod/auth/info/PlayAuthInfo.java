/*
 * Stand-in for the SDK's play-auth parser (com.aliyun.vodplayer.core.vod.auth.info.PlayAuthInfo),
 * which no registry here serves: a play auth is Base64 of a JSON object with region, STS credentials
 * and the auth info the video server checks.
 */
package com.aliyun.vodplayer.core.vod.auth.info;

import android.util.Base64;

import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.google.gson.Gson;

public class PlayAuthInfo {

    private String region, accessKeyId, accessKeySecret, securityToken, authInfo;

    /** null when the source has no play auth or it cannot be read. */
    public static PlayAuthInfo parse(MediaSourceSingle source) {
        if (source == null || source.getPlayAuth() == null) {
            return null;
        }
        try {
            String json = new String(Base64.decode(source.getPlayAuth(), Base64.DEFAULT), "UTF-8");
            PlayAuthInfo info = new Gson().fromJson(json, PlayAuthInfo.class);
            return info == null || info.authInfo == null ? null : info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getRegion() { return region; }

    public String getAccessKeyId() { return accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public String getSecurityToken() { return securityToken; }

    public String getAuthInfo() { return authInfo; }
}
