/*
 * Item decoration that reserves room after each list item in getItemOffsets and draws the theme's
 * listDivider drawable into it in onDraw. Both use dividerSize for the thickness, so the space and
 * the line match. When the theme has no divider, nothing is reserved or drawn.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用主题 listDivider 画的列表分割线，两端可留出边距(px)。
 * VERTICAL 列表在每项下方画横线，HORIZONTAL 列表在每项右侧画竖线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    private int mStartMargin;
    private int mEndMargin;

    /**
     * @param startMargin 分割线起始端留白（横线为左，竖线为上）
     * @param endMargin   分割线末端留白（横线为右，竖线为下）
     */
    public DividerItemDecoration(Context context, int orientation, int startMargin, int endMargin) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The divider is read from the context's theme once, at construction, and the TypedArray
        // is recycled right after.
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mStartMargin = startMargin;
        mEndMargin = endMargin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Any orientation other than VERTICAL is drawn as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            final int left = parent.getPaddingLeft() + mStartMargin;
            // The line spans the list width inside its padding and the margins. For example, width
            // 1080, no padding, start 32 and end 16 give x from 32 to 1064.
            final int right = parent.getWidth() - parent.getPaddingRight() - mEndMargin;
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin, inside the space that
                // getItemOffsets added.
                final int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + dividerSize(mDivider.getIntrinsicHeight()));
                mDivider.draw(c);
            }
        } else {
            final int top = parent.getPaddingTop() + mStartMargin;
            final int bottom = parent.getHeight() - parent.getPaddingBottom() - mEndMargin;
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + dividerSize(mDivider.getIntrinsicWidth()), bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included, so a line is also drawn after the
            // final item.
            outRect.set(0, 0, 0, dividerSize(mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, dividerSize(mDivider.getIntrinsicWidth()), 0);
        }
    }

    /**
     * 颜色类的 listDivider 没有固有尺寸，此时按1px画
     */
    private int dividerSize(int intrinsic) {
        // Sizes of zero or below become 1; for example, a color drawable reports -1 and gets a 1px
        // line.
        return intrinsic > 0 ? intrinsic : 1;
    }
}
