/*
 * Builds and caches a version-update dialog per owning activity, with its whole view tree created
 * in code. getInstance returns the cached dialog or builds a new one for a different context.
 * Callers then fill it through the chained setters. The window is fixed at 80% of the screen width
 * and half its height, and the message scrolls in whatever space the title and button row leave.
 * Neither back nor outside touches close it, so button listeners or destroyDialog must do so.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.orhanobut.logger.Logger;

/**
 * 版本更新弹出框：标题、更新内容、"以后再说"和"立即更新"两个按钮。
 * 取消按钮的文字为空时隐藏（强制更新）。返回键和点外面都不会关闭它，
 * 只能通过按钮的监听或 destroyDialog 关闭。
 */
public class UpdateDialog extends Dialog {

    /**
     * Shared across pages; only one update dialog exists at a time.
     */
    private static UpdateDialog updateDialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvUpdate;
    private View vButtonLine;

    /**
     * 同一个页面复用同一个实例；页面不同时旧的先关闭再新建。
     */
    public static synchronized UpdateDialog getInstance(Context activity) {
        // The owner check is by reference, so a different context always gets a fresh dialog.
        if (null == updateDialog || activity != updateDialog.getOwnerActivity()) {
            if (null != updateDialog) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog.cancel();
                updateDialog = null;
            }
            updateDialog = new UpdateDialog(activity);
            try {
                // A non-Activity context is only logged, leaving the owner null, so the next call
                // rebuilds again.
                updateDialog.setOwnerActivity((Activity) activity);
            } catch (ClassCastException e) {
                Logger.e("UpdateDialog", e);
            }
        }
        // Unlike TransferRuleDialog, nothing is reset on reuse; title, message, texts and
        // listeners from earlier calls remain.
        return updateDialog;
    }

    /**
     * 只销毁该页面自己的更新框
     */
    public static void destroyDialog(Context context) {
        // A call from any other context leaves the current dialog untouched.
        if (null != updateDialog && updateDialog.getOwnerActivity() == context) {
            if (updateDialog.isShowing()) updateDialog.dismiss();
            updateDialog.cancel();
            updateDialog = null;
        }
    }

    private UpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
        // Must come before setContentView; window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog(context);
    }

    private void initDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        int padding = (int) (20 * density);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        // No bottom padding; the message's top padding sets the gap below the title.
        tvTitle.setPadding(padding, padding, padding, 0);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 更新内容较长时可滚动
        ScrollView scrollView = new ScrollView(context);
        tvMessage = new TextView(context);
        tvMessage.setTextSize(14);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setLineSpacing(4 * density, 1f);
        tvMessage.setPadding(padding, (int) (12 * density), padding, padding);
        scrollView.addView(tvMessage);
        // Zero height with weight 1 gives the scroll view whatever height remains inside the fixed
        // window, so a long message scrolls instead of pushing the buttons out.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        root.addView(scrollView, scrollParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is at least 1 px on low-density screens.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (48 * density);
        tvCancel = createButton(context, "以后再说", "#999999");
        // Both buttons take weight 1, so they split the row evenly; with the cancel button GONE,
        // the update button fills it.
        buttonLayout.addView(tvCancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        vButtonLine = new View(context);
        vButtonLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Vertical divider between the two buttons, hidden along with the cancel button.
        buttonLayout.addView(vButtonLine, new LinearLayout.LayoutParams(Math.max(1, (int) (0.5f * density)), buttonHeight));
        tvUpdate = createButton(context, "立即更新", "#F65245");
        buttonLayout.addView(tvUpdate, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽为屏幕宽度的80%，高为屏幕高度的一半
        params.width = (int) (TDevice.getScreenWidthInt() * 0.8);
        // e.g. a 1920 px tall screen gives a 960 px window, regardless of how short the message
        // is.
        params.height = (int) (TDevice.getScreenHeightInt() * 0.5);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        // Ignores the back key as well, so only a button listener or destroyDialog can close the
        // dialog.
        setCancelable(false);
    }

    /**
     * Buttons get no click listener here; until a setter supplies one, tapping does nothing.
     */
    private TextView createButton(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public UpdateDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public UpdateDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public UpdateDialog setUpdateBtnText(String text) {
        tvUpdate.setText(text);
        return this;
    }

    public UpdateDialog setUpdateBtnListener(View.OnClickListener listener) {
        // The listener is not wrapped, so it must close the dialog itself, for example through
        // destroyDialog.
        tvUpdate.setOnClickListener(listener);
        return this;
    }

    /**
     * 文字为空时隐藏取消按钮，只能更新
     */
    public UpdateDialog setCancelBtnText(String text) {
        // Null or empty text hides both the cancel button and its divider, leaving only the update
        // button.
        if (TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.GONE);
            vButtonLine.setVisibility(View.GONE);
        } else {
            tvCancel.setText(text);
            tvCancel.setVisibility(View.VISIBLE);
            vButtonLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UpdateDialog setCancelBtnListener(View.OnClickListener listener) {
        // As with the update button, closing the dialog is left to this listener.
        tvCancel.setOnClickListener(listener);
        return this;
    }
}
