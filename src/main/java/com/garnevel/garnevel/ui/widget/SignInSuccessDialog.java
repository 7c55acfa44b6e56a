/*
 * Shared instance that shows two sign-in dialogs. One shows the points gained, prefixed with "+",
 * and a message; the other shows a description and a link that opens an H5 page with the given
 * URL. Both take three quarters of the screen width and close on an outside tap or on their close
 * icon. A dismiss listener clears mDialog only if it still points at the dismissed dialog, so a
 * newer dialog stays referenced. cancel dismisses whatever mDialog holds.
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

public class SignInSuccessDialog {

    private Dialog mDialog;

    private SignInSuccessDialog() {

    }

    /**
     * Volatile so that the double-checked locking in getInstance never returns a partly built
     * instance.
     */
    private static volatile SignInSuccessDialog showPicDialog = null;

    public static SignInSuccessDialog getInstance() {
        if (showPicDialog == null) {
            synchronized (SignInSuccessDialog.class) {
                if (showPicDialog == null) {
                    showPicDialog = new SignInSuccessDialog();
                }
            }
        }
        return showPicDialog;
    }

    private int count = 0;


    /**
     * mDialog is replaced by each call, so cancel reaches only the dialog from the latest show
     * call of either kind.
     */
    public void SiginScucessDialog(final Activity activity, String num, String mes) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_signin, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cancel();
            }
        });

        TextView tvNumview = (TextView) view.findViewById(R.id.tv_num);
        TextView tvMesview = (TextView) view.findViewById(R.id.tv_mes);
        // The count is shown with a plus sign, for example a num of "5" displays as "+5"; a null
        // num would show as "+null".
        tvNumview.setText("+" + num);
        tvMesview.setText(mes);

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
        // Three quarters of the screen width, for example 720 * 3 / 4 = 540 pixels; the
        // multiplication comes first, so integer division drops only the final fraction.
        lp.width = screenWidth * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        // An outside tap dismisses the dialog, and the dismiss listener then clears mDialog.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismissal of an older dialog from clearing the
                // reference to a newer one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * num fills the description text as given, with no "+" prefix, unlike the plain sign-in
     * dialog.
     */
    public void SiginScucessDialogjump(final Activity activity, String num, final String jumpUrl) {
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
                // The H5 page is opened before the dialog closes, with "抽奖" passed as its title
                // and jumpUrl as its address.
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
     * The field is cleared here at once, so the dismiss listener's identity check then finds
     * nothing to clear.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface ShowSiginScucessCallBack {
        void next();
    }
}
