/*
 * Lays out a RecyclerView's items as a linear list measured to their full content height, with
 * vertical scrolling turned off so an enclosing ScrollView does the scrolling.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 完全展开的 LinearLayoutManager，用于嵌套在 ScrollView 里的 RecyclerView：
 * 按 wrap_content 量出全部子项的高度，自身不再滚动，由外层 ScrollView 滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Auto-measure makes RecyclerView lay out its children while measuring, so a wrap_content
     * height covers all of them.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
