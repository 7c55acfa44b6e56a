/*
 * Shows a full-width dialog with a rounded image loaded by Glide and a close label. Tapping the
 * image opens the link URL through UIUtils.toH5Activity, and either tap destroys the dialog.
 * getInstance keeps one static dialog per owning activity. The image and link URLs are static too,
 * so each construction overwrites them.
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

public class QuitPlanActivityDialog extends Dialog {


    private static QuitPlanActivityDialog quitPlanActivityDialog;
    private TextView tvClose;

    private static String imgUrl;
    private static String linkUrl;
    private SelectableRoundedImageView mIvRounded;
    private Context mContext;

    /**
     * The dialog is reused only when the same activity asks again, and in that case the URL
     * arguments are ignored. A different context, or no dialog yet, tears down the old one and
     * builds a new one.
     */
    public static synchronized QuitPlanActivityDialog getInstance(Context context,String imgurl,String linkurl) {
        if (quitPlanActivityDialog == null || context != quitPlanActivityDialog.getOwnerActivity()) {
            synchronized (QuitPlanActivityDialog.class) {
                if (quitPlanActivityDialog == null || context != quitPlanActivityDialog.getOwnerActivity()) {
                    if (quitPlanActivityDialog != null) {
                        if (quitPlanActivityDialog.isShowing()) {
                            quitPlanActivityDialog.dismiss();
                        }
                        quitPlanActivityDialog.cancel();
                        quitPlanActivityDialog = null;
                    }
                    quitPlanActivityDialog = new QuitPlanActivityDialog(context,imgurl,linkurl);
                    try {
                        // A non-Activity context throws here and the exception is swallowed. The
                        // owner then stays null, so every later call with that context builds a
                        // new dialog.
                        quitPlanActivityDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException exception) {

                    }
                }
            }
        }
        return quitPlanActivityDialog;
    }


    public QuitPlanActivityDialog(@NonNull Context context,String imgurl,String linkUrl) {
        super(context, R.style.PublishDialog);
        this.mContext = context;
        // These are static, so the most recently built dialog sets the URLs that all later loads
        // and clicks use.
        QuitPlanActivityDialog.imgUrl = imgurl;
        QuitPlanActivityDialog.linkUrl = linkUrl;
        initDialog();
    }

    //关闭并销毁Dialog
    public static void destoryDialog() {
        if (quitPlanActivityDialog != null) {
            if (quitPlanActivityDialog.isShowing()) {
                quitPlanActivityDialog.dismiss();
            }
            quitPlanActivityDialog.cancel();
            quitPlanActivityDialog = null;
        }
    }


    private void initDialog() {
        View view = UIUtils.createView(R.layout.dialog_quit_plan_activity);
        mIvRounded = (SelectableRoundedImageView) view.findViewById(R.id.iv_rounded);

        tvClose = (TextView) view.findViewById(R.id.tv_close);

        setContentView(view);
        Window dialogWindow = getWindow();
        // Removing the decor padding while using MATCH_PARENT width lets the content span the full
        // screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Only outside touches are blocked. The back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);

        // Glide is started only on the main thread, so a dialog built elsewhere shows no image.
        if(Util.isOnMainThread()){
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(mIvRounded);
        }

        tvClose.setOnClickListener(v -> destoryDialog());
        mIvRounded.setOnClickListener(v -> {
            // The H5 page is opened with an empty title and the stored link, then the dialog is
            // torn down.
            UIUtils.toH5Activity("", linkUrl);
            destoryDialog();
        });
    }
}
