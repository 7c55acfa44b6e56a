/*
 * Keeps one process-wide floating view and moves it from page to page. attach looks up the page's
 * content FrameLayout and re-parents the view into it. detach takes the view off only when it sits
 * in that same page's container, and remove pulls it from whatever parent it has and drops the
 * reference. The expected order per page is attach on start and detach on stop, so the view
 * follows whichever page is in front.
 */
package com.garnevel.garnevel.ui.widget.floatwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 页面内悬浮窗的管理（单例）：悬浮的 View 跟随当前页面，
 * 页面 onStart 时挂到页面内容的 FrameLayout 上，onStop 时取下，remove 时销毁。
 */
public class FloatingView {

    /**
     * volatile so the double-checked lock in get hands other threads a fully built instance.
     */
    private static volatile FloatingView mInstance;
    // 悬浮的 View，没有时为 null
    private View mFloatingView;
    // 当前挂载的容器
    private WeakReference<FrameLayout> mContainer;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 销毁悬浮窗
     */
    public FloatingView remove() {
        if (mFloatingView != null && mFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
        }
        mFloatingView = null;
        return this;
    }

    /**
     * 挂到页面内容上
     */
    public FloatingView attach(Activity activity) {
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container == null) {
            return this;
        }
        // Re-adding is skipped when the view is already in this container, and any old parent is
        // removed first, because adding a view that still has a parent throws.
        if (mFloatingView != null && mFloatingView.getParent() != container) {
            if (mFloatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
            }
            container.addView(mFloatingView);
        }
        // Held weakly so the singleton does not keep a finished page's layout alive.
        mContainer = new WeakReference<>(container);
        return this;
    }

    /**
     * 从页面内容上取下（不销毁）
     */
    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mFloatingView != null && container != null && mFloatingView.getParent() == container) {
            container.removeView(mFloatingView);
        }
        // The stored container is cleared only if it is this page's, so a late detach from an old
        // page leaves the newer page's reference alone.
        if (mContainer != null && mContainer.get() == container) {
            mContainer = null;
        }
        return this;
    }
}
