/*
 * Builds a reusable confirm dialog with a title, a message and either a pair of left and right
 * buttons or a single button, kept as one static instance tied to the activity that requested it.
 * Callers get it from getInstance, configure it through chained setters that return that shared
 * instance, and then show it; destroyDialog(context) tears it down only for its owner activity.
 * Back presses and outside touches do not close it, so it closes only through a button, and
 * dismiss is the default action for the right and single buttons and for any null listener.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;

/**
 * 自定义DefaultDialog
 */

public class DefaultDialog extends Dialog {
    private TextView tvTitle, tvMsg, tvLeft, tvRight;
    private LinearLayout buttonLayout;
    private TextView mTvOneButton;

    /**
     * Shared instance that every setter returns; it becomes null after destroyDialog is called
     * with the owner activity.
     */
    private static DefaultDialog defaultDialog;


    public static synchronized DefaultDialog getInstance(Context activity) {
        // The dialog is rebuilt whenever the caller's context differs from the current owner, so
        // each activity gets a dialog attached to its own window.
        if (null == defaultDialog || activity != defaultDialog.getOwnerActivity()) {
            synchronized (DefaultDialog.class) {
                if (null == defaultDialog || activity != defaultDialog.getOwnerActivity()) {
                    if (null != defaultDialog){
                        // The old dialog is dismissed only when it is showing and its owner is
                        // absent or not finishing, but it is always cancelled and cleared before
                        // the new one is built.
                        if (defaultDialog.isShowing()&&(defaultDialog.getOwnerActivity() == null || !defaultDialog.getOwnerActivity().isFinishing())){
                            defaultDialog.dismiss();
                        }
                        defaultDialog.cancel();
                        defaultDialog = null;
                    }
                    defaultDialog = new DefaultDialog(activity);
                    try {
                        // A context that is not an Activity leaves the owner null, and the
                        // exception is only logged; later calls with that context then rebuild the
                        // dialog each time, since the owner never matches.
                        defaultDialog.setOwnerActivity((Activity) activity);
                    } catch (ClassCastException e) {
                        Logger.e("DefaultDialog",e);
                    }
                }
            }
        }
        return defaultDialog;
    }

    public static void destroyDialog(Context context) {
        // Only a dialog owned by the given context is torn down, so a dialog built for a different
        // activity is left untouched.
        if (null != defaultDialog && defaultDialog.getOwnerActivity() == context) {
            if (defaultDialog.isShowing()) defaultDialog.dismiss();
            defaultDialog.cancel();
            defaultDialog = null;
        }
    }

    private DefaultDialog(Context context) {
        super(context, R.style.DefaultDialog);
        initDialog();
    }

    private void initDialog() {
        View root = UIUtils.createView(R.layout.layout_default_dialog);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMsg = root.findViewById(R.id.tvMsg);
        tvLeft = root.findViewById(R.id.tvLeft);
        tvRight = root.findViewById(R.id.tvRight);
        buttonLayout = root.findViewById(R.id.buttonLayout);
        mTvOneButton = root.findViewById(R.id.mTvOneButton);
        // The right and single buttons dismiss by default, while the left button gets its listener
        // only from setLeftBtListener.
        tvRight.setOnClickListener(view -> dismiss());
        mTvOneButton.setOnClickListener(view -> dismiss());
        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both sizes derive from the screen width: on a screen 1080 pixels wide the window is 756
        // by 432 pixels, with any fraction dropped by the int cast.
        params.width = (int) (TDevice.getScreenWidthInt() * 0.7);
        params.height = (int) (TDevice.getScreenWidthInt() * 0.4);
        getWindow().setAttributes(params);
        // Neither the back key nor an outside touch closes the dialog, so every exit has to go
        // through a button listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public DefaultDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // getLineCount is 0 until the view has been laid out, so this immediate wrap check
            // only takes effect when the title is set on a dialog that has already been laid out.
            if (tvTitle.getLineCount() > 1 && !title.contains("\n")) {
                tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                tvTitle.setGravity(Gravity.CENTER);
                // Before layout the title is centred and the check reruns after layout via post,
                // applying only if the gravity is still centre and the text is still this title,
                // so a later setTitle or setTitleTextGravity takes precedence.
                if (tvTitle.getLineCount() == 0) {
                    tvTitle.post(() -> {
                        if (tvTitle.getGravity() == Gravity.CENTER && title.contentEquals(tvTitle.getText())
                                && tvTitle.getLineCount() > 1 && !title.contains("\n")) {
                            tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                    });
                }
            }
        }
        // Returns the static instance, which is this dialog when it came from getInstance; after
        // destroyDialog it is null.
        return defaultDialog;
    }

