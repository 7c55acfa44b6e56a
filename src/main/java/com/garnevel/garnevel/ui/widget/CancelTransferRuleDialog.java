/*
 * Shows a fixed rules dialog whose only control is a close area, sized to 85% of the screen width.
 * The constructor is private, so instances come only from getInstance. getInstance keeps one
 * instance in transferRuleDialog and replaces it whenever a different context is passed.
 * destroyDialog tears down whatever instance is held, while the context overload does so only when
 * that context is the owner activity.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

/**
 * @Description: 自定义取消不承接债转规则dialog
 *
 */

public class CancelTransferRuleDialog extends Dialog {
    private Context context;
    private RelativeLayout rlClose;
    /**
     * Single shared instance; it is null until getInstance runs and after either destroyDialog
     * variant clears it.
     */
    private static CancelTransferRuleDialog transferRuleDialog;

    public synchronized static CancelTransferRuleDialog getInstance(Context cxt) {
        if (transferRuleDialog == null || cxt != transferRuleDialog.getOwnerActivity())
            synchronized (CancelTransferRuleDialog.class) {
                if (transferRuleDialog == null || cxt != transferRuleDialog.getOwnerActivity()) {
                    // Before being replaced, the previous dialog is dismissed if it is showing and
                    // is then cancelled, whatever its activity's state.
                    if (transferRuleDialog != null) {
                        if (transferRuleDialog.isShowing()) {
                            transferRuleDialog.dismiss();
                        }
                        transferRuleDialog.cancel();
                        transferRuleDialog = null;
                    }
                    transferRuleDialog = new CancelTransferRuleDialog(cxt);
                    try {
                        transferRuleDialog.setOwnerActivity((Activity) cxt);
                    } catch (ClassCastException e) {
                    }
                }
            }
        return transferRuleDialog;
    }

    public static void destroyDialog() {
        if (transferRuleDialog != null) {
            if (transferRuleDialog.isShowing()) {
                transferRuleDialog.dismiss();
            }
            transferRuleDialog.cancel();
            transferRuleDialog = null;
        }
    }

    /**
     * Leaves a dialog owned by another activity untouched. A dialog built from a context that is
     * not an Activity has a null owner, so it never matches a non-null context here.
     */
    public static void destroyDialog(Context context) {
        if (transferRuleDialog != null) {
            if (transferRuleDialog.getOwnerActivity() == context) {
                if (transferRuleDialog.isShowing()) {
                    transferRuleDialog.dismiss();
                }
                transferRuleDialog.cancel();
                transferRuleDialog = null;
            }
        }
    }


    private CancelTransferRuleDialog(@NonNull Context context) {
        super(context, R.style.PublishDialog);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        View contentView = UIUtils.createView(R.layout.dialog_cancel_transfer_rule);
        rlClose = contentView.findViewById(R.id.rl_close);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        int widthPixels = TDevice.getScreenWidthInt();
        // For example, a 1080-pixel-wide screen gives 918 pixels.
        layoutParams.width = (int) (widthPixels * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);

        // The close area goes through the static teardown, which also clears the shared field.
        rlClose.setOnClickListener(v -> {
            destroyDialog();
        });

    }

}
