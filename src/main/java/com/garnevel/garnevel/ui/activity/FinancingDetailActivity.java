/*
 * Shows the detail screen for one of three kinds of holding, chosen by the EXTRA_FINANCING_TYPE
 * intent extra: a plan order, a force-exited plan or a pre-order. initView stores that type in
 * financingType and relabels a fixed set of rows, so the same row means different things per type.
 * getDefaultUrl builds the request URL from the type and the "planOrderId" extra. setViewData
 * parses the returned JSON into MyPlanDetailBean or MyPlanOrderBean and fills the rows and click
 * handlers. financingType and planOrderId are shared state read by these steps and by the later
 * click handlers.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.model.bean.MyPlanOrderBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

public class FinancingDetailActivity extends BaseActivity {

    /**
     * Intent extra key holding one of the TYPE_ values; when the extra is missing, initView falls
     * back to TYPE_PLAN.
     */
    public static final String EXTRA_FINANCING_TYPE = "financing_type";
    public static final int TYPE_PLAN = 0;
    public static final int TYPE_FORCE_EXIT = 1;
    public static final int TYPE_PRE_ORDER = 2;

    private TextView totalEarnText;
    private TextView moneyDesText;
    private CustomRelativeLayout productIntroLayout;
    private CustomRelativeLayout yesterdayIncomeLayout;
    private CustomRelativeLayout joinAmountLayout;
    private CustomRelativeLayout principalInterestLayout;
    private CustomRelativeLayout repaymentTypeLayout;
    private CustomRelativeLayout rateLayout;
    private CustomRelativeLayout loanNumberLayout;
    private CustomRelativeLayout joinDateLayout;
    private CustomRelativeLayout nextRepayDateLayout;
    private CustomRelativeLayout beginDateLayout;
    private CustomRelativeLayout contractLayout;
    private CustomRelativeLayout redPacketLayout;
    private TextView lockUpText;
    /**
     * Order id taken from the "planOrderId" extra in getDefaultUrl and appended to the detail,
     * daily-income, principal-interest, debt-list and cancel requests.
     */
    private String planOrderId;
    /**
     * Set in initView and read by getDefaultUrl and setViewData. A value outside the three TYPE_
     * constants matches no switch case, so no row is relabeled or filled.
     */
    private int financingType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financing_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("理财详情");
        totalEarnText = getView(R.id.tv_total_earn);
        moneyDesText = getView(R.id.tvMoneyDes);
        productIntroLayout = getView(R.id.mLayout1);
        yesterdayIncomeLayout = getView(R.id.mLayout2);
        joinAmountLayout = getView(R.id.mLayout3);
        principalInterestLayout = getView(R.id.mLayout4);
        repaymentTypeLayout = getView(R.id.mLayout5);
        rateLayout = getView(R.id.mLayout6);
        loanNumberLayout = getView(R.id.mLayout7);
        joinDateLayout = getView(R.id.mLayout8);
        nextRepayDateLayout = getView(R.id.mLayout9);
        beginDateLayout = getView(R.id.mLayout9_1);
        contractLayout = getView(R.id.mLayout10);
        redPacketLayout = getView(R.id.mLayout11);
        lockUpText = getView(R.id.mTvLockUp);
        financingType = getIntent().getIntExtra(EXTRA_FINANCING_TYPE,TYPE_PLAN);
        productIntroLayout.setLeftText("产品介绍");
        // Rows are reused with different meanings per type. In TYPE_FORCE_EXIT,
        // repaymentTypeLayout holds the exit fee, rateLayout the repayment method and
        // loanNumberLayout the expected rate. In TYPE_PRE_ORDER they hold the daily rate, the
        // compensation method and the booking time. setViewData fills values using this same
        // mapping.
        switch (financingType){
            case TYPE_PLAN:
                moneyDesText.setText("累计收益");
                yesterdayIncomeLayout.setLeftText("昨日收益");
                // Only the plan type shows arrow icons, and only on the rows that setViewData
                // later makes clickable: yesterday income, principal and interest, debt count and
                // contract.
                yesterdayIncomeLayout.setRightIconVisibility(View.VISIBLE);
                joinAmountLayout.setLeftText("加入金额");
                principalInterestLayout.setLeftText("待收本息");
                principalInterestLayout.setRightIconVisibility(View.VISIBLE);
                repaymentTypeLayout.setLeftText("回款方式");
                rateLayout.setLeftText("预期年化收益");
                loanNumberLayout.setLeftText("债权数量");
                loanNumberLayout.setRightIconVisibility(View.VISIBLE);
                joinDateLayout.setLeftText("加入时间");
                nextRepayDateLayout.setLeftText("预计下个收款日");
                beginDateLayout.setLeftText("起息日");
                // Only the plan type sets the start-date row visible here; the other types leave
                // it as the layout defines it.
                beginDateLayout.setVisibility(View.VISIBLE);
                contractLayout.setLeftText("协议文本");
                contractLayout.setRightIconVisibility(View.VISIBLE);
                redPacketLayout.setLeftText("红包金额（退出时发放）");
                break;
            case TYPE_FORCE_EXIT:
                moneyDesText.setText("累计收益");
                yesterdayIncomeLayout.setLeftText("昨日收益");
                joinAmountLayout.setLeftText("加入金额");
                principalInterestLayout.setLeftText("已收本息");
                repaymentTypeLayout.setLeftText("强退管理费");
                rateLayout.setLeftText("回款方式");
                loanNumberLayout.setLeftText("预期年化收益");
                joinDateLayout.setLeftText("加入时间");
                // The join-date row is labeled and then hidden; setViewData still writes a value
                // into it, which stays invisible.
                joinDateLayout.setVisibility(View.GONE);
                nextRepayDateLayout.setLeftText("起息日");
                // The start-date row is the last visible row for this type, so its divider is
                // removed; TYPE_PRE_ORDER does the same for loanNumberLayout.
                nextRepayDateLayout.setBottomLineVisibility(View.GONE);
                contractLayout.setVisibility(View.GONE);
                break;
            case TYPE_PRE_ORDER:
                moneyDesText.setText("补息收益");
                yesterdayIncomeLayout.setLeftText("昨日补息收益");
                joinAmountLayout.setLeftText("加入金额");
                principalInterestLayout.setLeftText("补息天数");
                repaymentTypeLayout.setLeftText("预约补息日利率");
                rateLayout.setLeftText("补息方式");
                loanNumberLayout.setLeftText("预约时间");
                loanNumberLayout.setBottomLineVisibility(View.GONE);
                joinDateLayout.setVisibility(View.GONE);
                nextRepayDateLayout.setVisibility(View.GONE);
                contractLayout.setVisibility(View.GONE);
                // For pre-orders, lockUpText becomes a colored cancel button. setViewData later
                // replaces its text with the server's button text and attaches the cancel dialog.
                lockUpText.setBackgroundResource(R.color.colorPrimary);
                lockUpText.setTextColor(Color.WHITE);
                lockUpText.setText("取消预约");
                getView(R.id.layoutMoneyDes).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getDefaultUrl() {
        // planOrderId is only assigned here, so the click handlers and cancelOrder send whatever
        // id this call stored. A missing extra is concatenated into the URL as the text "null".
        planOrderId = getIntent().getStringExtra("planOrderId");
        // Pre-orders use a different endpoint. Both URLs are the base constant with the id
        // appended directly.
        return financingType == TYPE_PRE_ORDER ? ApiUrls.PLAN_ORDER_DETAIL + planOrderId : ApiUrls.MY_PLAN_DETAIL + planOrderId;
    }

    @Override
    public void setViewData(String data) {
        // Each case parses the same JSON text into the bean that matches financingType. A type
        // outside the three cases leaves the screen unfilled.
        switch (financingType){
            case TYPE_PLAN:
                final MyPlanDetailBean planDetailBean = JsonUtils.fromJson(data, MyPlanDetailBean.class);
                mTvTitle.setText(planDetailBean.getName());
                totalEarnText.setText(planDetailBean.getAccumulativeIncome());
                yesterdayIncomeLayout.setRightText(planDetailBean.getYesterDayIncome());
                joinAmountLayout.setRightText(planDetailBean.getJoinAmount());
                joinAmountLayout.setLeftText(planDetailBean.getDescribeJoinAmount());
                // Unit suffixes are added on the client: "元" for amounts and "支" for the debt
                // count. onLoanClick removes "支" from the raw server value before parsing it.
                principalInterestLayout.setRightText(planDetailBean.getPrincipalInterest() + "元");
                repaymentTypeLayout.setRightText(planDetailBean.getRepaymentType());
                rateLayout.setRightText(planDetailBean.getExpectedRate());
                loanNumberLayout.setRightText(planDetailBean.getLoanNumber() + "支");

                joinDateLayout.setRightText(planDetailBean.getJoinDate());
                // An empty next-repay date hides the row instead of showing a blank value.
                if (TextUtils.isEmpty(planDetailBean.getNextRepayDate())){
                    nextRepayDateLayout.setVisibility(View.GONE);
                } else {
                    nextRepayDateLayout.setRightText(planDetailBean.getNextRepayDate());
                }
                beginDateLayout.setRightText(planDetailBean.getBeginInteraterDate());

                //设置锁定期，匹配的字符高亮显示
                String lockUp = planDetailBean.getStatus();
                // Shows the status in lockUpText with its digits in orange. Characters accepted by
                // EncryptUtils.isNumeric are gathered in order into str_red; if that run appears
                // in the text, every occurrence is wrapped in a font tag and rendered through
                // Html.fromHtml. Example: "lock 30 days" gives "30", which is found, so "30" turns
                // orange. "1 month 2 days" gives "12", which is not found, so the text is shown
                // plain.
                if (!TextUtils.isEmpty(lockUp)){
                    StringBuilder str_red = new StringBuilder();

                    for (int i=0; i<lockUp.length(); i++){
                        if (EncryptUtils.isNumeric(lockUp.charAt(i) + "")){
                            str_red.append(lockUp.charAt(i));
                        }
                    }
                    String red;
                    if (str_red.length() > 0) {
                        red = "<font color=\"#fd8f2e\">" + str_red.toString() + "</font>";
                        if (lockUp.contains(str_red.toString())) {
                            String aa = lockUp.replace(str_red.toString(), red);
                            lockUpText.setText(Html.fromHtml(aa));
                        } else {
                            lockUpText.setText(lockUp);
                        }
                    } else {
                        lockUpText.setText(lockUp);
                    }
                    lockUpText.setVisibility(View.VISIBLE);
                } else {
                    lockUpText.setVisibility(View.GONE);
                }

                //昨日收益点击
                yesterdayIncomeLayout.setOnClickListener(this::onYesterdayIncomeClick);
                //待收本息点击
                principalInterestLayout.setOnClickListener(this::onPrincipalInterestClick);
                //债权数量点击
                loanNumberLayout.setOnClickListener(v -> onLoanClick(planDetailBean, v));
                //协议文本点击查看
                if (!TextUtils.isEmpty(planDetailBean.getContractUrl())){
                    // The contract and introduction rows get a listener only when their URL is
                    // non-empty. setOnClickListener replaces any earlier listener, so repeated
                    // loads from onResume do not stack handlers.
                    contractLayout.setOnClickListener(v -> onContractClick(planDetailBean, v));
                }

                //产品介绍点击查看
                if (!TextUtils.isEmpty(planDetailBean.getIntroduce())){
                    productIntroLayout.setOnClickListener(v -> onIntroduceClick(planDetailBean, v));
                }
                //退出红包
                if (Double.parseDouble(planDetailBean.getRegRedPacketAmount()) > 0){
                    // The red-packet row is shown only when the amount parses above zero. Example:
                    // "5.00" shows "5.00元"; for "0" this code leaves the row as it was.
                    redPacketLayout.setVisibility(View.VISIBLE);
                    redPacketLayout.setRightText(planDetailBean.getRegRedPacketAmount() + "元");
                }
                break;
            case TYPE_FORCE_EXIT:
                final MyPlanDetailBean forceDetailBean = JsonUtils.fromJson(data, MyPlanDetailBean.class);
                mTvTitle.setText(forceDetailBean.getName());
                totalEarnText.setText(forceDetailBean.getAccumulativeIncome());
                yesterdayIncomeLayout.setRightText(forceDetailBean.getYesterDayIncome());
                joinAmountLayout.setRightText(forceDetailBean.getJoinAmount());
                joinAmountLayout.setLeftText(forceDetailBean.getDescribeJoinAmount());
                // The exit-fee row is hidden unless both the fee and its description are present,
                // because the two-line text below needs both parts.
                if (TextUtils.isEmpty(forceDetailBean.getExitFee())||TextUtils.isEmpty(forceDetailBean.getExitFeeDesc())){
                    repaymentTypeLayout.setVisibility(View.GONE);
                } else {
                    // Clears the right text's own bold and sets its alignment first, so the spans
                    // alone decide how each line looks.
                    repaymentTypeLayout.getRightText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    repaymentTypeLayout.getRightText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    repaymentTypeLayout.getRightText().getPaint().setFakeBoldText(false);
                    String str_feeTemp = forceDetailBean.getExitFee();
                    String str_fee = forceDetailBean.getExitFee() +
                            "\n" + forceDetailBean.getExitFeeDesc();
                    SpannableString sp = new SpannableString(str_fee);
                    // Builds "fee\ndesc". The fee is a bold, full-size, #555555 first line; the
                    // description is a normal, 0.8-size, #888888 second line. The newline at index
                    // fee.length() gets no span. Example: a 7-character fee "10.00元" is styled
                    // over indices 0 to 7, and the description starts at 8.
                    sp.setSpan(new StyleSpan(Typeface.BOLD),0,str_feeTemp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.NORMAL),str_feeTemp.length()+1,str_fee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(1.0f), 0, str_feeTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(0.8f), str_feeTemp.length()+1, str_fee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")),0,str_feeTemp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),str_feeTemp.length()+1,str_fee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    repaymentTypeLayout.setRightText(sp);
                }
                rateLayout.setRightText(forceDetailBean.getRepaymentType());
                // With no bonus rate, the expected rate is shown as is. With one, the text becomes
                // expectedRate + "+" + plusRate, with the plus shrunk to 0.7 and the bonus colored
                // orange. Example: "8.0%" and "1.5%" give "8.0%+1.5%"; index 4 is shrunk and
                // indices 5 to 9 are colored.
                if (TextUtils.isEmpty(forceDetailBean.getPlusRate())) {
                    loanNumberLayout.setRightText(forceDetailBean.getExpectedRate());
                } else {
                    String expectedRate = forceDetailBean.getExpectedRate();
                    String plusRate = forceDetailBean.getPlusRate();
                    SpannableString spannableString = new SpannableString(expectedRate+"+" + plusRate);
                    spannableString.setSpan(new RelativeSizeSpan(0.7f), expectedRate.length(), expectedRate.length() + "+".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8A25")), expectedRate.length() + "+".length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    loanNumberLayout.setRightText(spannableString);
                }
                joinDateLayout.setRightText(forceDetailBean.getJoinDate());
                // Following initView's relabeling, this row shows the interest start date for
                // force-exited plans.
                nextRepayDateLayout.setRightText(forceDetailBean.getBeginInteraterDate());
                // For this type the status is shown plain, without the digit highlighting used for
                // plans.
                lockUpText.setText(forceDetailBean.getStatus());
                principalInterestLayout.setRightText(forceDetailBean.getPrincipalInterest() + "元");
                if (!TextUtils.isEmpty(forceDetailBean.getIntroduce())){
                    productIntroLayout.setOnClickListener(v -> onIntroduceDetailClick(forceDetailBean, v));
                }
                break;
            case TYPE_PRE_ORDER:
                final MyPlanOrderBean orderDetailBean = JsonUtils.fromJson(data, MyPlanOrderBean.class);
                mTvTitle.setText(orderDetailBean.getName());
                totalEarnText.setText(orderDetailBean.getPreOrderIncome());
                yesterdayIncomeLayout.setRightText(orderDetailBean.getYesterdayPreOrderIncome() + "元");
                joinAmountLayout.setRightText(orderDetailBean.getJoinAmount());
                principalInterestLayout.setRightText(orderDetailBean.getPreorderDays() + "天");
                // Uses the same two-line span layout as the exit fee, with the daily rate on top
                // and its description below. If either is empty, the row keeps its label and gets
                // no value.
                if (!TextUtils.isEmpty(orderDetailBean.getPreorderDayRateDesc()) && !TextUtils.isEmpty(orderDetailBean.getPreorderDayRate())){
                    repaymentTypeLayout.getRightText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    repaymentTypeLayout.getRightText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    repaymentTypeLayout.getRightText().getPaint().setFakeBoldText(false);
                    String str_feeTemp = orderDetailBean.getPreorderDayRate();
                    String str_fee = orderDetailBean.getPreorderDayRate() +
                            "\n" + orderDetailBean.getPreorderDayRateDesc();
                    SpannableString sp = new SpannableString(str_fee);
                    sp.setSpan(new StyleSpan(Typeface.BOLD),0,str_feeTemp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.NORMAL),str_feeTemp.length()+1,str_fee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(1.0f), 0, str_feeTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(0.8f), str_feeTemp.length() + 1, str_fee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")),0,str_feeTemp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),str_feeTemp.length()+1,str_fee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    repaymentTypeLayout.setRightText(sp);
                }
                rateLayout.setRightText(orderDetailBean.getFillRateType());
                loanNumberLayout.setRightText(orderDetailBean.getPreorderDate());
                lockUpText.setText(orderDetailBean.getButtonText());
                // For pre-orders, tapping lockUpText opens a confirmation dialog instead of
                // cancelling at once.
                lockUpText.setOnClickListener(this::showCancelDialog);
                if (!TextUtils.isEmpty(orderDetailBean.getIntroduce())){
                    productIntroLayout.setOnClickListener(v -> {
                        onOrderIntroduceClick(orderDetailBean,v);
                    });
                }
                break;
        }
    }

    /**
     * 跳转到日收益界面
     */
    private void onYesterdayIncomeClick(View view){
        // The daily-income and principal-interest screens receive only planOrderId. The analytics
        // event is sent after the screen is started.
        Intent intent = new Intent();
        intent.putExtra("planOrderId", planOrderId);
        intent.setClass(UIUtils.getContext(), DailyIncomeActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(this, "plan_detail_yesterday_income_click");
    }

    /**
     * 跳转到收本息界面
     */
    private void onPrincipalInterestClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("planOrderId", planOrderId);
        intent.setClass(UIUtils.getContext(), PrincipalInterestActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(this, "plan_detail_principal_interest_click");
    }

    /**
     * Opens the debt list only when the server's count is positive. A "支" is removed before
     * Integer.parseInt, so "3支" gives 3 and opens DebtsListActivity, while "0支" shows a toast. The
     * analytics event is sent in every case, including when the count is empty.
     */
    final void onLoanClick(MyPlanDetailBean planDetailBean, View v) {
        if (!TextUtils.isEmpty(planDetailBean.getLoanNumber())) {
            String temp = planDetailBean.getLoanNumber();
            if (temp.contains("支")) {
                temp = temp.replace("支", "");
            }

            if (Integer.parseInt(temp) > 0) {
                // 债权列表
                Intent intent = new Intent();
                intent.putExtra("planOrderId", planOrderId);
                intent.setClass(UIUtils.getContext(), DebtsListActivity.class);
                startActivity(intent);
            } else {
                UIUtils.showToast("当前计划暂无债权");
            }
        }
        MobclickAgent.onEvent(this, "plan_detail_loan_click");
    }

    /**
     * These static handlers receive the bean captured when the listener was attached. Each opens
     * that load's URL in an in-app web page, using the first argument as the title.
     */
    static void onContractClick(MyPlanDetailBean planDetailBean, View v) {
        UIUtils.toH5Activity("协议文本", planDetailBean.getContractUrl());
    }

    static void onIntroduceClick(MyPlanDetailBean planDetailBean, View v) {
        UIUtils.toH5Activity("产品详情", planDetailBean.getIntroduce());
    }

    static void onIntroduceDetailClick(MyPlanDetailBean detailBean, View v) {
        UIUtils.toH5Activity("产品详情", detailBean.getIntroduce());
    }

    //取消预约
    private void showCancelDialog(View v){
        // The left button calls dismissDialog and the right button leads to cancelOrder.
        DialogUtils.makeDefault(this)
                .setMessage("取消预约后，将无法获得\n预约期间产生的补息收益")
                .setTitle("是否确认取消预约？")
                .setLeftStr("再想想")
                .setRightStr("确认取消")
                .setLeftBtListener(this::dismissDialog)
                .setRightBtListener(this::onCancelConfirm)
                .show();
    }

    private void dismissDialog(View v){
        DialogUtils.makeDefault(this).dismiss();
    }

    private void onCancelConfirm(View v){
        cancelOrder();
    }

    private static void onOrderIntroduceClick(MyPlanOrderBean orderDetailBean, View view) {
        UIUtils.toH5Activity("产品详情", orderDetailBean.getIntroduce());
    }

    private void cancelOrder(){
        // Sends the cancel request as a GET with the id appended. An ok response shows a toast and
        // finishes the activity; any other response leaves the screen as it is.
        presenter.getRequest(ApiUrls.CANCEL_PREORDER + planOrderId, new StringCallBack(this){
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse((BaseResponse) response,id);
            }

            public void handleResponse(BaseResponse response, int id){
                if (response.isOk()) {
                    UIUtils.showToast("取消预约成功");
                    finish();
                }
            }
        });
        // Runs right after the request is sent, without waiting for the reply.
        DialogUtils.makeDefault(this).dismiss();
    }

    public boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after creation, so changes made on
        // screens opened from here show up on return.
        presenter.loadDefaultData();
    }
}
