/*
 * Reports space on external storage in gibibytes and whether that storage is mounted or nearly
 * full.
 */
package com.lanneto.util2;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static double getAvailableSpaceGb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeBytes = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Multiplying by 1.0 switches to double before dividing; e.g. 262144 blocks of 4096 bytes
        // give 1073741824 bytes, which is 1.0.
        return availableBlocks * blockSizeBytes * 1.0 / 1024 / 1024 / 1024;
    }

    public static double getTotalSpaceGb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeBytes = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * blockSizeBytes * 1.0 / 1024 / 1024 / 1024;
    }

    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static boolean isLowSpace() {
        // 0.03 GiB is about 30.7 MiB.
        return getAvailableSpaceGb() <= 0.03;
    }
}
