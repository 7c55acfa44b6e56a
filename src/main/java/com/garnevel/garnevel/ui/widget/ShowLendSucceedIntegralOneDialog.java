/*
 * Shows a non-cancelable reward dialog for the first prize in a list and lets the user claim that
 * prize through a server request. The prize type picks both the title and the claim endpoint:
 * types "1" and "2" post to the package endpoint with the prize id under "id", and any other type
 * posts to the task endpoint under "taskId". When the reply has retCode "200" and status "1", the
 * response callback posts work through the static handler that greys out the content and disables
 * the claim button. A single shared instance keeps the open Dialog in mDialog, which show sets and
 * cancel dismisses and clears.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MemberReceivePackageBean;
import com.garnevel.garnevel.model.bean.MemberTaskReciveBean;
import com.garnevel.garnevel.model.bean.PrizeListBean;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowLendSucceedIntegralOneDialog {

    private Dialog mDialog;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ShowLendSucceedIntegralOneDialog showLendSucceedIntegral;

    /**
     * Static and replaced on each getInstance call, so the claim callbacks post to the Looper of
     * whichever thread called getInstance last.
     */
    static Handler handler;

    private ShowLendSucceedIntegralOneDialog() {

    }

    /**
     * The handler is rebuilt before the null check, so it changes even when the instance already
     * exists; new Handler() binds to the calling thread's Looper.
     */
    public static ShowLendSucceedIntegralOneDialog getInstance() {
        handler = new Handler();
        if (showLendSucceedIntegral == null) {
            synchronized (ShowLendSucceedIntegralOneDialog.class) {
                if (showLendSucceedIntegral == null) {
                    showLendSucceedIntegral = new ShowLendSucceedIntegralOneDialog();
                }
            }
        }
        return showLendSucceedIntegral;
    }

    /**
     * prizeListBeans must hold at least one element, because get(0) throws on an empty list; the
     * presenter sends the claim request when the button is tapped.
     */
    public void show(final Activity activity, List<PrizeListBean> prizeListBeans, BasePresenter presenter) {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_lend_integral_one, null);

        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel_one);
        final LinearLayout monthContent = (LinearLayout) view.findViewById(R.id.ll_month_content_one);
        final TextView prizeAmtView = (TextView) view.findViewById(R.id.tv_mouth_prizeAmt_one);
        final TextView prizeNameView = (TextView) view.findViewById(R.id.tv_mouth_prizeName_one);
        final TextView jifenTextView = (TextView) view.findViewById(R.id.tv_mouth_jifentext_one);
        final TextView btnView = (TextView) view.findViewById(R.id.tv_mouth_btn_one);
        final TextView titleView = (TextView) view.findViewById(R.id.tv_one_title_one);
        LinearLayout toMemberLayout = (LinearLayout) view.findViewById(R.id.ll_to_member_one);
        // Only the first prize is shown and claimed; the lambdas below capture this same bean for
        // its id.
        PrizeListBean prizeListBean = prizeListBeans.get(0);
        prizeAmtView.setText(prizeListBean.getPrizeAmt());
        UIUtils.setTextTypeFace(prizeAmtView);
        prizeNameView.setText(prizeListBean.getPrizeName());


        // A null or unknown type falls to the last branch, because equals on a string literal
        // returns false for null, and the click handler later uses the same test.
        final String prizeType = prizeListBeans.get(0).getPrizeType();
        if ("1".equals(prizeType)) {
            titleView.setText("月度礼包");
        } else if ("2".equals(prizeType)) {
            titleView.setText("升级奖励");
        } else {
            titleView.setText("出借任务奖励");
        }
        mDialog = new Dialog(activity, R.style.DefaultDialogs);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outSize = new Point();
        WindowManager manager = activity.getWindowManager();
        manager.getDefaultDisplay().getSize(outSize);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        // The back key can't close the dialog, so only the cancel view or the member link removes
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        // The dialog is closed before MainActivity starts, and the "cometo" extra is set to "club"
        // for that activity.
        toMemberLayout.setOnClickListener(view1 -> {
            cancel();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("cometo", "club");
            activity.startActivity(intent);
        });
        cancelView.setOnClickListener(view12 -> cancel());
        btnView.setOnClickListener(view13 -> {

            // The same type test as the title, so a "月度礼包" or "升级奖励" dialog claims a package and
            // every other one claims a task.
            if ("1".equals(prizeType) || "2".equals(prizeType)) {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", SPUtils.getString("mobile_true", ""));
                map.put("pid", SPUtils.getDefaultString("imei", ""));
                map.put("id", prizeListBean.getPrizeId());
                presenter.postRequest(HttpManager.MEMBER_RECEIVE_PACKAGE, map, new StringCallBack(activity) {
                    @Override
                    public void onResponse(BaseResponse getUserCardBean, int id) {
                        MemberReceivePackageBean listBean = GsonTools.changeGsonToBean(getUserCardBean.toString(),
                                MemberReceivePackageBean.class);
                        // Replies without retCode "200", or that fail to parse, are dropped with
                        // no message to the user.
                        if (listBean != null && "200".equals(listBean.getRetCode())) {
                            MemberReceivePackageBean.ResponseBodyBean responseBody = listBean.getResponseBody();
                            if (responseBody != null) {
                                // Status "1" marks a successful claim; any other status shows the
                                // server's retMsg as a toast and leaves the button enabled for
                                // another try.
                                if ("1".equals(responseBody.getStatus())) {
                                    // UI changes go through the shared handler, so they run on the
                                    // thread that called getInstance most recently.
                                    handler.post(() -> {
                                        monthContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                        btnView.setBackgroundResource(R.drawable.quan_btn_gray);
                                        btnView.setText("已领取");
                                        btnView.setEnabled(false);
                                        prizeAmtView.setTextColor(Color.parseColor("#FFFFFF"));
                                        jifenTextView.setTextColor(Color.parseColor("#FFFFFF"));
                                        prizeNameView.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                    });
                                } else {
                                    UIUtils.showToast(responseBody.getRetMsg());
                                }
                            }
                        }

                    }
                });

            } else {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", SPUtils.getString("mobile_true", ""));
                map.put("pid", SPUtils.getDefaultString("imei", ""));
                // The task endpoint takes the same prize id, sent under the key "taskId" instead
                // of "id".
                map.put("taskId", prizeListBean.getPrizeId());
                presenter.postRequest(HttpManager.MEMBER_TASK_RECEIVE, map, new StringCallBack(activity) {
                    @Override
                    public void onResponse(BaseResponse getUserCardBean, int id) {
                        MemberTaskReciveBean listBean = GsonTools.changeGsonToBean(getUserCardBean.toString(),
                                MemberTaskReciveBean.class);
                        if (listBean != null && "200".equals(listBean.getRetCode())) {
                            MemberTaskReciveBean.ResponseBodyBean responseBody = listBean.getResponseBody();
                            if (responseBody != null) {
                                if ("1".equals(responseBody.getStatus())) {
                                    handler.post(() -> {
                                        monthContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                        btnView.setBackgroundResource(R.drawable.quan_btn_gray);
                                        btnView.setText("已领取");
                                        btnView.setEnabled(false);
                                        prizeAmtView.setTextColor(Color.parseColor("#FFFFFF"));
                                        jifenTextView.setTextColor(Color.parseColor("#FFFFFF"));
                                        prizeNameView.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                    });
                                } else {
                                    // Unlike the package branch, the toast text here comes from
                                    // the outer bean's error description and not from the response
                                    // body.
                                    UIUtils.showToast(listBean.getErrorDesc());
                                }
                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
