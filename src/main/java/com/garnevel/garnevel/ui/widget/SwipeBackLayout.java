/*
 * Lets the user drag a page's content away from an enabled screen edge and closes the activity
 * once the content is fully off screen. attachToActivity moves the window's content root under
 * this layout. A ViewDragHelper, fed by the two touch overrides, calls back into the inner
 * ViewDragCallback. The callback picks the tracking edge, clamps movement to that edge's axis, and
 * stores the offset and scroll fraction. onLayout re-applies that stored offset. On release, or
 * through scrollToFinishActivity, the helper settles the content either back to zero or fully out,
 * with computeScroll advancing each frame. Reaching a fraction of 1 finishes the activity.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑返回布局：套在页面内容外面，从开启的边缘拖动内容，拖过一定比例松手即关闭页面。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 可以拖动的边缘
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    /**
     * When several bits are set, capture and scrollToFinishActivity both prefer left, then right,
     * then bottom.
     */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    // 拖过这个比例松手即关闭页面
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    // 超过这个速度(px/s)松手也关闭页面
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * Null until attachToActivity is called; while null, sliding fully out finishes nothing.
     */
    private Activity mActivity;
    private View mContentView;
    private ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    /**
     * Bitmask of enabled edges, shared with the drag helper and the callback's drag-range methods.
     */
    private int mEdgeFlag;
    // 本次拖动从哪条边开始
    private int mTrackingEdge;
    /**
     * Fraction, from 0 to 1, of the content width or height moved along the tracked axis.
     */
    private float mScrollPercent;
    /**
     * Last offset reported by the drag helper; onLayout reuses it so a relayout does not snap the
     * content back to 0,0.
     */
    private int mContentLeft;
    private int mContentTop;
    /**
     * True only while onLayout positions the child, so that child.layout does not trigger another
     * layout pass through requestLayout.
     */
    private boolean mInLayout;
    /**
     * Created lazily on the first addSwipeListener; while null, no callbacks are sent.
     */
    private List<SwipeListener> mListeners;

    public interface SwipeListener {
        /**
         * 拖动状态变化
         *
         * @param state         ViewDragHelper 的 STATE_IDLE / STATE_DRAGGING / STATE_SETTLING
         * @param scrollPercent 内容移出的比例
         */
        void onScrollStateChange(int state, float scrollPercent);

        /**
         * 开始从边缘拖动
         */
        void onEdgeTouch(int edgeFlag);

        /**
         * 第一次拖过关闭的比例
         */
        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        float density = getResources().getDisplayMetrics().density;
        // 400 dp/s converted to px; e.g. density 2 gives 800 px/s. ViewDragHelper reports slower
        // release velocities as 0, which sends onViewReleased to its scroll-percent branch.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        // Only the left edge is enabled until a caller changes it.
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /**
     * 把本布局套到页面的根内容外面
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // 窗口背景透明时，内容用主题的窗口背景，侧滑时露出的是下层页面
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // 0 means the theme gives no resource id here, so the content keeps its own background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        // The decor's first child is the page's whole content root; moving it under this layout
        // lets the entire page slide.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // Removal must come first because a view can have only one parent; addView rejects a child
        // that still has one.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        // This layout then takes the child's place in the decor.
        decor.addView(this);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * @param edgeFlags EDGE_LEFT / EDGE_RIGHT / EDGE_BOTTOM 的组合
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    public void addSwipeListener(SwipeListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    /**
     * 把内容滑出屏幕并关闭页面
     */
    public void scrollToFinishActivity() {
        // Nothing can slide before attachToActivity or setContentView has supplied content.
        if (mContentView == null) {
            return;
        }
        final int childWidth = mContentView.getWidth();
        final int childHeight = mContentView.getHeight();
        int left = 0;
        int top = 0;
        // Sets mTrackingEdge as well, so onViewPositionChanged measures the fraction on the
        // matching axis; e.g. with EDGE_ALL the content slides right by its full width.
        if ((mEdgeFlag & EDGE_LEFT) != 0) {
            left = childWidth;
            mTrackingEdge = EDGE_LEFT;
        } else if ((mEdgeFlag & EDGE_RIGHT) != 0) {
            left = -childWidth;
            mTrackingEdge = EDGE_RIGHT;
        } else if ((mEdgeFlag & EDGE_BOTTOM) != 0) {
            top = -childHeight;
            mTrackingEdge = EDGE_BOTTOM;
        }
        // smoothSlideViewTo starts a settle. The invalidate leads to computeScroll, which drives
        // it until the fraction reaches 1 and the activity finishes.
        mDragHelper.smoothSlideViewTo(mContentView, left, top);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            // The helper starts intercepting only once it has captured a drag through
            // tryCaptureView.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 多指时 ViewDragHelper 可能越界，当作不拦截
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events of this gesture coming to the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without content this behaves as a plain FrameLayout.
        if (mContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        mInLayout = true;
        {
            mContentView.layout(mContentLeft, mContentTop,
                    mContentLeft + mContentView.getMeasuredWidth(),
                    mContentTop + mContentView.getMeasuredHeight());
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step and returns true while the settle is
        // unfinished; the posted invalidate brings this method back on the next frame.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        /**
         * Arms the over-threshold callback. It is cleared after firing and re-armed on a new
         * capture or when the fraction drops back below the threshold, so the callback fires once
         * per crossing.
         */
        private boolean mIsScrollOverValid;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            if (view != mContentView) {
                return false;
            }
            // Captures the content only when the pointer went down on an enabled edge.
            boolean ret = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
            if (ret) {
                if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    mTrackingEdge = EDGE_LEFT;
                } else if (mDragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    mTrackingEdge = EDGE_RIGHT;
                } else if (mDragHelper.isEdgeTouched(EDGE_BOTTOM, pointerId)) {
                    mTrackingEdge = EDGE_BOTTOM;
                }
                if (mListeners != null) {
                    for (SwipeListener listener : mListeners) {
                        listener.onEdgeTouch(mTrackingEdge);
                    }
                }
                mIsScrollOverValid = true;
            }
            return ret;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Non-zero only when a left or right edge is enabled, which lets the helper treat
            // horizontal movement as a drag; the value is the flag bits, not a pixel distance.
            return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mEdgeFlag & EDGE_BOTTOM;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (mTrackingEdge == EDGE_LEFT || mTrackingEdge == EDGE_RIGHT) {
                // e.g. left = 300 on a 1080 px wide content gives 0.278.
                mScrollPercent = Math.abs((float) left / mContentView.getWidth());
            } else if (mTrackingEdge == EDGE_BOTTOM) {
                mScrollPercent = Math.abs((float) top / mContentView.getHeight());
            }
            mContentLeft = left;
            mContentTop = top;
            invalidate();
            if (mScrollPercent < DEFAULT_SCROLL_THRESHOLD && !mIsScrollOverValid) {
                mIsScrollOverValid = true;
            }
            // Fires only while a finger is dragging, not during settling after release.
            if (mListeners != null && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING
                    && mScrollPercent >= DEFAULT_SCROLL_THRESHOLD && mIsScrollOverValid) {
                mIsScrollOverValid = false;
                for (SwipeListener listener : mListeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // 内容完全移出后关闭页面
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                // Suppresses the exit animation, since the content is already off screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int childWidth = releasedChild.getWidth();
            final int childHeight = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if (mTrackingEdge == EDGE_LEFT) {
                // A rightward fling closes and a leftward one returns. A zero velocity, including
                // one below the minimum, decides by the fraction; e.g. 0.35 closes and 0.25 snaps
                // back.
                left = xvel > 0 || (xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) ? childWidth : 0;
            } else if (mTrackingEdge == EDGE_RIGHT) {
                left = xvel < 0 || (xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) ? -childWidth : 0;
            } else if (mTrackingEdge == EDGE_BOTTOM) {
                // Dragging from the bottom edge moves content upward, so closing means a negative
                // top.
                top = yvel < 0 || (yvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) ? -childHeight : 0;
            }
            // Starts a settle animation that computeScroll carries forward frame by frame.
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                // Keeps a left-edge drag within [0, width]; e.g. with width 1080, -20 becomes 0
                // and 1200 becomes 1080.
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if (mTrackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            // A bottom-edge drag has no horizontal movement.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mTrackingEdge == EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            if (mListeners != null) {
                for (SwipeListener listener : mListeners) {
                    // Every state change is forwarded to each listener together with the current
                    // fraction.
                    listener.onScrollStateChange(state, mScrollPercent);
                }
            }
        }
    }
}
