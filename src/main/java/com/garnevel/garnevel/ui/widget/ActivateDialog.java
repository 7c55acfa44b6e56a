/*
 * Keeps one shared activation dialog and rebuilds it whenever it is requested for a different
 * owning activity, so the cached instance always belongs to the latest caller. The dialog fills
 * 79% by 68% of the screen and can't be closed by an outside touch. The close icon tears down the
 * cached instance, and the help text opens a web page. The activate button tears down the dialog
 * and posts the stored mobile and ecifId values to the activation endpoint, then opens any HTML
 * the server returns.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

public class ActivateDialog extends Dialog {
    /**
     * The single cached instance: getInstance replaces it when the owner differs, and either
     * destroyDialog overload can clear it.
     */
    private static ActivateDialog activateDialog;
    private Context context;
    private ImageView ivClose;
    private TextView tvHelp;
    private TextView tvActivate;

    /**
     * Returns the cached dialog when its owner activity is the same object as context. Otherwise
     * it dismisses and cancels the old one, builds a new one and records context as its owner. The
     * check is repeated inside a block locked on the class, and the method itself is also
     * synchronized on that class object.
     */
    public static synchronized ActivateDialog getInstance(Context context) {
        if (activateDialog == null || context != activateDialog.getOwnerActivity()) {
            synchronized (ActivateDialog.class) {
                if (activateDialog == null || context != activateDialog.getOwnerActivity()) {
                    if (activateDialog != null) {
                        if (activateDialog.isShowing()) {
                            activateDialog.dismiss();
                        }
                        activateDialog.cancel();
                        activateDialog = null;
                    }
                    activateDialog = new ActivateDialog(context);
                    // If context is not an Activity, the cast throws, no owner is set and
                    // getOwnerActivity stays null, so every later call with that same context
                    // builds a fresh dialog.
                    try {
                        activateDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException e) {
                    }
                }
            }
        }
        return activateDialog;
    }

    /**
     * Clears the cached instance whatever its owner, so the next getInstance call builds a new
     * dialog.
     */
    public static void destroyDialog() {
        if (activateDialog != null) {
            if (activateDialog.isShowing()) {
                activateDialog.dismiss();
            }
            activateDialog.cancel();
            activateDialog = null;
        }
    }

    /**
     * Clears the cache only when it belongs to this context, so a dialog owned by another activity
     * stays in place.
     */
    public static void destroyDialog(Context context) {
        if (activateDialog != null && activateDialog.getOwnerActivity() == context) {
            if (activateDialog.isShowing()) {
                activateDialog.dismiss();
            }
            activateDialog.cancel();
            activateDialog = null;
        }
    }

    private ActivateDialog(@NonNull Context context) {
        super(context, R.style.PublishDialog);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        View view = UIUtils.createView(R.layout.dialog_user_activate);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvHelp = (TextView) view.findViewById(R.id.tvHelp);
        tvActivate = (TextView) view.findViewById(R.id.tvActivate);
        setContentView(view);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a 1080x1920 screen, the width is 1080*0.79=853.2, which is cut to 853, and
        // the height is 1920*0.68=1305.6, which is cut to 1305.
        params.width = (int) (TDevice.getScreenWidthInt() * 0.79);
        params.height = (int) (TDevice.getScreenHeightInt() * 0.68);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(view1 -> {
            destroyDialog();
        });

        tvHelp.setOnClickListener(view1 -> {
            UIUtils.toH5Activity("存管银行", HttpManager.WHAT_IS_DEPOSITORY_BANK);
        });

        tvActivate.setOnClickListener(view1 -> {
            // The dialog is dismissed before the request starts, and the stored context is still
            // used for the loading indicator and the callback.
            destroyDialog();
            applyActivation((BaseActivity) context);
        });
    }

    private void applyActivation(BaseActivity context) {
        DialogUtils.makeLoading(context).show();
        HashMap map = new HashMap<>();
        // When a value was never stored, the empty-string default is sent.
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        context.presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, map, new StringCallBack(context) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                // The loading indicator is hidden whether or not the response is ok, and the page
                // opens only when the response is ok and has non-empty data.
                DialogUtils.makeLoading(context).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }
}
