/*
 * Scroller whose scrolls always last mScrollDuration milliseconds, whatever duration the caller
 * asks for.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 轮播图 ViewPager 用的 Scroller：自动翻页时的滑动时间固定为 mScrollDuration，比默认的更平缓。
 */
public class ViewPagerScroller extends Scroller {

    // 滑动时间，毫秒
    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Both overloads discard any requested duration and use the fixed 800 ms.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
