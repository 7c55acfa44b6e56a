package com.garnevel.garnevel.common.interf;

import com.garnevel.garnevel.ui.widget.SwipeBackLayout;

/**
 * Implemented by activities that host a SwipeBackLayout.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();


}
