/*
 * Shows a modal dialog that lists prize entries and lets the user claim them. show() sorts the
 * incoming PrizeListBean list by prize type into three groups: type "1" into the mouth list, "2"
 * into the level list and "3" into the task list. If any level prize exists, everything is drawn
 * in one RecyclerView. In that layout the first mouth prize becomes the header and the first task
 * prize the footer. Otherwise, the separate mouth and task sections of the layout are filled and
 * the level area is hidden. Claim buttons post requests through the caller's BasePresenter, and on
 * success the shared static handler applies the greyed-out claimed look.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.garnevel.garnevel.ui.adapter.LendSccussPrizAdapter;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that builds and shows the prize dialog; it keeps only a reference to the last dialog
 * it opened.
 */
public class ShowLendSucceedIntegralDialog {

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ShowLendSucceedIntegralDialog() {
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile ShowLendSucceedIntegralDialog showLendSucceedIntegral;

    /**
     * Returns the lazily created singleton, built at most once under the class lock. The handler
     * is rebuilt on every call, even when the instance already exists.
     */
    public static ShowLendSucceedIntegralDialog getInstance() {
        // new Handler() binds to the Looper of the calling thread and throws if that thread has
        // none. All later handler.post calls therefore run on the thread that last called
        // getInstance, so call it from the UI thread before show().
        handler = new Handler();
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both passed the first check from creating two instances.
        if (showLendSucceedIntegral == null) {
            synchronized (ShowLendSucceedIntegralDialog.class) {
                if (showLendSucceedIntegral == null) {
                    showLendSucceedIntegral = new ShowLendSucceedIntegralDialog();
                }
            }
        }
        return showLendSucceedIntegral;
    }

    /**
     * Dialog currently on screen, or null once cancel() has run. show() overwrites it, so only the
     * latest dialog can be closed through cancel().
     */
    private Dialog mDialog;
    /**
     * Static and shared by every dialog; the response callbacks use it to move view changes back
     * onto its thread.
     */
    static Handler handler;

    /**
     * Builds, shows and wires the dialog for one list of prizes. prizeListBean must not be null.
     * Entries whose type is not "1", "2" or "3" are ignored. homePresenter carries out the claim
     * requests and is also handed to the list adapter. context inflates views, hosts the dialog
     * and starts MainActivity.
     */
    public void show(final Activity context, List<PrizeListBean> prizeListBean, final BasePresenter homePresenter) {

        // Inflated with a null parent because the dialog supplies the root layout parameters in
        // setContentView below.
        final View view = context.getLayoutInflater().inflate(R.layout.dialog_lend_integral, null);
        TextView tvCancels = (TextView) view.findViewById(R.id.tv_cancels);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // With exactly two prizes the vertical scrollbar is hidden; any other count keeps the
        // layout default.
        if (prizeListBean.size() == 2) {
            scrollView.setVerticalScrollBarEnabled(false);
        }

        //月礼包区域
        LinearLayout llMouthTitle = (LinearLayout) view.findViewById(R.id.ll_mouth_title);
        LinearLayout llMonthContent = (LinearLayout) view.findViewById(R.id.ll_month_content);
        TextView tvMouthPrizeAmt = (TextView) view.findViewById(R.id.tv_mouth_prizeAmt);
        TextView tvMouthPrizeName = (TextView) view.findViewById(R.id.tv_mouth_prizeName);
        TextView tvMouthBtn = (TextView) view.findViewById(R.id.tv_mouth_btn);
        TextView tvMouthJifen = (TextView) view.findViewById(R.id.tv_mouth_jifentext);

        //等级支持包区域
        LinearLayout llLevelTitle = (LinearLayout) view.findViewById(R.id.ll_level_title);
        RecyclerView levelRecyclerView = (RecyclerView) view.findViewById(R.id.level_recyclerview);

        //任务奖励区域
        LinearLayout llTaskTitle = (LinearLayout) view.findViewById(R.id.ll_task_title);
        LinearLayout llTaskContent = (LinearLayout) view.findViewById(R.id.ll_task_content);
        TextView tvTaskPrizeAmt = (TextView) view.findViewById(R.id.tv_task_prizeAmt);
        TextView tvTaskPrizeName = (TextView) view.findViewById(R.id.tv_task_prizeName);
        TextView tvTaskJifen = (TextView) view.findViewById(R.id.tv_task_jifentext);
        TextView tvTaskButton = (TextView) view.findViewById(R.id.tv_task_btn);


        // Three buckets filled in one pass. Only the first element of the mouth and task buckets
        // is ever displayed, while the whole level bucket goes to the adapter.
        List<PrizeListBean> mouthPrizeList = new ArrayList<>();
        List<PrizeListBean> levelPrizeList = new ArrayList<>();
        List<PrizeListBean> taskPrizeList = new ArrayList<>();
        for (int i = 0; i < prizeListBean.size(); i++) {
            // Resets the status of every incoming bean to "0". This changes the caller's own
            // objects, not copies.
            prizeListBean.get(i).setStatus("0");
            // Example: types ["2","1","3","1"] give level=[item0], mouth=[item1,item3],
            // task=[item2]; item3 is never shown.
            if ("1".equals(prizeListBean.get(i).getPrizeType())) {
                mouthPrizeList.add(prizeListBean.get(i));
            } else if ("2".equals(prizeListBean.get(i).getPrizeType())) {
                levelPrizeList.add(prizeListBean.get(i));
            } else if ("3".equals(prizeListBean.get(i).getPrizeType())) {
                taskPrizeList.add(prizeListBean.get(i));
            }
        }


        // Dialog uses the DefaultDialogs style; the content is full-width and wraps its height.
        mDialog = new Dialog(context, R.style.DefaultDialogs);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        // The window is then set to wrap content in both directions, and onWindowAttributesChanged
        // applies the new attributes to the window.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(params);
        // Not cancelable, so the back key does not dismiss it; only tv_cancels or the
        // member-center link close it through cancel().
        mDialog.setCancelable(false);
        mDialog.show();
        // Reports the shown dialog to VdsAgent after it is already visible.
        VdsAgent.showDialog(mDialog);


        tvCancels.setOnClickListener(v -> {
            cancel();
        });
        //去会员中心
        LinearLayout toMember = (LinearLayout) view.findViewById(R.id.ll_to_member);
        // Closes the dialog first, then opens MainActivity with extra "cometo" set to "club",
        // which MainActivity reads to choose its target.
        toMember.setOnClickListener(v -> {
            cancel();
            Intent intent = new Intent(context,MainActivity.class);
            intent.putExtra("cometo","club");
            context.startActivity(intent);

        });

        //整合数据源  按优先级为等级>月>任务
        if (levelPrizeList.size() > 0) {
            llMouthTitle.setVisibility(View.GONE);
            llMonthContent.setVisibility(View.GONE);
            llLevelTitle.setVisibility(View.GONE);
            levelRecyclerView.setVisibility(View.VISIBLE);
            llTaskTitle.setVisibility(View.GONE);
            llTaskContent.setVisibility(View.GONE);
            //这里 是等级 然后 列表中去月限定 然后再去任务奖励
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            levelRecyclerView.setLayoutManager(linearLayoutManager);

            // The adapter receives the level prizes plus the presenter and activity, so its rows
            // can make their own requests.
            final LendSccussPrizAdapter adapter = new LendSccussPrizAdapter(R.layout.item_lendsccussprize, levelPrizeList, homePresenter, context);
            //月限定支持包
            if (mouthPrizeList.size() > 0) {
                View headerView = UIUtils.createView(R.layout.headerview_lendsccucess);
                LinearLayout llHeaderContent = (LinearLayout) headerView.findViewById(R.id.header_content);
                TextView headerTvPrizeAmt = (TextView) headerView.findViewById(R.id.header_prizeAmt);
                TextView headerTvJifen = (TextView) headerView.findViewById(R.id.header_jifentext);
                TextView headerTvPrizeName = (TextView) headerView.findViewById(R.id.header_prizeName);
                TextView headerTvBtn = (TextView) headerView.findViewById(R.id.header_btn);
                // Captured effectively final by the click lambda, so each click claims this same
                // prize.
                PrizeListBean prizeBean = mouthPrizeList.get(0);
                headerTvPrizeAmt.setText(prizeBean.getPrizeAmt());

                UIUtils.setTextTypeFace(headerTvPrizeAmt);
                headerTvPrizeName.setText(prizeBean.getPrizeName());
                // Clicking with an empty or null prize id does nothing. Otherwise it posts
                // MEMBER_RECEIVE_PACKAGE with the stored mobile, the imei value as pid, and the
                // prize id under "id".
                headerTvBtn.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(prizeBean.getPrizeId())) {
                        return;
                    }
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("mobile", SPUtils.getString("mobile_true", ""));
                    objectMap.put("pid", SPUtils.getDefaultString("imei", ""));
                    objectMap.put("id", prizeBean.getPrizeId());
                    homePresenter.postRequest(HttpManager.MEMBER_RECEIVE_PACKAGE, objectMap, new StringCallBack(context) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            // The response is converted back to a string and parsed as
                            // MemberReceivePackageBean. A parse result of null, a retCode other
                            // than "200", or a missing body ends the callback silently.
                            MemberReceivePackageBean mouthResponse = GsonTools.changeGsonToBean(response.toString(), MemberReceivePackageBean.class);
                            if (mouthResponse == null || !"200".equals(mouthResponse.getRetCode())) {
                                return;
                            }
                            MemberReceivePackageBean.ResponseBodyBean responseBody = mouthResponse.getResponseBody();
                            if (responseBody == null) {
                                return;
                            }

                            // Only status "1" switches the header card to its grey claimed state
                            // and disables the button, which blocks a second claim from the UI.
                            // Any other status shows the body's retMsg as a toast and leaves the
                            // button active.
                            if ("1".equals(responseBody.getStatus())) {
                                // The view changes are posted through the static handler so they
                                // run on its thread, whatever thread invokes the callback.
                                handler.post(() -> {
                                    llHeaderContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                    headerTvBtn.setBackgroundResource(R.drawable.quan_btn_gray);
                                    headerTvBtn.setText("已领取");
                                    headerTvBtn.setEnabled(false);
                                    headerTvPrizeAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                    headerTvJifen.setTextColor(Color.parseColor("#FFFFFF"));
                                    headerTvPrizeName.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                });
                            } else {
                                UIUtils.showToast(responseBody.getRetMsg());
                            }
                        }
                    });
                });
                adapter.addHeaderView(headerView);
            } else {
                // Added when there is no mouth prize, so the list still starts with a title row.
                adapter.addHeaderView(UIUtils.createView(R.layout.headerview_lendsccucess_title));

            }

            //添加任务奖励支持包
            if (taskPrizeList.size() > 0) {
                View footerView = UIUtils.createView(R.layout.footerview_lendsccucess);
                LinearLayout llFooterContent = (LinearLayout) footerView.findViewById(R.id.footer_content);
                TextView footerTvPrizeAmt = (TextView) footerView.findViewById(R.id.footer_prizeAmt);
                TextView footerTvJifen = (TextView) footerView.findViewById(R.id.footer_jifentext);
                TextView footerTvPrizeName = (TextView) footerView.findViewById(R.id.footer_prizeName);
                TextView footerTvBtn = (TextView) footerView.findViewById(R.id.footer_btn);
                PrizeListBean prizeBean = taskPrizeList.get(0);
                footerTvPrizeAmt.setText(prizeBean.getPrizeAmt());
                UIUtils.setTextTypeFace(footerTvPrizeAmt);
                footerTvPrizeName.setText(prizeBean.getPrizeName());
                // Unlike the mouth button, there is no empty-id check here: the request is sent
                // even with an empty prize id, under the key "taskId" to MEMBER_TASK_RECEIVE.
                footerTvBtn.setOnClickListener(v -> {
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("mobile", SPUtils.getString("mobile_true", ""));
                    objectMap.put("pid", SPUtils.getDefaultString("imei", ""));
                    objectMap.put("taskId", prizeBean.getPrizeId());
                    homePresenter.postRequest(HttpManager.MEMBER_TASK_RECEIVE, objectMap, new StringCallBack(context) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            MemberTaskReciveBean memberTaskReciveBean = GsonTools.changeGsonToBean(response.toString(), MemberTaskReciveBean.class);
                            if (memberTaskReciveBean == null || !"200".equals(memberTaskReciveBean.getRetCode())) {
                                return;
                            }
                            MemberTaskReciveBean.ResponseBodyBean responseBody = memberTaskReciveBean.getResponseBody();
                            if (responseBody == null) {
                                return;
                            }

                            if ("1".equals(responseBody.getStatus())) {
                                handler.post(() -> {
                                    llFooterContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                    footerTvBtn.setBackgroundResource(R.drawable.quan_btn_gray);
                                    footerTvBtn.setText("已领取");
                                    footerTvBtn.setEnabled(false);
                                    footerTvPrizeAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                    footerTvJifen.setTextColor(Color.parseColor("#FFFFFF"));
                                    footerTvPrizeName.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                });
                            } else {
                                // On a status other than "1", the toast text comes from errorDesc
                                // on the outer bean, not from the response body as in the mouth
                                // claim.
                                UIUtils.showToast(memberTaskReciveBean.getErrorDesc());
                            }
                        }
                    });

                });
                // The header and footer are attached before setAdapter, so the first layout pass
                // already includes them.
                adapter.addFooterView(footerView);
            }
            // Attaching the adapter is the last step of the level branch; the recycler view was
            // made visible above.
            levelRecyclerView.setAdapter(adapter);
        } else {
            // Without level prizes the list area is hidden, and each of the mouth and task
            // sections is shown or hidden on its own.
            llLevelTitle.setVisibility(View.GONE);
            levelRecyclerView.setVisibility(View.GONE);
            // Example: one mouth prize and no task prize shows only the mouth section; with
            // neither, all prize sections are hidden.
            if (mouthPrizeList.size() > 0) {
                llMouthTitle.setVisibility(View.VISIBLE);
                llMonthContent.setVisibility(View.VISIBLE);
                //这里写月限定支持包
                PrizeListBean prizeBean = mouthPrizeList.get(0);
                tvMouthPrizeAmt.setText(prizeBean.getPrizeAmt());
                UIUtils.setTextTypeFace(tvMouthPrizeAmt);
                tvMouthPrizeName.setText(prizeBean.getPrizeName());
                // Skips the request when the prize id is empty, the same guard as the header
                // button.
                tvMouthBtn.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(prizeBean.getPrizeId())) {
                        return;
                    }
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("mobile", SPUtils.getString("mobile_true", ""));
                    objectMap.put("pid", SPUtils.getDefaultString("imei", ""));
                    objectMap.put("id", prizeBean.getPrizeId());
                    homePresenter.postRequest(HttpManager.MEMBER_RECEIVE_PACKAGE, objectMap, new StringCallBack(context) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            MemberReceivePackageBean mouthResponse = GsonTools.changeGsonToBean(response.toString(), MemberReceivePackageBean.class);
                            if (mouthResponse == null || !"200".equals(mouthResponse.getRetCode())) {
                                return;
                            }
                            MemberReceivePackageBean.ResponseBodyBean responseBody = mouthResponse.getResponseBody();
                            if (responseBody == null) {
                                return;
                            }

                            // Status "1" marks the static mouth section as claimed; other statuses
                            // show the body's retMsg.
                            if ("1".equals(responseBody.getStatus())) {
                                handler.post(() -> {
                                    llMonthContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                    tvMouthBtn.setBackgroundResource(R.drawable.quan_btn_gray);
                                    tvMouthBtn.setText("已领取");
                                    tvMouthBtn.setEnabled(false);
                                    tvMouthPrizeAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvMouthJifen.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvMouthPrizeName.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                });
                            } else {
                                UIUtils.showToast(responseBody.getRetMsg());
                            }
                        }
                    });
                });

            } else {
                llMouthTitle.setVisibility(View.GONE);
                llMonthContent.setVisibility(View.GONE);
            }
            // The task section is handled independently of the mouth section, so both can be
            // visible together.
            if (taskPrizeList.size() > 0) {
                llTaskTitle.setVisibility(View.VISIBLE);
                llTaskContent.setVisibility(View.VISIBLE);
                //这里写任务奖励支持包
                PrizeListBean prizeBean = taskPrizeList.get(0);
                tvTaskPrizeAmt.setText(prizeBean.getPrizeAmt());
                UIUtils.setTextTypeFace(tvTaskPrizeAmt);
                tvTaskPrizeName.setText(prizeBean.getPrizeName());
                // Sends MEMBER_TASK_RECEIVE with "taskId" and no empty-id check, like the footer
                // button.
                tvTaskButton.setOnClickListener(v -> {
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("mobile", SPUtils.getString("mobile_true", ""));
                    objectMap.put("pid", SPUtils.getDefaultString("imei", ""));
                    objectMap.put("taskId", prizeBean.getPrizeId());
                    homePresenter.postRequest(HttpManager.MEMBER_TASK_RECEIVE, objectMap, new StringCallBack(context) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            MemberTaskReciveBean memberTaskReciveBean = GsonTools.changeGsonToBean(response.toString(), MemberTaskReciveBean.class);
                            if (memberTaskReciveBean == null || !"200".equals(memberTaskReciveBean.getRetCode())) {
                                return;
                            }
                            MemberTaskReciveBean.ResponseBodyBean responseBody = memberTaskReciveBean.getResponseBody();
                            if (responseBody == null) {
                                return;
                            }

                            // Status "1" greys the static task section and disables its button;
                            // other statuses show the outer bean's errorDesc as a toast.
                            if ("1".equals(responseBody.getStatus())) {
                                handler.post(() -> {
                                    llTaskContent.setBackgroundResource(R.drawable.quan_bg_gray);
                                    tvTaskButton.setBackgroundResource(R.drawable.quan_btn_gray);
                                    tvTaskButton.setText("已领取");
                                    tvTaskButton.setEnabled(false);
                                    tvTaskPrizeAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvTaskJifen.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvTaskPrizeName.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                });
                            } else {
                                UIUtils.showToast(memberTaskReciveBean.getErrorDesc());
                            }
                        }
                    });
                });
            } else {
                // Hidden when there are no task prizes, leaving at most the mouth section.
                llTaskTitle.setVisibility(View.GONE);
                llTaskContent.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 弹窗dissMiss
     */
    public void cancel() {
        // The null check makes repeated calls harmless; after the first one the field is null and
        // nothing happens.
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so the dismissed dialog is not held by the long-lived singleton, and so a
            // later cancel() cannot dismiss it again.
            mDialog = null;
        }
    }
}
