/*
 * Shows a modal dialog with a NumberProgressBar and a percentage label, sized relative to the
 * screen. getInstance builds a new dialog on each call and keeps it in a static field so
 * destroyDialog can dismiss and release it later. setData pushes one value to both the bar and the
 * label and returns the dialog for chaining.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

public class ProgressDialog extends Dialog {


    private static ProgressDialog progressDialog;
    private Context context;
    private NumberProgressBar pb;
    private TextView tvpercent;

    private static Dialog mDialog;

    public ProgressDialog(Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initDialog();
    }

    /**
     * A new dialog is built on every call and overwrites the stored reference, so destroyDialog
     * only reaches the most recent one.
     */
    public static synchronized ProgressDialog getInstance(Context context) {
        progressDialog = new ProgressDialog(context);
        return ProgressDialog.progressDialog;
    }

    /**
     * The dialog is dismissed only if it is showing, then cancelled, and the static reference is
     * cleared so a later getInstance starts fresh.
     */
    public static void destroyDialog(Context context) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void initDialog() {
        View mLayout = UIUtils.createView(R.layout.layout_progress_dialog);
        setContentView(mLayout);
        pb = (NumberProgressBar) mLayout.findViewById(R.id.pb);
        tvpercent = (TextView) mLayout.findViewById(R.id.tv_percent);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080×1920 screen this gives a window of 853×1305 px.
        lp.width = (int) (TDevice.getScreenWidthInt() * (79d / 100)); // 宽度为屏幕宽度的79%
        lp.height = (int) (TDevice.getScreenHeightInt() * (68d / 100)); // 高度为屏幕高度的68%
        dialogWindow.setAttributes(lp);
        // Neither an outside touch nor the back key closes the dialog, so it stays up until
        // destroyDialog or dismiss is called.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public ProgressDialog setData(int num) {
        pb.setProgress(num);
        // A value of 42 shows as "42%" next to the bar.
        tvpercent.setText(String.valueOf(num) + "%");
        return this;
    }
}
