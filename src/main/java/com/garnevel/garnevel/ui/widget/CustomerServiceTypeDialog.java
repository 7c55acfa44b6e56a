/*
 * Shows a centred, full-width dialog offering two ways to reach customer service, a phone call or
 * an online chat, and keeps at most one instance in a static field tied to the activity that asked
 * for it. getInstance reuses that instance for the same activity and otherwise replaces it with a
 * new one, while destroyDialog dismisses, cancels and clears it. Either choice first saves a click
 * flag through SPUtils and destroys the dialog. It then either requests the call permission and
 * dials, or opens ChatActivity, logging in to the chat client beforehand when there is no earlier
 * login.
 */
package com.garnevel.garnevel.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.activity.ChatActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

public class CustomerServiceTypeDialog extends Dialog {

    /**
     * Shared instance: null after destroyDialog, and replaced whenever getInstance receives a
     * context other than its owner activity.
     */
    public static CustomerServiceTypeDialog mCustomerServiceTypeDialog;
    private ImageView ivClose;
    Context mContext;

    public synchronized static CustomerServiceTypeDialog getInstance(Context activity) {
        if (null == mCustomerServiceTypeDialog || activity != mCustomerServiceTypeDialog.getOwnerActivity()) {
            synchronized (CustomerServiceTypeDialog.class) {
                if (null == mCustomerServiceTypeDialog || activity != mCustomerServiceTypeDialog.getOwnerActivity()) {
                    // The old dialog is dismissed and cancelled only when it has no owner or its
                    // owner is not finishing; when the owner is finishing, the reference is simply
                    // overwritten by the new dialog.
                    if (null != mCustomerServiceTypeDialog && (null == mCustomerServiceTypeDialog.getOwnerActivity()
                            || !mCustomerServiceTypeDialog.getOwnerActivity().isFinishing())) {
                        if (mCustomerServiceTypeDialog.isShowing())
                            mCustomerServiceTypeDialog.dismiss();
                        mCustomerServiceTypeDialog.cancel();
                        mCustomerServiceTypeDialog = null;
                    }
                    mCustomerServiceTypeDialog = new CustomerServiceTypeDialog(activity);
                    // A context that is not an Activity leaves the owner null, so every later call
                    // with that same context fails the owner comparison and builds a fresh dialog.
                    try {
                        mCustomerServiceTypeDialog.setOwnerActivity((Activity) activity);
                    } catch (ClassCastException e) {
                        // context is not an Activity; dialog has no owner activity
                    }
                }
            }
        }
        return mCustomerServiceTypeDialog;
    }

    public static void destroyDialog() {
        if (null != mCustomerServiceTypeDialog) {
            if (mCustomerServiceTypeDialog.isShowing()) {
                mCustomerServiceTypeDialog.dismiss();
            }
            mCustomerServiceTypeDialog.cancel();
            mCustomerServiceTypeDialog = null;
        }
    }

    public CustomerServiceTypeDialog(@NonNull Context context) {
        super(context,R.style.PublishDialog);
        this.mContext = context;

        initDialog();

    }

    private void initDialog() {
        View root = UIUtils.createView(R.layout.dialog_customer_service_type);
        ivClose = root.findViewById(R.id.iv_close);
        // Destroying the dialog before dialing clears the static field, yet the handler still
        // works because it uses this instance's mContext rather than the static reference.
        root.findViewById(R.id.ll_service_mobile).setOnClickListener(view -> {
            SPUtils.saveBoolean("is_club_customer_service_clicked", true);
            destroyDialog();
            // The saved service number is read at click time, and the built-in default is used
            // when none has been saved.
            call(SPUtils.getDefaultString("service_mobile", "5550100"));
        });
        root.findViewById(R.id.ll_service_online).setOnClickListener(view -> {
            SPUtils.saveBoolean("is_club_customer_service_clicked", true);
            destroyDialog();
            // After an earlier chat login the chat opens at once. Otherwise it opens only after
            // login succeeds, and a failed login shows a short message.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                Intent intent = new IntentBuilder(mContext)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber("xiangqian")
                        .build();
                mContext.startActivity(intent);
            } else {
                // Login uses the number saved under "mobile_true", or an empty string when none is
                // saved, and onSuccess builds the same chat intent as the already-logged-in
                // branch.
                UIUtils.initIm(SPUtils.getString("mobile_true", ""), "IM_PASSWORD_PLACEHOLDER", new Callback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new IntentBuilder(mContext)
                                .setTargetClass(ChatActivity.class)
                                .setServiceIMNumber("xiangqian")
                                .build();
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {
                        UIUtils.showToast("客服连接失败，请稍后重试");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
        setContentView(root);
        Window dialogWindow = getWindow();
        // Removing the decor padding lets the MATCH_PARENT width set below reach the edges of the
        // window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // An outside touch cancels the dialog but leaves the static field set until getInstance
        // replaces it or destroyDialog clears it.
        setCanceledOnTouchOutside(true);

        // The close icon goes through destroyDialog, so unlike an outside touch it also clears the
        // static field.
        ivClose.setOnClickListener(view -> destroyDialog());
    }

    /**
     * Requests CALL_PHONE through RxPermissions and, once it is granted, places the call directly
     * with ACTION_CALL instead of opening the dialer; a refusal is passed to
     * UIUtils.openPermissionSetting with the same context.
     */
    private void call(String mobile) {
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        mContext.startActivity(intent);
                    } else {
                        UIUtils.openPermissionSetting(mContext);
                    }
                });
    }
}
