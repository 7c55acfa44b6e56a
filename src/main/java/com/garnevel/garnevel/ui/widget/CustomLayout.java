/*
 * Places children left to right in rows that wrap when the next child would pass the right
 * padding. onMeasure measures each child at its natural size, computes its rectangle and stores it
 * in map under the child view. onLayout then places each child at that stored rectangle, so it
 * depends on a prior measure pass.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class CustomLayout extends LinearLayout {
	/**
	 * Child view to Position: written by onMeasure and read by onLayout.
	 */
	Hashtable map = new Hashtable();

	int mLeft, mRight, mTop, mBottom;

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(0, 0);
	}
	
	


	public CustomLayout(Context context, int first, int second) {
		super(context);
	}
	
	public CustomLayout(Context context){
		super(context);
	}
	
	public CustomLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			Position pos = (Position) map.get(child);
			// A child with no stored Position is left unplaced.
			if (pos != null) {
				child.layout(pos.left, pos.top, pos.right, pos.bottom);
			}
		}
	}

		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mywidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		mLeft = 0;
		mRight = 0;
		mTop = 5;
		mBottom = 0;
		int childSum = 0;
		int firstWid = 0;
		int lastTop = 0;
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// A spec of 0 is UNSPECIFIED, so each child takes its natural size whatever this
			// layout's width.
			child.measure(0, 0);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			childSum = childSum + width;
			Position pos = new Position();
			// i - firstWid is the child's index within the current row.
			mLeft = getPosition(i-firstWid, i);
			mRight = mLeft + child.getMeasuredWidth();
			// wrap to a new row when the row width is exceeded
			if (mRight + getPaddingRight() > mywidth) {
				
				mLeft = getPaddingLeft();
				mRight = mLeft + child.getMeasuredWidth() ;
				
				// The new row starts 5 px below the tallest child of the previous row.
				mTop = lastTop + rowHeight + 5;
				rowHeight = 0;
				firstWid = i;
				childSum = width;
			}
		
			rowHeight = Math.max(rowHeight, height);
			mBottom = mTop  + child.getMeasuredHeight();
			lastTop = mTop;
			pos.left = mLeft;
			pos.top = mTop + 5;
			pos.right = mRight;
			pos.bottom = mBottom + 5;
			map.put(child, pos);
		}
		// Height is the last child's bottom plus 25, and width is the spec size whatever its mode.
		setMeasuredDimension(mywidth, mBottom + 25);

	}

	/**
	 * Returns the left edge of child xPosition when i children precede it in its row: the left
	 * padding, plus each preceding child's width plus 5. With padding 10 and widths 40 and 60,
	 * getPosition(2, 2) = 10 + 40 + 5 + 60 + 5 = 120.
	 */
	public int getPosition(int i, int xPosition) {

		if(i > 0) {
			int j = getPosition(i-1, xPosition-1);
			return j + getChildAt(xPosition-1).getMeasuredWidth() + 5;
		}
		return getPaddingLeft();

	}
	
	
	private class Position {
		int left, right, top, bottom;
	}
}
