/*
 * Shows one shared dialog per Activity with a title, a message and either two side-by-side buttons
 * or one full-width button. getInstance creates or reuses the instance, the chainable setters fill
 * it in, and show is then called on the result. destroyDialog drops the instance for a given
 * context. Every setter returns the shared static instance rather than this. The title and message
 * setters first centre their text, then check it again in a posted task once the line count is
 * known.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;

/**
 * 单个控件设置dialog单例对话框
 */
public class DefaultSingleDialog extends Dialog {

    /**
     * Shared instance. getInstance replaces it whenever it is called with a context other than its
     * owner Activity, and destroyDialog clears it.
     */
    private static DefaultSingleDialog defaultDialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout buttonLayout;
    private TextView mTvOneButton;

    /**
     * 单例实现
     *
     * @param context 上下文
     * @return 设置dialog实例
     */
    public static synchronized DefaultSingleDialog getInstance(Context context) {
        // The outer check skips the lock in the common case, and the check is repeated inside the
        // lock. A different context dismisses and cancels the old dialog before a new one is
        // built, so only one instance is referenced at a time.
        if (defaultDialog == null || context != defaultDialog.getOwnerActivity()) {
            synchronized (DefaultSingleDialog.class) {
                if (defaultDialog == null || context != defaultDialog.getOwnerActivity()) {
                    if (defaultDialog != null) {
                        if (defaultDialog.isShowing()) {
                            defaultDialog.dismiss();
                        }
                        defaultDialog.cancel();
                        defaultDialog = null;
                    }
                    defaultDialog = new DefaultSingleDialog(context);
                    try {
                        // A context that is not an Activity fails this cast. The error is logged
                        // and the dialog is still returned.
                        defaultDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException e) {
                        Logger.e("DefaultDialog", e);
                    }
                }
            }
        }
        return defaultDialog;
    }

    /**
     * 销毁dialog
     *
     * @param context context
     */
    public static void destroyDialog(Context context) {
        // Only the context that owns the current instance can clear it. A call from any other
        // context does nothing.
        if (defaultDialog != null && defaultDialog.getOwnerActivity() == context) {
            if (defaultDialog.isShowing()) {
                defaultDialog.dismiss();
            }
            defaultDialog.cancel();
            defaultDialog = null;
        }
    }

