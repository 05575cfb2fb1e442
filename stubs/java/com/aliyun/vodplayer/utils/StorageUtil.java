/*
 * Stand-in for the SDK's storage helper (com.aliyun.vodplayer.utils.StorageUtil), which no registry
 * here serves: free space of external and internal storage in KB, and the thresholds downloads use.
 */
package com.aliyun.vodplayer.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    /** KB a download must leave free. */
    public static final long MIN_FREE_SPACE = 100 * 1024;
    /** KB under which storage counts as low. */
    public static final long LOW_SPACE_THRESHOLD = 500 * 1024;

    public static boolean isExternalPath(String path) {
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && (path.equals(external) || path.startsWith(external + "/"));
    }

    public static long getExternalFreeSize() {
        return freeKb(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static long getInternalFreeSize() {
        return freeKb(Environment.getDataDirectory().getAbsolutePath());
    }

    private static long freeKb(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
