/*
 * Shows one birthday-gift notice dialog at a time through a lazily created shared instance. The
 * dialog and its views are rebuilt in code on every show, and its text reports how many entries
 * the given list holds. The mDialog field is the only state: showBirthdayGrowDialog returns early
 * while it is showing, and both cancel and the dismiss listener clear it, so the next call builds
 * a fresh dialog.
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
import com.garnevel.garnevel.model.bean.MemberBirthdayBean;

import java.util.List;

/**
 * 会员生日礼包dialog
 */
public class VipBrithdayDialog {

    /**
     * volatile makes the instance written in getInstance visible, fully built, to threads that
     * read it without taking the lock.
     */
    private static volatile VipBrithdayDialog instance;

    private Dialog mDialog;

    private VipBrithdayDialog() {
    }

    public static VipBrithdayDialog getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (VipBrithdayDialog.class) {
                if (instance == null) {
                    instance = new VipBrithdayDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 生日月弹出，告知生日礼包（共datalist.size()项）已发放
     */
    public void showBirthdayGrowDialog(Activity mActivity, List<MemberBirthdayBean.ResponseBodyBean.DetailListBean> datalist) {
        // While a dialog is still on screen, a further call does nothing and its list is not
        // shown.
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
        title.setText("生日快乐");
        title.setTextColor(Color.parseColor("#F65245"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        TextView desc = new TextView(mActivity);
        // datalist must not be null; an empty list yields a count of 0, and three entries put 3 in
        // the sentence.
        desc.setText("您的会员生日礼包（共" + datalist.size() + "项）已发放至您的账户，请注意查收");
        desc.setTextColor(Color.parseColor("#333333"));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        desc.setGravity(Gravity.CENTER);
        desc.setPadding(0, UIUtils.dip2px(mActivity, 12), 0, UIUtils.dip2px(mActivity, 16));
        root.addView(desc);

        TextView ok = new TextView(mActivity);
        ok.setText("我知道了");
        ok.setTextColor(Color.parseColor("#F65245"));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ok.setPadding(padding, UIUtils.dip2px(mActivity, 8), padding, UIUtils.dip2px(mActivity, 8));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(ok);

        mDialog = new Dialog(mActivity, R.style.DefaultDialogs);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // Width is three quarters of the screen width from TDevice, e.g. 1080 px gives 810 px;
        // onWindowAttributesChanged then applies the edited attributes.
        attributes.width = TDevice.getScreenWidth() * 3 / 4;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(attributes);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the dialog still held is cleared, so a late dismissal of an older dialog
                // cannot drop a newer one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.show();
    }

    /**
     * Dismisses and forgets the held dialog; does nothing when none is held.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
