/*
 * Shows three prizes in a full-width, vertically centred dialog, each with a value formatted by
 * prize type and a name. getInstance keeps one shared dialog per owning Activity, replacing it
 * when the Activity changes, and destroyDialog dismisses and clears it. The prize list must hold
 * at least three entries, because initDialog reads indexes 0, 1 and 2 while the constructor runs.
 * The close text only informs the listener, while the check text opens the coupons screen and then
 * informs the listener.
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

public class PrizeThreeDialog extends Dialog {

    private Context mContext;

    private TextView tvClose; //关闭按钮

    private TextView tvPrizeCheck;
    private TextView tvPrizeOneValue;
    private TextView tvPrizeTwoValue;
    private TextView tvPrizeThreeValue;

    private TextView tvPrizeOneName;
    private TextView tvPrizeTwoName;
    private TextView tvPrizeThreeName;

    /**
     * Shared PrizeThreeDialog instance returned by getInstance and cleared by destroyDialog.
     */
    private static PrizeThreeDialog prizeTwoDialog;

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
     * prizes and the new list is not used. Any other context makes the old dialog be dismissed,
     * cancelled and replaced.
     */
    public static synchronized PrizeThreeDialog getInstance(Context context, List<LoginBean.PrizeBean> prizeList) {
        if (prizeTwoDialog == null || context != prizeTwoDialog.getOwnerActivity()) {
            synchronized (PrizeThreeDialog.class) {
                if (null == prizeTwoDialog || context != prizeTwoDialog.getOwnerActivity()) {
                    if (prizeTwoDialog != null) {
                        if (prizeTwoDialog.isShowing()) {
                            prizeTwoDialog.dismiss();
                        }
                        prizeTwoDialog.cancel();
                        prizeTwoDialog = null;
                    }
                    prizeTwoDialog = new PrizeThreeDialog(context, prizeList);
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

    public PrizeThreeDialog(@NonNull Context mContext, List<LoginBean.PrizeBean> prizeList) {
        super(mContext, R.style.PublishDialog);
        this.mContext = mContext;
        this.prizeList = prizeList;
        initDialog();
    }

    /**
     * Does nothing when no dialog exists; otherwise hides, cancels and drops it so getInstance
     * builds a new one.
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
        View view = UIUtils.createView(R.layout.dialog_prize_three);
        tvClose = view.findViewById(R.id.tv_prize_close);
        tvPrizeCheck = view.findViewById(R.id.tv_prize_check);
        tvPrizeOneValue = view.findViewById(R.id.tv_prize01_value);
        tvPrizeTwoValue = view.findViewById(R.id.tv_prize02_value);
        tvPrizeThreeValue = view.findViewById(R.id.tv_prize03_value);
        tvPrizeOneName = view.findViewById(R.id.tv_prize01_name);
        tvPrizeTwoName = view.findViewById(R.id.tv_prize02_name);
        tvPrizeThreeName = view.findViewById(R.id.tv_prize03_name);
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

        // Type 3 gets a percent suffix and types 1, 2 and 4 a yuan suffix: a value of 8 shows as
        // "8%" for type 3 and "8元" for type 1. Any other type leaves the layout's own text. The
        // type must not be null, since a switch on a null String throws NullPointerException.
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

        // Second prize, with the same type rules as the first.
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

        // Third prize, with the same type rules.
        switch (prizeList.get(2).getPrizeType()) {
            case "1":
                UIUtils.setTextViewInterest(tvPrizeThreeValue, prizeList.get(2).getPrizeValue() + "元", 25, 15);
                break;
            case "2":
                UIUtils.setTextViewInterest(tvPrizeThreeValue, prizeList.get(2).getPrizeValue() + "元", 25, 15);
                break;
            case "3":
                UIUtils.setTextViewInterest(tvPrizeThreeValue, prizeList.get(2).getPrizeValue() + "%", 25, 15);
                break;
            case "4":
                UIUtils.setTextViewInterest(tvPrizeThreeValue, prizeList.get(2).getPrizeValue() + "元", 25, 15);
                break;
        }

        // Names are set as given, whatever the prize type.
        tvPrizeOneName.setText(prizeList.get(0).getPrizeName());
        tvPrizeTwoName.setText(prizeList.get(1).getPrizeName());
        tvPrizeThreeName.setText(prizeList.get(2).getPrizeName());

        UIUtils.setTextTypeFace(tvPrizeOneValue);
        UIUtils.setTextTypeFace(tvPrizeTwoValue);
        UIUtils.setTextTypeFace(tvPrizeThreeValue);

        // Only reports the close; nothing here dismisses the dialog.
        tvClose.setOnClickListener((View v) -> {
                    if (null != onPopupWindowClickListener) {
                        onPopupWindowClickListener.onClose();
                    }
                }
        );

        // Starts the coupons screen first and then reports onClose; the dialog itself is not
        // dismissed here.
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
