/*
 * TextView that animates a number toward a target value and then shows that value with thousands
 * separators and two decimals. setData stores the target as a string and starts a ValueAnimator.
 * Its update listener writes each frame's float, and its end listener writes the formatted stored
 * string, so the final text comes from the exact input rather than from float rounding. The
 * animating flag, set by the start and end callbacks, keeps a running animation from being
 * restarted. setTextDate shows a value at once, cancelling any animation first.
 */
package com.garnevel.garnevel.ui.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Description: 数字滑动
 */
public class CountAnimationTextView extends TextView {

    private static final long DEFAULT_DURATION = 1500L;

    //是否正在做动画
    private boolean animating = false;
    private String value;
    private ValueAnimator animator;
    private AnimationListener listener;
    private DecimalFormat decimalFormat;

    //初始化动画
    private void initAnimator() {
        animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame uses decimalFormat when one is set, otherwise formatNumber on the
                // float's string form; for example an animated value of 1234.5 becomes "1,234.50".
                String text = decimalFormat == null
                        ? formatNumber(String.valueOf(valueAnimator.getAnimatedValue())) : decimalFormat.format(valueAnimator.getAnimatedValue());
                CountAnimationTextView.super.setText(text);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
                if (null != listener) {
                    listener.onStart(CountAnimationTextView.this.animator.getAnimatedValue());
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                // Uses the stored string, so a value passed to setData during a running animation
                // first appears here, at the end.
                CountAnimationTextView.super.setText(formatNumber(value));      //加千位符
                if (null != listener) {
                    listener.onEnd(CountAnimationTextView.this.animator.getAnimatedValue());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        //设置默认动画时间
        animator.setDuration(DEFAULT_DURATION);
    }

    public CountAnimationTextView(Context context) {
        this(context, null, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animator) {
            animator.cancel();
        }
    }

    /**
     * 设置数据
     */
    public void setData(String value) {
        this.value = value;
        // Float.valueOf throws NumberFormatException for non-numeric text, and value has already
        // been stored by then.
        Float f = Float.valueOf(value);
        // With one float value the animator takes it as the end point. While an animation is
        // running, the new target is not animated and is only shown by the end callback.
        if (!animating) {
            animator.setFloatValues(f);
            animator.start();
        }
    }

    public void setTextDate(String value){
        // Cancelling also fires the end callback, which writes the old value; the text set below
        // comes afterwards and replaces it.
        if(animator != null & animator.isRunning()) animator.cancel();
        // Text containing "*" is shown unformatted, since it cannot be parsed as a number.
        if(value.contains("*")){
            super.setText(value);
        }else{
            super.setText(decimalFormat == null ? formatNumber(value) : decimalFormat.format(Double.valueOf(value)));
        }
    }


    /***************************************************************************
     * 基础设置
     **************************/


    /**
     * 设置动画时间
     */
    public CountAnimationTextView setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * 设置数字格式
     */
    public CountAnimationTextView setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
        return this;
    }

    public CountAnimationTextView setInterpolator(@NonNull TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public CountAnimationTextView setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 数字滚动接口回调
     */
    public interface AnimationListener {
        void onStart(Object v);

        void onEnd(Object v);
    }


    /*****************************加千位符********************************/
    public static String formatNumber(String n) {
        DecimalFormat df = new DecimalFormat();
        String style = "##,##0.00";
        df.applyPattern(style);// 将格式应用于格式化器
        String newNumber = "";
        try {
            newNumber = df.format(NumberFormat.getInstance(Locale.US).parseObject(n));
        } catch (ParseException e) {
        }
        return newNumber;
    }
}
