/*
 * Stand-in for the SDK's download event reporter (com.aliyun.vodplayer.report.DownloadEventReporter),
 * which uploads events to a log service that cannot be had here: each event is written to the log.
 */
package com.aliyun.vodplayer.report;

import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

/**
 * Each report method puts its fields and the param's toString into one debug log line; passing a
 * null report throws NullPointerException.
 */
public class DownloadEventReporter {

    private static final String TAG = "DownloadEvent";

    public static class DownloadStartReport {
        public boolean encrypted;
        public String quality;
        public boolean resumed;
    }

    public static class DownloadErrorReport {
        public int errorCode;
        public String errorMsg;
    }

    public static void reportStart(DownloadStartReport report, AlivcEventPublicParam param) {
        VcPlayerLog.d(TAG, "start quality=" + report.quality + " encrypted=" + report.encrypted
                + " resumed=" + report.resumed + " | " + param);
    }

    public static void reportError(DownloadErrorReport report, AlivcEventPublicParam param) {
        VcPlayerLog.d(TAG, "error " + report.errorCode + " " + report.errorMsg + " | " + param);
    }

    public static void reportCompletion(AlivcEventPublicParam param) {
        VcPlayerLog.d(TAG, "completion | " + param);
    }

    public static void reportStop(AlivcEventPublicParam param) {
        VcPlayerLog.d(TAG, "stop | " + param);
    }

    public static void reportRelease(boolean completed, AlivcEventPublicParam param) {
        VcPlayerLog.d(TAG, "release completed=" + completed + " | " + param);
    }
}
