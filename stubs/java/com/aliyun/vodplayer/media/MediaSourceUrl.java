/*
 * Stand-in for the SDK's URL source (com.aliyun.vodplayer.media.MediaSourceUrl), which no registry
 * here serves: a vid with the temporary credentials under which the video server gives its play info.
 */
package com.aliyun.vodplayer.media;

public class MediaSourceUrl {

    private String vid, accessKeyId, accessKeySecret, securityToken;

    public String getVid() { return vid; }

    public void setVid(String vid) { this.vid = vid; }

    public String getAccessKeyId() { return accessKeyId; }

    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

    public String getSecurityToken() { return securityToken; }

    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
}
