/*
 * A fixed set of download error kinds, each pairing a numeric code with a string resource id.
 * fromCode maps a code from the download layer to the shared constant, and getMessage turns that
 * constant's resource into text through a Context.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.media.R;

/**
 * 下载失败错误类型
 */
public class DownloadError {

    public static final DownloadError STOPPED = new DownloadError(100, R.string.download_error_stopped);
    public static final DownloadError UNKNOWN_ERROR = new DownloadError(101, R.string.download_error_unkown);

    public static final DownloadError SOURCE_OPEN_FAIL = new DownloadError(102, R.string.download_error_source_open_fail);
    public static final DownloadError DEST_OPEN_FAIL = new DownloadError(103, R.string.download_error_dest_open_fail);
    public static final DownloadError DISK_FULL = new DownloadError(104, R.string.download_error_disk_full);
    public static final DownloadError URL_SIZE = new DownloadError(105, R.string.download_error_url_size);
    public static final DownloadError CURL_INIT = new DownloadError(106, R.string.download_error_curl_init);
    public static final DownloadError CURL_DOWNLOAD = new DownloadError(107, R.string.download_error_curl_download);
    public static final DownloadError CURL_OPT = new DownloadError(108, R.string.download_error_curl_opt);
    public static final DownloadError INVALID_SECRET_IMAGE = new DownloadError(109, R.string.download_error_invalid_secret_image);

    private int code;
    private int messageResId;

    /**
     * Package-private, so only the constants declared here and code in this package can create
     * instances.
     */
    DownloadError(int code, int resId){
        this.code = code;
        this.messageResId = resId;
    }

    public int getCode() { return code; }

    /**
     * Returns null instead of throwing when no Context is given. Otherwise the text comes from the
     * given Context's resources, so it follows that Context's locale.
     */
    public String getMessage(Context context) {
        if(context == null){
            return null;
        }
        return context.getResources().getString(messageResId);
    }

    /**
     * Always returns one of the shared constants, so results can be compared with ==. For example,
     * 104 gives DISK_FULL, and any code outside 100 to 109 gives UNKNOWN_ERROR.
     */
    public static DownloadError fromCode(int code){
        switch (code){
            case 100: return STOPPED;
            case 101: return UNKNOWN_ERROR;
            case 102: return SOURCE_OPEN_FAIL;
            case 103: return DEST_OPEN_FAIL;
            case 104: return DISK_FULL;
            case 105: return URL_SIZE;
            case 106: return CURL_INIT;
            case 107: return CURL_DOWNLOAD;
            case 108: return CURL_OPT;
            case 109: return INVALID_SECRET_IMAGE;
            default:
                return UNKNOWN_ERROR;
        }
    }
}
