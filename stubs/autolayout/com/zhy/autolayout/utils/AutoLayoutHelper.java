package com.zhy.autolayout.utils;

import android.view.ViewGroup;

/**
 * 替身（stand-in）：代替 AutoLayout 库的 AutoLayoutHelper。
 * 替身的布局不按设计稿缩放，adjustChildren 不改动子视图的尺寸。
 */
public class AutoLayoutHelper {

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * The library version walks every child's params here.
     */
    public void adjustChildren() {
    }
}
