package com.hyphenate.util;

import android.content.Context;

/**
 * 替身（stand-in）：代替环信 SDK 的 DensityUtil：dp 换算成 px。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
