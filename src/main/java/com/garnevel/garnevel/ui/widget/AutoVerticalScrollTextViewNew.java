/*
 * Scrolling detail-page text that adds nothing to AutoVerticalScrollTextView. Its two constructors
 * forward unchanged, so all animation and icon handling comes from the parent class.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页的滚动文字（累计出借人次、金额、截止日期），每行左边带图标。
 * 动画、next()、setsetCompoundDrawableLeft(int) 同 AutoVerticalScrollTextView。
 */
public class AutoVerticalScrollTextViewNew extends AutoVerticalScrollTextView {

    public AutoVerticalScrollTextViewNew(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
