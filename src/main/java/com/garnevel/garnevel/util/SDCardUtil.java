/*
 * Reports whether shared external storage is mounted and returns a folder path for temporary
 * camera files. When external storage is unavailable, it falls back to the internal cache.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SD卡工具
 */
public class SDCardUtil {

    /**
     * SD卡是否挂载
     */
    public static boolean isSDCARDMounted(Context context) {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照临时文件目录（应用外部缓存目录），不存在时创建
     */
    public static String getTempPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir returns null when shared storage is not available, and the
            // internal cache directory is used instead.
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the path is returned even if the folder could
            // not be created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
