/*
 * Stand-in for the player SDK's error codes (com.alivc.player.AliyunErrorCode), which no registry
 * here serves: the codes the download core reports, each with its number and a description.
 */
package com.alivc.player;

import android.content.Context;

public enum AliyunErrorCode {
    ALIVC_ERR_REQUEST_ERROR(4001, "The request to the video server failed"),
    ALIVC_ERROR_PLAYAUTH_PARSE_FAILED(4002, "The play auth could not be parsed"),
    ALIVC_ERR_DOWNLOAD_NO_PERMISSION(4003, "Downloading this video is not allowed"),
    ALIVC_ERR_DOWNLOAD_NO_MATCH(4004, "No stream matches the requested quality and format"),
    ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE(4005, "An encrypted download needs the encryption file");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return description;
    }
}
