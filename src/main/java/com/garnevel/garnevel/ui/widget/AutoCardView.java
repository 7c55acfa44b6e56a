/*
 * CardView whose children take AutoFrameLayout layout params read from their XML attributes, with
 * AutoLayoutHelper adjusting those children before each measure pass.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoCardView extends CardView {
	private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

	public AutoCardView(Context context) {
		super(context);
	}

	public AutoCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoFrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Skipped in the layout editor preview; the normal CardView measure runs after the
		// adjustment either way.
		if (!isInEditMode()){
			autoLayoutHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
