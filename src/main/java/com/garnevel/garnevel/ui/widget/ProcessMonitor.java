/*
 * Tracks whether the app has any started Activity by counting start and stop reports, logging when
 * the count rises to one or falls to zero.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;

import com.orhanobut.logger.Logger;

/**
 * 应用前后台监测：BaseActivity 在 onStart/onStop 时上报，
 * 可见的页面数从0变1时应用回到前台，从1变0时应用进入后台。
 */
public class ProcessMonitor {

    // 当前已 start 未 stop 的页面数
    private static int startedCount = 0;

    private ProcessMonitor() {
    }

    public static void onStart(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            Logger.d("ProcessMonitor: 应用回到前台 " + activity.getClass().getSimpleName());
        }
    }

    public static void onStop(Activity activity) {
        // The guard keeps the count from going negative; a stop at zero still logs the background
        // message.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            Logger.d("ProcessMonitor: 应用进入后台 " + activity.getClass().getSimpleName());
        }
    }
}
