/*
 * Account page that shows balances, the broker row and the coupon count for the user, and routes
 * the actions on it. Loading works only while the "is_login" flag is set: getRequestUrl gives the
 * account URL, handleResponse parses an AccountBean and wires the withdraw, broker, coupon and
 * service listeners from it, and onRequestFinished stops the spinner. Pull-to-refresh and
 * onVisible both go through refreshListener to requestHelper.request(). initView and
 * updateLoginState (called on each resume) swap the logged-in and logged-out layouts and point the
 * logged-out rows at LoginActivity. Calling the broker runs as a confirm dialog, then a CALL_PHONE
 * permission request, then an ACTION_CALL intent.
 */
package com.garnevel.garnevel.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.AccountBean;
import com.garnevel.garnevel.ui.activity.AddBankCardStep1Activitiy;
import com.garnevel.garnevel.ui.activity.ChatActivity;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.ui.activity.FoundsRecordingActivity;
import com.garnevel.garnevel.ui.activity.LoginActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyPlanExitActivity;
import com.garnevel.garnevel.ui.activity.MyPlanInActivity;
import com.garnevel.garnevel.ui.activity.MyPlanOrderedActivity;
import com.garnevel.garnevel.ui.activity.MyPlanWaitPayActivity;
import com.garnevel.garnevel.ui.activity.RechargeActivity;
import com.garnevel.garnevel.ui.activity.VerifiedStepActivity;
import com.garnevel.garnevel.ui.activity.WithdrawActivity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.widget.AutoScrollView;
import com.garnevel.garnevel.ui.widget.AutoSwipeRefreshLayout;
import com.garnevel.garnevel.ui.widget.CountAnimationTextView;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SpUtils;
import com.garnevel.garnevel.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private AutoSwipeRefreshLayout refreshLayout;

    private CountAnimationTextView yesterdayIncomeText;

    private TextView unpayPrincipalInterestText;
    private TextView frozenMoneyText;
    private TextView availableMoneyText;

    private TextView withdrawButton;//提现
    /**
     * Empty until the first response sets it; the confirm dialog text and the tel: URI both read
     * it at the time they run.
     */
    private String brokerPhone="";//理财人电话

    private View licaiPerLayout;//理财人
    private TextView brokerText;

    private View fundsRecordingLayout;//资金流水

    private TextView couponCountText;//优惠券
    private AutoLinearLayout loginLayout;
    private AutoLinearLayout unLoginLayout;
    private AutoLinearLayout reWithLayout;

    private AutoRelativeLayout couponsLayout;
    private AutoRelativeLayout serviceLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_two;
    }

    @Override
    public String getRequestUrl() {
        // When logged out, no account URL is given, so the spinner is cleared here because nothing
        // will load.
        if (SpUtils.getBoolean("is_login", false)) {
            return ApiUrls.ACCOUNT_URL;
        } else {
            refreshLayout.setRefreshing(false);
            return null;
        }
    }

    @Override
    public void handleResponse(String data) {
        // The click lambdas below capture this bean, so later clicks use this response's values
        // until the next response replaces the listeners.
        final AccountBean bean = JsonUtils.fromJson(data, AccountBean.class);

        // An empty total leaves the animated figure at its previous value instead of setting a
        // blank.
        if (!TextUtils.isEmpty(bean.getTotalAsset())) {
            yesterdayIncomeText.setData(bean.getTotalAsset());
        }
        //电话
        brokerPhone=bean.getBrokerUserPhone();

        // The broker text becomes clickable only after a response; onClick sends the mBroker id to
        // the call dialog.
        brokerText.setOnClickListener(this);
        brokerText.setText(bean.getBrokerUserName() + " " + bean.getBrokerUserPhone());
        unpayPrincipalInterestText.setText(bean.getAvailAbleMoney()+"");
        frozenMoneyText.setText(bean.getYesterdayIncome()+"");
        availableMoneyText.setText(bean.getTotalIncome()+"");
       //判断是否开通存管账户并且可以用余额大于0才能提现
        if(!TextUtils.isEmpty(bean.getAvailAbleMoney())){
            if(bean.isWithdrawals()){
                withdrawButton.setEnabled(true);
                withdrawButton.setOnClickListener(v -> handleWithdrawClick(bean, v));
            }else {
                try {
                    if(Double.parseDouble(bean.getAvailAbleMoney())>0){
                        if (SpUtils.getBoolean("is_bindbank", false)) {
                            withdrawButton.setEnabled(true);
                            withdrawButton.setOnClickListener(v -> handleWithdrawClick(bean, v));

                        }else {
                            withdrawButton.setEnabled(true);
                            withdrawButton.setOnClickListener(this::onAddBankCardClick);
                        }
                    }else {
                        withdrawButton.setEnabled(false);
                        withdrawButton.setOnClickListener(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    withdrawButton.setEnabled(false);
                    withdrawButton.setOnClickListener(null);
                }
            }
        }else{
            withdrawButton.setEnabled(false);
            withdrawButton.setOnClickListener(null);
        }

        //是否有理财人
        if (!TextUtils.isEmpty(bean.getBrokerFinanceUrl()) && SpUtils.getBoolean("is_broker", false)) {
            licaiPerLayout.setVisibility(View.VISIBLE);
            licaiPerLayout.setOnClickListener(v -> onBrokerFinanceClick(bean, v));
        } else {
            licaiPerLayout.setVisibility(View.GONE);
        }
        //是否有未读消息
        if (bean.isHasNotReadMessage()) {
            ((MainActivity)getActivity()).messageIcon.setImageResource(R.drawable.icon_has_msg);
        }else {
            ((MainActivity)getActivity()).messageIcon.setImageResource(R.drawable.icon_message);
        }

        //优惠券
        couponsLayout.setOnClickListener(v -> onCouponsClick(bean, v));

        //联系客服
        serviceLayout.setOnClickListener(this::onServiceClick);
        // The count text is rebuilt on each response; updateLoginState clears it on logout.
        couponCountText.setText(bean.getCouponNumber() + "张可用");

    }

    /**
     * Reads "is_bindbank" again at click time, so a card bound after the response still leads to
     * the withdraw page. The withdraw page receives the available amount as the raw string from
     * the response.
     */
    final void handleWithdrawClick(final AccountBean bean, View view)
    {
        if (SpUtils.getBoolean("is_bindbank", false)) {

            Intent intent=new Intent(getActivity(),WithdrawActivity.class);
            intent.putExtra("availAbleMoney",bean.getAvailAbleMoney());
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "withdraw_click");

        }else {
            Intent intent = new Intent(getActivity(), AddBankCardStep1Activitiy.class);
            intent.putExtra("main_process_activity", MainActivity.class.getName());
            startActivity(intent);
        }
    }

    /**
     * Starts the same add-card page as the not-bound branch of handleWithdrawClick, without
     * reading the flag, because handleResponse chose this listener only when the card was not
     * bound.
     */
    final void onAddBankCardClick(View view)
    {
        Intent intent = new Intent(getActivity(), AddBankCardStep1Activitiy.class);
        intent.putExtra("main_process_activity", MainActivity.class.getName());
        startActivity(intent);
    }

    /**
     * Login is checked when tapped, not when the listener was set.
     */
    private void onBrokerFinanceClick(AccountBean data, View view) {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            ToastUtils.openWebView("理财人管理", data.getBrokerFinanceUrl());
        }
    }

    /**
     * Passes the coupon rule text from the captured response to the coupons page.
     */
    final void onCouponsClick(AccountBean data, View view)
    {
        Intent intent = new Intent(getActivity(), CouponsActivity.class);
        intent.putExtra("couponUseRule", data.getCouponUseRule());
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "my_coupon_click");
    }

    final void onServiceClick(View v)
    {
        // If the chat client is already logged in, the service conversation opens at once.
        // Otherwise it logs in first with the stored "mobile_true" number and opens only on
        // success. Progress is ignored; a failed login opens nothing and shows a short message.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            Intent intent = new IntentBuilder(getActivity())
                    .setTargetClass(ChatActivity.class)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .build();
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "service_click");

        } else {
            //先登录客服账号再打开会话
            ToastUtils.loginChat(SpUtils.getString("mobile_true", ""), "YOUR_CHAT_PASSWORD", new Callback() {
                @Override
                public void onSuccess() {

                    Intent intent = new IntentBuilder(getActivity())
                            .setTargetClass(ChatActivity.class)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .build();
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), "service_click");


                }

                @Override
                public void onError(int i, String s) {
                    // getActivity() can be null once the fragment is detached, so the toast is
                    // skipped then. runOnUiThread shows it on the UI thread whatever thread the
                    // callback arrives on.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> Toast.makeText(activity, "客服连接失败，请稍后重试", Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

        }
    }

    /**
     * The single loading entry point, used for both the pull gesture and onVisible through
     * refreshListener.
     */
    final void onEmptyAction()
    {
        requestHelper.request();
    }



    @Override
    public void initView() {
        super.initView();
        refreshLayout = (AutoSwipeRefreshLayout) findView(R.id.mRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // refreshListener is a field initializer, so it is already set when initView runs, after
        // construction.
        refreshLayout.setOnRefreshListener(refreshListener);
        yesterdayIncomeText = (CountAnimationTextView) findView(R.id.tv_yesterdayIncome);
        unpayPrincipalInterestText = (TextView) findView(R.id.tv_unpayPrincipalInterest);
        frozenMoneyText = (TextView) findView(R.id.tv_frozenMoney);
        availableMoneyText = (TextView) findView(R.id.tv_availAbleMoney);
       //充值
        findView(R.id.tv_recharge).setOnClickListener(this);
        //提现
        withdrawButton = (TextView) findView(R.id.tv_withdraw);
        // Kept disabled until a response decides whether withdrawing is allowed.
        withdrawButton.setEnabled(false);

        //待付款
        findView(R.id.mWaitPay).setOnClickListener(this);
        //我的订单
        findView(R.id.mOrder).setOnClickListener(this);
        //我的计划
        findView(R.id.mPlanIn).setOnClickListener(this);
        //退出计划
        findView(R.id.mPlanExit).setOnClickListener(this);

        licaiPerLayout = findView(R.id.layoutLicaiPer);
        serviceLayout = (AutoRelativeLayout) findView(R.id.layoutService);
        couponsLayout = (AutoRelativeLayout) findView(R.id.layoutCoupons);

        //资金流水
        fundsRecordingLayout = findView(R.id.layoutFundsRecording);

        brokerText = (TextView) findView(R.id.mBroker);
        couponCountText = (TextView) findView(R.id.tvCouponCount);

        AutoScrollView scrollView = (AutoScrollView) findView(R.id.mScrollView);
        // Runs on every scroll change, so the pull gesture is switched on and off as the content
        // moves.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> updateRefreshEnabled(scrollView)
                );
        findView(R.id.tv_login).setOnClickListener(this::openLoginPage);
        fundsRecordingLayout.setOnClickListener(this);

        loginLayout= (AutoLinearLayout) findView(R.id.layoutLogin);
        unLoginLayout= (AutoLinearLayout) findView(R.id.layoutUnLogin);
        reWithLayout= (AutoLinearLayout) findView(R.id.layoutReWith);

        // When logged in, the broker, coupon and service rows get no listener here; handleResponse
        // wires them once data arrives.
        if(SpUtils.getBoolean("is_login",false)){
            loginLayout.setVisibility(View.VISIBLE);
            reWithLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
        }else {
            loginLayout.setVisibility(View.GONE);
            reWithLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);

            licaiPerLayout.setOnClickListener(this::openLoginPage2);
            couponsLayout.setOnClickListener(this::openLoginPage3);
            serviceLayout.setOnClickListener(this::openLoginPage4);

        }
    }

    //只有滚动到顶部时才允许下拉刷新
    private void updateRefreshEnabled(AutoScrollView view)
    {
        // For example, scrollY 0 enables the pull gesture; at 120 it is disabled, so dragging down
        // scrolls the content back instead of starting a refresh.
        refreshLayout.setEnabled(view.getScrollY() == 0);
    }

    final void openLoginPage(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    final void openLoginPage2(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    final void openLoginPage3(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    final void openLoginPage4(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::onEmptyAction;

    @Override
    public void onVisible() {
        if (SpUtils.getBoolean("is_login", false) && refreshLayout != null) {
            // post queues the spinner to show on a later message loop pass, while the request
            // starts right away on the next line.
            refreshLayout.post(this::showRefreshing);
            refreshListener.onRefresh();
        }
    }

    final void showRefreshing()
    {
        refreshLayout.setRefreshing(true);
    }

    public void reset()
    {

    }

   @Override
    public void onClick(View v) {
       // Every click routed here needs login; logged-out taps only open LoginActivity.
       if (!SpUtils.getBoolean("is_login", false)) {
           startActivity(new Intent(getActivity(), LoginActivity.class));
       } else {
           switch (v.getId()) {
               case R.id.tv_recharge:
                   // Real-name check comes before the bank card check. The recharge event is
                   // logged in all three branches.
                   if (SpUtils.getBoolean("is_realName", false)) {
                       if (SpUtils.getBoolean("is_bindbank", false)) {
                           startActivity(new Intent(getActivity(), RechargeActivity.class));
                       } else {
                           Intent intent = new Intent(getActivity(), AddBankCardStep1Activitiy.class);
                           intent.putExtra("main_process_activity", MainActivity.class.getName());
                           startActivity(intent);
                       }
                   } else {
                       Intent intent = new Intent(getActivity(), VerifiedStepActivity.class);
                       intent.putExtra("Verified","Verified");
                       startActivity(intent);
                   }

                   MobclickAgent.onEvent(getActivity(), "recharge_click");
                   break;
               case R.id.mWaitPay:
                   startActivity(new Intent(getActivity(), MyPlanWaitPayActivity.class));
                   MobclickAgent.onEvent(getActivity(), "wait_for_pay_click");
                   break;
               case R.id.mOrder:
                   startActivity(new Intent(getActivity(), MyPlanOrderedActivity.class));
                   MobclickAgent.onEvent(getActivity(), "order_click");
                   break;
               case R.id.mPlanIn:
                   startActivity(new Intent(getActivity(), MyPlanInActivity.class));
                   MobclickAgent.onEvent(getActivity(), "plan_in_click");
                   break;
               case R.id.mPlanExit:
                   startActivity(new Intent(getActivity(), MyPlanExitActivity.class));
                   MobclickAgent.onEvent(getActivity(), "plan_out_click");
                   break;
               case R.id.mBroker:
                   MobclickAgent.onEvent(getActivity(), "my_broker_manager_click");
                   // Confirming goes to onCallClick; cancel has no listener. brokerPhone is read
                   // when the dialog is built, so it shows the last response's number.
                   DialogUtils.getInstance(getActivity())
                           .title("提示")
                           .message("确认拨打"+brokerPhone+"？")
                           .confirmText("确定")
                           .cancelText("取消")
                           .confirmListener(this::onCallClick)
                           .cancelListener((View.OnClickListener) null)
                           .show();

                   break;
               case R.id.layoutFundsRecording:
                   startActivity(new Intent(getActivity(), FoundsRecordingActivity.class));
                   MobclickAgent.onEvent(getActivity(), "funds_recording_click");
                   break;
               default:
                   break;
           }

       }
   }


    final void onCallClick(View view)
    {
        requestCallPermission();
    }
    private void requestCallPermission() {
        // The result arrives as a single Boolean for the CALL_PHONE permission.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(this::onCallPermissionResult);
    }

    private void onCallPermissionResult(Boolean response) {
        // The confirm dialog is closed whether or not the permission was granted.
        DialogUtils.getInstance(getActivity()).dismiss();
        if (response) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + brokerPhone));
            startActivity(intent);
        } else {
            ToastUtils.showPermissionDenied(getActivity());
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onRequestStart()
    {

    }

    @Override
    public void onRequestFinished()
    {
        // Stops the spinner whether it was started by the pull gesture or by showRefreshing.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from LoginActivity or a logout updates the layouts.
        updateLoginState();
    }

    public void updateLoginState() {
        if (SpUtils.getBoolean("is_login", false)) {
            loginLayout.setVisibility(View.VISIBLE);
            reWithLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            reWithLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);

            // On logout the broker and coupon text are cleared, and the broker row is shown but
            // routed to login, unlike handleResponse, which may hide it.
            brokerText.setText("");
            couponCountText.setText("");
            licaiPerLayout.setVisibility(View.VISIBLE);
            licaiPerLayout.setOnClickListener(this::openLoginPage5);
            couponsLayout.setOnClickListener(this::openLoginPage6);
            serviceLayout.setOnClickListener(this::openLoginPage7);

        }
    }
    private void openLoginPage5(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    final void openLoginPage6(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void openLoginPage7(View view)
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
