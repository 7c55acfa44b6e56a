/*
 * Shows a dark rounded box with a spinner and a message while work is in progress, kept as one
 * static instance tied to its owner Activity. getInstance returns the existing dialog for the same
 * Activity; for any other Activity it closes the old dialog and builds a new one. destroyDialog
 * drops the dialog only when called with its owner. setMessage changes the text and can be chained
 * before show.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

/**
 * 遮罩层加载框：转圈加一行文字，网络请求期间显示。
 * 每个页面共用一个实例，换页面时重建。
 */
public class LoadingDialog extends Dialog {

    /**
     * The single shared dialog; its owner Activity decides whether getInstance reuses it.
     */
    private static LoadingDialog loadingDialog;
    private TextView tvMessage;

    /**
     * 同一个页面复用同一个实例；页面不同时，旧的先关闭再新建。
     */
    public static synchronized LoadingDialog getInstance(Context activity) {
        // Owners are compared by identity, so a different Activity, or a dialog whose owner was
        // never set, leads to a rebuild.
        if (null == loadingDialog || activity != loadingDialog.getOwnerActivity()) {
            if (null != loadingDialog) {
                // The old dialog is dismissed first only while it is showing on a live owner;
                // cancel then closes it in any case before the reference is dropped.
                if (loadingDialog.isShowing() && loadingDialog.getOwnerActivity() != null
                        && !loadingDialog.getOwnerActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.cancel();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(activity);
            try {
                // If the context is not an Activity the cast fails, the error is logged and the
                // owner stays null, so the next call with that context builds another dialog.
                loadingDialog.setOwnerActivity((Activity) activity);
            } catch (ClassCastException e) {
                Logger.e("LoadingDialog", e);
            }
        }
        return loadingDialog;
    }

    /**
     * 只销毁该页面自己的加载框
     */
    public static void destroyDialog(Context context) {
        // A call from a different page leaves the current dialog alone, so one Activity cannot
        // close a dialog owned by another.
        if (null != loadingDialog && loadingDialog.getOwnerActivity() == context) {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView in initDialog, since window features cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog(context);
    }

    private void initDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (36 * density);
        root.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(13);
        tvMessage.setText("加载中...");
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = (int) (10 * density);
        root.addView(tvMessage, tvParams);

        setContentView(root);
        // A transparent window background leaves only the rounded box visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点外面不关闭，返回键可以关闭
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置提示文字，空时仍显示"加载中..."
     */
    public LoadingDialog setMessage(String message) {
        // Null or empty input falls back to the default loading text.
        tvMessage.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
        tvMessage.setVisibility(View.VISIBLE);
        // Returns this so getInstance(page).setMessage(text).show() can be written as one chain.
        return this;
    }
}
