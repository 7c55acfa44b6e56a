/*
 * Shows a rounded white card, built entirely in code, announcing the points received, with a
 * button that closes it. A process-wide singleton keeps the current Dialog in mDialog. A call made
 * while that dialog is showing is ignored. The button, a touch outside and any other dismissal all
 * set mDialog back to null, so the next call builds a fresh dialog. The width is three quarters of
 * the screen width reported by TDevice.
 */
package com.garnevel.garnevel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;

/**
 * 领取积分成功dialog
 */
public class GetintegrationScucessDialog {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile GetintegrationScucessDialog instance;

    /**
     * Null when no dialog is held. Otherwise it refers to the dialog built for the Activity passed
     * in, and through it to that Activity, until it is cleared.
     */
    private Dialog mDialog;

    private GetintegrationScucessDialog() {
    }

    public static GetintegrationScucessDialog getInstance() {
        if (instance == null) {
            synchronized (GetintegrationScucessDialog.class) {
                if (instance == null) {
                    instance = new GetintegrationScucessDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 显示领取成功的积分数，如 "+20积分"
     */
    public void getScucessDialog(Activity mActivity, String integration) {
        // Prevents stacked dialogs; the integration value from a call made while the dialog is
        // showing is dropped.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        int padding = UIUtils.dip2px(mActivity, 24);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, UIUtils.dip2px(mActivity, 16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UIUtils.dip2px(mActivity, 10));
        root.setBackground(background);

        TextView title = new TextView(mActivity);
        title.setText("领取成功");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);

        TextView points = new TextView(mActivity);
        // The value is inserted as given, so "20" shows "+20积分".
        points.setText("+" + integration + "积分");
        points.setTextColor(Color.parseColor("#F65245"));
        points.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        points.setPadding(0, UIUtils.dip2px(mActivity, 12), 0, UIUtils.dip2px(mActivity, 16));
        root.addView(points);

        TextView ok = new TextView(mActivity);
        ok.setText("我知道了");
        ok.setTextColor(Color.parseColor("#F65245"));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ok.setPadding(padding, UIUtils.dip2px(mActivity, 8), padding, UIUtils.dip2px(mActivity, 8));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel dismisses the dialog, which also runs the dismiss listener below.
                cancel();
            }
        });
        root.addView(ok);

        mDialog = new Dialog(mActivity, R.style.DefaultDialogs);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a dialog 810 px wide.
        attributes.width = TDevice.getScreenWidth() * 3 / 4;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited width and height to the dialog window before show.
        mDialog.onWindowAttributesChanged(attributes);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss callback from an older dialog from
                // clearing a newer one held in mDialog.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.show();
    }

    /**
     * Does nothing when no dialog is held.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
