/*
 * Builds the account page inside MainActivity. It fetches the user's account summary, draws
 * amounts, layouts and header widgets from it, and routes taps on its rows to other screens, web
 * pages or server calls. The presenter posts to the URL and parameters that getDefaultUrl supplies
 * and hands the reply string to setViewData. setViewData parses it into accountBean, shows either
 * the lent or the not-yet-lent layout, updates the host activity's header, starts the coupon-read
 * and activity-account requests, and ends with setAccountMoney. setAccountMoney draws the amounts
 * or masks them with asterisks according to the stored is_close flag. Most decisions read flags
 * held in SPUtils (is_login, is_realName, activate_status, depository_account_status,
 * customerType), and a withdraw tap can chain several requests through queryBankBind.
 */
package com.garnevel.garnevel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.MyShareDealListActivity;
import com.garnevel.garnevel.ui.activity.RechargeActivity;
import com.garnevel.garnevel.ui.activity.ReturnedMoneyCalendarActivity;
import com.garnevel.garnevel.ui.activity.SetActivity;
import com.garnevel.garnevel.ui.activity.WithdrawActivity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach by casting the context. The fragment writes directly into its
     * header widgets (user name, grade, deposit state, message button, unread count, head
     * portrait, underline), so the fragment must be attached to a MainActivity, or the cast throws
     * ClassCastException.
     */
    public MainActivity mActivity;
    /**
     * Pull-to-refresh container. Its listener reloads the page after a 2000 ms delay, and the
     * scroll listener keeps it enabled only while the scroll view is at the top.
     */
    RefreshLayout mRefreshLayout;
    //总资产及资产分布
    private TextView tv_account_total_assets_t, tv_account_total_assets_alias;
    /**
     * Arrow next to the total assets. setAccountMoney hides it when the formatted total equals
     * "0.00" and shows it otherwise, which matches the onClick rule that a zero total does not
     * open the composition page.
     */
    private ImageView iv_account_total_next;
    /**
     * One of three views (label, row, arrow) that share one onClick case opening
     * AssetsCompositionActivity.
     */
    private RelativeLayout rl_account_total_assets;
    //账户总资产
    private String accountTotalAssets;
    // 昨日收益、累计收益、可用余额、累计充值、累计提现
    private TextView tv_yesterday_earnings, tv_accumulated_earnings, tv_usable_balance, tv_accumulated_recharge, tv_accumulated_withdraw;
    //存管状态
    private TextView tv_deposit_status;
    /**
     * Deposit status row. setViewData shows it only when the reply carries a coupon description
     * and the user still has a step left (real-name, depository account or activation). A tap
     * routes to whichever of those steps comes first in onClick.
     */
    private RelativeLayout rl_deposit_status;
    //金账户
    private TextView tv_account_gold;
    /**
     * Gold account row; a tap opens GoldAccountActivity. Its amount text, tv_account_gold, is
     * filled by queryActivityAccountInfo and redrawn by setAccountMoney.
     */
    private LinearLayout ll_gold_account;
    //我的优惠券
    private LinearLayout ll_my_coupon;
    /**
     * Coupon count text. setViewData and setAccountMoney both set it, and setAccountMoney masks it
     * while the eye is closed.
     */
    private TextView tv_my_coupon;
    /**
     * Unread-coupon dot. Only updateCouponReadState changes its visibility.
     */
    private ImageView iv_dot;
    //眼睛
    private RelativeLayout rl_eyes;
    /**
     * Eye icon. Taps go to the rl_eyes container, and setAccountMoney picks the open or closed
     * image from is_close.
     */
    private ImageButton ib_eyes;
    /**
     * Last parsed account reply. It is null before the first reply and becomes null again if a
     * reply fails to parse, because setViewData assigns the parse result unconditionally. Month
     * bill and withdraw taps and setAccountMoney all read it.
     */
    private AccountBean accountBean;
    //提现按钮
    private TextView tv_withdraw;

    //我的出借、到期日历、月账单
    private LinearLayout ll_my_loan, ll_expire_calendar, ll_month_bill;
    /**
     * Amount texts of the not-yet-lent layout. Their counterparts in the lent layout are
     * tv_debt_my_loan and tv_debt_expire_calendar, and the tabFlag of the reply decides which pair
     * is written.
     */
    private TextView tv_my_loan, tv_expire_calendar;
    //资金账户、资金纪录
    private LinearLayout ll_money_record;
    //尚未出借布局
    private LinearLayout ll_no_debt;
    /**
     * Inside the not-yet-lent layout, exactly one of ll_have_recommend and ll_not_recommend is
     * made visible by setViewData from the broker and recommend flags.
     */
    private LinearLayout ll_have_recommend, ll_not_recommend, ll_member_canteen;
    //有债权布局
    private LinearLayout ll_have_debt, ll_debt_have_recommend, ll_debt_not_recommend;
    /**
     * tv_my_debt is written by setViewData in the not-yet-lent branch and by setAccountMoney in
     * the lent branch.
     */
    private TextView tv_debt_my_loan, tv_debt_expire_calendar, tv_my_debt;
    private LinearLayout ll_my_debt;
    private LinearLayout ll_debt_money_record;
    private LinearLayout ll_debt_expire_calendar;
    private LinearLayout ll_debt_month_bill, ll_debt_have_recommend_month_bill;
    private LinearLayout ll_debt_member_canteen;
    /**
     * All four setting rows (two per layout), plus the head portrait, open SetActivity.
     */
    private LinearLayout ll_debt_setting, ll_setting, ll_setting_2;
    private LinearLayout ll_customer_service;

    /**
     * Member-rights rows of both layouts. Like the member canteen rows, they only post the "club"
     * event.
     */
    private LinearLayout ll_debt_member_canteen_2, ll_member_canteen_2;//会员权益
    private LinearLayout ll_debt_customer_service;//客服
    private LinearLayout ll_debt_setting_2;//设置
    /**
     * Recommend rows of both layouts. A tap needs is_login and then opens the stored money_manager
     * page.
     */
    private LinearLayout ll_debt_my_loan, ll_debt_recommend, ll_recommend;
    /**
     * Raw usable-balance string copied from getUseAmount, and only inside setAccountMoney. It
     * stays null until a reply carries a non-empty value. Withdraw checks parse it with
     * Double.parseDouble, so a non-numeric value would throw NumberFormatException. It is also
     * passed as an extra to RechargeActivity and WithdrawActivity.
     */
    private String availAbleMoney;

    /**
     * Database session taken in initView. setViewData uses it to update the stored switch-account
     * record that matches the current mobile number.
     */
    private DaoSession daoSession;

    /**
     * Frozen amount from the last reply that carried one. An empty value in a later reply keeps
     * the previous one.
     */
    private String frozenAmount;

    /**
     * Activity (gold) account from the last successful queryActivityAccountInfo reply. While it is
     * null, setAccountMoney leaves the gold text untouched.
     */
    private GoldAccountBean goldAccountBean;//金账户

    /**
     * Keeps the attaching context as the host activity. The cast ties this fragment to
     * MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    /**
     * Binds every view and registers this fragment as click listener for the tappable ones. It
     * must run before setViewData and setAccountMoney, which write into these fields without null
     * checks.
     */
    @Override
    public void initView() {
        super.initView();
        // Sets the page title variable for the analytics library on this fragment.
        GrowingIO.getInstance().setPageVariable(this, "page_title", "我的");
        daoSession = DaoManager.getInstance().getDaoSession();
        mRefreshLayout = (RefreshLayout) getView(R.id.mRefreshLayout);
        // Pull-to-refresh waits 2000 ms and then reloads through the presenter.
        // isHideRefreshLoading is set to false here, while onRefreshData sets it to true, so the
        // two reload paths differ only in that flag.
        mRefreshLayout.setOnRefreshListener(layout -> mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.isHideRefreshLoading = false;
                presenter.loadDefaultData();
                // The refresh indicator is finished right after loadDefaultData is called, not
                // when the reply arrives. setViewData also schedules a second finish 2000 ms later
                // if the layout still reports refreshing.
                mRefreshLayout.finishRefresh();
            }
        }, 2000));
        final ScrollView mScrollView = (ScrollView) getView(R.id.mScrollView);
        // Listens to every scroll change and enables refresh only at scrollY 0. A downward drag
        // inside scrolled content then scrolls back up instead of triggering a reload.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (mRefreshLayout != null) {
                // The null check covers scroll events that may arrive while mRefreshLayout is
                // unset.
                mRefreshLayout.setEnableRefresh(mScrollView.getScrollY() == 0);//设置当ScrollView滚动到最顶端时才能触发刷新事件
            }
        });
        //总资产
        tv_account_total_assets_t = (TextView) getView(R.id.tv_account_total_assets_t);
        rl_account_total_assets = (RelativeLayout) getView(R.id.rl_account_total_assets);
        iv_account_total_next = (ImageView) getView(R.id.iv_account_total_next);
        // The label, row and arrow share one target so a tap on any part of the total opens the
        // same page.
        tv_account_total_assets_t.setOnClickListener(this);
        rl_account_total_assets.setOnClickListener(this);
        iv_account_total_next.setOnClickListener(this);
        tv_account_total_assets_alias = (TextView) getView(R.id.tv_account_total_assets_alias);
        //昨日收益
        tv_yesterday_earnings = (TextView) getView(R.id.tv_yesterday_earnings);
        //累计收益
        tv_accumulated_earnings = (TextView) getView(R.id.tv_accumulated_earnings);
        //可用余额
        tv_usable_balance = (TextView) getView(R.id.tv_usable_balance);
        //眼睛
        rl_eyes = (RelativeLayout) getView(R.id.rl_eyes);
        ib_eyes = (ImageButton) getView(R.id.ib_eyes);
        // The listener sits on the surrounding layout rather than on ib_eyes, so the whole area
        // toggles the eye.
        rl_eyes.setOnClickListener(this);
        //累计充值
        tv_accumulated_recharge = (TextView) getView(R.id.tv_accumulated_recharge);
        //提现
        tv_withdraw = (TextView) getView(R.id.tv_withdraw);
        // The withdraw button keeps its listener even when setEnabled(false), and onClick
        // re-enables it before running its checks.
        tv_withdraw.setOnClickListener(this);
        //累计提现
        tv_accumulated_withdraw = (TextView) getView(R.id.tv_accumulated_withdraw);
        //金账户
        ll_gold_account = (LinearLayout) getView(R.id.ll_gold_account);
        tv_account_gold = (TextView) getView(R.id.tv_account_gold);
        ll_gold_account.setOnClickListener(this);
        //我的优惠券
        ll_my_coupon = (LinearLayout) getView(R.id.ll_my_coupon);
        tv_my_coupon = (TextView) getView(R.id.tv_my_coupon);
        iv_dot = (ImageView) getView(R.id.iv_dot);
        ll_my_coupon.setOnClickListener(this);

        //存管状态
        rl_deposit_status = (RelativeLayout) getView(R.id.rl_deposit_status);
        tv_deposit_status = (TextView) getView(R.id.tv_deposit_status);
        rl_deposit_status.setOnClickListener(this);

        // The not-yet-lent and lent layouts are alternatives: setViewData shows one and hides the
        // other based on tabFlag.
        ll_no_debt = (LinearLayout) getView(R.id.ll_no_debt);//尚未出借布局
        ll_have_recommend = (LinearLayout) getView(R.id.ll_have_recommend);
        ll_not_recommend = (LinearLayout) getView(R.id.ll_not_recommend);
        ll_my_loan = (LinearLayout) getView(R.id.ll_my_loan);
        tv_my_loan = (TextView) getView(R.id.tv_my_loan);
        ll_my_loan.setOnClickListener(this);

        ll_money_record = (LinearLayout) getView(R.id.ll_money_record);
        ll_money_record.setOnClickListener(this);

        ll_expire_calendar = (LinearLayout) getView(R.id.ll_expire_calendar);
        tv_expire_calendar = (TextView) getView(R.id.tv_expire_calendar);
        ll_expire_calendar.setOnClickListener(this);

        ll_month_bill = (LinearLayout) getView(R.id.ll_month_bill);
        ll_month_bill.setOnClickListener(this);

        ll_member_canteen = (LinearLayout) getView(R.id.ll_member_canteen);
        ll_member_canteen.setOnClickListener(this);

        ll_member_canteen_2 = (LinearLayout) getView(R.id.ll_member_canteen_2);//会员权益
        ll_member_canteen_2.setOnClickListener(this);

        ll_customer_service = (LinearLayout) getView(R.id.ll_customer_service);
        ll_customer_service.setOnClickListener(this);
        ll_recommend = (LinearLayout) getView(R.id.ll_recommend);
        ll_recommend.setOnClickListener(this);
        ll_setting = (LinearLayout) getView(R.id.ll_setting);
        ll_setting.setOnClickListener(this);
        ll_setting_2 = (LinearLayout) getView(R.id.ll_setting_2);
        ll_setting_2.setOnClickListener(this);

        // Layout used when the reply's tabFlag is "1". Each row in it mirrors a row of the
        // not-yet-lent layout and goes to the same onClick case.
        ll_have_debt = (LinearLayout) getView(R.id.ll_have_debt);//有债权布局
        ll_debt_have_recommend = (LinearLayout) getView(R.id.ll_debt_have_recommend);
        ll_debt_not_recommend = (LinearLayout) getView(R.id.ll_debt_not_recommend);
        //我的出借
        ll_debt_my_loan = (LinearLayout) getView(R.id.ll_debt_my_loan);
        tv_debt_my_loan = (TextView) getView(R.id.tv_debt_my_loan);
        ll_debt_my_loan.setOnClickListener(this);
        //我的债权
        tv_my_debt = (TextView) getView(R.id.tv_my_debt);
        ll_my_debt = (LinearLayout) getView(R.id.ll_my_debt);
        ll_my_debt.setOnClickListener(this);

        ll_debt_member_canteen_2 = (LinearLayout) getView(R.id.ll_debt_member_canteen_2);//会员权益
        ll_debt_member_canteen_2.setOnClickListener(this);
        ll_debt_customer_service = (LinearLayout) getView(R.id.ll_debt_customer_service);//客服
        ll_debt_customer_service.setOnClickListener(this);

        ll_debt_money_record = (LinearLayout) getView(R.id.ll_debt_money_record);
        ll_debt_money_record.setOnClickListener(this);

        ll_debt_expire_calendar = (LinearLayout) getView(R.id.ll_debt_expire_calendar);
        tv_debt_expire_calendar = (TextView) getView(R.id.tv_debt_expire_calendar);
        ll_debt_expire_calendar.setOnClickListener(this);

        ll_debt_month_bill = (LinearLayout) getView(R.id.ll_debt_month_bill);
        ll_debt_have_recommend_month_bill = (LinearLayout) getView(R.id.ll_debt_have_recommend_month_bill);
        ll_debt_month_bill.setOnClickListener(this);
        ll_debt_have_recommend_month_bill.setOnClickListener(this);

        ll_debt_member_canteen = (LinearLayout) getView(R.id.ll_debt_member_canteen);
        ll_debt_member_canteen.setOnClickListener(this);

        //设置
        ll_debt_setting = (LinearLayout) getView(R.id.ll_debt_setting);
        ll_debt_setting.setOnClickListener(this);
        ll_debt_setting_2 = (LinearLayout) getView(R.id.ll_debt_setting_2);
        ll_debt_setting_2.setOnClickListener(this);

        ll_debt_recommend = (LinearLayout) getView(R.id.ll_debt_recommend);
        ll_debt_recommend.setOnClickListener(this);

        ((MainActivity) mActivity).mHeadPortrait.setOnClickListener(this);

    }

    /**
     * Single dispatcher for every tap registered in initView, including the host activity's head
     * portrait. Each case either starts an activity, opens a web page, posts an event or starts a
     * server request.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.tv_account_total_assets_t://账户总资产
            case R.id.rl_account_total_assets://账户总资产
            case R.id.iv_account_total_next://账户总资产右箭头
                // accountTotalAssets is only set while the eye is open, so before that it is null,
                // and null does not equal "0.00", so the page opens. For a total of "0.00" the tap
                // does nothing.
                if (!"0.00".equals(accountTotalAssets)) {
                    mActivity.startActivity(new Intent(mActivity, AssetsCompositionActivity.class));
                }
                break;

            // iv_head_portrait is the host activity's header image, registered as a click target
            // at the end of initView.
            case R.id.iv_head_portrait://头像
            case R.id.ll_setting://设置
            case R.id.ll_setting_2:
            case R.id.ll_debt_setting:
            case R.id.ll_debt_setting_2:
                mActivity.startActivity(new Intent(mActivity, SetActivity.class));
                break;

            case R.id.ll_customer_service://联系客服
            case R.id.ll_debt_customer_service:
                // Opens a web page under HttpManager.BASE_H5_URL with an empty title.
                UIUtils.toH5Activity("", HttpManager.BASE_H5_URL + "dist/index.html#/instructions/guide");
                break;

            case R.id.ll_gold_account://金计划
                mActivity.startActivity(new Intent(mActivity, GoldAccountActivity.class));
                break;

            case R.id.ll_my_coupon://我的优惠券
                mActivity.startActivity(new Intent(mActivity, CouponsActivity.class));
                break;

            // The route depends on stored flags. Not real-named opens IdentityActivity with
            // FLAG_ACTIVITY_NEW_TASK. Otherwise an activate_status of "0" starts activation, and
            // only if that is not "0" does a depository_account_status of "0" start card binding.
            // When neither is "0" the tap does nothing.
            case R.id.rl_deposit_status://存管状态
                if (!SPUtils.getBoolean("is_realName", false)) {
                    Intent intent = new Intent(getContext(), IdentityActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // Activation is checked before card binding, so a user needing both must first
                    // clear activation before a tap here can reach bindDepositoryCard.
                    if ("0".equals(SPUtils.getString("activate_status", ""))) {
                        //申请激活
                        applyActivation();
                    } else {
                        if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                            //绑卡业务
                            bindDepositoryCard();
                        }
                    }
                }
                break;

            case R.id.rl_eyes:
                // Flips the stored is_close flag, which defaults to false (eye open), and redraws
                // immediately. queryActivityAccountInfo reads the same flag when its reply
                // arrives.
                SPUtils.saveBoolean("is_close", !SPUtils.getBoolean("is_close", false));
                setAccountMoney();
                break;

            case R.id.tv_withdraw://提现
                tv_withdraw.setEnabled(true);
                // Returns early when UIUtils.checkBoolean reports false for this caller. Any
                // prompt it shows belongs to that helper.
                if (!UIUtils.checkBoolean(true, true, true, true, "MyFragment", mActivity)) {
                    return;
                }
                // Withdrawal needs real-name status first. Without it the user is sent to
                // IdentityActivity with the "Verified" extra.
                if (SPUtils.getBoolean("is_realName", false)) {
                    // availAbleMoney is null until setAccountMoney has seen a non-empty balance.
                    // In that case, and for a balance of 0 or less, the button is only greyed out
                    // and disabled.
                    if (availAbleMoney != null) {
                        if (Double.parseDouble(availAbleMoney) > 0) {
                            // An unactivated account with a positive balance gets the activation
                            // dialog and goes no further.
                            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                                //未激活弹出激活弹框
                                ActivateDialog mActivateDialog = ActivateDialog.getInstance(mActivity);
                                mActivateDialog.show();
                                VdsAgent.showDialog((Dialog) mActivateDialog);
                                return;
                            }
                            // Puts back the enabled red style, in case an earlier tap had greyed
                            // the button.
                            tv_withdraw.setEnabled(true);
                            tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                            tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);

                            // withdrawExtraFlag "0" asks the user to supply extra details through
                            // a web page, and "1" moves on to the bank card check. Any other
                            // value, including null, ends the tap here.
                            if (TextUtils.equals("0", accountBean.getWithdrawExtraFlag())) {
                                DefaultDialogHigher defaultDialogHigher = DialogUtils.makeDefaultHigher(mActivity)
                                        .setTitle("提示")
                                        .setMessage("应存管银行要求,请您补全个人信息")
                                        .setLeftStr("取消").setRightStr("去补充")
                                        .setLeftBtListener(null)
                                        .setRightBtListener(view1 -> {
                                            UIUtils.toH5Activity("", accountBean.getWithdrawExtraUrl());
                                            DialogUtils.makeDefaultHigher(mActivity).dismiss();
                                        });
                                defaultDialogHigher.show();
                                VdsAgent.showDialog((Dialog) defaultDialogHigher);
                            } else {
                                if (TextUtils.equals("1", accountBean.getWithdrawExtraFlag())) {
                                    // The "withdraw" flag makes queryBankBind take its
                                    // non-recharge branch once a bound card is found.
                                    queryBankBind("withdraw");
                                }
                            }
                        } else {
                            // Reached with a known balance of 0 or less. Example: availAbleMoney
                            // "0.00" parses to 0.0, so the button is disabled and turned grey.
                            tv_withdraw.setEnabled(false);
                            tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                            tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                        }
                    } else {
                        // No balance has been read yet, so the button is treated the same as for a
                        // zero balance.
                        tv_withdraw.setEnabled(false);
                        tv_withdraw.setTextColor(Color.parseColor("#8D929A"));
                        tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_no);
                    }
                } else {
                    // The "Verified" extra is passed to IdentityActivity only from this path; the
                    // deposit-status path starts it without extras.
                    Intent intent = new Intent(mActivity, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    mActivity.startActivity(intent);
                }
                break;

            case R.id.ll_my_loan://我的出借(未出借状态)
            case R.id.ll_debt_my_loan://我的出借(有债权状态)
                mActivity.startActivity(new Intent(mActivity, MyLendListActivity.class));//我的出借列表
                break;

            // Only the lent layout has this row, and it opens the share deal list.
            case R.id.ll_my_debt:
                mActivity.startActivity(new Intent(mActivity, MyShareDealListActivity.class));
                break;

            case R.id.ll_money_record://资金纪录(未出借状态)
            case R.id.ll_debt_money_record://资金纪录(有债权状态)
                mActivity.startActivity(new Intent(mActivity, FundRecordActivity.class));//资金记录
                break;

            case R.id.ll_expire_calendar://到期日历(未出借状态)
            case R.id.ll_debt_expire_calendar://到期日历(有债权状态)
                mActivity.startActivity(new Intent(mActivity, ReturnedMoneyCalendarActivity.class));
                break;

            case R.id.ll_month_bill://月账单(未出借状态)
            case R.id.ll_debt_month_bill://月账单(有债权状态)
            case R.id.ll_debt_have_recommend_month_bill:
                // Needs a parsed reply with a non-empty monthly bill URL. Before the first reply,
                // or if that URL is empty, the tap does nothing.
                if (accountBean != null && !TextUtils.isEmpty(accountBean.getMonthlyBillUrl())) {
                    UIUtils.toH5Activity("月账单", accountBean.getMonthlyBillUrl());
                }
                break;

            case R.id.ll_member_canteen://介悦俱乐部(未出借状态)
            case R.id.ll_debt_member_canteen://介悦俱乐部(有债权状态)
            case R.id.ll_debt_member_canteen_2://介悦俱乐部(有债权状态)
            case R.id.ll_member_canteen_2://会员权益
                // Navigation to the club happens elsewhere: this only posts the plain String
                // "club" on the default EventBus, to be handled by whichever subscriber accepts
                // String events.
                EventBus.getDefault().post("club");
                break;

            case R.id.ll_debt_recommend://我的推荐
            case R.id.ll_recommend:
                // Without is_login the user goes to LoginGuideActivity. Otherwise the page URL
                // comes from the stored money_manager string, with this fragment's name passed to
                // toH5Activity.
                if (!SPUtils.getBoolean("is_login", false)) {
                    mActivity.startActivity(new Intent(mActivity, LoginGuideActivity.class));
                    return;
                }
                UIUtils.toH5Activity("我的推荐", SPUtils.getString("money_manager", ""), "MyFragment");
                break;
            default:
                break;
        }
    }

    //绑卡
    private void bindDepositoryCard() {
        // Asks the server for the depository card-binding page: it shows a loading dialog, posts
        // the true mobile and the ecifId, and on reply opens the returned HTML in a web activity.
        // It is reached from the deposit-status row and from the "no card" dialog in
        // queryBankBind.
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", SPUtils.getString("mobile_true", ""));
        // The ecifId value is sent under the key custCode here, while applyActivation and the
        // other requests send it as "ecifId".
        paramsMap.put("custCode", SPUtils.getString("ecifId", ""));
        //bindDepositoryCard 对应 DEPOSITORY_BINDCARD_HTML
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, paramsMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The loading dialog is dismissed before the result is checked, so it closes on
                // both ok and not-ok replies that reach onResponse.
                DialogUtils.makeLoading(mActivity).dismiss();
                // The reply data is taken as page HTML, not a URL, which is why toH5ActivityHtml
                // is used. An empty data string opens nothing.
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    //申请激活
    private void applyActivation() {
        // Same request-and-open shape as bindDepositoryCard, but posts to the activation endpoint
        // with mobile and ecifId. It is reached only from the deposit-status row when
        // activate_status is "0".
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", SPUtils.getString("mobile_true", ""));
        paramsMap.put("ecifId", SPUtils.getString("ecifId", ""));
        //applyActivation 对应 DEPOSITORY_APPLY_ACTIVATION_HTML
        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, paramsMap, new StringCallBack(mActivity) {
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
     * Supplies the request for the presenter's default load: it stores the parameter map on the
     * presenter and returns the account endpoint. As a side effect it hides the host activity's
     * underline each time it runs.
     */
    @Override
    public String getDefaultUrl() {
        mActivity.mUnderLine.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // The device id is read with getDefaultString, the same reader used for
        // if_off_line_depository and is_first_in_mine, rather than getString.
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("userRegId", SPUtils.getString("userRegId", ""));
        // The map must be set before the URL is returned, because the presenter posts both
        // together.
        presenter.setHashMap(hashMap);
        return HttpManager.MINE_ACCOUNT;
    }

    /**
     * Renders a reply from the account endpoint. A null parse result or a logged-out user leaves
     * every view as it was. The rest of the method runs in this order: layout choice, header,
     * avatar, withdraw button, deposit row, coupon count, then the two follow-up requests and
     * setAccountMoney.
     */
    @Override
    public void setViewData(String data) {
        // A pull-to-refresh that is still showing is finished 2000 ms later, in addition to the
        // finish in the refresh listener.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.getLayout().postDelayed(() -> mRefreshLayout.finishRefresh(), 2000);
        }
        // accountBean is replaced even when the user is logged out, so later taps and
        // setAccountMoney see this reply.
        accountBean = GsonTools.changeGsonToBean(data, AccountBean.class);
        if (accountBean != null) {
            if (SPUtils.getBoolean("is_login", false)) {
                // tabFlag "1" selects the lent layout; any other value, including null, selects
                // the not-yet-lent layout.
                if (TextUtils.equals("1", accountBean.getTabFlag())) {//有债权
                    ll_have_debt.setVisibility(View.VISIBLE);
                    ll_no_debt.setVisibility(View.GONE);

                    // An empty amount shows "0.00元"; a non-empty one is parsed with new Double and
                    // would throw NumberFormatException if not numeric.
                    if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {
                        double doubleValue = new Double(accountBean.getActualAmountTotal());
                        tv_debt_my_loan.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                    } else {
                        tv_debt_my_loan.setText("0.00元");
                    }
                    if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                        double doubleValue = new Double(accountBean.getTodayIncomeAmount());
                        tv_debt_expire_calendar.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                    } else {
                        tv_debt_expire_calendar.setText("0.00元");
                    }
                    // Recommend layout choice. For a broker (is_broker true), the have_recommend
                    // layout shows when is_first_in_mine is still at its default true. Once
                    // is_first_in_mine is false, is_my_recommend_open true shows not_recommend and
                    // false shows have_recommend. A non-broker always gets not_recommend.
                    if (!TextUtils.isEmpty("money_manager") && SPUtils.getBoolean("is_broker", false)) {
                        //经纪人
                        if (SPUtils.getDefaultBoolean("is_first_in_mine", true)) {
                            ll_debt_have_recommend.setVisibility(View.VISIBLE);
                            ll_debt_not_recommend.setVisibility(View.GONE);
                        } else {
                            if (SPUtils.getBoolean("is_my_recommend_open", false)) {
                                ll_debt_have_recommend.setVisibility(View.GONE);
                                ll_debt_not_recommend.setVisibility(View.VISIBLE);
                            } else {
                                ll_debt_have_recommend.setVisibility(View.VISIBLE);
                                ll_debt_not_recommend.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ll_debt_have_recommend.setVisibility(View.GONE);
                        ll_debt_not_recommend.setVisibility(View.VISIBLE);
                    }
                } else {//尚未出借
                    ll_have_debt.setVisibility(View.GONE);
                    ll_no_debt.setVisibility(View.VISIBLE);

                    // Same amount rules as the lent branch, but written into the not-yet-lent
                    // texts.
                    if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {
                        double doubleValue = new Double(accountBean.getActualAmountTotal());
                        tv_my_loan.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                    } else {
                        tv_my_loan.setText("0.00元");
                    }
                    // The exchange amount is written to tv_my_debt here even though that text
                    // belongs to the lent layout's my-debt row.
                    if (!TextUtils.isEmpty(accountBean.getExchangeMoney())) {
                        double doubleValue = new Double(accountBean.getExchangeMoney());
                        tv_my_debt.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                    } else {
                        tv_my_debt.setText("0.00元");
                    }
                    if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                        double doubleValue = new Double(accountBean.getTodayIncomeAmount());
                        tv_expire_calendar.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                    } else {
                        tv_expire_calendar.setText("0.00元");
                    }
                    // Same broker and recommend rule as the lent branch, applied to
                    // ll_have_recommend and ll_not_recommend.
                    if (!TextUtils.isEmpty("money_manager") && SPUtils.getBoolean("is_broker", false)) {
                        //经纪人
                        if (SPUtils.getDefaultBoolean("is_first_in_mine", true)) {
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
                }

                //消息中心
                String unReadMsgCount = accountBean.getNotReadMessageCount();
                // The count is parsed with Integer.parseInt, so a non-numeric value throws.
                // Example: "150" shows "99+" on the wider shape_dot_msg_99 background, "7" shows
                // "7", and empty or "0" hides the count.
                if (!StringUtils.isEmpty(unReadMsgCount) && Integer.parseInt(unReadMsgCount) > 0) {
                    mActivity.mRightButton.setVisibility(View.VISIBLE);
                    mActivity.mTvUnreadMsgCount.setVisibility(View.VISIBLE);
                    mActivity.mRightButton.setImageResource(R.drawable.icon_message_unread);
                    if (Integer.parseInt(unReadMsgCount) > 99) {
                        mActivity.mTvUnreadMsgCount.setText("99+");
                        mActivity.mTvUnreadMsgCount.setBackgroundResource(R.drawable.shape_dot_msg_99);
                    } else {
                        mActivity.mTvUnreadMsgCount.setText(unReadMsgCount);
                        mActivity.mTvUnreadMsgCount.setBackgroundResource(R.drawable.shape_dot_msg);
                    }
                } else {
                    // The message button itself stays visible with the same icon whether or not
                    // there are unread messages; only the count badge is hidden.
                    mActivity.mRightButton.setVisibility(View.VISIBLE);
                    mActivity.mTvUnreadMsgCount.setVisibility(View.GONE);
                    mActivity.mRightButton.setImageResource(R.drawable.icon_message_unread);
                }

                //设置头像
                if (!StringUtils.isEmpty(accountBean.getSex())) {
                    // Gender is stored only when the reply carries one, so an empty value keeps
                    // the previously saved gender.
                    SPUtils.saveString("user_gender", accountBean.getSex());
                }
                //性别(1:男，2：女)
                try {
                    // Finds the single switch-account record for the current true mobile number
                    // and copies sex and photo URL into it. Any exception, including the one
                    // greenDAO's unique() throws when more than one row matches, is printed and
                    // ignored so rendering goes on.
                    SwichAccountBean swichAccountBean = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(SPUtils.getString("mobile_true", ""))).unique();
                    if (swichAccountBean != null) {
                        swichAccountBean.setSex(accountBean.getSex());
                        swichAccountBean.setImageUrl(accountBean.getPhotoAddress());
                        daoSession.update(swichAccountBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Avatar priority: a photo URL is loaded as a circle, otherwise sex "2" gives the
                // female icon, "1" the male icon, and anything else the default icon.
                if (!StringUtils.isEmpty(accountBean.getPhotoAddress())) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(mActivity, accountBean.getPhotoAddress(), ((MainActivity) mActivity).mHeadPortrait);
                } else if ("2".equals(accountBean.getSex())) {//女
                    ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_female);
                } else if ("1".equals(accountBean.getSex())) {//男
                    ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_male);
                } else {
                    ((MainActivity) mActivity).mHeadPortrait.setImageResource(R.drawable.icon_head_default);
                }

                //用户名
                if (!SPUtils.getBoolean("is_realName", false)) {
                    // Users who are not real-named see their mobile number run through
                    // StringUtils.getProtectedMobile; real-named users see the name from the
                    // reply.
                    mActivity.mUserName.setText(StringUtils.getProtectedMobile(SPUtils.getString("mobile_true", "")));
                } else {
                    mActivity.mUserName.setText(accountBean.getName());
                }
                //会员等级
                if (!StringUtils.isEmpty(accountBean.getLevelName())) {
                    // The level name must be a key in the map from CommUtils.getGradeIcon, because
                    // the looked-up value is cast to Integer and unboxed into an int resource id.
                    // An empty level name falls back to vip1.
                    mActivity.mGrade.setImageResource((Integer) CommUtils.getGradeIcon().get(accountBean.getLevelName()));
                } else {
                    mActivity.mGrade.setImageResource(R.drawable.vip1);
                }

                //判断是否开通线上存管
                if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                    //线下存管
                    mActivity.mDepositState.setVisibility(View.GONE);
                    //是否实名认证
                    if (SPUtils.getBoolean("is_realName", false)) {
                        // availAbleMoney still holds the balance from the previous setAccountMoney
                        // run at this point. setAccountMoney runs at the end of this method,
                        // refreshes it, and can enable the button again.
                        if (!TextUtils.isEmpty(availAbleMoney) && Double.parseDouble(availAbleMoney) > 0) {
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
                    //线上存管
                    mActivity.mDepositState.setVisibility(View.VISIBLE);
                    // The header reads "opened" only when the user is real-named and
                    // depository_account_status is "1"; every other combination shows the "not
                    // opened" icon and text.
                    if (SPUtils.getBoolean("is_realName", false) && "1".equals(SPUtils.getString("depository_account_status", ""))) {//已开通银行存管
                        mActivity.mDepositState.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_deposit_yes), null, null, null);
                        mActivity.mDepositState.setCompoundDrawablePadding(5);
                        mActivity.mDepositState.setText("已开通恒丰银行存管");
                    } else {
                        mActivity.mDepositState.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_deposit_no), null, null, null);
                        mActivity.mDepositState.setCompoundDrawablePadding(5);
                        mActivity.mDepositState.setText("未开通恒丰银行存管");
                    }

                    //是否实名认证
                    if (SPUtils.getBoolean("is_realName", false)) {
                        // Same withdraw button rule as the offline-depository branch: enabled and
                        // red only for a real-named user with a positive known balance, otherwise
                        // grey and disabled.
                        if (!TextUtils.isEmpty(availAbleMoney) && Double.parseDouble(availAbleMoney) > 0) {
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

                //点击等级，进入介悦俱乐部，需要判断是否实名认证
                mActivity.mGrade.setOnClickListener(view -> gotoMembershipGradePage());

                //冻结金额
                if (!TextUtils.isEmpty(accountBean.getFrozenAmount())) {
                    // Kept in a field rather than shown; an empty value leaves the previous
                    // frozenAmount.
                    frozenAmount = accountBean.getFrozenAmount();
                }

                // Row visibility with a non-empty coupon description. Example: real-named,
                // depository "1", activate "0" shows the row; real-named with both flags "1" hides
                // it. Not real-named always shows it, and an empty description always hides it.
                if (!TextUtils.isEmpty(accountBean.getCouponDesc())) {
                    //显示还是隐藏
                    if (!SPUtils.getBoolean("is_realName", false)) {
                        rl_deposit_status.setVisibility(View.VISIBLE);
                        tv_deposit_status.setText(accountBean.getCouponDesc());
                    } else {
                        if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                            rl_deposit_status.setVisibility(View.VISIBLE);
                            tv_deposit_status.setText(accountBean.getCouponDesc());
                        } else {
                            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                                rl_deposit_status.setVisibility(View.VISIBLE);
                                tv_deposit_status.setText(accountBean.getCouponDesc());
                            } else {
                                rl_deposit_status.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    rl_deposit_status.setVisibility(View.GONE);
                }

                // Written before setAccountMoney runs at the end, so when the eye is closed the
                // count is then overwritten with asterisks. A count of "0" is grey and any other
                // count is red.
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

                //更新优惠券未读状态
                updateCouponReadState();

                //查询活动账户
                queryActivityAccountInfo();

                //是否闭眼
                setAccountMoney();

                // Changes only the in-memory accountBean after rendering is done.
                accountBean.setMonthlyBillSwitch("true");

            }
        }
    }

    //根据设置界面是否开通银行存管和是否实名认证来判断是否跳转介悦俱乐部
    private void gotoMembershipGradePage() {
        // Handles a tap on the grade icon. A user who is not real-named gets a dialog instead of
        // the club, worded for the offline or online depository setting; both dialogs' right
        // buttons open IdentityActivity and both left buttons call DialogUtils.cancelDefault.
        if (!SPUtils.getBoolean("is_realName", false)) {//如果尚未实名
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                //线下存管
                DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                        .setTitle("提示").setMessage("请先完成实名认证").setLeftStr("暂不").setRightStr("去完成")
                        .setRightBtListener(view -> {
                            Intent intent = new Intent(mActivity, IdentityActivity.class);
                            startActivity(intent);
                        })
                        .setLeftBtListener(view -> DialogUtils.cancelDefault(mActivity));
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
            } else {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                        .setTitle("提示").setMessage("请先开通银行存管").setLeftStr("暂不").setRightStr("立即开通")
                        .setRightBtListener(view -> {
                            Intent intent = new Intent(mActivity, IdentityActivity.class);
                            startActivity(intent);
                        })
                        .setLeftBtListener(view -> DialogUtils.cancelDefault(mActivity));
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
            }
            return;
        }
        // Real-named users reach the club through the same "club" event that the member rows post.
        EventBus.getDefault().post("club");
    }

    //下拉刷新
    @Override
    public void onRefreshData() {
        //未登录情况下，不能刷新数据
        if (!SPUtils.getBoolean("is_login", false)) {
            // Reloading is skipped entirely for a logged-out user, so the page keeps its old
            // content.
            return;
        }
        // Reloads through the presenter with isHideRefreshLoading set to true, unlike the
        // pull-to-refresh listener, which sets it to false.
        if (presenter != null) {
            presenter.isHideRefreshLoading = true;
            presenter.loadDefaultData();
        }
    }

    //根据是否闭眼设置数据
    private void setAccountMoney() {
        // Draws or masks the money figures according to is_close. Closed replaces them with
        // asterisks; open formats each non-empty amount from accountBean and the cached
        // goldAccountBean. It is also the only place that updates availAbleMoney and
        // accountTotalAssets.
        if (SPUtils.getBoolean("is_close", false)) {
            // The icon is set before the null check, so toggling before any reply still flips the
            // eye image even though no amounts change.
            ib_eyes.setImageResource(R.drawable.icon_eyes_close);
            if (accountBean == null) {
                return;
            }
            // The coupon count and gold amount are masked too, not just the money totals. The gold
            // reply checks is_close itself when it arrives later.
            tv_account_total_assets_alias.setText("******");
            tv_yesterday_earnings.setText("******");
            tv_accumulated_earnings.setText("******");
            tv_usable_balance.setText("******");
            tv_accumulated_recharge.setText("******");
            tv_accumulated_withdraw.setText("******");
            tv_my_coupon.setText("******");
            tv_account_gold.setText("******");//金账户
            // In the lent branch three texts are masked, including tv_my_debt. In the not-yet-lent
            // branch only two are masked, and tv_my_debt keeps what setViewData wrote.
            if (TextUtils.equals("1", accountBean.getTabFlag())) {//有债权
                tv_debt_expire_calendar.setText("******元");
                tv_debt_my_loan.setText("******元");
                tv_my_debt.setText("******元");
            } else {//尚未出借
                //出借中
                tv_expire_calendar.setText("******元");
                tv_my_loan.setText("******元");
            }
            // availAbleMoney is refreshed here too, so the withdraw checks still see the current
            // balance while amounts are hidden. As with the eye open, a positive balance enables
            // withdraw and turns the balance red.
            if (!StringUtils.isEmpty(accountBean.getUseAmount())) {
                // This branch only ever enables the button. A balance of 0 or less changes only
                // the balance colour and leaves the button as it was.
                availAbleMoney = accountBean.getUseAmount();
                if (!TextUtils.isEmpty(availAbleMoney) && Double.parseDouble(availAbleMoney) > 0) {
                    tv_withdraw.setEnabled(true);
                    tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                    tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_F65245));
                } else {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
            }
        } else {
            // Open branch: every amount is redrawn only when its reply field is non-empty, so an
            // empty field keeps the previous text, including leftover asterisks.
            ib_eyes.setImageResource(R.drawable.icon_eyes_open_2);
            if (accountBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(accountBean.getAccountAmount())) {
                double doubleValue = new Double(accountBean.getAccountAmount());
                // accountTotalAssets keeps the formatted string so onClick can compare it with
                // "0.00" without parsing again.
                accountTotalAssets = MoneyUtils.dotDouble(doubleValue);
                UIUtils.setTextTypeFace(tv_account_total_assets_alias);
                // The total uses the larger size pair 28/22, while the other amounts use 18/14.
                UIUtils.setTextViewMoney(tv_account_total_assets_alias, MoneyUtils.dotDouble(doubleValue), 28, 22);
                if (!"0.00".equals(accountTotalAssets)) {
                    iv_account_total_next.setVisibility(View.VISIBLE);
                } else {
                    iv_account_total_next.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(accountBean.getYestIncome())) {
                double doubleValue = new Double(accountBean.getYestIncome());
                UIUtils.setTextTypeFace(tv_yesterday_earnings);
                UIUtils.setTextViewMoney(tv_yesterday_earnings, MoneyUtils.dotDouble(doubleValue), 18, 14);
            }
            if (!TextUtils.isEmpty(accountBean.getRechargeMoney())) {
                double doubleValue = new Double(accountBean.getRechargeMoney());
                UIUtils.setTextTypeFace(tv_accumulated_recharge);
                UIUtils.setTextViewMoney(tv_accumulated_recharge, MoneyUtils.dotDouble(doubleValue), 18, 14);
            }
            if (!TextUtils.isEmpty(accountBean.getWithdrawalMoney())) {
                double doubleValue = new Double(accountBean.getWithdrawalMoney());
                UIUtils.setTextTypeFace(tv_accumulated_withdraw);
                UIUtils.setTextViewMoney(tv_accumulated_withdraw, MoneyUtils.dotDouble(doubleValue), 18, 14);
            }
            if (!TextUtils.isEmpty(accountBean.getSumYield())) {
                //累计收益
                double doubleValue = new Double(accountBean.getSumYield());
                UIUtils.setTextTypeFace(tv_accumulated_earnings);
                UIUtils.setTextViewMoney(tv_accumulated_earnings, MoneyUtils.dotDouble(doubleValue), 18, 14);
            }
            if (!TextUtils.isEmpty(accountBean.getUseAmount())) {
                // Refreshes availAbleMoney before it is parsed, so the withdraw checks in onClick
                // and setViewData use this reply's balance.
                availAbleMoney = accountBean.getUseAmount();
                double doubleValue = new Double(availAbleMoney);
                UIUtils.setTextTypeFace(tv_usable_balance);
                UIUtils.setTextViewMoney(tv_usable_balance, MoneyUtils.dotDouble(doubleValue), 18, 14);
                // As in the closed branch, a positive balance enables the withdraw button and
                // turns the balance red; zero or less only turns it grey.
                if (!TextUtils.isEmpty(availAbleMoney) && Double.parseDouble(availAbleMoney) > 0) {
                    tv_withdraw.setEnabled(true);
                    tv_withdraw.setTextColor(Color.parseColor("#F65245"));
                    tv_withdraw.setBackgroundResource(R.drawable.button_bg_withdraw_yes);
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_F65245));
                } else {
                    tv_usable_balance.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
            }
            if (!TextUtils.isEmpty(accountBean.getMemberEquitiesUrl())) {
                // The member-rights URL is stored only while the eye is open; a closed-eye redraw
                // does not update customer_url.
                SPUtils.saveString("customer_url", accountBean.getMemberEquitiesUrl());
            }
            // In the lent branch three amounts are redrawn, including the exchange amount in
            // tv_my_debt. In the not-yet-lent branch only loan and today-income are redrawn.
            if (TextUtils.equals("1", accountBean.getTabFlag())) {//有债权
                if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {
                    double doubleValue = new Double(accountBean.getActualAmountTotal());
                    tv_debt_my_loan.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                } else {
                    tv_debt_my_loan.setText("0.00元");
                }

                if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                    double doubleValue = new Double(accountBean.getTodayIncomeAmount());
                    tv_debt_expire_calendar.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                } else {
                    tv_debt_expire_calendar.setText("0.00元");
                }

                if (!TextUtils.isEmpty(accountBean.getExchangeMoney())) {
                    double doubleValue = new Double(accountBean.getExchangeMoney());
                    tv_my_debt.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                } else {
                    tv_my_debt.setText("0.00元");
                }

            } else {//尚未出借
                if (!TextUtils.isEmpty(accountBean.getActualAmountTotal())) {
                    double doubleValue = new Double(accountBean.getActualAmountTotal());
                    tv_my_loan.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                } else {
                    tv_my_loan.setText("0.00元");
                }
                if (!TextUtils.isEmpty(accountBean.getTodayIncomeAmount())) {
                    double doubleValue = new Double(accountBean.getTodayIncomeAmount());
                    tv_expire_calendar.setText(MoneyUtils.dotDouble(Double.valueOf(doubleValue)) + "元");
                } else {
                    tv_expire_calendar.setText("0.00元");
                }
            }

            // Reopening the eye puts the real coupon count back over the asterisks, using the same
            // colour rule as setViewData.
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
            // Uses the cached gold account, so toggling the eye redraws it without a new request.
            // Before the first gold reply the text is left as it is.
            if (goldAccountBean != null) {//金账户
                UIUtils.setTextTypeFace(tv_account_gold);
                // Only a positive amount is shown in red. Zero or any negative amount is shown as
                // a grey formatted 0.
                if (goldAccountBean.getAccountGoldUseAmount() > 0.0) {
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

    @Override
    public boolean isLoadDefault() {
        // Returning false leaves the default load to onRefreshData and the pull-to-refresh
        // listener, both of which call loadDefaultData.
        return false;//true 调用 loadDefaultData()
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseFragment; every getView id in initView must exist in it.
        return R.layout.fragment_my;
    }

    //更新优惠卷的状态
    private void updateCouponReadState() {
        // Fetches the first page of up to 1000 coupons with couponStatus "0" and type "1", and
        // shows the dot if any returned coupon is unread. It is started from setViewData on every
        // logged-in render.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("couponStatus", "0");
        params.put("type", "1");
        params.put("curPage", "1");
        params.put("pageSize", "1000");
        presenter.postRequest(HttpManager.MY_COUPON_URL, params, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    MyCouponBean myCouponBean = GsonTools.changeGsonToBean(response.getData(), MyCouponBean.class);
                    if (myCouponBean != null) {
                        List<MyCouponBean.DetailRowBean> detailList = myCouponBean.getDetailList();
                        if (detailList != null && detailList.size() > 0) {
                            // The loop stops at the first coupon whose isRead is "0". Example:
                            // ["1", "0", "1"] hides, then shows, then breaks, so the dot is
                            // visible. ["1", "1"] leaves it hidden. Values other than "0" and "1"
                            // leave the dot unchanged.
                            for (MyCouponBean.DetailRowBean detailRowBean : detailList) {
                                if ("1".equals(detailRowBean.getIsRead())) {//已读
                                    iv_dot.setVisibility(View.GONE);//不显示小圆点
                                } else if ("0".equals(detailRowBean.getIsRead())) {
                                    // The fragment must still be added before the dot is shown;
                                    // the hide paths have no such guard.
                                    if (MyFragment.this.isAdded()) {
                                        iv_dot.setVisibility(View.VISIBLE);//显示小圆点
                                    }
                                    break;
                                }
                            }
                        } else {
                            // An empty or null list hides the dot. A failed reply or an unparsable
                            // body leaves it as it was.
                            iv_dot.setVisibility(View.GONE);//不显示小圆点
                        }
                    }
                }
            }
        });
    }

    //获取活动账户
    private void queryActivityAccountInfo() {
        // Asks for the activity (gold) account by true mobile number and draws its usable amount.
        // The bean is cached so setAccountMoney can redraw it when the eye is toggled.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", SPUtils.getString("mobile_true", ""));
        //queryActivityAccountInfo 对应 QUERY_ACTIVITY_ACCOUNT_INFO
        presenter.postRequest(HttpManager.QUERY_ACTIVITY_ACCOUNT_INFO, paramsMap, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    // The cached bean is replaced by the parse result even when that result is
                    // null. setAccountMoney then skips the gold text until a later reply parses.
                    goldAccountBean = GsonTools.changeGsonToBean(response.getData(), GoldAccountBean.class);
                    if (SPUtils.getBoolean("is_close", false)) {
                        // A closed eye masks the gold amount here as well, because this reply can
                        // arrive after setAccountMoney has already run.
                        tv_account_gold.setText("******");
                    } else if (goldAccountBean != null) {
                        UIUtils.setTextTypeFace(tv_account_gold);
                        if (goldAccountBean.getAccountGoldUseAmount() > 0.0) {
                            tv_account_gold.setTextColor(Color.parseColor("#F65245"));
                            UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(goldAccountBean.getAccountGoldUseAmount()), 18, 14);
                        } else {
                            tv_account_gold.setTextColor(Color.parseColor("#333333"));
                            UIUtils.setTextViewMoney(tv_account_gold, MoneyUtils.dotDouble(0d), 18, 14);
                        }
                    }
                }
            }
        });
    }

    //判断是否绑卡，未绑卡给出相应的提示
    private void queryBankBind(final String strFlag) {
        // Checks whether a bank card is bound before recharge or withdrawal. It shows the base
        // loading indicator, which is hidden when onResponse runs whatever the result.
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", SPUtils.getString("mobile_true", ""));
        paramsMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // customerType is sent as isTrust. Only customerType "2" sends a payChannelType, taken
        // from the stored depository value or "02" when none is stored; every other type sends an
        // empty one.
        paramsMap.put("isTrust", SPUtils.getString("customerType", ""));
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            paramsMap.put("payChannelType", SPUtils.getString("depository", "02"));
        } else {
            paramsMap.put("payChannelType", "");
        }
        //查询银行卡列表
        presenter.postRequest(HttpManager.BANKCARD_LIST, paramsMap, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MyFragment.this.hideLoading();
                if (response.isOk()) {
                    //没有数据未绑卡，去绑卡
                    BankCardBean bankCardBean = GsonTools.changeGsonToBean(response.getData(), BankCardBean.class);
                    // A null bean, a null list or an empty list all count as "no card", which
                    // offers the card-binding flow through bindDepositoryCard.
                    if (bankCardBean == null || bankCardBean.getDetailList() == null || bankCardBean.getDetailList().size() <= 0) {
                        DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                                .setTitle("提示").setMessage("未绑卡，去绑卡").setLeftStr("暂不").setRightStr("立即绑卡")
                                .setLeftBtListener(null)
                                .setRightBtListener(view -> bindDepositoryCard());
                        defaultDialog.show();
                        VdsAgent.showDialog((Dialog) defaultDialog);
                    } else {
                        // For "recharge", userAccountStatus(true) runs first and then
                        // RechargeActivity starts at once, without waiting for the open-account
                        // dialog it may show.
                        if ("recharge".equals(strFlag)) {
                            //充值
                            userAccountStatus(true);
                            Intent intentRecharge = new Intent(mActivity, RechargeActivity.class);
                            intentRecharge.putExtra("availAbleMoney", availAbleMoney);
                            mActivity.startActivity(intentRecharge);
                        } else if ("2".equals(SPUtils.getString("customerType", "")) && "02".equals(SPUtils.getString("depository", ""))) {
                            //提现
                            userAccountStatus(false);
                            // Withdrawal continues only when customerType is "2" and the stored
                            // depository is exactly "02". This check reads depository with an
                            // empty default, unlike the "02" default used for the request
                            // parameter; other combinations end silently.
                            Intent intentRecharge = new Intent(mActivity, WithdrawActivity.class);
                            intentRecharge.putExtra("availAbleMoney", availAbleMoney);
                            mActivity.startActivity(intentRecharge);
                        }
                    }
                }
            }
        });
    }

    //判断用户的开户状态，未开户提示开户
    private void userAccountStatus(boolean isOpenAccount) {
        // Records in open_acc_completed whether the user counts as account-opened: customerType
        // "2" stores true, anything else stores false. Only when isOpenAccount is true does the
        // false case also offer the open-account dialog.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            SPUtils.saveBoolean("open_acc_completed", true);
        } else {
            SPUtils.saveBoolean("open_acc_completed", false);
            // The withdraw path passes false, so there it only records the flag; the recharge path
            // passes true and can show the dialog.
            if (isOpenAccount) {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(mActivity)
                        .setTitle(null).setMessage("暂未开户，是否现在去开户？").setLeftStr("暂不").setRightStr("确认")
                        .setLeftBtListener(null)
                        .setRightBtListener(view -> openDepositoryAccount());//开户
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
            }
        }
    }

    //立即开户
    private void openDepositoryAccount() {
        // Opens a depository account and stores the outcome in open_acc_completed: true for an ok
        // reply, false otherwise. The mobile number is read from the "mobile" key, not
        // "mobile_true" as in the other requests, and the channel defaults to "02" when none is
        // stored.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", SPUtils.getString("mobile", ""));
        paramsMap.put("pid", SPUtils.getDefaultString("imei", ""));
        paramsMap.put("ecifId", SPUtils.getString("ecifId", ""));
        paramsMap.put("trustChannelCode", SPUtils.getString("depository", "02"));//存管渠道
        presenter.postRequest(HttpManager.OPEN_DEPOSIT_ACCOUNT, paramsMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    SPUtils.saveBoolean("open_acc_completed", true);
                } else {
                    SPUtils.saveBoolean("open_acc_completed", false);
                }
            }
        });
    }
}
