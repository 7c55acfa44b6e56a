/*
 * Declares no onMeasure override, so children are never rescaled before measuring, unlike the
 * library's layout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 替身（stand-in）：代替 AutoLayout 库的 AutoFrameLayout，就是普通的 FrameLayout（不按设计稿缩放），
 * 其 LayoutParams 就是 FrameLayout 的布局参数。
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Reads only standard FrameLayout attributes; the library's params also parse and keep
     * auto-layout info.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
