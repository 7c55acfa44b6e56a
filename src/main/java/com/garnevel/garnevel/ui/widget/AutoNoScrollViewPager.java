/*
 * ViewPager that ignores swipes entirely, so pages change only through code.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可左右滑动的ViewPager：页面只能通过setCurrentItem切换（如底部Tab）。
 */
public class AutoNoScrollViewPager extends AutoViewPager {

    public AutoNoScrollViewPager(Context context) {
        super(context);
    }

    public AutoNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false from both methods means the pager neither intercepts nor consumes touches.
     * Children still receive taps, but no drag moves the pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动，事件交给子View
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