    private DefaultSingleDialog(Context context) {
        super(context, R.style.DefaultDialog);
        initDialog();
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // The right button and the single button dismiss by default. The left button has no
        // listener until setLeftBtListener is called.
        View contentView = UIUtils.createView(R.layout.layout_default_dialog);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvMsg = contentView.findViewById(R.id.tvMsg);
        tvLeft = contentView.findViewById(R.id.tvLeft);
        tvRight = contentView.findViewById(R.id.tvRight);
        buttonLayout = contentView.findViewById(R.id.buttonLayout);
        mTvOneButton = contentView.findViewById(R.id.mTvOneButton);
        tvRight.setOnClickListener(v -> dismiss());
        mTvOneButton.setOnClickListener(v -> dismiss());
        setContentView(contentView);

        // The size follows the screen width: on a 1080-pixel-wide screen the window is 756 by 432
        // pixels. Back-key and outside-touch cancelling are both turned off, so the dialog closes
        // only through a button listener or a dismiss call.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (TDevice.getScreenWidthInt() * 0.7);
        layoutParams.height = (int) (TDevice.getScreenWidthInt() * 0.4);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 设置标题显示
     *
     * @param title title
     * @return defaultDialog
     */
    public DefaultSingleDialog setTitle(String title) {
        // A null or empty title hides the title row, and setMessage then aligns a wrapped message
        // differently.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            // Gravity is reset to centre below on every call, so a custom gravity from
            // setTitleTextGravity lasts only if it is applied after this call.
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // Text that wraps on its own is left-aligned. Text with explicit line breaks, or that
            // fits on one line, stays centred. The line count is known only after layout, and a
            // gravity set in the meantime is kept.
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.post(() -> {
                if (tvTitle.getGravity() == Gravity.CENTER && tvTitle.getLineCount() > 1 && !title.contains("\n")) {
                    tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            });
        }
        return defaultDialog;
    }

    /**
     * 设置提示消息显示
     *
     * @param message 要显示的内容
     * @return defaultDialog
     */
    public DefaultSingleDialog setMessage(String message) {
        tvMsg.setText(message);
        // Title visibility is read now, not when the posted check runs, so setTitle must be called
        // before setMessage for a wrapped message to be top-aligned under the title. Example: with
        // a visible title, a long message with no newline that wraps to three lines ends up
        // TOP|LEFT.
        int visibility = tvTitle.getVisibility();
        // A wrapped message is left-aligned. It is vertically centred when there is no title and
        // top-aligned under a title. The line count is known only after layout, and a gravity set
        // in the meantime is kept.
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.post(() -> {
            if (tvMsg.getGravity() == Gravity.CENTER && tvMsg.getLineCount() > 1 && !message.contains("\n")) {
                if (visibility != View.VISIBLE) {
                    tvMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    tvMsg.setGravity(Gravity.TOP | Gravity.LEFT);
                }
            }
        });
        return defaultDialog;
    }

    /**
     * 设置左边按钮显示
     *
     * @param leftStr 左边显示的字符串
     * @return defaultDialog
     */
    public DefaultSingleDialog setLeftStr(String leftStr) {
        tvLeft.setText(leftStr);
        return defaultDialog;
    }

    /**
     * 设置左边按钮颜色
     *
     * @param color 左边显示的字符串颜色
     * @return defaultDialog
     */
    public DefaultSingleDialog setLeftColor(int color) {
        tvLeft.setTextColor(color);
        return defaultDialog;
    }

    /**
     * 设置右边按钮显示颜色
     *
     * @param rightColor 右边显示颜色
     * @return defaultDialog
     */
    public DefaultSingleDialog setRightColor(int rightColor) {
        tvRight.setTextColor(rightColor);
        return defaultDialog;
    }

    /**
     * 设置右边按钮显示
     *
     * @param rightStr 右边显示的字符串
     * @return defaultDialog
     */
    public DefaultSingleDialog setRightStr(String rightStr) {
        tvRight.setText(rightStr);
        return defaultDialog;
    }

    /**
     * 设置左边按钮监听事件
     *
     * @param leftOnClickListener 左边按钮监听事件
     * @return defaultDialog
     */
    public DefaultSingleDialog setLeftBtListener(View.OnClickListener leftOnClickListener) {
        // Setting either side listener switches to two-button mode by hiding the single button. A
        // null listener makes the button only dismiss.
        mTvOneButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (leftOnClickListener != null) {
            tvLeft.setOnClickListener(leftOnClickListener);
        } else {
            tvLeft.setOnClickListener(v -> dismiss());
        }
        return defaultDialog;
    }

    /**
     * 设置右边按钮监听事件
     *
     * @param rightOnClickListener 右边按钮监听事件
     * @return defaultDialog
     */
    public DefaultSingleDialog setRightBtListener(View.OnClickListener rightOnClickListener) {
        // This does the same mode switch as setLeftBtListener, so calling either one is enough to
        // show both side buttons.
        mTvOneButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (rightOnClickListener != null) {
            tvRight.setOnClickListener(rightOnClickListener);
        } else {
            tvRight.setOnClickListener(v -> dismiss());
        }
        return defaultDialog;
    }

    /**
     * @param oneButtonStr 显示单个按钮中字符串
     * @return defaultDialog
     */
    public DefaultSingleDialog setOneButtonStr(String oneButtonStr) {
        // Switches to single-button mode. Whichever runs last, this or a side-listener setter,
        // decides which buttons are visible.
        mTvOneButton.setText(oneButtonStr);
        mTvOneButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        return defaultDialog;
    }

    /**
     * @param singleButtonListener 设置单个按钮点击事件
     * @return defaultDialog
     */
    public DefaultSingleDialog setOneButtonListener(View.OnClickListener singleButtonListener) {
        // A null listener restores the default of only dismissing.
        if (singleButtonListener != null) {
            mTvOneButton.setOnClickListener(singleButtonListener);
        } else {
            mTvOneButton.setOnClickListener(v -> dismiss());
        }
        return defaultDialog;
    }

    /**
     * 设置消息内容的字体大小
     */
    public DefaultSingleDialog setMessageTextSize(float size) {
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        tvMsg.setTextSize(size);
        return defaultDialog;
    }

    /**
     * 设置标题的对齐方式
     */
    public DefaultSingleDialog setTitleTextGravity(int gravity) {
        // setTitle resets the title gravity to centre, so this call takes effect only after
        // setTitle.
        tvTitle.setGravity(gravity);
        return defaultDialog;
    }

    /**
     * 设置消息的对齐方式
     */
    public DefaultSingleDialog setMessageTextGravity(int gravity) {
        // setMessage resets the message gravity to centre, so this call takes effect only after
        // setMessage.
        tvMsg.setGravity(gravity);
        return defaultDialog;
    }

    /**
     * 设置销毁监听
     */
    public DefaultSingleDialog setMyOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Wraps the framework setter so it can sit in a setter chain. The listener also runs when
        // destroyDialog dismisses a showing dialog.
        setOnDismissListener(listener);
        return defaultDialog;
    }

    /**
     * 获取默认的标题布局
     */
    public TextView getTvTitle() {
        // The getters give access to the inner views for styling that the setters do not cover.
        return tvTitle;
    }

    /**
     * 获取默认的消息的文本布局
     */
    public TextView getTvMsg() {
        return tvMsg;
    }

    /**
     * 获取默认的左边按钮的文本布局
     */
    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * 获取默认的右边按钮的文本布局
     */
    public TextView getTvRight() {
        return tvRight;
    }
}
