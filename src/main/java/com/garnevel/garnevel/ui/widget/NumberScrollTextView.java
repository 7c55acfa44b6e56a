/*
 * Animates a TextView's text from a start number to an end number over a set duration, printing
 * each frame as a whole number or a two-decimal value. Callers set the numbers and the duration
 * through the IRiseNumber methods and then call start. The end listener fires once the animation
 * finishes, after the exact end value is shown.
 */
package com.garnevel.garnevel.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动显示：在 duration 毫秒内从起始数字增长到结束数字。
 * 整数显示为整数，小数保留两位。
 */
public class NumberScrollTextView extends TextView implements IRiseNumber {

    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;
    private static final long DEFAULT_DURATION = 1500L;

    private float fromNumber;
    private float number;
    /**
     * Set by whichever number setter was called last; decides how format prints values.
     */
    private int numberType = TYPE_INT;
    private long duration = DEFAULT_DURATION;
    private EndListener mEndListener;
    /**
     * Prints at least one integer digit and exactly two decimals, e.g. 0.5 as "0.50".
     */
    private DecimalFormat floatFormat = new DecimalFormat("##0.00");

    /**
     * 滚动结束
     */
    public interface EndListener {
        void onEndFinish();
    }

    public NumberScrollTextView(Context context) {
        super(context);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        // Each call creates a new animator, and it animates floats even for whole numbers.
        ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setText(format((float) animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束时显示准确的结束数字
                setText(format(number));
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private String format(float value) {
        if (numberType == TYPE_INT) {
            // Casting truncates, e.g. 12.9 shows as "12".
            return String.valueOf((int) value);
        }
        return floatFormat.format(value);
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void withNumber(int number) {
        // Sets only the end value; the start stays at whatever fromNumber already held, 0 until
        // set.
        this.number = number;
        numberType = TYPE_INT;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        numberType = TYPE_FLOAT;
    }

    @Override
    public void setFromAndEndNumber(float start, float end) {
        fromNumber = start;
        number = end;
        // The float overloads switch to two-decimal output even when the values are whole.
        numberType = TYPE_FLOAT;
    }

    @Override
    public void setFromAndEndNumber(int start, int end) {
        fromNumber = start;
        number = end;
        numberType = TYPE_INT;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }
}
