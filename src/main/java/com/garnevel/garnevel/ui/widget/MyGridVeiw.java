/*
 * GridView that measures its full height so every row is laid out, for use inside a scrolling
 * container that does the scrolling.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 完全展开的 GridView：放在可滚动的容器里时显示全部条目，不再自己滚动。
 */
public class MyGridVeiw extends GridView {

    public MyGridVeiw(Context context) {
        super(context);
    }

    public MyGridVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridVeiw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大值，使所有行都被测量出来
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The size is MAX_VALUE >> 2 because a MeasureSpec packs its mode into the top two bits,
        // leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
