/*
 * Shows one line of text at a time and, on each switch, slides the incoming line into place while
 * the outgoing one moves away by one full height, over 1200 ms with acceleration. makeView
 * supplies the two child text views the switcher alternates between. Rotate3dAnimation does the
 * sliding with a Camera translation along Y only; despite its name it applies no rotation. next()
 * only reattaches the two animations, and setsetCompoundDrawableLeft puts an icon on the child
 * currently shown.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private Rotate3dAnimation mOutUp;
    private Rotate3dAnimation mInUp;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        setFactory(this);
        // 入 the animation
        mInUp = createAnim(true, true);
        // 出 the animation
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    /**
     * 创建翻转动画
     *
     * @param turnIn 是否为进入动画
     * @param turnUp 是否向上移动
     * @return Rotate3dAnimation实例
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        // 创建Rotate3dAnimation对象
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        // 动画的持续时间，单位为ms
        rotation.setDuration(1200);
        // 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        rotation.setFillAfter(false);
        // 设置一个动画效果执行时间的差值器，这里使用加速效果。
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * 3D展示动画类
     */
    class Rotate3dAnimation extends Animation {

        /**
         * The in or out role and the sign of the movement; every instance built here passes turnUp
         * as true.
         */
        private final boolean mTurnIn;
        private final boolean mTurnUp;

        private Camera mCamera;
        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 利用Matrix，camera
            mCamera = new Camera();
            // 获得控件高宽
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        //核心方法 动画核心内部实现类
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            // +1 when turnUp is set, -1 otherwise; it multiplies the offset so the motion can be
            // mirrored.
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translation from adding onto the previous one.
            camera.save();
            if (mTurnIn) {
                // The incoming view's offset runs from -height at t=0 to 0 at t=1; for example,
                // with a height of 40 at t=0.5 the offset is -20.
                camera.translate(0.0f, derection * centerY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                // The outgoing view's offset runs from 0 to +height, so at t=0.5 with a height of
                // 40 it is 20, and both views move the same way.
                camera.translate(0.0f, derection * centerY * interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // These apply the camera transform about the point (mCenterX, mCenterY), which here is
            // the full width and height rather than the middle.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    //ViewFactory的回调方法
    @Override
    public View makeView() {
        //此方法用于创建next()切换要显示的view
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.LEFT);
        //设置文本的大小
        tv.setTextSize(13);
        // A single line, with the end cut and ellipsized when the text is too long.
        tv.setLines(1);
        // 设置文本左边距间隔
        tv.setCompoundDrawablePadding(10);
        // setGravity replaces rather than combines, so this view ends up with CENTER_VERTICAL as
        // its gravity.
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        //设置文本颜色
        tv.setTextColor(Color.parseColor("#333333"));
        //设置lanyout显示的一些规则
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * Doesn't change the text; it only restores mInUp and mOutUp if something else replaced them.
     */
    public void next() {
        // 设置翻转动画
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    /**
     * 当前控件的设置左边图标显示
     * @param resId 图片资源Id对应的drawable
     */
    @SuppressWarnings("deprecation")
    public void setsetCompoundDrawableLeft(int resId) {
        // Only the child currently shown gets the icon; the other child made by makeView is left
        // unchanged.
        TextView textView = (TextView) getCurrentView();
        // getDrawable(int) is deprecated, hence the suppression annotation.
        Drawable drawable = getResources().getDrawable(resId);
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

}
