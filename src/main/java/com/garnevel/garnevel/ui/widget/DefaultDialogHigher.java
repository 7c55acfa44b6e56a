/*
 * Offers the same static single-instance confirm dialog as the smaller variant: a title, a
 * message, and either a button pair or one button, configured by chained setters that return the
 * shared instance. The differences are a larger window, a title alignment check that is always
 * deferred until after layout, and setFormatMessage, which colours a number and its percent sign
 * red inside the message. getInstance rebuilds the dialog whenever the requesting context differs
 * from the owner activity, and destroyDialog(context) clears it only for that owner. Back presses
 * and outside touches do not close it, so buttons are the only way out.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;

/**
 * 自定义DefaultDialog
 */

public class DefaultDialogHigher extends Dialog {
    private TextView tvTitle, tvMsg, tvLeft, tvRight;
    private LinearLayout buttonLayout;
    private TextView mTvOneButton;

    /**
     * Shared instance returned by every setter; it is null after destroyDialog runs for the owner
     * activity.
     */
    private static DefaultDialogHigher defaultDialog;


    public static synchronized DefaultDialogHigher getInstance(Context activity) {
        // A context that differs from the current owner forces a rebuild, so a dialog is never
        // reused across activities.
        if (null == defaultDialog || activity != defaultDialog.getOwnerActivity()) {
            synchronized (DefaultDialogHigher.class) {
                if (null == defaultDialog || activity != defaultDialog.getOwnerActivity()) {
                    if (null != defaultDialog){
                        Activity owner = defaultDialog.getOwnerActivity();
                        // The owner is read once; a showing dialog is dismissed only if the owner
                        // is absent or not finishing, and the old dialog is always cancelled and
                        // cleared.
                        if (defaultDialog.isShowing()&&(null == owner || !owner.isFinishing())){
                            defaultDialog.dismiss();
                        }
                        defaultDialog.cancel();
                        defaultDialog = null;
                    }
                    defaultDialog = new DefaultDialogHigher(activity);
                    try {
                        // For a context that is not an Activity, the owner stays null and the
                        // failure is logged under the shared "DefaultDialog" tag; every later call
                        // with that context then builds a new dialog.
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
        // A dialog owned by another activity is left untouched.
        if (null != defaultDialog && defaultDialog.getOwnerActivity() == context) {
            if (defaultDialog.isShowing()) defaultDialog.dismiss();
            defaultDialog.cancel();
            defaultDialog = null;
        }
    }

    private DefaultDialogHigher(Context context) {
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
        // The right and single buttons dismiss until a listener replaces that, while the left
        // button has no action until setLeftBtListener.
        tvRight.setOnClickListener(view -> dismiss());
        mTvOneButton.setOnClickListener(view -> dismiss());
        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size is based on screen width only: a 1080-pixel-wide screen gives 864 by 540
        // pixels.
        params.width = (int) (TDevice.getScreenWidthInt() * 0.8);
        params.height = (int) (TDevice.getScreenWidthInt() * 0.5);
        getWindow().setAttributes(params);
        // Back and outside touches are both ignored, so only the buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public DefaultDialogHigher setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // A title that wraps by itself is left-aligned. A title with explicit line breaks, or
            // one that fits on one line, stays centred. The line count is known only after
            // layout, and a gravity set in the meantime is kept.
            tvTitle.setGravity(Gravity.CENTER);
            // The posted check tests the captured title for explicit breaks against the view's
            // line count at that moment, and leaves alone any gravity that is no longer centre.
            tvTitle.post(() -> {
                if (tvTitle.getGravity() == Gravity.CENTER && tvTitle.getLineCount() > 1 && !title.contains("\n")) {
                    tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            });
        }
        // Returns the static instance, which is this dialog when obtained from getInstance.
        return defaultDialog;
    }

    public DefaultDialogHigher setMessage(String message) {
        tvMsg.setText(message);
        // Recentres the message, overriding any earlier setMessageTextGravity.
        tvMsg.setGravity(Gravity.CENTER);
        return defaultDialog;
    }
    public DefaultDialogHigher setFormatMessage(String message) {
        // 获取数字下标
        String s = StringUtils.getNum(message);
        // index is the first occurrence of the digits returned by StringUtils.getNum, and index1
        // is the first '%'; the message needs a '%' at or after those digits. For "Save 20% off"
        // with "20" returned, index is 5 and index1 is 7, so characters 5 to 7, "20%", turn red.
        int index = message.indexOf(s);
        int index1 = message.indexOf("%");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);


        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F65245"));
        // The end index is index1 + 1 because setSpan's end is exclusive; EXCLUSIVE_INCLUSIVE lets
        // the colour grow over text inserted right after the '%' but not before the digits.
        spannableStringBuilder.setSpan(
                    foregroundColorSpan, index, index1+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
        tvMsg.setText(spannableStringBuilder);
        tvMsg.setGravity(Gravity.CENTER);
        return defaultDialog;
    }

    public DefaultDialogHigher setLeftStr(String str) {
        tvLeft.setText(str);
        return defaultDialog;
    }

    public DefaultDialogHigher setLeftColor(int color) {
        tvLeft.setTextColor(color);
        return defaultDialog;
    }

    public DefaultDialogHigher setRightColor(int color) {
        tvRight.setTextColor(color);
        return defaultDialog;
    }

    public DefaultDialogHigher setRightStr(String str) {
        tvRight.setText(str);
        return defaultDialog;
    }

    /**
     * Switches to the two-button layout, and a null listener makes the left button just dismiss.
     */
    public DefaultDialogHigher setLeftBtListener(View.OnClickListener onClickListener) {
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
     * Also switches to the button pair, and a null listener restores the default dismiss.
     */
    public DefaultDialogHigher setRightBtListener(View.OnClickListener onClickListener) {
        mTvOneButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (null != onClickListener) {
            tvRight.setOnClickListener(onClickListener);
        } else {
            tvRight.setOnClickListener(view -> dismiss());
        }
        return defaultDialog;
    }

    public DefaultDialogHigher setOneButtonColor(int color) {
        mTvOneButton.setTextColor(color);
        return defaultDialog;
    }

    /**
     * Shows only the single button, and calling either pair listener setter afterwards brings the
     * pair back.
     */
    public DefaultDialogHigher setOneButtonStr(String s) {
        mTvOneButton.setText(s);
        mTvOneButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        return defaultDialog;
    }

    /**
     * Leaves the visible layout unchanged, so it only matters together with setOneButtonStr.
     */
    public DefaultDialogHigher setOneButtonListener(View.OnClickListener onClickListener) {
        if (null != onClickListener) {
            mTvOneButton.setOnClickListener(onClickListener);
        } else {
            mTvOneButton.setOnClickListener(view -> dismiss());
        }
        return defaultDialog;
    }

    public DefaultDialogHigher setMessageTextSize(float size) {
        tvMsg.setTextSize(size);
        return defaultDialog;
    }

    public DefaultDialogHigher setTitleTextGravity(int gravity) {
        tvTitle.setGravity(gravity);
        return defaultDialog;
    }

    public DefaultDialogHigher setMessageTextGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return defaultDialog;
    }

    /**
     * Replaces any previous dismiss listener; it also fires when getInstance or destroyDialog
     * tears down a showing dialog.
     */
    public DefaultDialogHigher setMyOnDismissListener(DialogInterface.OnDismissListener listener){

        setOnDismissListener(listener);

        return defaultDialog;
    }

    /**
     * Exposes the views for styling that the setters do not cover; changes are lost when the
     * instance is rebuilt.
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
