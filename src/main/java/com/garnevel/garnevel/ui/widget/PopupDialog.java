/*
 * Shows one promotional image in a full-width, vertically centred dialog and turns a tap on it
 * into navigation chosen by a page code. getInstance keeps one shared dialog per owning Activity,
 * dismissing and cancelling the old one when the Activity changes, and destroyDialog clears it.
 * Taps on the image or the close text are reported through OnPopupWindowClickListener. The close
 * text does not dismiss the dialog, so it stays up unless the listener closes it. Codes 2 and 3
 * post a request and open the HTML the server returns.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.joooonho.SelectableRoundedImageView;

import java.util.HashMap;

public class PopupDialog extends Dialog {


    private Context mContext;

    private SelectableRoundedImageView mIvRounded;

    private TextView tvClose;

    /**
     * Static, like jumpPage and jumpPageUrl, so every construction overwrites it for all
     * instances; the image load and the click handler read whatever the last constructed dialog
     * stored.
     */
    private static String imgUrl;

    private static String jumpPage;

    private static String jumpPageUrl;

    /**
     * Shared instance handed out by getInstance and cleared by destroyDialog.
     */
    private static PopupDialog popupDialog;

    private OnPopupWindowClickListener onPopupWindowClickListener;

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        this.onPopupWindowClickListener = onPopupWindowClickListener;
    }

    /**
     * For a context that already owns the cached dialog, the old dialog is returned and the new
     * image and jump arguments are not applied. For any other context the old dialog is dismissed
     * if showing, cancelled and replaced by one built from these arguments.
     */
    public static synchronized PopupDialog getInstance(Context context, String imgUrl, String jumpPage, String jumpPageUrl) {
        if (popupDialog == null || context != popupDialog.getOwnerActivity()) {
            synchronized (PopupDialog.class) {
                if (null == popupDialog || context != popupDialog.getOwnerActivity()) {
                    if (popupDialog != null) {
                        if (popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                        popupDialog.cancel();
                        popupDialog = null;
                    }
                    popupDialog = new PopupDialog(context, imgUrl, jumpPage, jumpPageUrl);
                    try {
                        // A context that is not an Activity leaves the owner null, so each later
                        // call with that context sees a mismatch and builds a new dialog.
                        popupDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException e) {

                    }
                }
            }
        }
        return popupDialog;
    }

    public PopupDialog(@NonNull Context mContext, String imgUrl, String jumpPage, String jumpPageUrl) {
        super(mContext, R.style.PublishDialog);
        this.mContext = mContext;
        this.imgUrl = imgUrl;
        this.jumpPage = jumpPage;
        this.jumpPageUrl = jumpPageUrl;
        initDialog();
    }

    /**
     * Does nothing when no dialog exists; otherwise it is hidden, cancelled and dropped, so the
     * next getInstance builds a new one.
     */
    public static void destroyDialog() {
        if (popupDialog != null) {
            if (popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            popupDialog.cancel();
            popupDialog = null;
        }
    }

    private void initDialog() {
        View view = UIUtils.createView(R.layout.dialog_pop_window);
        mIvRounded = view.findViewById(R.id.iv_rounded);
        tvClose = view.findViewById(R.id.tv_close);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        // Removing the decor padding lets the MATCH_PARENT width set below reach the window edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp =
                getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Outside touches do not cancel this dialog.
        setCanceledOnTouchOutside(false);
        // The image is requested only on the main thread with a non-null context; otherwise the
        // view stays empty.
        if (Util.isOnMainThread() && mContext != null) {
            Glide.with(mContext).load(imgUrl).into(mIvRounded);
        }

        mIvRounded.setOnClickListener((View v) -> {
                    // Codes 1 and 4 start an Activity, 2 and 3 run a server request, and 5 opens
                    // jumpPageUrl as a web page. Any other code navigates nowhere but still
                    // notifies the listener below.
                    switch (jumpPage) {
                        case "1":
                            mContext.startActivity(new Intent(mContext, IdentityActivity.class));
                            break;
                        case "2":
                            bindDepositoryCard((BaseActivity) mContext);
                            break;
                        case "3":
                            applyActivation((BaseActivity) mContext);
                            break;
                        case "4"://优惠券页
                            mContext.startActivity(new Intent(mContext, CouponsActivity.class));
                            break;
                        case "5"://H5页面
                            UIUtils.toH5Activity("", jumpPageUrl);
                            break;
                    }
                    // Runs after every image tap, whatever the code and before any request started
                    // above has answered.
                    if (null != onPopupWindowClickListener) {
                        onPopupWindowClickListener.onJumpPage();
                    }
                }
        );

        // Only notifies the listener; nothing here dismisses the dialog.
        tvClose.setOnClickListener(v -> {
            if (null != onPopupWindowClickListener) {
                onPopupWindowClickListener.onClose();
            }
        });
    }

    /**
     * 绑卡
     */
    private void bindDepositoryCard(BaseActivity context) {
        // The loading indicator is dismissed only in onResponse. A non-OK reply or empty data
        // opens nothing.
        DialogUtils.makeLoading(context).show();
        HashMap<String, String> myInfoMap = new HashMap<>();
        // Both values come from preferences and fall back to an empty string when absent; the
        // customer code is read from the ecifId key.
        myInfoMap.put("mobile", SPUtils.getString("mobile_true", ""));
        myInfoMap.put("custCode", SPUtils.getString("ecifId", ""));
        context.presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, myInfoMap, new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(context).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    /**
     * 可用于激活
     */
    private void applyActivation(BaseActivity context) {
        // Same flow as bindDepositoryCard but against the activation endpoint, and the ecifId
        // value is sent under its own key.
        DialogUtils.makeLoading(context).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        context.presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, map, new StringCallBack(context) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(context).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }


    /**
     * onClose fires from the close text, onJumpPage after any tap on the image.
     */
    public interface OnPopupWindowClickListener {
        void onClose();

        void onJumpPage();
    }
}
