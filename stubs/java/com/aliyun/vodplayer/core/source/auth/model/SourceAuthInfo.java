/*
 * Stand-in for the SDK's source-auth parser (com.aliyun.vodplayer.core.source.auth.model.SourceAuthInfo),
 * which no registry here serves: the vid of a play-auth source with the STS credentials and region its
 * play auth carries.
 */
package com.aliyun.vodplayer.core.source.auth.model;

import com.aliyun.vodplayer.core.vod.auth.info.PlayAuthInfo;
import com.aliyun.vodplayer.media.MediaSourceSingle;

public class SourceAuthInfo {

    private String vid;
    private PlayAuthInfo auth;

    /** null for a null source or one whose play auth cannot be read. */
    public static SourceAuthInfo parse(MediaSourceSingle source) {
        PlayAuthInfo auth = PlayAuthInfo.parse(source);
        if (auth == null) {
            return null;
        }
        SourceAuthInfo info = new SourceAuthInfo();
        info.vid = source.getVid();
        info.auth = auth;
        return info;
    }

    public String getVid() { return vid; }

    public String getAccessKeyId() { return auth.getAccessKeyId(); }

    public String getAccessKeySecret() { return auth.getAccessKeySecret(); }

    public String getSecurityToken() { return auth.getSecurityToken(); }

    public String getRegion() { return auth.getRegion(); }
}
