/*
 * Adjusts the status bar of an Activity's window. The background color is set on API 21 and later,
 * and the light-background mode with dark icons is set through system UI flags on API 23 and
 * later. On older versions both calls do nothing. The two are independent: pick a light bar color
 * with setStatusBarColor, then call statusBarLightMode so the icons stay visible.
 */
package com.garnevel.garnevel.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：状态栏颜色及亮色模式（深色图标文字）
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param colorId 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS has to be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // added, or setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorId is resolved as a color resource. Passing a raw ARGB value instead of a
            // resource id makes the lookup throw Resources.NotFoundException.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * 状态栏亮色模式：白底时图标文字为深色
     */
    public static void statusBarLightMode(Activity activity) {
        // Always asks for dark icons; there is no counterpart here that restores light icons.
        setAndroidNativeLightStatusBar(activity, true);
    }

    /**
     * 原生亮色状态栏开关
     *
     * @param dark true 图标文字为深色，false 为浅色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read and only the light-status-bar bit is changed, so other
            // system UI flags such as fullscreen or layout flags stay as they were.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit returns the icons and text to the default light color.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
