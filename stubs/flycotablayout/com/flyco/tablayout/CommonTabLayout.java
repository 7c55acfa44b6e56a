/*
 * Builds its tabs in code with fixed colors, a 14sp title and a 20dp by 2dp indicator; unlike the
 * library, it reads none of its styling attributes from XML.
 */
package com.flyco.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 替身（stand-in）：代替 FlycoTabLayout 的 CommonTabLayout。
 * 一行等宽的标签，每个标签显示实体的标题与图标（选中时用选中图标），选中的标签下方画一条指示线；
 * 点击别的标签时选中它并回调 onTabSelect，点击当前标签时回调 onTabReselect。
 * showDot / hideMsg 在标签右上角显示 / 隐藏小红点。
 */
public class CommonTabLayout extends LinearLayout {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#F65245");
    private static final int DOT_COLOR = Color.parseColor("#F65245");

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentTab;
    private boolean mIndicatorAnimEnable = true;
    private float mIndicatorLeft = -1;
    private ValueAnimator mIndicatorAnimator;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * An empty list just leaves no tabs, where the library throws IllegalStateException for a null
     * or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(mTabEntitys.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        View dot = new View(getContext());
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(DOT_COLOR);
        dot.setBackground(dotShape);
        dot.setVisibility(GONE);
        int dotSize = dp2px(6);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp2px(8);
        dotParams.rightMargin = dp2px(8);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(v -> {
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            TextView title = titleOf(i);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    private TextView titleOf(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
        View tab = getChildAt(currentTab);
        if (tab == null || tab.getWidth() == 0) {
            invalidate();
            return;
        }
        float target = tab.getLeft();
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        if (mIndicatorAnimEnable && mIndicatorLeft >= 0) {
            mIndicatorAnimator = ValueAnimator.ofFloat(mIndicatorLeft, target);
            mIndicatorAnimator.setDuration(250);
            mIndicatorAnimator.addUpdateListener(animation -> {
                mIndicatorLeft = (float) animation.getAnimatedValue();
                invalidate();
            });
            mIndicatorAnimator.start();
        } else {
            mIndicatorLeft = target;
            invalidate();
        }
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
        mIndicatorAnimEnable = indicatorAnimEnable;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** 在标签右上角显示小红点 */
    public void showDot(int position) {
        ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(VISIBLE);
    }

    /** 隐藏标签上的小红点 */
    public void hideMsg(int position) {
        ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View tab = getChildAt(mCurrentTab);
        if (tab != null && (mIndicatorAnimator == null || !mIndicatorAnimator.isRunning())) {
            mIndicatorLeft = tab.getLeft();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab == null || mIndicatorLeft < 0) {
            return;
        }
        int width = tab.getWidth();
        int indicatorWidth = Math.min(dp2px(20), width);
        float left = mIndicatorLeft + (width - indicatorWidth) / 2f;
        int height = getHeight();
        canvas.drawRect(left, height - dp2px(2), left + indicatorWidth, height, mIndicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
