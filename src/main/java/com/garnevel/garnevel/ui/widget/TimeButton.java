/*
 * Turns a text view into a 60-second resend countdown. initTimeButton shows the resting text and
 * enables clicks. onTimeButtonClick disables the view and starts a CountDownTimer whose ticks
 * rewrite the label; when it finishes, the timer restores the text, re-enables the view and
 * notifies the listener. resetTimeButton and clearTimer cancel the countdown without notifying,
 * and detaching from the window cancels it as well.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 获取短信验证码的倒计时按钮：验证码发送成功后开始60秒倒计时，倒计时期间不能点击，
 * 显示 "N秒后重新获取"；倒计时结束恢复原来的文字并通知 onTimeResetListener。
 */
public class TimeButton extends TextView {

    // 倒计时总时长，毫秒
    private static final long LENGTH = 60 * 1000;
    /**
     * One tick per second.
     */
    private static final long INTERVAL = 1000;

    // 倒计时之外显示的文字（取布局中的文字）
    private CharSequence normalText;
    /**
     * Null whenever no countdown is running.
     */
    private CountDownTimer timer;
    private onTimeResetListener timeResetListener;

    /**
     * 倒计时结束
     */
    public interface onTimeResetListener {
        void onTimeResetListener();
    }

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Read after super so text set in the layout XML is already applied.
        normalText = getText();
    }

    public void setTimeResetListener(onTimeResetListener listener) {
        this.timeResetListener = listener;
    }

    /**
     * 初始化为可点击状态，显示原来的文字
     */
    public void initTimeButton(Context context) {
        clearTimer();
        if (normalText == null || normalText.length() == 0) {
            normalText = "获取验证码";
        }
        setText(normalText);
        setEnabled(true);
    }

    /**
     * 验证码发送成功后调用，开始倒计时
     */
    public void onTimeButtonClick(Context context) {
        // Cancels any previous countdown so two timers never write to this view.
        clearTimer();
        setEnabled(false);
        timer = new CountDownTimer(LENGTH, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops writing to the view once the owning activity is finishing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    cancel();
                    return;
                }
                // Rounds up so the label never shows one second too few; e.g. 58,400 ms left gives
                // (58400 + 999) / 1000 = 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(normalText);
                setEnabled(true);
                if (timeResetListener != null) {
                    timeResetListener.onTimeResetListener();
                }
            }
        };
        // Shows "60秒后重新获取" immediately, before the first tick arrives.
        setText(LENGTH / 1000 + "秒后重新获取");
        timer.start();
    }

    /**
     * 停止倒计时并恢复为可点击状态，不通知 onTimeResetListener
     */
    public void resetTimeButton(Context context) {
        clearTimer();
        setText(normalText);
        setEnabled(true);
    }

    /**
     * 只停止倒计时
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching so the timer stops touching a view that is no longer shown.
        clearTimer();
        super.onDetachedFromWindow();
    }
}
