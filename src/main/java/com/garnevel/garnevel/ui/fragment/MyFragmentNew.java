/*
 * Builds the account tab shown inside MainActivity. initView binds the views and click handlers,
 * getDefaultUrl gives the presenter the account request parameters and endpoint, and setViewData
 * parses a JSON string into an AccountBean and fills both this layout and MainActivity's header
 * widgets. setViewData also starts two follow-up requests, one for coupon read state and one for
 * the gold account, and then calls setAccountMoney, which shows amounts in full or masked
 * according to the shared "is_close" preference. Most decisions read SPUtils flags (login,
 * real-name, activation, depository and customer type), and onClick, queryBankBind and
 * userAccountStatus combine them to choose between identity verification, activation, card
 * binding, recharge and withdrawal. availAbleMoney, accountTotalAssets and goldAccountBean are
 * written by render code and callbacks and read later by click handling, so they hold the previous
 * load's values until a new load finishes.
 */
package com.garnevel.garnevel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.AccountBean;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.GoldAccountBean;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ui.activity.AssetsCompositionActivity;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.ui.activity.FundRecordActivity;
import com.garnevel.garnevel.ui.activity.GoldAccountActivity;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.MyScatteredPlanListActivity;
import com.garnevel.garnevel.ui.activity.RechargeActivity;
import com.garnevel.garnevel.ui.activity.ReturnedMoneyCalendarActivity;
import com.garnevel.garnevel.ui.activity.SetActivity;
import com.garnevel.garnevel.ui.activity.WithdrawActivity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GlideUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that must be attached to a MainActivity, because onAttach casts the context and
 * setViewData writes straight into that activity's message button, avatar, user name, grade icon
 * and depository label.
 */
public class MyFragmentNew extends BaseFragment implements View.OnClickListener {


    /**
     * Host activity, set in onAttach; attaching this fragment to any other Context type throws
     * ClassCastException there.
     */
    public MainActivity mActivity;
    private TextView tv_account_total_assets_t;
    private RelativeLayout rl_account_total_assets;
    private ImageView iv_account_total_next;
    private TextView tv_account_total_assets_alias;
    private TextView tv_yesterday_earnings;
    private TextView tv_accumulated_earnings;
    private TextView tv_usable_balance;
    private RelativeLayout rl_eyes;
    private ImageButton ib_eyes;
    private TextView tv_recharge;
    private TextView tv_withdraw;

