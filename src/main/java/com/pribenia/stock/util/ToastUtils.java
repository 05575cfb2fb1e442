/*
 * Shows short toasts and ignores a null context.
 */
package com.pribenia.stock.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示；show、showShort、showToast是同一个提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context != null) {
            // Using the application context keeps the toast from holding on to an activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
