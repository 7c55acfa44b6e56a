/*
 * Replaces the system keyboard with a custom board for chosen EditTexts. hideSoftInputMethod turns
 * off the system keyboard on each field and hooks touch-up to showKeyboard. initSoftInputBoard
 * adds the board, hidden, at the bottom of this vertical layout and routes its close request to
 * closeKeyboard, so it must run before a tap can show anything. showKeyboard points the board at
 * the touched field, hides any system keyboard and shows the board; after layout, keepViewVisible
 * lifts the keep-visible view by the amount the board covers, and closeKeyboard undoes the lift.
 */
package com.garnevel.garnevel.ui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自动弹出自定义输入板的容器：指定的 EditText 被点中时不弹系统键盘，而在本布局里显示输入板；
 * 输入板显示时把 keepVisibleView 上移到输入板之上，关闭时还原。
 */
public class AutoPopLayout extends LinearLayout {

    private BaseInputBoard mInputBoard;
    /**
     * Held weakly; when the page is gone, hideSystemKeyboard falls back to this layout's own
     * context.
     */
    private WeakReference<Activity> mActivity;
    // 输入板弹出时要保持可见的 View（如输入框所在的底栏、提交按钮）
    private View mKeepVisibleView;
    /**
     * Field last opened on the board; it loses focus when the board closes.
     */
    private EditText mCurrentEditText;

    public AutoPopLayout(Context context) {
        this(context, null);
    }

    public AutoPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 这些 EditText 不再弹系统键盘，点中时弹出本布局的输入板
     */
    public void hideSoftInputMethod(List<EditText> editTexts, WeakReference<Activity> activity, View keepVisibleView) {
        mActivity = activity;
        mKeepVisibleView = keepVisibleView;
        for (EditText editText : editTexts) {
            editText.setShowSoftInputOnFocus(false);
            editText.setOnTouchListener((v, event) -> {
                // Only ACTION_UP opens the board, so each tap opens it once rather than on both
                // down and up.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard(editText);
                }
                // 交给 EditText 自己处理光标和焦点
                return false;
            });
        }
    }

    /**
     * 设置输入板，先隐藏
     */
    public void initSoftInputBoard(BaseInputBoard inputBoard) {
        // The old board is removed first so repeated calls do not stack boards in this layout.
        if (mInputBoard != null) {
            removeView(mInputBoard);
        }
        mInputBoard = inputBoard;
        mInputBoard.setVisibility(GONE);
        mInputBoard.setOnCloseListener(this::closeKeyboard);
        addView(mInputBoard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void showKeyboard(EditText editText) {
        if (mInputBoard == null) {
            return;
        }
        mCurrentEditText = editText;
        mInputBoard.setEditText(editText);
        hideSystemKeyboard(editText);
        if (mInputBoard.getVisibility() != VISIBLE) {
            mInputBoard.setVisibility(VISIBLE);
        }
        // 布局完成后再算遮挡
        post(this::keepViewVisible);
    }

    private void hideSystemKeyboard(View view) {
        Activity activity = mActivity == null ? null : mActivity.get();
        Context context = activity != null ? activity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * keepVisibleView 被输入板挡住时上移
     */
    private void keepViewVisible() {
        if (mKeepVisibleView == null || !isKeybordShow()) {
            return;
        }
        // Reset to zero before measuring, because the global rect includes translation and a
        // leftover lift would make the overlap come out too small. Example: view bottom 1800,
        // board top 1500 gives overlap 300 and translationY -300.
        mKeepVisibleView.setTranslationY(0);
        Rect boardRect = new Rect();
        Rect viewRect = new Rect();
        if (!mInputBoard.getGlobalVisibleRect(boardRect) || !mKeepVisibleView.getGlobalVisibleRect(viewRect)) {
            return;
        }
        int overlap = viewRect.bottom - boardRect.top;
        // No lift when the keep-visible view contains the board, since moving it would carry the
        // board up with it.
        if (overlap > 0 && !isAncestorOf(mKeepVisibleView, mInputBoard)) {
            mKeepVisibleView.setTranslationY(-overlap);
        }
    }

    /**
     * Climbs from child through View parents; true when parent is the child itself or any of its
     * ancestors.
     */
    private static boolean isAncestorOf(View parent, View child) {
        View current = child;
        while (current != null) {
            if (current == parent) {
                return true;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return false;
    }

    /**
     * 输入板是否显示
     */
    public boolean isKeybordShow() {
        return mInputBoard != null && mInputBoard.getVisibility() == VISIBLE;
    }

    /**
     * 关闭输入板，输入框失去焦点，keepVisibleView 还原
     */
    public void closeKeyboard() {
        if (mInputBoard != null) {
            mInputBoard.setVisibility(GONE);
        }
        if (mKeepVisibleView != null) {
            mKeepVisibleView.setTranslationY(0);
        }
        if (mCurrentEditText != null) {
            mCurrentEditText.clearFocus();
        }
    }
}
