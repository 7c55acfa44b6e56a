/*
 * Shows the detail screen for one scattered-loan investment that is being repaid or transferred,
 * as a BaseActivity with its own layout. initView binds the views and creates the rate-row list.
 * getDefaultUrl hands the presenter the request parameters and returns the query URL. setViewData
 * parses the response into bean, collects rate rows, then fills the page through a chain of init
 * methods. The add-rate rows must be appended before initExtraRate renders the list. onClick
 * toggles the collapsible sections, opens sub-pages and shows tip dialogs, and most of those cases
 * read bean.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.CommonRatesBean;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.model.bean.MyScatteredPlanDetailBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.CustomLayout;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.TransferRuleDialog;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 散标还款中、转让中详情
 */
public class MyScatteredPlanInDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvPlanTitle;
    private TextView mTvPendingPrincipalTips;
    private TextView mTvPendingPrincipal;
    private TextView mTvReceivedPrincipal;
    private TextView mTvMonthlyPrincipal;

    private TextView mTvInvestAmount;
    private RelativeLayout mRlInvestRate;
    private ImageView mIvArrowRate;
    private TextView mTvInvestRate;
    private TextView mTvInvestRateNoArrow;
    private LinearLayout mLlInvestRateDetail;

    private TextView mTvMonthlyRepaymentDate;
    private TextView mTvJoinDate;
    private TextView mTvInvestValueDate;
    private TextView mTvExpiredDate;
    private RelativeLayout mRlRepaymentPlan;

    private RelativeLayout mRlInvestCouponUsed;
    private TextView mTvInvestCouponUsedAmount;
    private View mViewLineBelowCouponUsed;
    private View mViewLineBelowAgreementDetail;
    private RelativeLayout mRlAgreementDetail;
    private ImageView mIvArrowAgreementDetail;
    private RelativeLayout mFlAgreementDetail;
    private CustomLayout llAgreement;
    private RelativeLayout mRlLoanDetail;
    private RelativeLayout mRlTransferRecord;
    private TextView mTvInvestStatus;
    private TextView mTvDoTheFollowing;
    private View mViewSpaceBelowDoTheFollowing;
    private TextView mTvScatteredTransferTips;
    private TextView mTvScatteredTransferUnableTips;
    private LinearLayout mllScatteredTransferShadow;
    private RelativeLayout mRlScatteredTransferPlan;
    /**
     * Rows for the expandable rate panel: the base annual-rate row first, then one row per
     * add-rate entry. Nothing in this class clears it, so rows accumulate for the life of the
     * activity.
     */
    private List<CommonRatesBean> mLists;
    private TextView tvLoanPeriod;//借款期限
    private List<MyPlanDetailBean.UsedCouponListBean> usedCouponList;//已使用的优惠券列表
    /**
     * Parsed response, assigned in setViewData. onClick and the protocol click listeners read it,
     * so they rely on data having arrived first.
     */
    private MyScatteredPlanDetailBean bean;
    private List<MyScatteredPlanDetailBean.AddRateListBean> addRateListBeanList;//利率加息列表
    private List<MyScatteredPlanDetailBean.ProtocolListBean> protocolListBeanList;//合同名称列表

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("散标详情");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "散标还款中、转让中详情");
        // Created here because setViewData appends to it without a null check.
        mLists = new ArrayList<>();
        mTvPlanTitle = (TextView) getView(R.id.tv_plan_title);
        mTvPendingPrincipalTips = (TextView) getView(R.id.tv_pending_principal_tips);
        mTvPendingPrincipalTips.setOnClickListener(this);
        mTvPendingPrincipal = (TextView) getView(R.id.tv_pending_principal);
        mTvReceivedPrincipal = (TextView) getView(R.id.tv_received_principal);
        mTvMonthlyPrincipal = (TextView) getView(R.id.tv_monthly_principal);

        mTvInvestAmount = (TextView) getView(R.id.tv_invest_amount);
        mIvArrowRate = (ImageView) getView(R.id.iv_arrow_rate);
        mRlInvestRate = getView(R.id.rl_invest_rate);
        mTvInvestRate = (TextView) getView(R.id.tv_invest_rate);
        mTvInvestRateNoArrow = (TextView) getView(R.id.tv_invest_rate_no_arrow);
        mLlInvestRateDetail = getView(R.id.ll_invest_rate_detail);

        tvLoanPeriod = getView(R.id.tv_loan_period);
        mTvMonthlyRepaymentDate = getView(R.id.tv_monthly_repayment_date);
        mTvMonthlyRepaymentDate.setOnClickListener(this);
        mTvJoinDate = (TextView) getView(R.id.tv_join_date);
        mTvInvestValueDate = (TextView) getView(R.id.tv_invest_value_date);
        mTvExpiredDate = (TextView) getView(R.id.tv_expired_date);
        mRlRepaymentPlan = getView(R.id.rl_repayment_plan);
        mRlRepaymentPlan.setOnClickListener(this);

        mRlInvestCouponUsed = getView(R.id.rl_invest_coupon_used);
        mTvInvestCouponUsedAmount = (TextView) getView(R.id.tv_invest_coupon_used_amount);
        mViewLineBelowCouponUsed = getView(R.id.view_line_below_coupon_used);

        mViewLineBelowAgreementDetail = getView(R.id.view_line_below_agreement_detail);
        mRlAgreementDetail = getView(R.id.rl_agreement_detail);
        mFlAgreementDetail = getView(R.id.fl_agreement_detail);
        mIvArrowAgreementDetail = getView(R.id.iv_agreement_detail);
        llAgreement = getView(R.id.ll_agreement_detail);

        mRlLoanDetail = getView(R.id.rl_loan_detail);
        mRlTransferRecord = getView(R.id.rl_transfer_record);
        // The transfer-record row starts hidden even though a click listener is attached below.
        mRlTransferRecord.setVisibility(View.GONE);
        mRlLoanDetail.setOnClickListener(this);
        mRlTransferRecord.setOnClickListener(this);

        mTvInvestStatus = (TextView) getView(R.id.tv_invest_status);
        mTvDoTheFollowing = (TextView) getView(R.id.tv_do_the_following);
        mViewSpaceBelowDoTheFollowing = getView(R.id.view_space_below_do_the_following);
        mTvScatteredTransferTips = (TextView) getView(R.id.tv_scattered_transfer_tips);
        mTvScatteredTransferUnableTips = (TextView) getView(R.id.tv_scattered_transfer_unable_tips);
        mllScatteredTransferShadow = (LinearLayout) getView(R.id.ll_scattered_transfer_shadow);
        mRlScatteredTransferPlan = (RelativeLayout) getView(R.id.rl_scattered_transfer_plan);
        // Both transfer tip texts share one onClick case that opens the same rule dialog.
        mTvScatteredTransferTips.setOnClickListener(this);
        mTvScatteredTransferUnableTips.setOnClickListener(this);
    }

    @Override
    public String getDefaultUrl() {
        // The ecifId comes from shared preferences, defaulting to "" when absent. investNum comes
        // from the launching intent and is null if the extra was not supplied.
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("investNum", getIntent().getStringExtra("investNum"));
        // The parameters are handed to the presenter before the URL is returned, so the request
        // built from that URL carries them.
        presenter.setHashMap(map);
        return HttpManager.QUERY_MY_BULK_LEND_DETAIL;
    }

    @Override
    public void setViewData(String string) {
        bean = GsonTools.changeGsonToBean(string, MyScatteredPlanDetailBean.class);

        CommonRatesBean commonRatesBean = new CommonRatesBean();
        commonRatesBean.setRateName("年利率");
        // The base rate is always the first row, for example a totalRate of 8.5 becomes the value
        // "8.5%".
        commonRatesBean.setRateValue(bean.getTotalRate() + "%");
        mLists.add(commonRatesBean);

        usedCouponList = bean.getCouponList();
        addRateListBeanList = bean.getAddRateList();
        protocolListBeanList = bean.getProtocolList();

        //设置主数据
        initMainData();
        //设置年化收益+加息后
        initYearRate();
        //优惠券
        initCouponUsed(usedCouponList);
        //加息券
        initAddRateInterest(addRateListBeanList);
        //设置其他加息利率的列表
        initExtraRate();
        //初始化协议列表
        initProtocolList();
    }

    private void initProtocolList() {
        // The expand/collapse listener is attached only when there is at least one protocol. With
        // none, the whole agreement block and its divider are hidden.
        if (protocolListBeanList != null && protocolListBeanList.size() > 0) {
            mRlAgreementDetail.setVisibility(View.VISIBLE);
            mViewLineBelowAgreementDetail.setVisibility(View.VISIBLE);
            mFlAgreementDetail.setOnClickListener(this);

            // Null entries are skipped. Each remaining protocol becomes a blue clickable TextView
            // appended to llAgreement, whose visibility is toggled in onClick.
            for (int i = 0; i < protocolListBeanList.size(); i++) {
                MyScatteredPlanDetailBean.ProtocolListBean protocolListBean = protocolListBeanList.get(i);
                if (protocolListBean != null) {
                    TextView tv = new TextView(MyScatteredPlanInDetailActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 20 above and below each link does not scale
                    // with screen density.
                    lp.setMargins(0,20,0,20);
                    lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp);
                    tv.setText(protocolListBean.getProtocolName());
                    tv.setTextColor(getResources().getColor(R.color.blue_4B8DFA));
                    tv.setTextSize(14);
                    // The file path is stored as the view's tag and read back in the listener. The
                    // protocol name and investNum are captured directly.
                    tv.setTag(protocolListBean.getFilePath());
                    tv.setOnClickListener(v1 -> {
                        String filePath = (String) v1.getTag();

                        Intent intent = new Intent(MyScatteredPlanInDetailActivity.this, BillDetailActivity.class);
                        intent.putExtra("filePath",filePath);
                        intent.putExtra("fileName",protocolListBean.getProtocolName());
                        intent.putExtra("investNum",bean.getInvestNum());
                        startActivity(intent);
                    });
                    llAgreement.addView(tv);
                }
            }

        } else {
            mRlAgreementDetail.setVisibility(View.GONE);
            mViewLineBelowAgreementDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Renders mLists into the rate detail panel and switches to the arrowed rate view. After
     * setViewData the list holds at least the base-rate row, so that call reaches the first
     * branch.
     */
    private void initExtraRate() {
        if (mLists.size() > 0) {
            mIvArrowRate.setVisibility(View.VISIBLE);
            mTvInvestRateNoArrow.setVisibility(View.GONE);
            mTvInvestRate.setVisibility(View.VISIBLE);
            mRlInvestRate.setOnClickListener(this);
            for (int i = 0; i < mLists.size(); i++) {
                CommonRatesBean commonRatesBean = mLists.get(i);
                if (commonRatesBean != null) {
                    TextView tv = new TextView(MyScatteredPlanInDetailActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first get a 20px top margin, so three rows produce two
                    // gaps.
                    if (i != 0) {//第一个TextView不用设置外边距
                        lp.setMargins(0, 20, 0, 0);
                    }
                    lp.gravity = Gravity.END;
                    tv.setLayoutParams(lp);
                    // Name and value are joined without a separator, giving text such as
                    // "年利率8.5%".
                    tv.setText(commonRatesBean.getRateName() + commonRatesBean.getRateValue());
                    tv.setTextSize(14);
                    mLlInvestRateDetail.addView(tv);
                }
            }
        } else {
            mIvArrowRate.setVisibility(View.GONE);
            mTvInvestRateNoArrow.setVisibility(View.VISIBLE);
            mTvInvestRate.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one row per add-rate entry after the base-rate row, keeping the server's order. A
     * null or empty list adds nothing.
     */
    private void initAddRateInterest(List<MyScatteredPlanDetailBean.AddRateListBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommonRatesBean commonRatesBean = new CommonRatesBean();
                commonRatesBean.setRateName(list.get(i).getAddRateName());
                // The raw rate gets a percent sign, so 1.2 becomes "1.2%".
                commonRatesBean.setRateValue(list.get(i).getAddRate() + "%");
                mLists.add(commonRatesBean);
            }
        }
    }

    private void initMainData() {
        //标题
        mTvPlanTitle.setText(bean.getPlanName());
        mTvInvestAmount.setText(MoneyUtils.dotDouble(Double.valueOf(bean.getInvestAmt()))+"元");
        tvLoanPeriod.setText(bean.getLoanPeriod()+"期");
        mTvMonthlyRepaymentDate.setText(bean.getRepayBillDate()+"日");
        mTvJoinDate.setText(bean.getJoinDate());
        mTvInvestValueDate.setText(bean.getRealInvestDate());
        mTvExpiredDate.setText(bean.getExpiredDate());
        //待收本金
        UIUtils.setTextTypeFace(mTvPendingPrincipal);
        // An empty or null amount shows 0.00. A non-empty string that is not numeric makes
        // Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getUnPaidCapitalIncome())) {
            UIUtils.setTextViewMoney(mTvPendingPrincipal, MoneyUtils.dotDouble(Double.valueOf(bean.getUnPaidCapitalIncome())), 28, 22);
        } else {
            UIUtils.setTextViewMoney(mTvPendingPrincipal, MoneyUtils.dotDouble(0.00), 28, 22);
        }
        //已收本金
        UIUtils.setTextTypeFace(mTvReceivedPrincipal);
        if (!TextUtils.isEmpty(bean.getReceivedCapitalIncome())) {
            UIUtils.setTextViewMoney(mTvReceivedPrincipal, MoneyUtils.dotDouble(Double.valueOf(bean.getReceivedCapitalIncome())), 22, 18);
        } else {
            UIUtils.setTextViewMoney(mTvReceivedPrincipal, MoneyUtils.dotDouble(0.00), 22, 18);
        }
        //本月待收本金
        UIUtils.setTextTypeFace(mTvMonthlyPrincipal);
        if (!TextUtils.isEmpty(bean.getMonthCapitalIncome())) {
            UIUtils.setTextViewMoney(mTvMonthlyPrincipal, MoneyUtils.dotDouble(Double.valueOf(bean.getMonthCapitalIncome())), 22, 18);
        } else {
            UIUtils.setTextViewMoney(mTvMonthlyPrincipal, MoneyUtils.dotDouble(0.00), 22, 18);
        }
        // Only status "89" sets the "还款中" label and configures the transfer area. When isTransfer
        // is "1", the shadow block and the follow-up text show and the transfer plan row hides;
        // any other value reverses all four. Status "97" only sets the "转让中" label, and any other
        // status leaves the label and transfer views as the layout defines them.
        if ("89".equals(bean.getStatus())) {
            mTvInvestStatus.setText("还款中");
            if ("1".equals(bean.getIsTransfer())) {
                mllScatteredTransferShadow.setVisibility(View.VISIBLE);
                mRlScatteredTransferPlan.setVisibility(View.GONE);
                mTvDoTheFollowing.setVisibility(View.VISIBLE);
                mViewSpaceBelowDoTheFollowing.setVisibility(View.GONE);
            } else {
                mllScatteredTransferShadow.setVisibility(View.GONE);
                mRlScatteredTransferPlan.setVisibility(View.VISIBLE);
                mTvDoTheFollowing.setVisibility(View.GONE);
                mViewSpaceBelowDoTheFollowing.setVisibility(View.VISIBLE);
            }
        } else if ("97".equals(bean.getStatus())) {
            mTvInvestStatus.setText("转让中");
        }
        // The loan-detail row is shown only when a URL exists, because its click handler builds
        // the H5 address from that URL.
        if(!StringUtils.isEmpty(bean.getLendDetailUrl())){
            mRlLoanDetail.setVisibility(View.VISIBLE);
        }else{
            mRlLoanDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the used-coupon row with a count label, for example 3 coupons give "3张". A click
     * passes the whole list to CouponsUsedActivity.
     */
    private void initCouponUsed(final List<MyPlanDetailBean.UsedCouponListBean> list) {
        if (list != null && list.size() > 0) {
            mRlInvestCouponUsed.setVisibility(View.VISIBLE);
            mViewLineBelowCouponUsed.setVisibility(View.VISIBLE);
            mTvInvestCouponUsedAmount.setText(list.size() + "张");
            mRlInvestCouponUsed.setOnClickListener(v -> {
                Intent intent = new Intent(MyScatteredPlanInDetailActivity.this, CouponsUsedActivity.class);
                // The cast to Serializable throws ClassCastException when clicked if the runtime
                // list implementation is not Serializable.
                intent.putExtra("couponUsedBeanList", (Serializable) list);
                startActivity(intent);
            });
        } else {
            mRlInvestCouponUsed.setVisibility(View.GONE);
            mViewLineBelowCouponUsed.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is set when totalRate is empty, so both rate texts keep their layout text.
     */
    private void initYearRate() {
        if (!StringUtils.isEmpty(bean.getTotalRate())) {
            // An increase rate of 0 shows the plain rate, such as "8.5%". A positive one appends a
            // red "+1.2%". A negative value matches neither branch and leaves the text unset.
            if (TextUtils.isEmpty(String.valueOf(bean.getIncreaseRate())) || Double.valueOf(bean.getIncreaseRate()) == 0) {//加息没有
                String lendRate = bean.getTotalRate()+"%";
                mTvInvestRate.setText(lendRate);
                mTvInvestRateNoArrow.setText(lendRate);
            } else if (Double.valueOf(bean.getIncreaseRate()) > 0) {
                // The HTML font tag is turned into a colored span. The same text goes to both rate
                // views because only one of them is visible at a time.
                Spanned spannedHtml = Html.fromHtml(bean.getTotalRate() + "%" + "<font color=\"#EC6C61\">" + "+" + bean.getIncreaseRate() + "%" + "</font>");
                SpannableString spannableString = new SpannableString(spannedHtml);

                mTvInvestRate.setText(spannableString);
                mTvInvestRateNoArrow.setText(spannableString);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is first reported to the GrowingIO SDK, then dispatched by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.fl_agreement_detail:
                // The arrow's selected state doubles as the expanded flag. Each click flips it and
                // shows or hides the agreement list to match.
                if (mIvArrowAgreementDetail.isSelected()) {
                    mIvArrowAgreementDetail.setSelected(false);
                    llAgreement.setVisibility(View.GONE);
                } else {
                    mIvArrowAgreementDetail.setSelected(true);
                    llAgreement.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_invest_rate:
                // Same toggle pattern as the agreement section, applied to the rate detail panel
                // filled by initExtraRate.
                if (mIvArrowRate.isSelected()) {
                    mIvArrowRate.setSelected(false);
                    mLlInvestRateDetail.setVisibility(View.GONE);
                } else {
                    mIvArrowRate.setSelected(true);
                    mLlInvestRateDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_loan_detail:
                // Values are appended unencoded, giving the base URL followed by
                // "?obligatoryRightNo=<contractNo>&planNo=<planNo>&hideHeader=2". This assumes the
                // base URL has no query string of its own.
                UIUtils.toH5Activity("借款详情",bean.getLendDetailUrl()+"?obligatoryRightNo="+bean.getContractNo()+"&planNo="+bean.getPlanNo()+"&hideHeader=2");

                break;
            case R.id.rl_repayment_plan:
                // The repayment plan page is identified by the contract and plan numbers taken
                // from bean.
                Intent intent = new Intent();
                intent.putExtra("contractNo", bean.getContractNo()); //合同编号
                intent.putExtra("planNo", bean.getPlanNo()); //计划编号
                intent.setClass(this, ScatteredRepaymentPlanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_monthly_repayment_date:
                // An informational dialog with one acknowledge button and a null listener.
                // VdsAgent.showDialog is called after show so the SDK records the displayed
                // dialog.
                DefaultDialog dialog = DialogUtils.makeDefault(this)
                        .setTitle(getString(R.string.title_tips))
                        .setMessage(getString(R.string.monthly_repayment_date_dialog_tips))
                        .setOneButtonStr(getString(R.string.transfer_know))
                        .setOneButtonListener(null);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                break;
            case R.id.tv_pending_principal_tips:
                // Same pattern as the repayment-date tip, but built with the higher dialog variant
                // and the pending-principal message.
                DefaultDialogHigher higher = DialogUtils.makeDefaultHigher(this)
                        .setTitle(getString(R.string.title_tips))
                        .setMessage(getString(R.string.pending_principal_tips))
                        .setOneButtonStr(getString(R.string.transfer_know))
                        .setOneButtonListener(null);
                higher.show();
                VdsAgent.showDialog((Dialog) higher);
                break;
            case R.id.tv_scattered_transfer_tips:
            case R.id.tv_scattered_transfer_unable_tips:
                // Receives the raw unpaid-principal string from the response, not the formatted
                // text shown on screen.
                TransferRuleDialog instance = TransferRuleDialog.getInstance(this, bean.getUnPaidCapitalIncome());
                instance.show();
                VdsAgent.showDialog((Dialog) instance);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that every getView id in initView is looked up in.
        return R.layout.activity_my_scattered_plan_in_detail;
    }
}
