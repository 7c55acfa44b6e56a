/*
 * Builds a banner in code and slides it down from the top of a page. make climbs from a given view
 * to choose the parent. The constructor lays out the message and a hidden action button, with
 * extra top padding for the status bar, and setCallback and setAction configure it before show.
 * show adds the banner, measures it, animates it in and schedules the timeout. dismiss, whether
 * from the timeout, an action tap or a manual call, cancels the timeout, slides the banner up,
 * removes it and reports why; mShown guards both, so each show is followed by at most one dismiss.
 */
package com.garnevel.garnevel.ui.widget.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从屏幕顶部滑下的提示条：一行提示文字，右边可带一个操作按钮，显示 duration 毫秒后自动收起。
 */
public class TopSnackBar {

    /**
     * 收起的原因
     */
    public static final int DISMISS_EVENT_SWIPE = 0;
    public static final int DISMISS_EVENT_ACTION = 1;
    public static final int DISMISS_EVENT_TIMEOUT = 2;
    public static final int DISMISS_EVENT_MANUAL = 3;

    private static final long ANIM_DURATION = 250;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final TextView mMessageView;
    private final TextView mActionView;
    private final int mDuration;
    private Callback mCallback;
    private boolean mShown = false;
    /**
     * Kept in a field so dismiss can remove the exact Runnable that show posted.
     */
    private final Runnable mTimeoutRunnable = () -> dismiss(DISMISS_EVENT_TIMEOUT);

    /**
     * 显示与收起的回调
     */
    public static abstract class Callback {
        public void onShown(TopSnackBar snackBar) {
        }

        public void onDismissed(TopSnackBar snackBar, int event) {
        }
    }

    private TopSnackBar(Context context, ViewGroup parent, String text, int duration) {
        mParent = parent;
        mDuration = duration;
        float density = context.getResources().getDisplayMetrics().density;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(Color.parseColor("#F65245"));
        int padding = (int) (15 * density);
        // Top padding is the status bar height plus 10dp, so the text sits below the status bar
        // while the background reaches the top edge.
        mView.setPadding(padding, getStatusBarHeight(context) + (int) (10 * density), padding, (int) (10 * density));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(14);
        mMessageView.setText(text);
        mView.addView(mMessageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mActionView = new TextView(context);
        mActionView.setTextColor(Color.WHITE);
        mActionView.setTextSize(14);
        mActionView.setVisibility(View.GONE);
        mView.addView(mActionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param view     页面中任一 View，提示条加到它所在的最外层 FrameLayout 顶部
     * @param duration 显示时长，毫秒
     */
    public static TopSnackBar make(Context context, View view, String text, int duration) {
        return new TopSnackBar(context, findSuitableParent(view), text, duration);
    }

    /**
     * Keeps the last FrameLayout met while climbing, so the outermost one wins; with none, the
     * view itself is cast to ViewGroup.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback != null ? fallback : (ViewGroup) view;
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen; 0 when the lookup finds no id.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public TopSnackBar setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 设置右边的操作按钮，点击后执行 listener 并收起
     */
    public TopSnackBar setAction(String text, View.OnClickListener listener) {
        // An empty text or a null listener hides the button and clears its click handler.
        if (TextUtils.isEmpty(text) || listener == null) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
        } else {
            mActionView.setVisibility(View.VISIBLE);
            mActionView.setText(text);
            mActionView.setOnClickListener(v -> {
                listener.onClick(v);
                // The listener runs first, then the banner closes with DISMISS_EVENT_ACTION as the
                // reported reason.
                dismiss(DISMISS_EVENT_ACTION);
            });
        }
        return this;
    }

    public void show() {
        if (mShown) {
            return;
        }
        mShown = true;
        mView.animate().cancel();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Only added when it has no parent, since adding a view that already has one throws.
        if (mView.getParent() == null) {
            mParent.addView(mView, params);
        }
        // 先放到屏幕上方，量出高度后滑下
        mView.setVisibility(View.INVISIBLE);
        // Posted so getHeight returns the laid-out height: a 180 px banner starts at -180 and
        // slides to 0.
        mView.post(() -> {
            mView.setTranslationY(-mView.getHeight());
            mView.setVisibility(View.VISIBLE);
            mView.animate().translationY(0).setDuration(ANIM_DURATION).withEndAction(() -> {
                if (mCallback != null) {
                    mCallback.onShown(this);
                }
            }).start();
        });
        // The timer starts at show, not when the slide-in ends, so the slide counts toward the
        // duration.
        mView.postDelayed(mTimeoutRunnable, mDuration);
    }

    public void dismiss() {
        dismiss(DISMISS_EVENT_MANUAL);
    }

    private void dismiss(int event) {
        if (!mShown) {
            return;
        }
        mShown = false;
        // The pending timeout is cancelled so it does not run after a manual or action dismiss.
        mView.removeCallbacks(mTimeoutRunnable);
        mView.animate().cancel();
        mView.animate().translationY(-mView.getHeight()).setDuration(ANIM_DURATION).withEndAction(() -> {
            // Removal and the callback wait until the slide-up finishes.
            mParent.removeView(mView);
            if (mCallback != null) {
                mCallback.onDismissed(this, event);
            }
        }).start();
    }

    public boolean isShown() {
        return mShown;
    }
}
