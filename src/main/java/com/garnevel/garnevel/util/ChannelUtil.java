/*
 * Looks up one application-level meta-data entry from the manifest by key and returns it as text,
 * or an empty string when it can't be read.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道工具：读取清单中application的meta-data
 */
public class ChannelUtil {

    /**
     * 读取meta-data的值，如 "UMENG_CHANNEL"；没有时返回空串
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no entries. String.valueOf turns a
            // numeric or boolean value into text, so an integer 5 gives "5".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached both when the key is absent and when the package lookup fails.
        return "";
    }
}
