/*
 * Shows a full-width dialog with a rounded image loaded by Glide and a close label that destroys
 * it. getInstance keeps one static dialog per owning activity and rebuilds it when a different
 * context asks. The image URL is a static field that each construction overwrites.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.UIUtils;
import com.joooonho.SelectableRoundedImageView;

public class RegisterDialog extends Dialog {


    private static RegisterDialog registerDialog;
    private TextView tvClose;

    private static String imgUrl;
    private SelectableRoundedImageView mIvRounded;
    private Context mContext;

    /**
     * The same activity gets the existing dialog back, and the new URL argument is ignored in that
     * case. Any other context dismisses and cancels the previous dialog before building a new one.
     */
    public static synchronized RegisterDialog getInstance(Context context,String imgurl) {
        if (registerDialog == null || context != registerDialog.getOwnerActivity()) {
            synchronized (RegisterDialog.class) {
                if (registerDialog == null || context != registerDialog.getOwnerActivity()) {
                    if (registerDialog != null) {
                        if (registerDialog.isShowing()) {
                            registerDialog.dismiss();
                        }
                        registerDialog.cancel();
                        registerDialog = null;
                    }
                    registerDialog = new RegisterDialog(context,imgurl);
                    try {
                        // With a non-Activity context the cast fails silently and the owner stays
                        // null, so every call with that context rebuilds the dialog.
                        registerDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException exception) {

                    }
                }
            }
        }
        return registerDialog;
    }


    public RegisterDialog(@NonNull Context context,String imgUrl) {
        super(context, R.style.PublishDialog);
        this.mContext = context;
        // Because the field is static, the most recent construction decides which image any
        // instance loads.
        RegisterDialog.imgUrl = imgUrl;
        initDialog();
    }

    //关闭并销毁Dialog
    public static void destoryDialog() {
        // The dialog is dismissed only when showing, then cancelled, and the reference is cleared
        // so the next getInstance builds afresh.
        if (registerDialog != null) {
            if (registerDialog.isShowing()) {
                registerDialog.dismiss();
            }
            registerDialog.cancel();
            registerDialog = null;
        }
    }


    private void initDialog() {
        View view = UIUtils.createView(R.layout.dialog_register);
        mIvRounded = (SelectableRoundedImageView) view.findViewById(R.id.iv_rounded);

        tvClose = (TextView) view.findViewById(R.id.tv_close);

        setContentView(view);
        Window dialogWindow = getWindow();
        // Zero decor padding together with MATCH_PARENT width makes the window span the screen
        // width, centred vertically.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // The image is requested only on the main thread, and the back key can still cancel since
        // only outside touches are blocked.
        if(Util.isOnMainThread()){
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(mIvRounded);
        }

        tvClose.setOnClickListener(v -> destoryDialog());
    }
}
