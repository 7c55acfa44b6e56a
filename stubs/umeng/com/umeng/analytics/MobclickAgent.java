package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 替身（stand-in）：代替友盟统计 SDK 的 MobclickAgent。事件统计不记录任何数据。
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
