/*
 * Stand-in for the SDK's STS source (com.aliyun.vodplayer.media.MediaSourceList), which no registry
 * here serves: a vid with the temporary credentials that may ask the video server for its play auth.
 */
package com.aliyun.vodplayer.media;

public class MediaSourceList {

    private String vid, title, accessKeyId, accessKeySecret, securityToken;

    public String getVid() { return vid; }

    public void setVid(String vid) { this.vid = vid; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getAccessKeyId() { return accessKeyId; }

    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

    public String getSecurityToken() { return securityToken; }

    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
}
