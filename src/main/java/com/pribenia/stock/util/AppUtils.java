/*
 * App helpers that read this app's package name, start another installed app by its package name,
 * and finish a list of activities before ending the process.
 */
package com.pribenia.stock.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用相关工具
 */
public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackage(Context context) {
        return getAppPackageName(context);
    }

    /**
     * 打开指定包名的应用，未安装时提示
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is missing or has no launcher activity, so the
        // user sees a toast instead of a crash.
        if (intent == null) {
            ToastUtils.show(context, "未安装该应用");
            return;
        }
        // NEW_TASK allows the start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 关闭所有activity并结束进程
     */
    public static void killAppProcess(List<Activity> activities) {
        // Iterates over a copy so that changes to the given list while activities finish cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
