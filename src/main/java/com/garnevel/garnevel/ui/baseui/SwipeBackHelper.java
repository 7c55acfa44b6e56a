/*
 * Wraps an activity's content in a SwipeBackLayout in two steps tied to the activity lifecycle.
 * onActivityCreate makes the window transparent and builds the layout, and onPostCreate attaches
 * it, so onActivityCreate must be called first.
 */
package com.garnevel.garnevel.ui.baseui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garnevel.garnevel.ui.widget.SwipeBackLayout;

/**
 * 侧滑返回的辅助类：activity 创建时建立 SwipeBackLayout，onPostCreate 时把它套在 activity 的内容外面。
 */
public class SwipeBackHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // 窗口背景透明，侧滑时露出下层界面
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // The layout is used without a null check, so calling this before onActivityCreate throws
        // a NullPointerException.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // The layout is null before onActivityCreate, and lookups then return null rather than
        // fail.
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
