package com.umeng.commonsdk;

import android.content.Context;

/**
 * 替身（stand-in）：代替友盟基础组件的 UMConfigure。初始化什么也不做（不连接统计服务）。
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
