/*
 * Makes an activity's window translucent so the page beneath shows through during swipe-back: the
 * public call on Android 11 and later, a reflective call on older releases.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 侧滑返回用到的窗口工具。
 */
public class Utils {

    private Utils() {
    }

    /**
     * 把页面窗口转为半透明，侧滑时能看到下面的页面。
     * Android 11 起用公开的 setTranslucent，更早的版本反射调用隐藏的 convertToTranslucent。
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> translucentConversionListenerClazz = null;
            // Finds the nested listener type by its simple name. The loop keeps the last match,
            // and the variable stays null when nothing matches.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method;
            // From Lollipop on, the hidden method takes a second ActivityOptions parameter, and
            // both arguments are passed as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, android.app.ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz);
                method.setAccessible(true);
                // Wrapping null in an array passes it as one null argument instead of a null
                // varargs array.
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable t) {
            // 转换失败时窗口保持不透明，侧滑仍可用，只是看不到下面的页面
        }
    }
}
