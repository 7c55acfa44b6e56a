/*
 * Shared instance that shows one of two dialogs: a tip with a title, content and close button, or
 * a sign-in dialog with a description and a link. The link opens an H5 page with the given URL and
 * then closes the dialog. Both dialogs close on an outside tap, and a dismiss listener clears
 * mDialog only when it still refers to the dialog being dismissed. That way a late dismissal of an
 * older dialog doesn't drop the reference to a newer one that replaced it. cancel dismisses
 * whatever mDialog holds.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

public class ShowTipDialog {

    private Dialog mDialog;

    private ShowTipDialog() {

    }

    /**
     * Volatile so that the double-checked locking in getInstance never returns a partly built
     * instance.
     */
    private static volatile ShowTipDialog showPicDialog = null;

    public static ShowTipDialog getInstance() {
        if (showPicDialog == null) {
            synchronized (ShowTipDialog.class) {
                if (showPicDialog == null) {
                    showPicDialog = new ShowTipDialog();
                }
            }
        }
        return showPicDialog;
    }

    private int count = 0;


    /**
     * The tip is sized to its content on both axes, unlike the sign-in dialog, which takes a share
     * of the screen width.
     */
    public void showTip(final Activity activity, String title, String content) {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_showtip, null);
        TextView cancelview = (TextView) view.findViewById(R.id.tv_cancel);
        TextView titleview = (TextView) view.findViewById(R.id.tv_title_tip);
        TextView contentview = (TextView) view.findViewById(R.id.tv_content);
        titleview.setText(title);
        contentview.setText(content);

        cancelview.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cancel();
            }
        });

        mDialog = new Dialog(activity, R.style.DefaultDialogs);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outSize = new Point();
        WindowManager manager = activity.getWindowManager();
        manager.getDefaultDisplay().getSize(outSize);
        int screenWidth = (int) TDevice.getScreenWidth();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        // An outside tap dismisses the dialog, and the dismiss listener then clears mDialog.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Whenever the listener runs, mDialog may already be null or may already point to
                // a newer dialog from a later call, and the identity check leaves that newer
                // reference alone.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * Builds the same layout and clicks as the jump dialog in SignInSuccessDialog, but stores the
     * dialog in this instance's own mDialog.
     */
    public void SiginScucessDialogjump(final Activity activity, String num, final  String jumpUrl) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_signin_jump, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_close);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText(num);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cancel();

            }
        });

        TextView tvJump = (TextView) view.findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The H5 page is opened before the dialog closes, with "抽奖" passed as its title.
                UIUtils.toH5Activity("抽奖", jumpUrl);
                cancel();
            }
        });

        mDialog = new Dialog(activity, R.style.DefaultDialogs);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outSize = new Point();
        WindowManager manager = activity.getWindowManager();
        manager.getDefaultDisplay().getSize(outSize);
        int screenWidth = (int) TDevice.getScreenWidth();
        // Integer math gives three quarters of the screen width, for example 1080 * 3 / 4 = 810
        // pixels; the product is taken first, so no precision is lost before the division.
        lp.width = screenWidth * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * The field is cleared here at once, so the dismiss listener's own check finds a mismatch and
     * does nothing.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
