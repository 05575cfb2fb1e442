/*
 * Stand-in for the R class of the player SDK's resources (com.aliyun.vodplayer.media.R), which no
 * registry here serves: its download_error_* strings are the app's resources (res/values/strings.xml),
 * so each id here is the app's id.
 */
package com.aliyun.vodplayer.media;

public final class R {

    public static final class string {
        public static final int download_error_stopped = com.pribenia.stock.R.string.download_error_stopped;
        public static final int download_error_unkown = com.pribenia.stock.R.string.download_error_unkown;
        public static final int download_error_source_open_fail = com.pribenia.stock.R.string.download_error_source_open_fail;
        public static final int download_error_dest_open_fail = com.pribenia.stock.R.string.download_error_dest_open_fail;
        public static final int download_error_disk_full = com.pribenia.stock.R.string.download_error_disk_full;
        public static final int download_error_url_size = com.pribenia.stock.R.string.download_error_url_size;
        public static final int download_error_curl_init = com.pribenia.stock.R.string.download_error_curl_init;
        public static final int download_error_curl_download = com.pribenia.stock.R.string.download_error_curl_download;
        public static final int download_error_curl_opt = com.pribenia.stock.R.string.download_error_curl_opt;
        public static final int download_error_invalid_secret_image = com.pribenia.stock.R.string.download_error_invalid_secret_image;
    }
}
