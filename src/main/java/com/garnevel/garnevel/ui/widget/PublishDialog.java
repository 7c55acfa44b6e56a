/*
 * Shows a message dialog with an optional title, a scrollable message and an optional time line.
 * getInstance creates a fresh dialog and stores it statically, and the fluent setters return that
 * stored instance. Title and message are centred by default, then moved to left alignment after
 * layout if the text wraps. keepDialogOpen and closeDialog flip the dialog's private showing flag
 * by reflection, which controls whether a dismiss takes effect.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.UIUtils;

import java.lang.reflect.Field;

public class PublishDialog extends Dialog {

    private static PublishDialog publishDialog = null;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvTime;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private PublishDialog(Context context) {
        super(context, R.style.PublishDialog);
        initDialog();
    }

    /**
     * Each call replaces the stored dialog, and destroyDialog acts only on the latest one.
     */
    public static synchronized PublishDialog getInstance(Context context) {
        publishDialog = new PublishDialog(context);
        return publishDialog;
    }

    public static void destroyDialog() {
        if (publishDialog != null) {
            if (publishDialog.isShowing()) {
                publishDialog.dismiss();
            }
            publishDialog.cancel();
            publishDialog = null;
        }
    }

    private void initDialog() {
        View v = UIUtils.createView(R.layout.layout_publish_dialog);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvTime = (TextView) v.findViewById(R.id.tvTime);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public PublishDialog setTitle(String titileContent) {
        // A null or empty title hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(titileContent)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titileContent);
            tvTitle.setVisibility(View.VISIBLE);
            // Wrapped titles (more than one line with no explicit newline) are left-aligned.
            // Single-line or hand-broken titles are centred. The line count is known only after
            // layout, and a gravity set in the meantime is kept.
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.post(() -> {
                if (tvTitle.getGravity() == Gravity.CENTER && tvTitle.getLineCount() > 1 && !titileContent.contains("\n")) {
                    tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            });
        }
        // This is the static instance, which is this same dialog as long as it is the latest one
        // from getInstance.
        return publishDialog;
    }

    public PublishDialog setMessage(String msgContent) {
        tvMsg.setText(msgContent);
        // Long messages scroll inside the TextView rather than growing the dialog.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Visibility is read now, not inside the posted task, so setTitle must be called before
        // setMessage for the alignment choice to see the title.
        boolean titleExits = tvTitle.getVisibility() == 0 ? true : false;
        // msgContent must not be null, because contains is called on it. The line count is known
        // only after layout, and a gravity set in the meantime is kept.
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.post(() -> {
            if (tvMsg.getGravity() == Gravity.CENTER && tvMsg.getLineCount() > 1 && !msgContent.contains("\n")) {
                // Without a title, a wrapped message stays vertically centred. Under a title, it
                // is pinned to the top-left.
                if (!titleExits) {
                    tvMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }else{
                    tvMsg.setGravity(Gravity.TOP | Gravity.LEFT);
                }
            }
        });
        return publishDialog;
    }

    public PublishDialog setTime(String timeContent) {
        // A null or empty time hides the line, the same way as the title.
        if (TextUtils.isEmpty(timeContent)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(timeContent);
        }
        return publishDialog;
    }

    public PublishDialog setMessageTextSize(float textSize) {
        // The single-argument setTextSize interprets the value in sp.
        tvMsg.setTextSize(textSize);
        return publishDialog;
    }

    public PublishDialog setTitleTextGravity(int gravity) {
        // Call this after setTitle, because setTitle resets the gravity to CENTER.
        tvTitle.setGravity(gravity);
        return publishDialog;
    }

    public PublishDialog setMessageTextGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return publishDialog;
    }

    public PublishDialog setMyOnDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return publishDialog;
    }

    public PublishDialog keepDialogOpen() {
        //反射对象属性 获取dialog对象的该属性并设置改变属性
        //即不 点击确认键也不点击取消 dialog能够保持display
        try {
            // getSuperclass resolves to Dialog because this class extends it directly. If the
            // field lookup or set fails, the trace is printed and the flag is left unchanged.
            Field field = getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(publishDialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publishDialog;
    }

    /**
     * This restores the showing flag to true so that a following dismiss goes through. Pair it
     * with an earlier keepDialogOpen.
     */
    public PublishDialog closeDialog() {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(publishDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publishDialog;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvMsg() {
        return tvMsg;
    }

}
