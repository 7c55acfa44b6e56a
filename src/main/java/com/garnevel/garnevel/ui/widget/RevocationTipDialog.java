/*
 * Builds and shows two kinds of popup from one shared instance: a revocation tip that inserts a
 * count into its text, and a sign-in prompt whose jump button opens a url. Both builders inflate a
 * layout, set the window to three quarters of the screen width, and store the dialog in mDialog,
 * which cancel dismisses and clears. A dismiss listener clears the field only when the dismissed
 * dialog is still the stored one, so closing an older dialog never drops a newer one.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

public class RevocationTipDialog {

    private Dialog mDialog;

    private RevocationTipDialog() { }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RevocationTipDialog showPicDialog = null;

    private  int count = 0;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static RevocationTipDialog getInstance() {
        if (showPicDialog == null) {
            synchronized (RevocationTipDialog.class) {
                if (showPicDialog == null) {
                    showPicDialog = new RevocationTipDialog();
                }
            }
        }
        return showPicDialog;
    }



    public interface ShowSiginScucessCallBack {
        void next();
    }



    /**
     * Despite sharing the class name this is a method, since it returns void, and is reached as
     * getInstance().RevocationTipDialog(activity, trans); trans is concatenated as-is, so a null
     * count shows as the text null.
     */
    public void RevocationTipDialog(Activity context, String trans) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View viewDialog = mInflater.inflate(R.layout.dialog_revocation_tip, null);
        RelativeLayout rl_close = viewDialog.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancel();
            }
        });
        TextView tv_trans_count = viewDialog.findViewById(R.id.tv_trans_count);
        // Only this line of the layout changes; the count sits between a fixed prefix and suffix.
        tv_trans_count.setText("2.每个项目仅能撤销转让" + trans + "次；");

        // Assigning here replaces any dialog still held from an earlier call without dismissing
        // it, so cancel afterwards reaches only this new one.
        mDialog = new Dialog(context, R.style.DefaultDialogs);
        mDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        android.view.WindowManager.LayoutParams dialogParams = mDialog.getWindow()
                .getAttributes();
        Point size = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(size);
        // The cast applies to getScreenWidth alone, then integer math follows: a 1080 px screen
        // gives 1080 * 3 / 4 = 810.
        dialogParams.width = (int) (TDevice.getScreenWidth()) * 3 / 4;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Done before show, so the dialog first appears at the narrowed width.
        mDialog.onWindowAttributesChanged(dialogParams);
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
     * Shows desc with two actions: the close icon only dismisses, while the jump text passes url
     * and a fixed title to UIUtils.toH5Activity and then dismisses; sizing and dismiss handling
     * match the revocation tip.
     */
    public void SiginScucessDialogjump(Activity context, String desc, String url) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View viewDialog = mInflater.inflate(R.layout.dialog_signin_jump, null);
        ImageView imageClose = viewDialog.findViewById(R.id.image_close);
        TextView tv_desc = viewDialog.findViewById(R.id.tv_desc);
        tv_desc.setText(desc);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancel();
            }
        });
        TextView tv_jump = viewDialog.findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UIUtils.toH5Activity("抽奖", url);
                // Dismisses after launching, so the prompt is already gone when the user comes
                // back.
                cancel();
            }
        });

        mDialog = new Dialog(context, R.style.DefaultDialogs);
        mDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        android.view.WindowManager.LayoutParams dialogParams = mDialog.getWindow()
                .getAttributes();

        Point size = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(size);
        dialogParams.width = (int) (TDevice.getScreenWidth()) * 3 / 4;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(dialogParams);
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
     * Does nothing when no dialog is held; clearing the field here makes a second call a no-op
     * even before the dismiss listener runs.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
