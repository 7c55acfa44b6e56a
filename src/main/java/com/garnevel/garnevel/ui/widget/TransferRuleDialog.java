/*
 * Shows a fixed-text transfer-rules dialog with the lending record's pending principal. A static
 * getInstance keeps one dialog per owning activity, rebuilding it when the context changes and
 * refreshing the principal text on every call. initDialog builds the whole view tree in code and
 * sizes the window to 85% of the screen width. The "know" button and destroyDialog both close the
 * dialog and clear the static instance.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;

/**
 * @Description: 散标债权转让规则dialog，显示该笔出借的待收本金
 */
public class TransferRuleDialog extends Dialog {

    /**
     * Holds the current dialog, and through it its activity, until destroyDialog runs or a call
     * from another context replaces it.
     */
    private static TransferRuleDialog transferRuleDialog;
    private TextView tvPrincipal;

    /**
     * 同一个页面复用同一个实例，每次更新待收本金；页面不同时旧的先关闭再新建。
     *
     * @param unPaidCapitalIncome 待收本金（接口原值）
     */
    public synchronized static TransferRuleDialog getInstance(Context cxt, String unPaidCapitalIncome) {
        // Contexts are compared by reference with the owner activity, so a call from a different
        // page always rebuilds the dialog.
        if (transferRuleDialog == null || cxt != transferRuleDialog.getOwnerActivity()) {
            if (transferRuleDialog != null) {
                if (transferRuleDialog.isShowing()) {
                    transferRuleDialog.dismiss();
                }
                // The old instance is dismissed and cancelled before the reference is dropped.
                transferRuleDialog.cancel();
                transferRuleDialog = null;
            }
            transferRuleDialog = new TransferRuleDialog(cxt);
            try {
                // A context that is not an Activity throws here and is ignored, leaving the owner
                // null; the next call then sees a mismatch and rebuilds again.
                transferRuleDialog.setOwnerActivity((Activity) cxt);
            } catch (ClassCastException e) {
            }
        }
        // Refreshed on every call, including when the instance is reused.
        transferRuleDialog.setPrincipal(unPaidCapitalIncome);
        return transferRuleDialog;
    }

    /**
     * Also wired to the dialog's own button, so closing it clears the static reference and the
     * next getInstance builds a new dialog.
     */
    public static void destroyDialog() {
        if (transferRuleDialog != null) {
            if (transferRuleDialog.isShowing()) {
                transferRuleDialog.dismiss();
            }
            transferRuleDialog.cancel();
            transferRuleDialog = null;
        }
    }

    private TransferRuleDialog(Context context) {
        super(context);
        // Must come before setContentView; window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog(context);
    }

    private void initDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * density);
        // The bottom padding is smaller because the button row below supplies its own 44dp height.
        root.setPadding(padding, padding, padding, (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        // The rounded white shape shows its corners only because the window background is made
        // transparent further down.
        root.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("转让规则");
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Stays empty until setPrincipal fills it, which getInstance always does.
        tvPrincipal = new TextView(context);
        tvPrincipal.setTextSize(14);
        tvPrincipal.setTextColor(Color.parseColor("#F65245"));
        LinearLayout.LayoutParams principalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        principalParams.topMargin = (int) (15 * density);
        root.addView(tvPrincipal, principalParams);

        TextView tvRule = new TextView(context);
        tvRule.setTextSize(14);
        tvRule.setTextColor(Color.parseColor("#666666"));
        tvRule.setLineSpacing(4 * density, 1f);
        // The fixed rule sentence is followed by a newline and the text of the
        // pending_principal_tips resource.
        tvRule.setText("您将申请转让所持债权，全部转让成功即可回款，具体转让速度以市场行情为准,期间持续享受收益。\n"
                + context.getString(R.string.pending_principal_tips));
        LinearLayout.LayoutParams ruleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ruleParams.topMargin = (int) (10 * density);
        root.addView(tvRule, ruleParams);

        TextView tvKnow = new TextView(context);
        tvKnow.setText(context.getString(R.string.transfer_know));
        tvKnow.setTextSize(16);
        tvKnow.setTextColor(Color.parseColor("#F65245"));
        tvKnow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams knowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));
        knowParams.topMargin = (int) (15 * density);
        root.addView(tvKnow, knowParams);
        tvKnow.setOnClickListener(v -> destroyDialog());

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 宽度为屏幕宽度的85%
        layoutParams.width = (int) (TDevice.getScreenWidthInt() * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Outside touches do not close the dialog. The back key still cancels it, since
        // setCancelable is not called, and the static instance then stays for reuse.
        setCanceledOnTouchOutside(false);
    }

    private void setPrincipal(String unPaidCapitalIncome) {
        // Null or empty input shows "0.00"; e.g. "1200.50" shows "待收本金：1200.50元".
        tvPrincipal.setText("待收本金：" + (TextUtils.isEmpty(unPaidCapitalIncome) ? "0.00" : unPaidCapitalIncome) + "元");
    }
}
