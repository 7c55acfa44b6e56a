/*
 * ScrollView that takes over a gesture only while it moves more vertically than horizontally,
 * leaving horizontal drags to its children.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//带动画时，ScrollView与ViewPager滑动冲突
public class FScrollView extends ScrollView {
    private float mLastXIntercept = 0, mLastYIntercept;

    public FScrollView(Context contxt, AttributeSet set) {
        super(contxt, set);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        boolean intercepted = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 当手落下屏幕时
                intercepted = false;
                // The superclass still receives the down event, so it starts tracking the scroll
                // from this point.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:// 当手离开屏幕时
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Deltas are measured from the previous event. Moving 4 right and 12 down
                // intercepts; equal deltas do not.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {// 纵向滑动时拦截
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            default:
                break;
        }

        // Saved on every event, so the first move is compared with the down position.
        mLastXIntercept = x;
        mLastYIntercept = y;

        return intercepted;

    }
}
