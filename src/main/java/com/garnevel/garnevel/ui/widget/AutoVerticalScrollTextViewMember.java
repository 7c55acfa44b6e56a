/*
 * Scrolling notice text for the member center with no behaviour of its own; both constructors just
 * forward to AutoVerticalScrollTextView.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 会员中心公告的滚动文字，动画与 next() 同 AutoVerticalScrollTextView。
 */
public class AutoVerticalScrollTextViewMember extends AutoVerticalScrollTextView {

    public AutoVerticalScrollTextViewMember(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextViewMember(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
