/*
 * SwipeRefreshLayout whose children get AutoFrameLayout layout params from their XML attributes,
 * with AutoLayoutHelper adjusting them before every measure outside the layout editor.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
	private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Sends inflation of child params through generateAutoLayoutParams, so inflated children
		// carry AutoFrameLayout params.
		return generateAutoLayoutParams(attrs);
	}

	public AutoSwipeRefreshLayout(Context context) {
		super(context);
	}

	public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFrameLayout.LayoutParams generateAutoLayoutParams(AttributeSet attrs) {
		return new AutoFrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The adjustment runs before super.onMeasure, so the children are measured with the
		// adjusted params.
		if (!isInEditMode()) {
			autoLayoutHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
