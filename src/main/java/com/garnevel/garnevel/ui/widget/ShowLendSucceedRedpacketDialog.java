/*
 * Shows a non-cancelable red-packet dialog with the first bean's amount and a share button built
 * from that bean's share fields. Tapping share opens a ShareDialog on top of the red-packet
 * dialog, wired to the listener field, and then calls dissmissDialog. The listener toasts the
 * result of the share and also calls dissmissDialog, which closes the loading dialog that
 * DialogUtils returns for the stored activity if it is showing. A single shared instance holds
 * mDialog and mActivity, which hold whatever the latest show call set.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.RedpacketListBean;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShowLendSucceedRedpacketDialog {

    private Dialog mDialog;
    private static volatile ShowLendSucceedRedpacketDialog showLendSucceedIntegral;
    private static Handler handler;
    /**
     * Kept so that dissmissDialog, called later from click and share callbacks, can reach the
     * activity passed to the latest show call.
     */
    private Activity mActivity;

    private ShowLendSucceedRedpacketDialog() {

    }

    public static ShowLendSucceedRedpacketDialog getInstance() {
        handler = new Handler();
        if (showLendSucceedIntegral == null) {
            synchronized (ShowLendSucceedRedpacketDialog.class) {
                if (showLendSucceedIntegral == null) {
                    showLendSucceedIntegral = new ShowLendSucceedRedpacketDialog();
                }
            }
        }
        return showLendSucceedIntegral;
    }

    /**
     * beans must be non-empty; only element 0 is read, for the amount and all four share fields.
     */
    public void show(Activity activity, List<RedpacketListBean> beans) {
        mActivity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_lend_redpacket, null);

        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancels);
        ImageView shareView = (ImageView) view.findViewById(R.id.image_btn);
        TextView moneyView = (TextView) view.findViewById(R.id.tv_money);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cancel();
            }
        });
        String activityAmt = beans.get(0).getActivityAmt();
        String shareName = beans.get(0).getShareName();
        String shareDesc = beans.get(0).getShareDesc();
        String shareImageUrl = beans.get(0).getShareImageUrl();
        String shareLinkUrl = beans.get(0).getShareLinkUrl();
        moneyView.setText(activityAmt);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The red-packet dialog stays open under the share dialog; only the cancel view
                // closes it.
                ShareDialog dialog = DialogUtils.makeShare(activity)
                        .setTitle(shareName)
                        .setText(shareDesc)
                        .setTargetUrl(shareLinkUrl)
                        .setImgUrl(shareImageUrl)
                        .setmListener(listener);
                dialog.show();
                VdsAgent.showDialog(dialog);
                // Runs right after the share dialog is shown, so a loading dialog that may have
                // appeared is cleared before the share result arrives.
                dissmissDialog();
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
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCancelable(false);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    private void dissmissDialog() {

        // Acts only when the loading dialog returned by DialogUtils for mActivity reports that it
        // is showing.
        if (DialogUtils.makeLoading(mActivity).isShowing()) {
            DialogUtils.makeLoading(mActivity).dismiss();
        }

    }

    /**
     * Built once with the instance and reused for every share opened from any show call.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only WeChat and WeChat Moments results give the success toast and the loading
            // cleanup; results from other platforms do nothing.
            if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
                UIUtils.showToast(UIUtils.getString(R.string.share_success));
                dissmissDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UIUtils.showToast(UIUtils.getString(R.string.share_error));
            dissmissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            UIUtils.showToast(UIUtils.getString(R.string.share_cancel));
            dissmissDialog();
        }

        // Nothing is done when a share starts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Clearing the field makes a second call a no-op.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface ShowLendSucceedCallBack{
        void share();
    }
}