    private TextView tv_withdraw_without_depository;
    private LinearLayout ll_gold_account;
    private TextView tv_account_gold;
    private RelativeLayout rl_deposit_status;
    private TextView tv_deposit_status;
    private LinearLayout ll_have_recommend;
    private LinearLayout ll_not_recommend;
    private LinearLayout ll_my_loan;
    private TextView tv_my_loan;
    private LinearLayout ll_my_coupon;
    private TextView tv_my_coupon;
    private LinearLayout ll_money_record;
    private LinearLayout ll_expire_calendar;
    private TextView tv_expire_calendar;
    private LinearLayout ll_month_bill;
    private LinearLayout ll_customer_service;
    private LinearLayout ll_recommend;
    private LinearLayout ll_setting;
    private LinearLayout ll_setting_2;
    /**
     * Last parsed account response, replaced on every setViewData call, so it becomes null when
     * the JSON fails to parse; setAccountMoney and the monthly-bill click both check for null
     * before using it.
     */
    private AccountBean accountBean;
    /**
     * Pull-to-refresh container; setViewData also uses it to close a refresh that is still showing
     * when data arrives.
     */
    RefreshLayout mRefreshLayout;
    private LinearLayout ll_scattered_plan;
    private TextView tv_scattered_plan_amount;
    private LinearLayout ll_my_without_depository;
    private LinearLayout ll_my_with_depository;
    /**
     * Red dot on the coupon row, shown or hidden only by the updateCouponReadState callback.
     */
    private ImageView iv_dot;
    /**
     * Total assets as formatted by MoneyUtils.dotDouble in setAccountMoney; onClick opens the
     * asset breakdown unless it equals "0.00", so while it is still null (no unmasked render yet)
     * navigation is allowed.
     */
    private String accountTotalAssets;
    /**
     * Raw useAmount string from the last render; setAccountMoney only assigns non-empty values, so
     * it is either null or the server's string, and the withdraw checks parse it with
     * Double.parseDouble on the assumption that it is numeric.
     */
    private String availAbleMoney;
    private String frozenAmount;
    /**
     * greenDAO session used to copy the latest sex and photo URL into the locally stored
     * switch-account record.
     */
    private DaoSession daoSession;
    /**
     * Result of queryActivityAccountInfo; setAccountMoney redraws the gold amount from it, so it
     * holds the previous response until the new one arrives.
     */
    private GoldAccountBean goldAccountBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    public void initView() {
        super.initView();
        // Tags this page for GrowingIO analytics with the page title "我的".
        GrowingIO.getInstance().setPageVariable(this, "page_title", "我的");
        daoSession = DaoManager.getInstance().getDaoSession();
        mRefreshLayout = getView(R.id.mRefreshLayout);
        // Pull-to-refresh waits 2000 ms, sets isHideRefreshLoading to false (onRefreshData sets it
        // to true), reloads, and calls finishRefresh right after starting the load; setViewData
        // also schedules a finish if the spinner is still running when data arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.isHideRefreshLoading = false;
                    presenter.loadDefaultData();
                    mRefreshLayout.finishRefresh();
                }
            }, 2000);
        });
        ScrollView mScrollView = getView(R.id.mScrollView);
        // 只有滚动到顶部时才允许下拉刷新
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(mScrollView.getScrollY() == 0);
            }
        });

        // Label, row and arrow of the total-assets block all go to one onClick case, so they share
        // the "0.00" navigation rule.
        tv_account_total_assets_t = getView(R.id.tv_account_total_assets_t);
        rl_account_total_assets = getView(R.id.rl_account_total_assets);
        iv_account_total_next = getView(R.id.iv_account_total_next);
        tv_account_total_assets_t.setOnClickListener(this);
        rl_account_total_assets.setOnClickListener(this);
        iv_account_total_next.setOnClickListener(this);

        tv_account_total_assets_alias = getView(R.id.tv_account_total_assets_alias);
        tv_yesterday_earnings = getView(R.id.tv_yesterday_earnings);
        tv_accumulated_earnings = getView(R.id.tv_accumulated_earnings);
        tv_usable_balance = getView(R.id.tv_usable_balance);
        // The click listener sits on the eye button's parent row, not on the button; a tap toggles
        // the masking of every amount.
        rl_eyes = getView(R.id.rl_eyes);
        ib_eyes = getView(R.id.ib_eyes);
        rl_eyes.setOnClickListener(this);
        tv_recharge = getView(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);
        // Two alternative panels, each with its own withdraw button; setViewData makes exactly one
        // visible according to the "if_off_line_depository" preference.
        ll_my_without_depository = getView(R.id.ll_my_without_depository);
        ll_my_with_depository = getView(R.id.ll_my_with_depository);
        tv_withdraw = getView(R.id.tv_withdraw);
        tv_withdraw.setOnClickListener(this);

        tv_withdraw_without_depository = getView(R.id.tv_withdraw_without_depository);
        tv_withdraw_without_depository.setOnClickListener(this);


        ll_gold_account = getView(R.id.ll_gold_account);
        tv_account_gold = getView(R.id.tv_account_gold);
        ll_gold_account.setOnClickListener(this);
        rl_deposit_status = getView(R.id.rl_deposit_status);
        tv_deposit_status = getView(R.id.tv_deposit_status);
        rl_deposit_status.setOnClickListener(this);
        // Pair toggled in setViewData from the broker and recommend-open preferences; each branch
        // there makes one visible and the other gone.
        ll_have_recommend = getView(R.id.ll_have_recommend);
        ll_not_recommend = getView(R.id.ll_not_recommend);
        ll_my_loan = getView(R.id.ll_my_loan);
        tv_my_loan = getView(R.id.tv_my_loan);
        ll_my_loan.setOnClickListener(this);
        ll_my_coupon = getView(R.id.ll_my_coupon);
        tv_my_coupon = getView(R.id.tv_my_coupon);
        // Coupon unread dot; its visibility comes only from the coupon request callback, never
        // from the account response.
        iv_dot = getView(R.id.iv_dot);
        ll_my_coupon.setOnClickListener(this);
        ll_money_record = getView(R.id.ll_money_record);
        ll_money_record.setOnClickListener(this);
        ll_expire_calendar = getView(R.id.ll_expire_calendar);
        tv_expire_calendar = getView(R.id.tv_expire_calendar);
        ll_expire_calendar.setOnClickListener(this);
        ll_month_bill = getView(R.id.ll_month_bill);
        ll_month_bill.setOnClickListener(this);
        ll_customer_service = getView(R.id.ll_customer_service);
        ll_customer_service.setOnClickListener(this);
        ll_recommend = getView(R.id.ll_recommend);
        ll_recommend.setOnClickListener(this);
        ll_setting = getView(R.id.ll_setting);
        ll_setting.setOnClickListener(this);
        // Both setting rows open SetActivity through the same onClick case.
        ll_setting_2 = getView(R.id.ll_setting_2);
        ll_setting_2.setOnClickListener(this);
        // The scattered-plan row is wired here, and on the following lines MainActivity's avatar
        // also gets this fragment as listener; its id is the iv_head_portrait case in onClick.
        ll_scattered_plan = getView(R.id.ll_scattered_plan);
        tv_scattered_plan_amount = getView(R.id.tv_scattered_plan_amount);
        ll_scattered_plan.setOnClickListener(this);
        ((MainActivity) mActivity).mHeadPortrait.setOnClickListener(this);
    }


    /**
     * Single handler for every registered view; VdsAgent.onClick reports the click to GrowingIO
     * before the switch dispatches on the view id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_account_total_assets_t://账户总资产
            case R.id.rl_account_total_assets:
            case R.id.iv_account_total_next:
                // Only the exact string "0.00" blocks navigation, so an account that has not been
                // rendered unmasked yet (null) still opens the breakdown screen.
                if (!"0.00".equals(accountTotalAssets)) {
                    mActivity.startActivity(new Intent(mActivity, AssetsCompositionActivity.class));
                }
                break;
            case R.id.rl_eyes://资产隐藏
                // Flips the persisted "is_close" preference (default false, so the first tap
                // masks) and redraws at once; later loads and the gold-account callback read the
                // same preference, so the choice survives reloads.
                SPUtils.saveBoolean("is_close", !SPUtils.getBoolean("is_close", false));
                setAccountMoney();
                break;
            case R.id.tv_recharge://充值
                // Gate shared by recharge and both withdraw buttons; the click stops here whenever
                // UIUtils.checkBoolean returns false.
                if (!UIUtils.checkBoolean(true, true, true, true,
                        "MyFragmentNew", mActivity)) {
                    return;
                }
                // Checks run in order: without real-name the identity screen opens with the
                // "Verified" extra; with activation status "0" the activation dialog is shown;
                // only after both pass is the bound bank card queried with the "recharge" flag.
                if (SPUtils.getBoolean("is_realName", false)) {
                    if ("0".equals(SPUtils.getString("activate_status", ""))) {
                        ActivateDialog activateDialog = ActivateDialog.getInstance(mActivity);
                        activateDialog.show();
                        VdsAgent.showDialog((Dialog) activateDialog);
                        return;
                    }
                    queryBankBind("recharge");
                } else {
                    Intent intent = new Intent(mActivity, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.tv_withdraw://提现
                // The button is re-enabled first, then the branches below style it again: a
                // missing balance or one not above zero greys and disables it. Example:
                // availAbleMoney "0.00" parses to 0.0, so the button turns grey and disabled, and
                // a disabled view gets no further clicks until setViewData enables it again.
                tv_withdraw.setEnabled(true);
                if (!UIUtils.checkBoolean(true, true, true, true,
                        "MyFragmentNew", mActivity)) {
                    return;
                }
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (availAbleMoney != null) {
                        // Double.parseDouble assumes the stored balance is numeric; a non-numeric
                        // string would throw out of onClick.
                        if (Double.parseDouble(availAbleMoney) > 0) {
                            // A positive balance still needs activation; status "0" shows the
                            // activation dialog and returns before the card query and the
                            // restyling.
                            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                                ActivateDialog activateDialog = ActivateDialog.getInstance(mActivity);
                                activateDialog.show();
                                VdsAgent.showDialog((Dialog) activateDialog);
                                return;
                            }
                            queryBankBind("withdraw");
                            tv_withdraw.setEnabled(true);
                            tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                            tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                        } else {
                            tv_withdraw.setEnabled(false);
                            tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                            tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                        }
                    } else {
                        tv_withdraw.setEnabled(false);
                        tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    Intent intent = new Intent(mActivity, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.tv_withdraw_without_depository://提现--点击提现按钮的时候:
                // Same flow as tv_withdraw, applied to the withdraw button of the panel shown
                // during offline depository.
                tv_withdraw_without_depository.setEnabled(true);
                if (!UIUtils.checkBoolean(true, true, true, true,
                        "MyFragmentNew", mActivity)) {
                    return;
                }
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (availAbleMoney != null) {
                        if (Double.parseDouble(availAbleMoney) > 0) {
                            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                                ActivateDialog activateDialog = ActivateDialog.getInstance(mActivity);
                                activateDialog.show();
                                VdsAgent.showDialog((Dialog) activateDialog);
                                return;
                            }
                            queryBankBind("withdraw");
                            tv_withdraw_without_depository.setEnabled(true);
                            tv_withdraw_without_depository.setTextColor(Color.parseColor("#F65245"));
                            tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                        } else {
                            tv_withdraw_without_depository.setEnabled(false);
                            tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                            tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                        }
                    } else {
                        tv_withdraw_without_depository.setEnabled(false);
                        tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    Intent intent = new Intent(mActivity, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.ll_gold_account:    //金账户
                mActivity.startActivity(new Intent(mActivity, GoldAccountActivity.class));
                break;
            case R.id.rl_deposit_status: //开通恒丰银行存管
                // Deposit banner tap, checked in order: no real-name opens IdentityActivity with
                // FLAG_ACTIVITY_NEW_TASK, activation status "0" requests the activation page,
                // depository status "0" requests the card-binding page; when none of these match,
                // the tap does nothing.
                if (!SPUtils.getBoolean("is_realName", false)) {
                    Intent intent = new Intent(getContext(), IdentityActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } else if ("0".equals(SPUtils.getString("activate_status", ""))) {//未激活--点击激活按钮跳转h5页面
                    applyActivation();
                } else if ("0".equals(SPUtils.getString("depository_account_status", ""))) {//1开通；0未开通
                    bindDepositoryCard();
                }
                break;
            case R.id.ll_my_loan: //我的借款
                mActivity.startActivity(new Intent(mActivity, MyLendListActivity.class));
                break;
            case R.id.ll_my_coupon: //我的优惠券
                mActivity.startActivity(new Intent(mActivity, CouponsActivity.class));
                break;
            case R.id.ll_money_record:  //资金记录
                mActivity.startActivity(new Intent(mActivity, FundRecordActivity.class));
                break;
            case R.id.ll_expire_calendar: //到账日历
                mActivity.startActivity(new Intent(mActivity, ReturnedMoneyCalendarActivity.class));
                break;
            case R.id.ll_month_bill: //月账单
                // Needs a loaded response and a non-empty monthly bill URL; otherwise the tap is
                // ignored.
                if (accountBean != null) {
                    if (!TextUtils.isEmpty(accountBean.getMonthlyBillUrl())) {
                        UIUtils.toH5Activity("月账单", accountBean.getMonthlyBillUrl());
                    }
                }
                break;
            case R.id.ll_customer_service://客服帮助
                // Fixed help-page path appended to HttpManager.BASE_H5_URL, opened with an empty
                // title.
                UIUtils.toH5Activity("", HttpManager.BASE_H5_URL + "dist/index.html#/instructions/guide");
                break;
            case R.id.ll_recommend://我的推荐
                UIUtils.toH5Activity("我的推荐",
                        SPUtils.getString("money_manager", ""), "MyFragmentNew");
                break;
            case R.id.ll_scattered_plan://零散标计划
                mActivity.startActivity(new Intent(mActivity, MyScatteredPlanListActivity.class));
                break;
            // iv_head_portrait is MainActivity's avatar, registered at the end of initView, so
            // tapping the avatar also opens settings.
            case R.id.iv_head_portrait://设置头像
            case R.id.ll_setting_2:  //点击设置
            case R.id.ll_setting://设置
                mActivity.startActivity(new Intent(mActivity, SetActivity.class));
                break;
        }
    }

    /**
     * 绑卡
     */
    private void bindDepositoryCard() {
        // Posts the mobile number and the stored ecifId (sent as custCode) to the card-binding
        // endpoint; a successful response carries HTML in its data, which opens in the H5 page
        // through toH5ActivityHtml, while a failed or empty response only dismisses the loading
        // dialog. Called from the deposit banner and from the no-card dialog in queryBankBind.
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("custCode", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, map, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(mActivity).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    /**
     * Same request shape as bindDepositoryCard, but it sends the id under the key ecifId to the
     * activation endpoint and opens the returned HTML; only the deposit banner calls it.
     */
    private void applyActivation() {
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, map, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(mActivity).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    @Override
    public String getDefaultUrl() {
        mActivity.mUnderLine.setVisibility(View.GONE);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("mobile", SPUtils.getString("mobile_true", ""));
        map2.put("ecifId", SPUtils.getString("ecifId", ""));
        // pid is read from the default preference store through getDefaultString, unlike the user
        // values above it.
        map2.put("pid", SPUtils.getDefaultString("imei", ""));
        map2.put("userRegId", SPUtils.getString("userRegId", ""));
        presenter.setHashMap(map2);
        return HttpManager.MINE_ACCOUNT;
    }

    @Override
    public void setViewData(String o) {
        // If the load came from pull-to-refresh and the spinner is still running, it is closed
        // 2000 ms later; this runs before parsing, so it happens even when parsing fails.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.getLayout().postDelayed(() -> {
                mRefreshLayout.finishRefresh();
            }, 2000);
        }
        accountBean = GsonTools.changeGsonToBean((String) o, AccountBean.class);
        // Everything below needs a parsed bean and the "is_login" flag; otherwise the views keep
        // their previous content.
        if (accountBean != null && SPUtils.getBoolean("is_login", false)) {
            final String NotReadMessageCount = accountBean.getNotReadMessageCount();
            // Integer.parseInt expects a numeric count. Example: "150" shows "99+" with the wide
            // badge shape and "7" shows "7"; an empty count or "0" hides the badge, while the
            // message button stays visible with the same icon in both cases.
            if (!StringUtils.isEmpty(NotReadMessageCount) && Integer.parseInt(NotReadMessageCount) > 0) {
                mActivity.mRightButton.setVisibility(View.VISIBLE);
                mActivity.mTvUnreadMsgCount.setVisibility(View.VISIBLE);
                mActivity.mRightButton.setImageResource(R.drawable.icon_message_unread);
                if (Integer.parseInt(NotReadMessageCount) > 99) {
                    mActivity.mTvUnreadMsgCount.setText("99+");
                    mActivity.mTvUnreadMsgCount.setBackgroundResource(R.drawable.shape_dot_msg_99);
                } else {
                    mActivity.mTvUnreadMsgCount.setText(NotReadMessageCount);
                    mActivity.mTvUnreadMsgCount.setBackgroundResource(R.drawable.shape_dot_msg);
                }
            } else {
                mActivity.mRightButton.setVisibility(View.VISIBLE);
                mActivity.mTvUnreadMsgCount.setVisibility(View.GONE);
                mActivity.mRightButton.setImageResource(R.drawable.icon_message_unread);
            }


            if (!StringUtils.isEmpty(accountBean.getSex())) {
                SPUtils.saveString("user_gender", accountBean.getSex());
            }
            // Copies sex and photo URL into the stored switch-account record whose phone number
            // matches "mobile_true"; greenDAO's unique() throws when more than one record matches,
            // and any exception is printed and skipped so the rest of the screen still renders.
            try {
                SwichAccountBean accountBean1 = daoSession.getSwichAccountBeanDao()
                        .queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum
                                .eq(SPUtils.getString("mobile_true", ""))).unique();
                if (accountBean1 != null) {
                    accountBean1.setSex(accountBean.getSex());
                    accountBean1.setImageUrl(accountBean.getPhotoAddress());
                    daoSession.update(accountBean1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Avatar priority: a photo URL loaded as a circle through Glide, otherwise an icon
            // chosen by the sex code, with the default icon for any other code.
            if (!StringUtils.isEmpty(accountBean.getPhotoAddress())) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mActivity,
                        accountBean.getPhotoAddress(), ((MainActivity) mActivity).mHeadPortrait);
            } else if ("2".equals(accountBean.getSex())) {//0未知，1男，2女
                ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_female);
            } else if ("1".equals(accountBean.getSex())) {
                ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_male);
            } else {
                ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_default);
            }
            // Users without real-name see their masked mobile number from
            // StringUtils.getProtectedMobile instead of the server's name.
            if (!SPUtils.getBoolean("is_realName", false)) {
                mActivity.mUserName.setText(StringUtils.getProtectedMobile(SPUtils.getString("mobile_true", "")));
            } else {
                mActivity.mUserName.setText(accountBean.getName());
            }
            // The level name must be a key of CommUtils.getGradeIcon(); a missing key returns
            // null, and unboxing it for setImageResource throws NullPointerException. An empty
            // level falls back to vip1.
            if (!StringUtils.isEmpty(accountBean.getLevelName())) {
                Map<String, Integer> level = CommUtils.getGradeIcon();
                mActivity.mGrade.setImageResource(level.get(accountBean.getLevelName()));
            } else {
                mActivity.mGrade.setImageResource(R.drawable.vip1);
            }


            // This first pass styles the withdraw button from availAbleMoney before
            // setAccountMoney has read the new useAmount, so it reflects the previous load (null
            // on the first load, which disables the button); the block repeated after
            // setAccountMoney restyles it from the new value.
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                mActivity.mDepositState.setVisibility(View.GONE);
                ll_my_with_depository.setVisibility(View.GONE);
                ll_my_without_depository.setVisibility(View.VISIBLE);
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                        tv_withdraw_without_depository.setEnabled(true);
                        tv_withdraw_without_depository.setTextColor(Color.parseColor("#F65245"));
                        tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    } else {
                        tv_withdraw_without_depository.setEnabled(false);
                        tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    tv_withdraw_without_depository.setEnabled(false);
                    tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                    tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                }
            } else {
                mActivity.mDepositState.setVisibility(View.VISIBLE);
                ll_my_without_depository.setVisibility(View.GONE);
                ll_my_with_depository.setVisibility(View.VISIBLE);
                // The opened label and icon need both real-name and depository status "1"; every
                // other combination shows the not-opened text and icon.
                if (SPUtils.getBoolean("is_realName", false) && "1".equals(SPUtils.getString("depository_account_status", ""))) {//1开通；0未开通
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_deposit_yes);
                    mActivity.mDepositState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//画在左边
                    mActivity.mDepositState.setCompoundDrawablePadding(5);
                    mActivity.mDepositState.setText("已开通恒丰银行存管");
                } else {
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_deposit_no);
                    mActivity.mDepositState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//画在左边
                    mActivity.mDepositState.setCompoundDrawablePadding(5);
                    mActivity.mDepositState.setText("未开通恒丰银行存管");
                }
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                        tv_withdraw.setEnabled(true);
                        tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    } else {
                        tv_withdraw.setEnabled(false);
                        tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    tv_withdraw.setEnabled(false);
                    tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                    tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                }
            }

            // The grade icon's click goes through gotoMembershipGradePage, which shows a prompt
            // instead of posting the event when real-name is missing.
            mActivity.mGrade.setOnClickListener(v -> gotoMembershipGradePage());
            if (!TextUtils.isEmpty(accountBean.getFrozenAmount())) {
                frozenAmount = accountBean.getFrozenAmount();
            }
            // The banner shows the coupon description when any step is unfinished, checked in
            // order: no real-name, depository status "0", activation status "0". It is hidden once
            // all pass or when the description is empty.
            if (!TextUtils.isEmpty(accountBean.getCouponDesc())) {
                if (!SPUtils.getBoolean("is_realName", false)) {//实名认证
                    rl_deposit_status.setVisibility(View.VISIBLE);
                    tv_deposit_status.setText(accountBean.getCouponDesc());
                } else if ("0".equals(SPUtils.getString("depository_account_status", ""))) {//1开通；0未开通
                    rl_deposit_status.setVisibility(View.VISIBLE);
                    tv_deposit_status.setText(accountBean.getCouponDesc());
                } else if ("0".equals(SPUtils.getString("activate_status", ""))) {//未激活
                    rl_deposit_status.setVisibility(View.VISIBLE);
                    tv_deposit_status.setText(accountBean.getCouponDesc());
                } else {
                    rl_deposit_status.setVisibility(View.GONE);
                }
            } else {
                rl_deposit_status.setVisibility(View.GONE);
            }

            // These amounts are written unmasked here; setAccountMoney, called below, overwrites
            // them with "******" when masking is on, or writes them again when it is off.
            if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {//待审核 + 借款中 + 冻结中 + 冻结失败 + 还款中 + 逾期中 + 即将获得 + 已还清 + 强制平仓
                final Double v = new Double(accountBean.getActualAmountTotal());
                tv_my_loan.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_my_loan.setText("0.00元");
            }

            if (!TextUtils.isEmpty(accountBean.getLoanInvestTotalAmount())) {//零散标未还清
                final Double v = new Double(accountBean.getLoanInvestTotalAmount());
                tv_scattered_plan_amount.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_scattered_plan_amount.setText("0.00元");
            }
            // Only the exact string "0" is grey; any other non-empty count, numeric or not, is
            // shown in red.
            if (!TextUtils.isEmpty(accountBean.getCouponsCount())) {
                tv_my_coupon.setText(accountBean.getCouponsCount());
                if ("0".equals(accountBean.getCouponsCount())) {
                    tv_my_coupon.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_my_coupon.setTextColor(Color.parseColor("#F65245"));
                }
            } else {
                tv_my_coupon.setText("0");
                tv_my_coupon.setTextColor(Color.parseColor("#333333"));
            }

            // Starts a separate coupon request whose callback decides the red dot on its own,
            // independent of this response.
            updateCouponReadState();//更新优惠券的已读状态


            // Starts the gold-account request; its callback stores goldAccountBean and draws the
            // gold amount itself, honouring the masking preference.
            queryActivityAccountInfo();//查询活动帐号信息
            if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                final Double v = new Double(accountBean.getTodayIncomeAmount());
                tv_expire_calendar.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_expire_calendar.setText("0.00元");
            }

            // Besides drawing the asset figures, this refreshes availAbleMoney, which the
            // withdraw-button block at the end of this method depends on.
            setAccountMoney();

            accountBean.setMonthlyBillSwitch("true");
            // Brokers see ll_have_recommend while the default "is_first_in_mine" flag is still
            // true; after that, a true "is_my_recommend_open" makes ll_not_recommend the visible
            // one. Non-brokers always get ll_not_recommend.
            if (SPUtils.getBoolean("is_broker", false)) {
                if (SPUtils.getDefaultBoolean("is_first_in_mine", true)) {//第一次进入我的页面：默认我的推荐为展开状态
                    ll_have_recommend.setVisibility(View.VISIBLE);
                    ll_not_recommend.setVisibility(View.GONE);
                } else {
                    if (SPUtils.getBoolean("is_my_recommend_open", false)) {
                        ll_have_recommend.setVisibility(View.GONE);
                        ll_not_recommend.setVisibility(View.VISIBLE);
                    } else {
                        ll_have_recommend.setVisibility(View.VISIBLE);
                        ll_not_recommend.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_have_recommend.setVisibility(View.GONE);
                ll_not_recommend.setVisibility(View.VISIBLE);
            }

            // Repeats the panel and withdraw-button styling now that setAccountMoney has updated
            // availAbleMoney. Example: on a first load with useAmount "100", the earlier pass saw
            // null and disabled the button, and this pass parses 100.0 > 0 and enables it in red.
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {//是否处于线下存管期间，true：是，false：否
                ll_my_with_depository.setVisibility(View.GONE);
                ll_my_without_depository.setVisibility(View.VISIBLE);
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                        tv_withdraw_without_depository.setEnabled(true);
                        tv_withdraw_without_depository.setTextColor(Color.parseColor("#F65245"));
                        tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    } else {
                        tv_withdraw_without_depository.setEnabled(false);
                        tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    tv_withdraw_without_depository.setEnabled(false);
                    tv_withdraw_without_depository.setTextColor(Color.parseColor("#8D929A"));
                    tv_withdraw_without_depository.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                }
            } else {
                ll_my_without_depository.setVisibility(View.GONE);
                ll_my_with_depository.setVisibility(View.VISIBLE);
                if (SPUtils.getBoolean("is_realName", false)) {
                    if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                        tv_withdraw.setEnabled(true);
                        tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    } else {
                        tv_withdraw.setEnabled(false);
                        tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    tv_withdraw.setEnabled(false);
                    tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                    tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                }
            }
        }
    }


    private void gotoMembershipGradePage() {
        // Without real-name the grade tap only shows a prompt: during offline depository it asks
        // for real-name, otherwise it asks to open the depository, and in both cases the confirm
        // button opens IdentityActivity while the other button cancels the dialog.
        if ((!SPUtils.getBoolean("is_realName", false))) {//根据不同的存管状态弹出不同的提示框
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {//是否处于线下存管期间，true：是，false：否
                DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                        .setTitle("提示")
                        .setMessage("请先完成实名认证")
                        .setLeftStr("暂不")
                        .setRightStr("去完成")
                        .setRightBtListener(v -> startActivity(new Intent(mActivity, IdentityActivity.class)))
                        .setLeftBtListener(v -> DialogUtils.cancelDefault(mActivity));
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
                return;
            }
            DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                    .setTitle("提示")
                    .setMessage("请先开通银行存管")
                    .setLeftStr("暂不")
                    .setRightStr("立即开通")
                    .setRightBtListener(v -> startActivity(new Intent(mActivity, IdentityActivity.class)))
                    .setLeftBtListener(v -> DialogUtils.cancelDefault(mActivity));
            defaultDialog.show();
            VdsAgent.showDialog((Dialog) defaultDialog);
            return;
        }
        // Real-name users get a plain "club" String posted on the default EventBus; the result
        // depends on whichever subscribers are registered for String events.
        EventBus.getDefault().post("club");
    }

    @Override
    public void onRefreshData() {
        // Reloads only when the "is_login" flag is set and a presenter exists, with
        // isHideRefreshLoading set to true, the opposite of the pull-to-refresh path.
        if (!SPUtils.getBoolean("is_login", false)) {
            return;
        }
        if (presenter != null) {
            presenter.isHideRefreshLoading = true;
            presenter.loadDefaultData();
        }
    }


    /***
     * 资产隐藏
     */
    private void setAccountMoney() {
        if (SPUtils.getBoolean("is_close", false)) {
            // The eye icon is set before the null check, so it follows the preference even before
            // any account data has arrived.
            ib_eyes.setImageResource(R.drawable.icon_eyes_close);
            if (this.accountBean == null) return;
            tv_account_total_assets_alias.setText("******");
            tv_yesterday_earnings.setText("******");
            tv_accumulated_earnings.setText("******");
            tv_usable_balance.setText("******");
            // The mask is also applied to the loan, coupon, gold, calendar and scattered-plan
            // texts that setViewData has just written in full.
            tv_my_loan.setText("******" + "元");
            tv_my_coupon.setText("******");
            tv_account_gold.setText("******");
            tv_expire_calendar.setText("******" + "元");
            tv_scattered_plan_amount.setText("******" + "元");
            // While masked, availAbleMoney is still refreshed and a positive balance is still
            // coloured red, so the withdraw checks use the latest amount even though the text
            // shows "******".
            if (!StringUtils.isEmpty(accountBean.getUseAmount())) {
                availAbleMoney = accountBean.getUseAmount();
                if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_F65245));
                } else {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
            }
        } else {
            ib_eyes.setImageResource(R.drawable.icon_eyes_open_2);
            if (accountBean == null) return;

            // accountTotalAssets is updated only here, in the unmasked branch; while masked it
            // keeps its last value for the onClick check.
            if (!TextUtils.isEmpty(accountBean.getAccountAmount())) {
                final double v = new Double(accountBean.getAccountAmount());
                accountTotalAssets = MoneyUtils.dotDouble(v);
                UIUtils.setTextTypeFace(tv_account_total_assets_alias);
                UIUtils.setTextViewMoney(tv_account_total_assets_alias, MoneyUtils.dotDouble(v), 28, 22);
                // A total formatted as exactly "0.00" hides the arrow, matching the onClick check
                // that blocks navigation to the breakdown.
                if (!("0.00").equals(accountTotalAssets)) {
                    iv_account_total_next.setVisibility(View.VISIBLE);
                } else {
                    iv_account_total_next.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(accountBean.getYestIncome())) {
                final double v = new Double(accountBean.getYestIncome());
                UIUtils.setTextTypeFace(tv_yesterday_earnings);
                UIUtils.setTextViewMoney(tv_yesterday_earnings, MoneyUtils.dotDouble(v), 18, 14);
            }
            if (!TextUtils.isEmpty(accountBean.getSumYield())) {
                final double v = new Double(accountBean.getSumYield());
                UIUtils.setTextTypeFace(tv_accumulated_earnings);
                UIUtils.setTextViewMoney(tv_accumulated_earnings, MoneyUtils.dotDouble(v), 18, 14);
            }


            if (!TextUtils.isEmpty(accountBean.getUseAmount())) {
                // The new balance is stored before it is parsed, so the withdraw logic and the red
                // or grey colour below both read the same value.
                availAbleMoney = accountBean.getUseAmount();
                final double v = new Double(availAbleMoney);
                UIUtils.setTextTypeFace(tv_usable_balance);
                UIUtils.setTextViewMoney(tv_usable_balance, MoneyUtils.dotDouble(v), 18, 14);
                if (!TextUtils.isEmpty(availAbleMoney) && (Double.parseDouble(availAbleMoney) > 0)) {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_F65245));
                } else {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
            }
            // The member-equities URL is saved to "customer_url" only on unmasked renders.
            if (!TextUtils.isEmpty(accountBean.getMemberEquitiesUrl())) {
                SPUtils.saveString("customer_url", accountBean.getMemberEquitiesUrl());
            }

            if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {//待审核 + 借款中 + 冻结中 + 冻结失败 + 还款中 + 逾期中 + 即将获得 + 已还清 + 强制平仓
                final Double v = new Double(accountBean.getActualAmountTotal());
                tv_my_loan.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_my_loan.setText("0.00元");
            }

            if (!TextUtils.isEmpty(accountBean.getLoanInvestTotalAmount())) {//零散标未还清
                final Double v = new Double(accountBean.getLoanInvestTotalAmount());
                tv_scattered_plan_amount.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_scattered_plan_amount.setText("0.00元");
            }

            if (!TextUtils.isEmpty(accountBean.getCouponsCount())) {
                tv_my_coupon.setText(accountBean.getCouponsCount());
                if ("0".equals(accountBean.getCouponsCount())) {
                    tv_my_coupon.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_my_coupon.setTextColor(Color.parseColor("#F65245"));
                }
            } else {
                tv_my_coupon.setText("0");
                tv_my_coupon.setTextColor(Color.parseColor("#333333"));
            }

            if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                final Double v = new Double(accountBean.getTodayIncomeAmount());
                tv_expire_calendar.setText(MoneyUtils.dotDouble(v) + "元");
            } else {
                tv_expire_calendar.setText("0.00元");
            }
            // Draws from the stored bean, which may be from the previous gold request; while it is
            // still null the text set by the queryActivityAccountInfo callback is left as is.
            if (goldAccountBean != null) {
                UIUtils.setTextTypeFace(tv_account_gold);
                if (goldAccountBean.getAccountGoldUseAmount() > 0) {
                    tv_account_gold.setTextColor(Color.parseColor("#F65245"));
                    UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(goldAccountBean.getAccountGoldUseAmount()), 18, 14);
                } else {
                    tv_account_gold.setTextColor(Color.parseColor("#333333"));
                    UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(0d), 18, 14);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /*优惠券更新状态的接口*/
    private void updateCouponReadState() {
        // Asks for the first page of up to 1000 coupons filtered by the status and type codes
        // below, only to decide whether the coupon dot is shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("couponStatus", "0");//0待使用，1已使用，2已过期
        params.put("type", "1");//0Mall，1Fluid
        params.put("curPage", "1");
        params.put("pageSize", "1000");
        presenter.postRequest(HttpManager.MY_COUPON_URL, params, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    MyCouponBean myCouponBean = GsonTools.changeGsonToBean(response.getData(), MyCouponBean.class);
                    if (myCouponBean != null) {
                        List<MyCouponBean.DetailRowBean> list = myCouponBean.getDetailList();
                        if (list != null && list.size() > 0) {
                            // The list is walked in order: a read coupon hides the dot, and the
                            // first unread one sets the flag and stops. Example: isRead values 1,
                            // 1, 0 hide the dot and then show it; 1, 1 leave it hidden; values
                            // other than "0" and "1" change nothing; an empty list hides it. The
                            // dot is shown only while the fragment is still added.
                            boolean flag = false;
                            for (MyCouponBean.DetailRowBean detailRowBean : list) {
                                String isRead = detailRowBean.getIsRead();//已读标识,0未读,1已读
                                if ("1".equals(isRead)) {//已读
                                    iv_dot.setVisibility((View.GONE));
                                } else if ("0".equals(isRead)) {//未读
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) {
                                if (isAdded()) {
                                    iv_dot.setVisibility((View.VISIBLE));
                                }
                            }
                        } else {
                            iv_dot.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    private void queryActivityAccountInfo() {
        // Posts only the mobile number; on success it replaces goldAccountBean and draws the
        // amount, or "******" when masking is on. A null parse result leaves the text as it was,
        // and a failed response leaves the stored bean unchanged.
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));

        presenter.postRequest(HttpManager.QUERY_ACTIVITY_ACCOUNT_INFO, params, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    goldAccountBean = GsonTools.changeGsonToBean(response.getData(), GoldAccountBean.class);
                    if (SPUtils.getBoolean("is_close", false)) {
                        tv_account_gold.setText("******");
                    } else {
                        if (goldAccountBean != null) {
                            UIUtils.setTextTypeFace(tv_account_gold);
                            if (goldAccountBean.getAccountGoldUseAmount() > 0) {
                                tv_account_gold.setTextColor(Color.parseColor("#F65245"));
                                UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(goldAccountBean.getAccountGoldUseAmount()), 18, 14);
                            } else {
                                tv_account_gold.setTextColor(Color.parseColor("#333333"));
                                UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(0d), 18, 14);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询是否绑卡：未绑卡时提示绑卡，已绑卡时进入充值或提现
     */
    private void queryBankBind(final String strFlag) {
        // strFlag "recharge" leads to recharge; any other value is treated as withdraw. The
        // loading indicator is hidden in the response callback.
        showLoading();
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("isTrust", SPUtils.getString("customerType", "")); //1非托管用户,2托管用户
        // Only customerType "2" sends the stored depository channel, which defaults to "02" when
        // unset; other users send an empty payChannelType.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            params.put("payChannelType", SPUtils.getString("depository", "02"));//托管用户才需要传
        } else {
            params.put("payChannelType", "");
        }
        presenter.postRequest(HttpManager.BANKCARD_LIST, params, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response.isOk()) {
                    BankCardBean bean = GsonTools.changeGsonToBean(response.getData(), BankCardBean.class);
                    List<?> list = bean == null ? null : bean.getDetailList();
                    // A null bean or an empty card list stops here with a dialog whose confirm
                    // button starts bindDepositoryCard; its cancel button has no listener.
                    if (list == null || list.size() <= 0) {
                        DefaultDialog defaultDialog1 = DialogUtils.makeDefault(mActivity)
                                .setTitle("提示")
                                .setMessage("未绑卡，去绑卡")
                                .setLeftStr("暂不")
                                .setRightStr("立即绑卡")
                                .setLeftBtListener(null)
                                .setRightBtListener((v) -> bindDepositoryCard());
                        defaultDialog1.show();
                        VdsAgent.showDialog((Dialog) defaultDialog1);
                        return;
                    }
                    // Recharge first records the account status, which can prompt to open an
                    // account, and then opens RechargeActivity in every case, passing the current
                    // availAbleMoney as an extra.
                    if ("recharge".equals(strFlag)) {//充值
                        userAccountStatus(true);
                        Intent intent = new Intent(mActivity, RechargeActivity.class);
                        intent.putExtra("availAbleMoney", availAbleMoney);//可用余额
                        mActivity.startActivity(intent);
                    } else {//提现
                        // Withdraw opens WithdrawActivity only for customerType "2" with
                        // depository "02"; here the depository preference has an empty default, so
                        // an unset value does not qualify, and any other combination ends without
                        // navigation or message.
                        if ("2".equals(SPUtils.getString("customerType", ""))) {//1非托管用户,2托管用户
                            if ("02".equals(SPUtils.getString("depository", ""))) {
                                userAccountStatus(false);
                                Intent intent = new Intent(mActivity, WithdrawActivity.class);
                                intent.putExtra("availAbleMoney", availAbleMoney);//可用余额
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Customer type "2" marks "open_acc_completed" true; any other type marks it false, and on the
     * recharge path it also shows a dialog whose confirm button calls openDepositoryAccount.
     */
    private void userAccountStatus(boolean isRecharge) {
        if ("2".equals(SPUtils.getString("customerType", ""))) {//2托管用户
            SPUtils.saveBoolean("open_acc_completed", true);
        } else {
            SPUtils.saveBoolean("open_acc_completed", false);
            if (isRecharge) {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                        .setTitle(null)
                        .setMessage("暂未开户，是否现在去开户？")
                        .setLeftStr("暂不")
                        .setRightStr("确认")
                        .setLeftBtListener(null)
                        .setRightBtListener(v -> openDepositoryAccount());
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
            }
        }
    }


    /**
     * 开通托管账户
     */
    private void openDepositoryAccount() {
        // Unlike the other requests here, the mobile number comes from the "mobile" preference
        // rather than "mobile_true", and the channel defaults to "02"; the response only sets
        // "open_acc_completed" to true on success and false otherwise.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("trustChannelCode", SPUtils.getString("depository", "02"));
        presenter.postRequest(HttpManager.OPEN_DEPOSIT_ACCOUNT, params, new StringCallBack(mActivity) {
            @Override
            public void onResponse(final BaseResponse response, int id) {
                if (response.isOk()) {
                    SPUtils.saveBoolean("open_acc_completed", true);
                } else {
                    SPUtils.saveBoolean("open_acc_completed", false);
                }
            }
        });
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

}
