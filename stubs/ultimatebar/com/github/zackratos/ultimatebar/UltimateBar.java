package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 替身（stand-in）：代替 UltimateBar 状态栏库（用法 UltimateBar.Companion.with(activity)...create().xxxBar()）。
 * 直接设置窗口的标志与状态栏颜色：
 * drawableBar 用给定的颜色/图片做状态栏背景（图片时在状态栏位置放一个视图，高度为窗口的状态栏高度），
 * transparentBar 与 immersionBar 让状态栏完全透明、内容延伸到状态栏下，hideBar 隐藏状态栏（applyNavigation 时也隐藏导航栏）。
 * statusDark(true) 表示状态栏用深色图标。
 */
public class UltimateBar {

    public static final Companion Companion = new Companion();

    private static final String STATUS_VIEW_TAG = "ultimate_bar_status_view";

    private final Activity activity;
    private Drawable statusDrawable;
    private boolean statusDark;
    private boolean applyNavigation;

    private UltimateBar(Activity activity) {
        this.activity = activity;
    }

    public static final class Companion {
        private Companion() {
        }

        public UltimateBar with(Activity activity) {
            return new UltimateBar(activity);
        }
    }

    public UltimateBar statusDrawable(Drawable drawable) {
        this.statusDrawable = drawable;
        return this;
    }

    public UltimateBar statusDark(boolean dark) {
        this.statusDark = dark;
        return this;
    }

    public UltimateBar applyNavigation(boolean apply) {
        this.applyNavigation = apply;
        return this;
    }

    public UltimateBar create() {
        return this;
    }

    public void drawableBar() {
        // These window calls run with no SDK version check (setStatusBarColor needs API 21, the
        // light-status-bar flag and getRootWindowInsets API 23), whereas UltimateBar checks the
        // version first.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View statusView = statusView(window, false);
        if (statusDrawable == null || statusDrawable instanceof ColorDrawable) {
            int color = statusDrawable == null ? Color.TRANSPARENT : ((ColorDrawable) statusDrawable).getColor();
            window.setStatusBarColor(color);
            if (applyNavigation) {
                window.setNavigationBarColor(color);
            }
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            statusView = statusView(window, true);
            statusView.setBackground(statusDrawable);
            statusView.setVisibility(View.VISIBLE);
        }
        window.getDecorView().setSystemUiVisibility(statusDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public void transparentBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View statusView = statusView(window, false);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (applyNavigation) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (statusDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void immersionBar() {
        transparentBar();
    }

    public void hideBar() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View statusView = statusView(window, false);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (applyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** 放在状态栏位置、显示图片背景的视图；create 为 false 时只查找 */
    private View statusView(Window window, boolean create) {
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View view = decor.findViewWithTag(STATUS_VIEW_TAG);
        if (view == null && create) {
            view = new View(activity);
            view.setTag(STATUS_VIEW_TAG);
            WindowInsets insets = decor.getRootWindowInsets();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    insets == null ? 0 : insets.getSystemWindowInsetTop(), Gravity.TOP);
            // 高度取窗口实际的状态栏高度（顶部系统窗口内边距），窗口附着或内边距变化时更新
            view.setOnApplyWindowInsetsListener((v, windowInsets) -> {
                if (v.getLayoutParams().height != windowInsets.getSystemWindowInsetTop()) {
                    v.getLayoutParams().height = windowInsets.getSystemWindowInsetTop();
                    v.requestLayout();
                }
                return windowInsets;
            });
            decor.addView(view, params);
        }
        return view;
    }
}
