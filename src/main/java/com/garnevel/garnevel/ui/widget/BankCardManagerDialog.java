/*
 * Builds a full-width bottom sheet with change-phone, change-card, unbind-card and cancel buttons.
 * Stored preferences and the isChangeCard flag decide which buttons and dividers show. Each action
 * button closes the sheet and then calls its listener, but only if that listener was set. The
 * listener setters return the dialog so they can be chained after construction.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;

public class BankCardManagerDialog extends Dialog {

    private Context mContext;

    private View v_line;

    private Button btn_change_phone;

    private onChangePhoneListener chListener;

    private onUnbundCardListener unListener;

    private onChangeCardListener changeCardListener;

    public interface onChangePhoneListener {

        void onChangePhoneListener();
    }

    /**
     * Its single method is also named onChangePhoneListener; the unbind button calls this one.
     */
    public interface onUnbundCardListener {

        void onChangePhoneListener();
    }

    public interface onChangeCardListener {
        void onChangeCardListener();
    }

    /**
     * Listeners may be set after construction, since the click handlers read these fields when
     * clicked.
     */
    public BankCardManagerDialog setChListener(onChangePhoneListener chListener) {
        this.chListener = chListener;
        return this;
    }

    public BankCardManagerDialog setUnListener(onUnbundCardListener unListener) {
        this.unListener = unListener;
        return this;
    }

    public BankCardManagerDialog setChangeCardListener(onChangeCardListener changeCardListener) {
        this.changeCardListener = changeCardListener;
        return this;
    }

    private Button btn_unbund_card;

    /**
     * isChangeCard decides whether the change-card button and its v_lines divider are shown.
     */
    public BankCardManagerDialog(Context context, boolean isChangeCard) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        setContentView(R.layout.dialog_bankcard_manager);
        initDialog();

        btn_change_phone = (Button) findViewById(R.id.btn_change_phone);
        v_line = findViewById(R.id.v_line);
        // The change-phone button and its divider show only when the stored customerType is
        // exactly "2"; a missing value gives "" and hides them.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            v_line.setVisibility(View.VISIBLE);
            btn_change_phone.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            btn_change_phone.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_change_phone).setOnClickListener((v) -> {
            // With no listener set, a click does nothing and the sheet stays open.
            if (chListener != null) {
                close();
                chListener.onChangePhoneListener();
            }
        });

        /**
         * 控制换卡的显示
         */
        if (isChangeCard) {
            findViewById(R.id.btn_change_card).setVisibility(View.VISIBLE);
            findViewById(R.id.v_lines).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_change_card).setVisibility(View.GONE);
            findViewById(R.id.v_lines).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_change_card).setOnClickListener((v) -> {
            if (changeCardListener != null) {
                close();
                changeCardListener.onChangeCardListener();
            }
        });
        /**
         * 是否接受线下存管，如果为true线下，则不显示,否则显示
         */
        if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
            findViewById(R.id.btn_unbund_card).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_unbund_card).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_unbund_card).setOnClickListener((v) -> {
                if (unListener != null) {
                    close();
                    unListener.onChangePhoneListener();
                }
            });
        }
        findViewById(R.id.btn_cancle).setOnClickListener((v) -> {
            close();
        });
    }

    private void initDialog() {
        Window dialogWindow = this.getWindow();
        // Zero decor padding, together with the MATCH_PARENT width, lets the sheet reach both
        // screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        setCancelable(true);
    }

    /**
     * Casts mContext to Activity and posts the dismiss to its UI thread, skipping it while the
     * activity is finishing. The isShowing check inside run means a second close doesn't dismiss
     * again.
     */
    public void close() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

}
