/*
 * PopupWindow that positions its drop-downs itself on API level 24 and reports each show to
 * VdsAgent with the same arguments. On that level, both showAsDropDown overloads compute the y
 * coordinate from the anchor's position in its window and call showAtLocation. On every other
 * level they defer to PopupWindow. The constructors only forward to the matching PopupWindow
 * constructors.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class FixPopWindow extends PopupWindow {
    public FixPopWindow() {
        super();
    }

    public FixPopWindow(View contentView) {
        super(contentView);
    }

    public FixPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public FixPopWindow(Context context) {
        super(context);
    }

    public FixPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixPopWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 the popup's top edge goes right under the anchor and its left edge at x 0 of
        // the window. Example: an anchor at y 300 with height 60 gives y 360.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1] + anchor.getHeight() + 0;
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
            VdsAgent.showAtLocation(this, anchor, Gravity.NO_GRAVITY, 0, y);
        } else {
            super.showAsDropDown(anchor);
            VdsAgent.showAsDropDown(this, anchor);
        }

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        int[] location = new int[2];
        if (Build.VERSION.SDK_INT == 24) {//7.0的检测
            anchor.getLocationInWindow(location);
            // Here xoff becomes the absolute x and yoff is added below the anchor. An anchor at y
            // 300 with height 60 and yoff 10 gives y 370.
            int y = location[1] + anchor.getHeight() + yoff;
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, y);
            VdsAgent.showAtLocation(this, anchor, Gravity.NO_GRAVITY, xoff, y);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
            VdsAgent.showAsDropDown(this, anchor, xoff, yoff);
        }
    }

}
