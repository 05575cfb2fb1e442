/*
 * Writes error-level log lines under the fixed tag "stock" unless the caller gives a tag.
 */
package com.pribenia.stock.util;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private static final String TAG = "stock";

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        logError(msg);
    }
}
