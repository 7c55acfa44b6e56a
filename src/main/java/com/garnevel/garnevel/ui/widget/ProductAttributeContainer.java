/*
 * Shows a list of strings as a single row of small grey labels. setAttributes rebuilds the
 * children from the list. onLayout first lets LinearLayout place them, then moves each one
 * horizontally so the row starts at x=0 with a fixed 35dp gap after every label.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;

import java.util.List;
import java.util.Map;

public class ProductAttributeContainer extends LinearLayout {
    public ProductAttributeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass pass is still needed because it sets each child's measured width and its
        // top and bottom. Only the horizontal position is overridden afterwards.
        super.onLayout(changed, l, t, r, b);
        int currentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Vertical bounds are kept as they are. With widths 40 and 60 at density 2 (gap 70px),
            // the first label spans 0–40 and the second spans 110–170.
            child.layout(currentWidth,child.getTop(),currentWidth+getChildAt(i).getWidth(),child.getBottom());
            // The gap after each child is 35dp converted to pixels. It is truncated
            // to int only after being added.
            currentWidth = (int)(currentWidth + getChildAt(i).getWidth() +  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        }
    }

    public void setAttributes(List<String> mColorText, Map<String, String> mapListContent) {
        TextView tv;
        // Clearing first makes each call replace the row. A null or empty list leaves the
        // container empty.
        removeAllViews();
        if (mColorText != null && mColorText.size() > 0) {
            for (int i = 0; i < mColorText.size(); i++) {
                tv = new TextView(getContext());
                tv.setTextColor(getResources().getColor(R.color.gray_c8cfd4));
                // The dimension is already in pixels, so the pixel unit keeps it from being scaled
                // a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_12sp_in_normal));
                tv.setText(mColorText.get(i));
                addView(tv);
            }
        }
    }
}
