/*
 * Shows two prizes in a full-width, vertically centred dialog, each with a value formatted by
 * prize type and a name. getInstance keeps one shared dialog per owning Activity, replacing it
 * when the Activity changes, and destroyDialog dismisses and clears it. The prize list must hold
 * at least two entries, because initDialog reads indexes 0 and 1 while the constructor runs. The
 * close text only informs the listener, while the check text opens the coupons screen and then
 * informs it.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class PrizeTwoDialog extends Dialog {

    private Context mContext;

    private TextView tvClose; //关闭按钮

    private TextView tvPrizeCheck;
    private TextView tvPrizeOneValue;
    private TextView tvPrizeTwoValue;

    private TextView tvPrizeOneName;
    private TextView tvPrizeTwoName;

    /**
     * Shared instance returned by getInstance and cleared by destroyDialog.
     */
    private static PrizeTwoDialog prizeTwoDialog;

    private OnPopupWindowClickListener onPopupWindowClickListener;

    /**
     * Static, so each construction replaces the list for every instance; it is read only while
     * initDialog builds the views.
     */
    private static List<LoginBean.PrizeBean> prizeList;

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        this.onPopupWindowClickListener = onPopupWindowClickListener;
    }

    /**
     * For a context that already owns the cached dialog, that dialog is returned with its earlier
     * prizes and the new list is not used; any other context makes the old dialog be dismissed,
     * cancelled and replaced.
     */
    public static synchronized PrizeTwoDialog getInstance(Context context, List<LoginBean.PrizeBean> prizeList) {
        if (prizeTwoDialog == null || context != prizeTwoDialog.getOwnerActivity()) {
            synchronized (PrizeTwoDialog.class) {
                if (null == prizeTwoDialog || context != prizeTwoDialog.getOwnerActivity()) {
                    if (prizeTwoDialog != null) {
                        if (prizeTwoDialog.isShowing()) {
                            prizeTwoDialog.dismiss();
                        }
                        prizeTwoDialog.cancel();
                        prizeTwoDialog = null;
                    }
                    prizeTwoDialog = new PrizeTwoDialog(context, prizeList);
                    try {
                        // A context that is not an Activity leaves the owner null, so each later
                        // call with it rebuilds the dialog.
                        prizeTwoDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException e) {

                    }
                }
            }
        }
        return prizeTwoDialog;
    }

    public PrizeTwoDialog(@NonNull Context mContext, List<LoginBean.PrizeBean> prizeList) {
        super(mContext, R.style.PublishDialog);
        this.mContext = mContext;
        this.prizeList = prizeList;
        initDialog();
    }

    /**
     * Does nothing when no dialog exists; otherwise hides, cancels and drops it.
     */
    public static void destroyDialog() {
        if (prizeTwoDialog != null) {
            if (prizeTwoDialog.isShowing()) {
                prizeTwoDialog.dismiss();
            }
            prizeTwoDialog.cancel();
            prizeTwoDialog = null;
        }
    }

    private void initDialog() {
        View view = UIUtils.createView(R.layout.dialog_prize_two);
        tvClose = view.findViewById(R.id.tv_prize_close);
        tvPrizeCheck = view.findViewById(R.id.tv_prize_check);
        tvPrizeOneValue = view.findViewById(R.id.tv_prize01_value);
        tvPrizeTwoValue = view.findViewById(R.id.tv_prize02_value);
        tvPrizeOneName = view.findViewById(R.id.tv_prize01_name);
        tvPrizeTwoName = view.findViewById(R.id.tv_prize02_name);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp =
                getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Touching outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        // Type 3 gets a percent suffix and types 1, 2 and 4 a yuan suffix, so 5 of type 3 shows
        // "5%" and of type 2 "5元". Other types leave the layout's own text, and a null type throws
        // NullPointerException in the switch.
        switch (prizeList.get(0).getPrizeType()) {
            case "1":
                UIUtils.setTextViewInterest(tvPrizeOneValue, prizeList.get(0).getPrizeValue() + "元", 25, 15);
                break;
            case "2":
                UIUtils.setTextViewInterest(tvPrizeOneValue, prizeList.get(0).getPrizeValue() + "元", 25, 15);
                break;
            case "3":
                UIUtils.setTextViewInterest(tvPrizeOneValue, prizeList.get(0).getPrizeValue() + "%", 25, 15);
                break;
            case "4":
                UIUtils.setTextViewInterest(tvPrizeOneValue, prizeList.get(0).getPrizeValue() + "元", 25, 15);
                break;
        }

        // Second prize, with the same type rules.
        switch (prizeList.get(1).getPrizeType()) {
            case "1":
                UIUtils.setTextViewInterest(tvPrizeTwoValue, prizeList.get(1).getPrizeValue() + "元", 25, 15);
                break;
            case "2":
                UIUtils.setTextViewInterest(tvPrizeTwoValue, prizeList.get(1).getPrizeValue() + "元", 25, 15);
                break;
            case "3":
                UIUtils.setTextViewInterest(tvPrizeTwoValue, prizeList.get(1).getPrizeValue() + "%", 25, 15);
                break;
            case "4":
                UIUtils.setTextViewInterest(tvPrizeTwoValue, prizeList.get(1).getPrizeValue() + "元", 25, 15);
                break;
        }

        tvPrizeOneName.setText(prizeList.get(0).getPrizeName());
        tvPrizeTwoName.setText(prizeList.get(1).getPrizeName());

        UIUtils.setTextTypeFace(tvPrizeOneValue);
        UIUtils.setTextTypeFace(tvPrizeTwoValue);

        // Only reports the close; nothing here dismisses the dialog.
        tvClose.setOnClickListener((View v) -> {
                    if (null != onPopupWindowClickListener) {
                        onPopupWindowClickListener.onClose();
                    }
                }
        );

        // Starts the coupons screen, then reports onClose; the dialog itself is not dismissed
        // here.
        tvPrizeCheck.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, CouponsActivity.class));
            if (null != onPopupWindowClickListener) {
                onPopupWindowClickListener.onClose();
            }
        });

    }

    /**
     * Receives both the close tap and the tap that opens the coupons screen.
     */
    public interface OnPopupWindowClickListener {
        void onClose();
    }
}