    public DefaultDialog setMessage(String message) {
        tvMsg.setText(message);
        // The message is always recentred, overriding an earlier setMessageTextGravity, so that
        // call has to come afterwards to change the alignment.
        tvMsg.setGravity(Gravity.CENTER);
        return defaultDialog;
    }

    public DefaultDialog setLeftStr(String str) {
        tvLeft.setText(str);
        return defaultDialog;
    }

    public DefaultDialog setLeftColor(int color) {
        tvLeft.setTextColor(color);
        return defaultDialog;
    }

    public DefaultDialog setOneButtonColor(int color) {
        mTvOneButton.setTextColor(color);
        return defaultDialog;
    }

    public DefaultDialog setRightColor(int color) {
        tvRight.setTextColor(color);
        return defaultDialog;
    }

    public DefaultDialog setRightStr(String str) {
        tvRight.setText(str);
        return defaultDialog;
    }

    /**
     * Switches to the two-button layout, and a null listener makes the left button just dismiss.
     */
    public DefaultDialog setLeftBtListener(View.OnClickListener onClickListener) {
        mTvOneButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (null != onClickListener) {
            tvLeft.setOnClickListener(onClickListener);
        } else {
            tvLeft.setOnClickListener(view -> dismiss());
        }
        return defaultDialog;
    }

    /**
     * Like the left-button setter, this hides the single button; a null listener restores the
     * default dismiss.
     */
    public DefaultDialog setRightBtListener(View.OnClickListener onClickListener) {
        mTvOneButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (null != onClickListener) {
            tvRight.setOnClickListener(onClickListener);
        } else {
            tvRight.setOnClickListener(view -> dismiss());
        }
        return defaultDialog;
    }

    /**
     * Switches to the single-button layout, and a later call to setLeftBtListener or
     * setRightBtListener switches back to the pair.
     */
    public DefaultDialog setOneButtonStr(String s) {
        mTvOneButton.setText(s);
        mTvOneButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        return defaultDialog;
    }

    /**
     * Does not change which layout is visible, so pair it with setOneButtonStr.
     */
    public DefaultDialog setOneButtonListener(View.OnClickListener onClickListener) {
        if (null != onClickListener) {
            mTvOneButton.setOnClickListener(onClickListener);
        } else {
            mTvOneButton.setOnClickListener(view -> dismiss());
        }
        return defaultDialog;
    }

    public DefaultDialog setMessageTextSize(float size) {
        tvMsg.setTextSize(size);
        return defaultDialog;
    }

    public DefaultDialog setTitleTextGravity(int gravity) {
        tvTitle.setGravity(gravity);
        return defaultDialog;
    }

    public DefaultDialog setMessageTextGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return defaultDialog;
    }

    /**
     * Replaces any earlier dismiss listener; it also fires when getInstance or destroyDialog tears
     * down a showing dialog.
     */
    public DefaultDialog setMyOnDismissListener(DialogInterface.OnDismissListener listener){

        setOnDismissListener(listener);

        return defaultDialog;
    }

    /**
     * Gives direct access to the views for styling beyond the setters, and such changes last only
     * until the instance is rebuilt.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvMsg() {
        return tvMsg;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
