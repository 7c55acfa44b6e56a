/*
 * Shows one held lending record. It builds the detail request from stored account values and the
 * launching intent's investNum, then fills the views from the parsed MyPlanDetailBean: rate rows,
 * amounts, status-dependent action buttons, agreement links and a remark preview. setViewData runs
 * a fixed chain of init methods that share the bean field and the mLists rate list, so every step
 * that appends rate rows must run before initExtraRate draws them. showInterestOptionDialog starts
 * a reinvest path: option sheet, order commit, order dialog with coupon selection and expected
 * income, then a risk check that ends in a CodeDialog. Transfer requests and cancellations reload
 * the page through refreshInvestStatus, and coupon choices come back through onActivityResult.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.CommonRatesBean;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.model.bean.OrderCommitBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.CodeDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.RevocationTipDialog;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.ToastUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Implements View.OnClickListener so the rows registered with this (remark, repay type, rate
 * panel, agreement header) share the one switch in onClick; every other control gets its own
 * lambda when the data arrives.
 */
public class MyPlanInDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTotalIncome, mTvInvestDate, mTvInvestAmount, mTvInvestLockDate, mTvInvestLockEndDate, mTvRepayType, mTvPlanTitle, mTvRepaymentDesc, mTvRepayTypeNoDesc;
    /**
     * Each of the three actions has a plain variant and a shadow variant, each with its own tip
     * icon and description text; the shadow layout replaces the plain one when the invest status
     * is "4".
     */
    private ImageView mIvArrowRepayType, mIvArrowRate, mIvInvestNewPlandalog, mIvContinueInvestdalog, mIvApplyTransferdalog, mIvInvestNewPlandalogShadow,
            mIvContinueInvestdalogShadow, mIvApplyTransferdalogShadow, mIvContinueInvest, mIvInvestNewPlan, mIvApplyTransfer, mIvArrowAgreementDetailContinueInvest, mIvArrowAgreementDetailInvestNewPlan, mIvArrowAgreementDetailApplyTransfer, mIvCancelTransfer, mIvArrowAgreementDetail, mIvArrowInvestPlanDetail;
    private RelativeLayout mRlPayType;
    private LinearLayout mLlRepayType, mLlInvestRateDetail, mLlYesterdayIncome, mllInTransferShadow, mllContinueInvestShadow, mllInvestNewPlanShadow, mllApplyTransferShadow, llAgreement, mLlLockingEnd;
    private RelativeLayout mRlInvestRate, mRlInvestCouponUsed, mRlLockEndTips, mRlInvestNewPlan, mRlContinueInvest, mRlApplyTransfer, mRlAgreementDetail, mFlAgreementDetail, mRlPlanInDetailPrincipal, mRlPlanInDetailInterest, mRlPayTypeNoDesc, mRlPayTypeDesc, mRlPayBackDetail, mRl_transfer_tips, mRlInvestPlanDetail;
    private ImageView mIv_in_transfer_shadow, mIv_apply_transfer_shadow, mIvArrowPayBack;
    private TextView mTvInvestCouponUsedAmount, mTvLockEndTips, mTvInvestRate, mTvInvestRateNoArrow, mTvYesterdayIncome, mTvInvestValueDate, mTvLockingEnd, mTvLockingEndtext, mTvContinueInvestDesc, mTvInvestNewPlanDesc, mTvApplyTransferDesc, mTvInvestNewPlanDescShadow, mTvCancelTransfer, mTvTransferStatusText, mTvContinueInvestDescShadow, mTvApplyTransferDescShadow, mTvTransferPrincipalType, mTvTransferPrincipalAmt, mTvTransferPrincipalDate, mTvTransferInterestAmt, mTvTransferInterestDate;
    private TextView mTvPayBackDetail, tv_pay_back_amount, tv_pay_back_amount_desc, mTvInvestPlanDetail, mTvInvestPlanDetailDesc, mTvInvestPlanDetailLoanCount;
    private View mViewLineBelowAgreementDetail, mViewLineBelowDetailPrincipal, mViewSpaceRepayDetail, mViewLineBelowCouponUsed;

    /**
     * Bottom sheet built by showInterestOptionDialog; its confirm and cancel handlers dismiss it
     * through this field, and each show replaces it with a new Dialog.
     */
    Dialog dialogInterestOption;

    private CheckBox cb_option_principal_interest_amt, cb_option_interest_amt;
    /**
     * Parsed from the COMMIT_ORDER response. initOrderView, setCouponState,
     * getConponFromConponPage, calculateExpectedReturn, choseCoupon and queryRisk all read it, so
     * none of them can run before that response arrives.
     */
    OrderCommitBean orderCommitBean;
    private CheckBox cb_register_agree;

    private RelativeLayout rl_look_forward_return;
    private TextView tv_look_forward_return, tv_coupon_size;

    /**
     * Rows for the expandable rate panel. setViewData adds the base rate, the coupon, prize and
     * lock-period helpers append to it, and initExtraRate renders it; refreshInvestStatus clears
     * it so a reload does not keep old rows.
     */
    private List<CommonRatesBean> mLists;

    /**
     * Coupon and prize lists kept from the detail response; each one only contributes rows to
     * mLists.
     */
    private List<MyPlanDetailBean.CouponListBean> couponListInterest;
    private List<MyPlanDetailBean.ActivityPrizeListBean> activityPrizeList;

    /**
     * Copied from the commit response in the option sheet; setCouponState reads it to work out how
     * many more coupons can be stacked when isSuperCoupon is "1".
     */
    String isMore;
    /**
     * Coupons chosen in the order dialog. It is sent to the picker as couponBeanList, replaced as
     * a whole by the list the picker returns, and serialised both into couponList and into the
     * expected-income request.
     */
    ArrayList<MyCouponBean.DetailRowBean> selectList = new ArrayList<>();
    /**
     * Starts empty and is handed to the picker; setCouponState labels the selection as the optimal
     * plan only when selectList holds the same coupon SNs as this list.
     */
    ArrayList<MyCouponBean.DetailRowBean> optimizationList = new ArrayList<>();
    /**
     * Request code that ties the coupon picker result back to onActivityResult.
     */
    private static final int SELECT_COUPON = 2;
    /**
     * Order-confirmation sheet built by commitOrder; it is kept in a field so that the cancel icon
     * and onDestroy can dismiss it.
     */
    private Dialog dialog;
    private LinearLayout ll_protocol_check;
    private RelativeLayout rl_add_remark, rl_add_rate;
    private View view_lines_add_rate;


    private TextView tv_remark_content, tv_chooseCoupons, tv_chooseCoupons_det;
    private LinearLayout ll_coupons_choosen;

    int loanNumber = 0;
    private List<MyPlanDetailBean.UsedCouponListBean> usedCouponList;
    private String noteContent;
    /**
     * Holds "1" or "2". The option sheet sets it, either preset from validProductBean or from the
     * user's row tap, and it then goes into the order request, the new-plan intent and every
     * CodeDialog.
     */
    private String investAmountType;
    /**
     * Coupon and on-sale flags taken from the invest config of type "2"; getOrderParams sends them
     * as isCoupon and onSaleTypes.
     */
    private String sisCouponXt;
    private String sonSaleTypesXt;
    /**
     * Flags taken from the invest config of type "3"; the type 3 option sheet passes them as
     * extras to TransferPlanListActivity.
     */
    private String sisCouponZt;
    private String sonSaleTypesZt;
    /**
     * The last CodeDialog opened by queryRisk, kept so onDestroy can dismiss it.
     */
    private CodeDialog codeDialog;
    /**
     * The selected coupons as objects of SN, type and rate-or-amount. setCouponState rebuilds it
     * on every run, and it is handed to CodeDialog.
     */
    private JSONArray couponList;
    /**
     * The last totalIncome returned by the expected-income call. The order dialog shows it and it
     * is passed to CodeDialog; a response without that key leaves the previous value in place.
     */
    private String exceptTotalIncome;
    /**
     * Value of the last prize of type "7" in the commit response; calculateExpectedReturn sends it
     * as the add-rate entry of type "1".
     */
    private String prizeValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_in_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // Sets the toolbar title and tags the page in GrowingIO analytics through the page_title
        // variable.
        mTvTitle.setText("出借详情");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "持有中详情");
        // mLists is created here, before any network data arrives, so setViewData can append to it
        // straight away.
        mLists = new ArrayList<>();
        // Views are looked up once, and every later method assumes these fields are already
        // assigned.
        mTvTotalIncome = getView(R.id.tv_total_income);
        mTvInvestDate = getView(R.id.tv_invest_date);
        mTvInvestAmount = getView(R.id.tv_invest_amount);
        mTvInvestLockDate = getView(R.id.tv_invest_lock_date);
        mTvInvestLockEndDate = getView(R.id.tv_invest_lock_end_date);
        mTvPlanTitle = getView(R.id.tv_plan_title);
        mRlInvestPlanDetail = getView(R.id.rl_invest_plan_detail);
        mTvRepayType = getView(R.id.tv_repay_type_desc);
        mTvRepayTypeNoDesc = getView(R.id.tv_repay_type_no_desc);
        mTvRepaymentDesc = getView(R.id.tv_repayment_desc);
        mRlPayBackDetail = getView(R.id.rl_pay_back_detail);

        mRlPayType = getView(R.id.rl_repay_type);
        mRlPayTypeDesc = getView(R.id.rl_repay_type_desc);
        mRlPayTypeNoDesc = getView(R.id.rl_repay_type_no_desc);
        mIvArrowRepayType = getView(R.id.iv_arrow_repay_type);
        mLlRepayType = getView(R.id.ll_repay_type);
        mIvArrowRate = getView(R.id.iv_arrow_rate);
        mRlInvestRate = getView(R.id.rl_invest_rate);
        mTvInvestRate = getView(R.id.tv_invest_rate);
        mTvInvestRateNoArrow = getView(R.id.tv_invest_rate_no_arrow);
        mLlInvestRateDetail = getView(R.id.ll_invest_rate_detail);

        mRlInvestCouponUsed = getView(R.id.rl_invest_coupon_used);
        mTvInvestCouponUsedAmount = getView(R.id.tv_invest_coupon_used_amount);
        mViewLineBelowCouponUsed = getView(R.id.view_line_below_coupon_used);

        mTvInvestValueDate = getView(R.id.tv_invest_value_date);
        mTvLockingEnd = getView(R.id.tv_locking_end);
        mTvLockingEndtext = getView(R.id.tv_lockingend_text);
        mLlLockingEnd = getView(R.id.ll_locking_end);
        //下方btn
        mRlContinueInvest = getView(R.id.rl_continue_invest);
        mRlInvestNewPlan = getView(R.id.rl_invest_new_plan);
        mRlApplyTransfer = getView(R.id.rl_apply_transfer);
        mIvContinueInvestdalog = getView(R.id.iv_continue_invest_tips);
        mIvInvestNewPlandalog = getView(R.id.iv_invest_new_plan_tips);
        mIvApplyTransferdalog = getView(R.id.iv_apply_transfer_tips);
        mTvContinueInvestDesc = getView(R.id.tv_continue_invest_desc);
        mTvInvestNewPlanDesc = getView(R.id.tv_invest_new_plan_desc);
        mTvApplyTransferDesc = getView(R.id.tv_apply_transfer_desc);
        //下方btn置灰/禁用
        mllContinueInvestShadow = getView(R.id.ll_continue_invest_shadow);
        mllInvestNewPlanShadow = getView(R.id.ll_invest_new_plan_shadow);
        mllApplyTransferShadow = getView(R.id.ll_apply_transfer_shadow);
        mllInTransferShadow = getView(R.id.ll_in_transfer_shadow);
        mTvCancelTransfer = getView(R.id.tv_cancel_transfer);
        mIvCancelTransfer = getView(R.id.iv_cancel_transfer);
        mTvTransferStatusText = getView(R.id.tv_transfer_status_text);
        mRl_transfer_tips = getView(R.id.rl_transfer_tips);
        mIvContinueInvestdalogShadow = getView(R.id.iv_continue_invest_tips_shadow);
        mIvInvestNewPlandalogShadow = getView(R.id.iv_invest_new_plan_tips_shadow);
        mIvApplyTransferdalogShadow = getView(R.id.iv_apply_transfer_tips_shadow);
        mTvContinueInvestDescShadow = getView(R.id.tv_continue_invest_desc_shadow);
        mTvInvestNewPlanDescShadow = getView(R.id.tv_invest_new_plan_desc_shadow);
        mTvApplyTransferDescShadow = getView(R.id.tv_apply_transfer_desc_shadow);
        //灰色遮罩层
        mIv_in_transfer_shadow = getView(R.id.iv_in_transfer_shadow);
        mIv_apply_transfer_shadow = getView(R.id.iv_apply_transfer_shadow);

        mRlPlanInDetailPrincipal = getView(R.id.rl_plan_in_detail_principal);
        mRlPlanInDetailInterest = getView(R.id.rl_plan_in_detail_interest);

        mTvYesterdayIncome = getView(R.id.tv_yesterday_income);
        mLlYesterdayIncome = getView(R.id.ll_yesterday_income);
        mViewLineBelowDetailPrincipal = getView(R.id.view_line_below_detail_principal);
        mViewSpaceRepayDetail = getView(R.id.view_space_repay_detail);
        mRlLockEndTips = getView(R.id.rl_lock_end_tips);
        //转让后的本息及本金
        mTvTransferInterestAmt = getView(R.id.tv_transfer_interest_amt);
        mTvTransferInterestDate = getView(R.id.tv_transfer_interest_date);
        mTvTransferPrincipalAmt = getView(R.id.tv_transfer_principal_amt);
        mTvTransferPrincipalDate = getView(R.id.tv_transfer_principal_date);
        mTvTransferPrincipalType = getView(R.id.tv_transfer_principal_type);

        mIvContinueInvest = getView(R.id.iv_continue_invest);
        mIvInvestNewPlan = getView(R.id.iv_invest_new_plan);
        mIvApplyTransfer = getView(R.id.iv_apply_transfer);
        mIvArrowAgreementDetailContinueInvest = getView(R.id.iv_arrow_continue_invest);
        mIvArrowAgreementDetailInvestNewPlan = getView(R.id.iv_arrow_invest_new_plan);
        mIvArrowAgreementDetailApplyTransfer = getView(R.id.iv_arrow_apply_transfer);
        //协议明细
        mViewLineBelowAgreementDetail = getView(R.id.view_line_below_agreement_detail);
        mRlAgreementDetail = getView(R.id.rl_agreement_detail);
        mFlAgreementDetail = getView(R.id.fl_agreement_detail);
        llAgreement = getView(R.id.ll_agreement_detail);
        //回款详情
        mTvPayBackDetail = getView(R.id.tv_pay_back_detail);
        tv_pay_back_amount = getView(R.id.tv_pay_back_amount);
        tv_pay_back_amount_desc = getView(R.id.tv_pay_back_amount_desc);

        //借款明细
        mTvInvestPlanDetail = getView(R.id.tv_invest_plan_detail);
        mTvInvestPlanDetailDesc = getView(R.id.tv_invest_plan_detail_desc);
        mTvInvestPlanDetailLoanCount = getView(R.id.tv_invest_plan_detail_loan_count);


        mIvArrowPayBack = getView(R.id.iv_arrow_pay_back);
        mIvArrowAgreementDetail = getView(R.id.iv_agreement_detail);
        mIvArrowInvestPlanDetail = getView(R.id.iv_invest_plan_detail);
        mTvLockEndTips = getView(R.id.tv_lock_end_tips);

        rl_add_remark = getView(R.id.rl_add_remark);
        tv_remark_content = getView(R.id.tv_remark_content);

        // Only the remark row is wired here. The other rows handled by onClick are wired once data
        // arrives, in initContinueOrTransfer, initExtraRate and initCashCalendar.
        rl_add_remark.setOnClickListener(this);
    }


    @Override
    public String getDefaultUrl() {
        // Builds the detail query from stored account values plus the investNum extra, which the
        // launching intent must carry. The map is stored on the presenter and the endpoint is
        // returned; the query type is always "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", (String) SPUtils.getString("mobile_true", ""));
        map.put("ecifId", (String) SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("type", "1");
        map.put("investNum", getIntent().getStringExtra("investNum"));
        presenter.setHashMap(map);
        return HttpManager.QUERY_MY_LEND_DETAIL;
    }



    @Override
    public void setViewData(String defaultData) {
        // Parses the response into the bean field that nearly every other method reads. The base
        // rate always becomes the first rate row; for example, a productInterestRate of "8.5"
        // gives the row name followed by "8.5%".
        bean = GsonTools.changeGsonToBean(defaultData, MyPlanDetailBean.class);
        CommonRatesBean commonRatesBean = new CommonRatesBean();
        commonRatesBean.setRateName("项目基础利率");
        commonRatesBean.setRateValue(bean.getProductInterestRate() + "%");
        mLists.add(commonRatesBean);
        // The sub-objects are cached in fields so that the option sheet, the transfer view and the
        // coupon helpers can use them later.
        validProductBean = bean.getValidProductParam();

        investConfigList = bean.getInvestConfigList();
        capitalDetail = bean.getCapitalDetail();
        usedCouponList = bean.getUsedCouponList();
        couponListInterest = bean.getCouponList();
        activityPrizeList = bean.getActivityPrizeList();

        // Order matters here. initMainData sets total income before initTransferView may overwrite
        // it. initContinueOrTransfer installs the generic apply-transfer listener that
        // isContinueTransferInvestShow replaces for status "4". initTransferView's visibility
        // changes override the ones made before it.
        initMainData();
        initYearRate();
        initCashCalendar(bean);
        initContinueOrTransfer();
        isContinueTransferInvestShow(investConfigList);
        initTransferView(capitalDetail);

        // The three helpers append to mLists, and initLockEndRate adds its row, all before
        // initExtraRate renders the list, so every row is drawn in one pass.
        initCouponUsed(usedCouponList);
        initCouponListInterest(couponListInterest);
        initActivityPrizeList(activityPrizeList);
        initLockEndRate();
        initExtraRate();
        // Remarks load last because queryRemarks needs bean.getInvestNum().
        queryRemarks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bean stays null until the first detail response, and queryRemarks dereferences it. After
        // that, each return to the page, for example from AddRemarkActivity, refreshes the remark
        // text.
        if (null != bean) {
            queryRemarks();
        }
    }

    /**
     * 锁定期展示
     */
    private void initLockEndRate() {
        // Adds a name-only row with an empty value when the status is "4" and a lock-period
        // description exists; initExtraRate then highlights rows whose name starts with 锁定期 for
        // that status.
        if ("4".equals(bean.getInvestStatus()) && !StringUtils.isEmpty(bean.getLockPeriodEndDesc())) {
            CommonRatesBean commonRatesBean = new CommonRatesBean();
            commonRatesBean.setRateName(bean.getLockPeriodEndDesc());
            commonRatesBean.setRateValue("");
            mLists.add(commonRatesBean);
        }
    }

    private List<MyPlanDetailBean.InvestConfigListBean> investConfigList;
    private MyPlanDetailBean.CapitalDetailBean capitalDetail;

    /**
     * 展示额外奖励收益项
     */
    private void initExtraRate() {
        // setViewData always adds the base rate first, so when called from there the list holds at
        // least one row and the arrow branch is the one taken.
        if (mLists.size() > 0) {  //显示箭头并展示数据
            mIvArrowRate.setVisibility(View.VISIBLE);
            mTvInvestRateNoArrow.setVisibility(View.GONE);
            mTvInvestRate.setVisibility(View.VISIBLE);
            // Registering this here makes a tap on the rate row toggle the detail panel in
            // onClick.
            mRlInvestRate.setOnClickListener(this);
            for (int i = 0; i < mLists.size(); i++) {
                CommonRatesBean commonRatesBean = mLists.get(i);
                if (commonRatesBean != null) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every row after the first gets a 20px top margin, so the rows are spaced
                    // apart with no gap above the first one.
                    if (i != 0) {
                        layoutParams.setMargins(0, 20, 0, 0);
                    }
                    layoutParams.gravity = Gravity.RIGHT;
                    textView.setLayoutParams(layoutParams);
                    // Name and value are joined directly; for example, a coupon row with value
                    // "1.5%" reads as the coupon name followed by 1.5%.
                    textView.setText(commonRatesBean.getRateName() + commonRatesBean.getRateValue());

                    // Under status "4", only rows starting with 锁定期 keep the darker color and get
                    // a red span up to and including the first 率, while the other rows are dimmed.
                    // Under any other status every row uses the darker color.
                    if ("4".equals(bean.getInvestStatus())) {
                        if (commonRatesBean.getRateName().startsWith("锁定期")) { //锁定期利率
                            textView.setTextColor(getResources().getColor(R.color.color_686D73));
                            // The end bound passed to the helper is the index just past the first
                            // 率 in the name; for a name without 率 it is 0.
                            UIUtils.setTextViewColor(textView, commonRatesBean.getRateName(), commonRatesBean.getRateName().indexOf("率") + 1, "#F65245");
                        } else {  //非锁定期利率
                            textView.setTextColor(getResources().getColor(R.color.color_A6A9AC));
                        }
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_686D73));
                    }
                    textView.setTextSize(14);
                    // Rows are appended to the panel, so a second call without clearing
                    // mLlInvestRateDetail would draw them twice; refreshInvestStatus clears it
                    // before a reload.
                    mLlInvestRateDetail.addView(textView);
                }
            }
        } else {  //不显示箭头
            // With no rows, the arrow is hidden and the no-arrow rate text shows instead; the rate
            // row gets no click listener in this branch.
            mIvArrowRate.setVisibility(View.GONE);
            mTvInvestRateNoArrow.setVisibility(View.VISIBLE);
            mTvInvestRate.setVisibility(View.GONE);
        }
    }

    /**
     * 活动奖励利率信息
     */
    private void initActivityPrizeList(List<MyPlanDetailBean.ActivityPrizeListBean> list) {
        // Prize types "5", "7" and "2" each become a row of activity name plus value and %; for
        // example, a value of "0.5" gives the name followed by 0.5%. Other types are skipped. The
        // three checks are separate ifs, but one type can match only one of them, so a prize adds
        // at most one row.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("5".equals(list.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(list.get(i).getActivityName());
                    commonRatesBean.setRateValue(list.get(i).getPrizeValue() + "%");
                    mLists.add(commonRatesBean);
                }

                if ("7".equals(list.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(list.get(i).getActivityName());
                    commonRatesBean.setRateValue(list.get(i).getPrizeValue() + "%");
                    mLists.add(commonRatesBean);
                }

                if ("2".equals(list.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(list.get(i).getActivityName());
                    commonRatesBean.setRateValue(list.get(i).getPrizeValue() + "%");
                    mLists.add(commonRatesBean);
                }

            }
        }
    }

    /**
     * 展示加息券加息信息
     *
     * @param list
     */
    private void initCouponListInterest(List<MyPlanDetailBean.CouponListBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only coupons of type "2" add a rate row; other coupon types are ignored here.
                if ("2".equals(list.get(i).getCouponType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(list.get(i).getCouponTypeName());
                    // The day limit is appended only when limitRateDays is non-empty, the flag is
                    // "1" and the days parse to a positive number. For example, amount "1.5" with
                    // 30 days gives "1.5%(30天有效期)", otherwise just "1.5%". limitRateDays must be
                    // numeric once it is non-empty.
                    if (!StringUtils.isEmpty(list.get(i).getLimitRateDays()) && "1".equals(list.get(i).getIsLimitRateDays()) && Double.valueOf(list.get(i).getLimitRateDays()) > 0) {
                        commonRatesBean.setRateValue(list.get(i).getCouponAmt() + "%(" + list.get(i).getLimitRateDays() + "天有效期)");
                    } else {
                        commonRatesBean.setRateValue(list.get(i).getCouponAmt() + "%");
                    }
                    mLists.add(commonRatesBean);
                }
            }
        }
    }

    private void initMainData() {
        mTvPlanTitle.setText(bean.getPlanName());
        // investAmount and totalIncome go through Double.valueOf, so the response must carry
        // numeric strings for them; MoneyUtils.dotDouble formats the parsed value.
        mTvInvestAmount.setText(MoneyUtils.dotDouble(Double.valueOf(bean.getInvestAmount())) + "元");
        mTvInvestLockDate.setText(bean.getBackLockPeriod());
        mTvInvestDate.setText(bean.getInvestDate());
        mTvInvestValueDate.setText(bean.getBeginInteraterDate());
        mTvInvestLockEndDate.setText(bean.getExpireDate());
        // A non-empty repayment description selects the expandable repay-type row, whose tap
        // toggles mLlRepayType in onClick; without one, the plain row shows the type alone.
        if (!StringUtils.isEmpty(bean.getRepaymentDesc())) {
            mRlPayTypeNoDesc.setVisibility(View.GONE);
            mRlPayTypeDesc.setVisibility(View.VISIBLE);
            mTvRepayType.setText(bean.getRepaymentType());
            mTvRepaymentDesc.setText(bean.getRepaymentDesc());
        } else {
            mRlPayTypeDesc.setVisibility(View.GONE);
            mRlPayTypeNoDesc.setVisibility(View.VISIBLE);
            mTvRepayTypeNoDesc.setText(bean.getRepaymentType());
        }
        UIUtils.setTextTypeFace(mTvYesterdayIncome);
        // An empty yesterday income is shown as a formatted 0.00 rather than parsed, so only this
        // field may be missing.
        if (!TextUtils.isEmpty(bean.getYesterDayIncome())) {
            UIUtils.setTextViewMoney(mTvYesterdayIncome, MoneyUtils.dotDouble(Double.valueOf(bean.getYesterDayIncome())), 22, 18);
        } else {
            UIUtils.setTextViewMoney(mTvYesterdayIncome, MoneyUtils.dotDouble(0.00), 22, 18);
        }
        UIUtils.setTextTypeFace(mTvTotalIncome);
        UIUtils.setTextViewMoney(mTvTotalIncome, MoneyUtils.dotDouble(Double.valueOf(bean.getTotalIncome())), 28, 22);
    }

    private void initContinueOrTransfer() {
        // The six tip icons, plain and shadow for each action, open the same three explanatory
        // dialogs, so each action is explained whichever variant is visible.
        mIvContinueInvestdalog.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将选择续投项目,并按照新项目的期限及收益率享有收益。").setOneButtonStr("知道了");
            dialog.show();
        });
        mIvInvestNewPlandalog.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将授权新的出借项目,并按照新项目的期限及收益率享有收益。").setOneButtonStr("知道了");
            dialog.show();
        });
        mIvApplyTransferdalog.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将申请转让所持债权，全部转让成功即可回款，具体转让速度以市场行情为准,期间持续享受收益。").setOneButtonStr("知道了");
            dialog.show();
        });
        mIvContinueInvestdalogShadow.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将选择续投项目,并按照新项目的期限及收益率享有收益。").setOneButtonStr("知道了");
            dialog.show();
        });
        mIvInvestNewPlandalogShadow.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将授权新的出借项目,并按照新项目的期限及收益率享有收益。").setOneButtonStr("知道了");
            dialog.show();
        });
        mIvApplyTransferdalogShadow.setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示").setMessage("您将申请转让所持债权，全部转让成功即可回款，具体转让速度以市场行情为准,期间持续享受收益。").setOneButtonStr("知道了");
            dialog.show();
        });

        // The tip goes through setInterestRed so its number through the first % turns red. For
        // status "2", isContinueTransferInvestShow later replaces it with the transfer tip.
        if (!StringUtils.isEmpty(bean.getTips())) {
            mTvLockEndTips.setVisibility(View.VISIBLE);
            setInterestRed(bean.getTips());
        } else {
            mTvLockEndTips.setVisibility(View.GONE);
        }
        // Continue-invest tap: under status "4" it shows the activation dialog when the stored
        // activate_status is "0", and a quota-full toast otherwise. Status "2" does nothing. Any
        // other status shows the toast that says actions open after the lock period.
        mRlContinueInvest.setOnClickListener(v -> {
            if ("4".equals(bean.getInvestStatus())) {
                if ("0".equals(SPUtils.getString("activate_status", ""))) {
                    ActivateDialog activateDialog = ActivateDialog.getInstance(MyPlanInDetailActivity.this);
                    activateDialog.show();
                    return;
                } else {
                    UIUtils.showToast("额度已满");
                    return;
                }

            } else if ("2".equals(bean.getInvestStatus())) {
                return;
            } else {
                UIUtils.showToast("锁定期结束后才能进行操作");
                return;
            }
        });
        // The shadow variant repeats the same rule, because under status "4" it is shown in place
        // of the plain button and takes the taps.
        mllContinueInvestShadow.setOnClickListener(v -> {
            if ("4".equals(bean.getInvestStatus())) {
                if ("0".equals(SPUtils.getString("activate_status", ""))) {
                    ActivateDialog activateDialog = ActivateDialog.getInstance(MyPlanInDetailActivity.this);
                    activateDialog.show();
                    return;
                } else {
                    UIUtils.showToast("额度已满");
                    return;
                }
            } else if ("2".equals(bean.getInvestStatus())) {
                return;
            } else {
                UIUtils.showToast("锁定期结束后才能进行操作");
                return;
            }
        });
        // The invest-new-plan tap, plain and shadow, follows exactly the same status rules as
        // continue-invest.
        mRlInvestNewPlan.setOnClickListener(v -> {
            if ("4".equals(bean.getInvestStatus())) {
                if ("0".equals(SPUtils.getString("activate_status", ""))) {
                    ActivateDialog activateDialog = ActivateDialog.getInstance(MyPlanInDetailActivity.this);
                    activateDialog.show();
                    return;
                } else {
                    UIUtils.showToast("额度已满");
                    return;
                }
            } else if ("2".equals(bean.getInvestStatus())) {
                return;
            } else {
                UIUtils.showToast("锁定期结束后才能进行操作");
                return;
            }
        });
        mllInvestNewPlanShadow.setOnClickListener(v -> {
            if ("4".equals(bean.getInvestStatus())) {
                if ("0".equals(SPUtils.getString("activate_status", ""))) {
                    ActivateDialog activateDialog = ActivateDialog.getInstance(MyPlanInDetailActivity.this);
                    activateDialog.show();
                    return;
                } else {
                    UIUtils.showToast("额度已满");
                    return;
                }
            } else if ("2".equals(bean.getInvestStatus())) {
                return;
            } else {
                UIUtils.showToast("锁定期结束后才能进行操作");
                return;
            }
        });
        // Generic apply-transfer handler: it does nothing for "2" and shows the lock-period toast
        // for any status other than "4". For "4", isContinueTransferInvestShow replaces this
        // listener with the transfer confirmation, which is why that method runs after this one.
        mRlApplyTransfer.setOnClickListener(v -> {
            if ("2".equals(bean.getInvestStatus())) {
                return;
            } else if (!"4".equals(bean.getInvestStatus())) {
                UIUtils.showToast("锁定期结束后才能进行操作");
                return;
            }

        });
        // Opens the principal and interest schedule with the record's number and status;
        // setViewByStatus disables this row while the status is "1".
        mRlPayBackDetail.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("planOrderInvestNum", bean.getInvestNum());
            intent.putExtra("planOrderInvestStatus", bean.getInvestStatus());
            intent.setClass(this, PrincipalInterestActivity.class);
            startActivity(intent);
        });
        mRlPayType.setOnClickListener(this);
        // Loan detail fetches the first page of the repay list using params() and hands the raw
        // data string to MyPlanRepayListActivity; setViewByLoan disables this row while the record
        // is unmatched.
        mRlInvestPlanDetail.setOnClickListener(v -> {
            showLoading();
            presenter.postRequest(HttpManager.MY_PLAN_REPAY_LIST, params(), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        hideLoading();
                        Intent intent = new Intent(MyPlanInDetailActivity.this, MyPlanRepayListActivity.class);
                        intent.putExtra("loanData", response.getData());
                        startActivity(intent);
                    }
                }
            });
        });
        getView(R.id.tv_income_tips).setOnClickListener(v -> {
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle(null).setMessage("累计应收收益为截止至昨日的收益值，根据期限和相应参考年回报率估算得出。实际累计应收收益以最终回款收益为准。").setOneButtonStr("知道了");
            dialog.show();
        });
        // When investAmountType is empty or anything other than "2", the lock-end tips, lock row,
        // payback row and its spacer show, and the transfer principal and interest rows hide. With
        // "2", only the lock tips and lock row hide. initTransferView runs later and can show the
        // transfer rows again.
        if (TextUtils.isEmpty(bean.getInvestAmountType()) || !"2".equals(bean.getInvestAmountType())) {
            mRlLockEndTips.setVisibility(View.VISIBLE);
            mLlLockingEnd.setVisibility(View.VISIBLE);
            mRlPayBackDetail.setVisibility(View.VISIBLE);
            mViewSpaceRepayDetail.setVisibility(View.VISIBLE);
            mRlPlanInDetailPrincipal.setVisibility(View.GONE);
            mRlPlanInDetailInterest.setVisibility(View.GONE);
            mViewLineBelowDetailPrincipal.setVisibility(View.GONE);
        } else {
            mRlLockEndTips.setVisibility(View.GONE);
            mLlLockingEnd.setVisibility(View.GONE);
        }

    }

    private void initCouponUsed(List<MyPlanDetailBean.UsedCouponListBean> list) {
        // With used coupons, the row shows the count, for example "3张" for three, and opens
        // CouponsUsedActivity with the list cast to Serializable. An empty or null list hides the
        // row and its divider.
        if (list != null && list.size() > 0) {
            mRlInvestCouponUsed.setVisibility(View.VISIBLE);
            mViewLineBelowCouponUsed.setVisibility(View.VISIBLE);
            mTvInvestCouponUsedAmount.setText((list.size()) + "张");
            mRlInvestCouponUsed.setOnClickListener(v -> {
                Intent intent = new Intent(this, CouponsUsedActivity.class);
                intent.putExtra("couponUsedBeanList", (Serializable) list);
                startActivity(intent);
            });
        } else {
            mRlInvestCouponUsed.setVisibility(View.GONE);
            mViewLineBelowCouponUsed.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化回款日历,出借协议
     *
     * @param bean
     */
    private void initCashCalendar(MyPlanDetailBean bean) {
        // The parameter shadows the bean field but receives the same object from setViewData.
        // getCashCalendarMap is dereferenced without a check, so the response must include it.
        MyPlanDetailBean.CashCalendarMapBean cashCalendarMapBean = bean.getCashCalendarMap();
        // For any status other than "1", the pending principal and interest is shown. It goes
        // through Double.valueOf, so it must be numeric.
        if (!"1".equals(bean.getStatus())) {
            if (!TextUtils.isEmpty(String.valueOf(cashCalendarMapBean.getDsPrincipalInterest()))) {
                tv_pay_back_amount.setVisibility(View.VISIBLE);
                tv_pay_back_amount.setText("待收本息 " + MoneyUtils.dotDouble(Double.valueOf(cashCalendarMapBean.getDsPrincipalInterest())) + "元");
            } else {
                tv_pay_back_amount.setVisibility(View.GONE);
            }
        }
        // Status "1" disables the payback row and shows the calculating label; any other status
        // enables it with an arrow.
        if ("1".equals(bean.getStatus())) {//回款中
            setViewByStatus(false);
        } else {
            setViewByStatus(true);
        }

        // A matchFlag of "0" disables the loan detail row and shows the matching label; any other
        // value, null included, enables it.
        if ("0".equals(bean.getMatchFlag())) {//未匹配
            setViewByLoan(false);
        } else {//已匹配
            setViewByLoan(true);
        }
        // The agreement row shows only when the file list is non-empty; the same check below
        // decides whether links are built.
        if (cashCalendarMapBean.getFileList() != null && cashCalendarMapBean.getFileList().size() > 0) {
            setViewByAgree(true);

        } else {
            setViewByAgree(false);
        }
        List<MyPlanDetailBean.CashCalendarMapBean.FileListBean> files = cashCalendarMapBean.getFileList();
        if (files != null && files.size() > 0) {
            // The header toggles llAgreement through onClick. Each file becomes a centered blue
            // link with 20px top and bottom margins.
            mFlAgreementDetail.setOnClickListener(this);
            for (int i = 0; i < files.size(); i++) {
                MyPlanDetailBean.CashCalendarMapBean.FileListBean bean1 = files.get(i);
                if (bean1 != null) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 20, 0, 20);
                    layoutParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(layoutParams);
                    textView.setText("《" + bean1.getFileName() + "》");
                    textView.setTextColor(this.getResources().getColor(R.color.blue_4B8DFA));
                    textView.setTextSize(14);
                    // The file path travels on the view tag and is read back on click, while the
                    // name and investNum come from the captured bean1 and bean; BillDetailActivity
                    // receives all three.
                    textView.setTag(bean1.getFilePath());
                    textView.setOnClickListener(v -> {
                        String tag = (String) v.getTag();
                        {
                            Intent intent = new Intent(this, BillDetailActivity.class);
                            intent.putExtra("filePath", tag);
                            intent.putExtra("fileName", bean1.getFileName());
                            intent.putExtra("investNum", bean.getInvestNum());
                            startActivity(intent);

                        }
                    });
                    // Links are appended, so refreshInvestStatus clears llAgreement before a
                    // reload to avoid doubling them.
                    llAgreement.addView(textView);
                }
            }
        }
    }

    /**
     * 续投转让以及显示合约内容
     *
     * @param investConfigList
     */
    private void isContinueTransferInvestShow(List<MyPlanDetailBean.InvestConfigListBean> investConfigList) {
        // The transfer-tips row starts hidden; of the status branches below, only "5" shows it.
        mRl_transfer_tips.setVisibility(View.GONE);
        // Status "1" shows the lending label and the after-lock notice, and hides the in-transfer
        // mask.
        if ("1".equals(bean.getInvestStatus())) { //出借中
            mTvLockingEnd.setVisibility(View.VISIBLE);
            mTvLockingEnd.setText("出借中");
            mllInTransferShadow.setVisibility(View.GONE);//转让中
            mTvLockingEndtext.setText("锁定期结束后,您可以进行如下操作");
        } else if ("2".equals(bean.getInvestStatus())) {
            mTvLockingEnd.setVisibility(View.GONE);
            mTvLockingEndtext.setText("");
            hideTransfer();
            if (!StringUtils.isEmpty(bean.getTransferTips())) {
                mTvLockEndTips.setVisibility(View.VISIBLE);
                setInterestRed(bean.getTransferTips());
            } else {
                mTvLockEndTips.setVisibility(View.GONE);
            }
        } else if ("3".equals(bean.getInvestStatus())) {
            // Status "3" shows the remaining lock days with the number in red. The prefix 锁定期剩余 is
            // 5 characters, so for "12" the span covers 5 to 7. The notice appears only if invest
            // configs exist.
            if (!StringUtils.isEmpty(bean.getSurPlusDays())) {
                SpannableString m = new SpannableString("锁定期剩余" + bean.getSurPlusDays() + "天");
                m.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_FA523F)), 5, 5 + bean.getSurPlusDays().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvLockingEnd.setVisibility(View.VISIBLE);
                mTvLockingEnd.setText(m);
                mTvLockingEnd.setMovementMethod(LinkMovementMethod.getInstance());
                if (bean.getInvestConfigList() != null && bean.getInvestConfigList().size() > 0) {
                    mTvLockingEndtext.setText("锁定期结束后,您可以进行如下操作");
                }else{
                    mTvLockingEndtext.setText("");
                }
            }
        } else if ("4".equals(bean.getInvestStatus())) {
            // Status "4" shows which day after the lock period it is. The prefix 锁定期结束第 is 6
            // characters, so for "3" the span covers 6 to 7.
            if (!StringUtils.isEmpty(bean.getFreePeriod())) {
                SpannableString m = new SpannableString("锁定期结束第" + bean.getFreePeriod() + "天");
                mTvLockingEndtext.setText("您可以进行如下操作");
                m.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_FA523F)), 6, 6 + bean.getFreePeriod().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvLockingEnd.setVisibility(View.VISIBLE);
                mTvLockingEnd.setText(m);
                mTvLockingEnd.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // These handlers replace the generic ones from initContinueOrTransfer. Confirming
            // shows the failure notice when matchFlag is "0" and calls requestTransfer otherwise.
            mRlApplyTransfer.setOnClickListener(v -> {//申请转让
                DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle(null).setMessage(bean.getTransferTips()).setLeftStr("取消").setRightStr("转让").setLeftBtListener(null).setRightBtListener(v1 -> {
                    if ("0".equals(bean.getMatchFlag())) {//未匹配
                        isFailureShow();
                    } else {
                        requestTransfer();
                    }
                });
                dialog.show();
            });
            mllApplyTransferShadow.setOnClickListener(v -> {//申请转让
                DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle(null).setMessage(bean.getTransferTips()).setLeftStr("取消").setRightStr("转让").setLeftBtListener(null).setRightBtListener(v1 -> {
                    if ("0".equals(bean.getMatchFlag())) {//未匹配
                        isFailureShow();
                    } else {
                        requestTransfer();
                    }
                });
                dialog.show();
            });
            // For this status the agreement list starts collapsed; the header tap in onClick
            // expands it.
            llAgreement.setVisibility(View.GONE);

        } else if ("5".equals(bean.getInvestStatus())) {//转让撤销中
            // Status "5" hides the lock row and shows the mask with its in-progress label and
            // icon, without any cancel controls.
            mLlLockingEnd.setVisibility(View.GONE);
            mllInTransferShadow.setVisibility(View.VISIBLE);
            mTvTransferStatusText.setText("转让撤销中");
            mIv_in_transfer_shadow.setBackgroundResource(R.drawable.icon_sqzr_2);
            mRl_transfer_tips.setVisibility(View.VISIBLE);
            mTvCancelTransfer.setVisibility(View.GONE);
            mIvCancelTransfer.setVisibility(View.GONE);
        }
        // Any invest config hides the in-transfer mask, even one a status branch above showed.
        // Type "2" configures continue-invest, "3" new-plan and "50" apply-transfer. For each of
        // these, status "4" shows the shadow variant and hides the plain one, and any other status
        // does the reverse. Other types are ignored, and a button whose type is absent keeps its
        // current visibility.
        if (!(null == investConfigList || investConfigList.size() <= 0)) {
            mllInTransferShadow.setVisibility(View.GONE);//转让中
            for (int i = 0; i < investConfigList.size(); i++) {
                if ("2".equals(investConfigList.get(i).getType())) {
                    // These flags feed getOrderParams; if several configs share type "2", the last
                    // one wins.
                    sisCouponXt = investConfigList.get(i).getIsCoupon();
                    sonSaleTypesXt = investConfigList.get(i).getOnSaleTypes();
                    mTvContinueInvestDesc.setText(investConfigList.get(i).getIndestTypeRemark());
                    mTvContinueInvestDescShadow.setText(investConfigList.get(i).getIndestTypeRemark());
                    if ("4".equals(bean.getInvestStatus())) {
                        mllContinueInvestShadow.setVisibility(View.VISIBLE);//显示置灰
                        mRlContinueInvest.setVisibility(View.GONE);
                    } else {
                        mRlContinueInvest.setVisibility(View.VISIBLE);
                        mllContinueInvestShadow.setVisibility(View.GONE);//隐藏置灰
                    }
                } else if ("3".equals(investConfigList.get(i).getType())) {
                    // These flags become TransferPlanListActivity extras in the type 3 option
                    // sheet.
                    sisCouponZt = investConfigList.get(i).getIsCoupon();
                    sonSaleTypesZt = investConfigList.get(i).getOnSaleTypes();
                    mTvInvestNewPlanDesc.setText(investConfigList.get(i).getIndestTypeRemark());
                    mTvInvestNewPlanDescShadow.setText(investConfigList.get(i).getIndestTypeRemark());
                    if ("4".equals(bean.getInvestStatus())) {
                        mllInvestNewPlanShadow.setVisibility(View.VISIBLE);//显示置灰
                        mRlInvestNewPlan.setVisibility(View.GONE);
                    } else {
                        mRlInvestNewPlan.setVisibility(View.VISIBLE);
                        mllInvestNewPlanShadow.setVisibility(View.GONE);//隐藏置灰
                    }

                } else if ("50".equals(investConfigList.get(i).getType())) {
                    mTvApplyTransferDesc.setText(investConfigList.get(i).getIndestTypeRemark());
                    mTvApplyTransferDescShadow.setText(investConfigList.get(i).getIndestTypeRemark());
                    if ("4".equals(bean.getInvestStatus())) {
                        mllApplyTransferShadow.setVisibility(View.VISIBLE);//显示置灰
                        mRlApplyTransfer.setVisibility(View.GONE);
                    } else {
                        mRlApplyTransfer.setVisibility(View.VISIBLE);
                        mllApplyTransferShadow.setVisibility(View.GONE);//隐藏置灰
                    }
                }
            }
        } else {
            // With no configs, the notice text after the lock row is cleared.
            mTvLockingEndtext.setText("");
        }
    }

    private void initTransferView(MyPlanDetailBean.CapitalDetailBean capitalDetailBean) {
        // Runs only when transfer income, transferred capital and transfer date are all present.
        // It then shows the transfer rows, hides the payback row, yesterday income and in-transfer
        // mask, and replaces the total income that initMainData set with the transfer income.
        if (null != capitalDetailBean
                && !StringUtils.isEmpty(capitalDetailBean.getTransferIncomeAmt())
                && !StringUtils.isEmpty(capitalDetailBean.getTranConCapitalAmt())
                && !StringUtils.isEmpty(capitalDetailBean.getTransContDate())) {

            mViewLineBelowDetailPrincipal.setVisibility(View.VISIBLE);
            mRlPlanInDetailPrincipal.setVisibility(View.VISIBLE);
            mRlPlanInDetailInterest.setVisibility(View.VISIBLE);
            mllInTransferShadow.setVisibility(View.GONE);
            mRlPayBackDetail.setVisibility(View.GONE);//回款详情隐藏
            mViewSpaceRepayDetail.setVisibility(View.GONE);
            mLlYesterdayIncome.setVisibility(View.GONE);
            // capitalDetail is the field that setViewData passes in as this parameter, so both
            // names refer to the same object.
            UIUtils.setTextViewMoney(mTvTotalIncome, MoneyUtils.dotDouble(Double.valueOf(capitalDetail.getTransferIncomeAmt())), 28, 22);
            mTvTransferInterestDate.setText(capitalDetailBean.getTransContDate());
            mTvTransferPrincipalDate.setText(capitalDetailBean.getTransContDate());
            // Mode "2" labels the principal row as reinvested and mode "3" as moved to a new
            // project, and both fill the two amounts, which must be numeric strings.
            String amountTypeDesc = capitalDetailBean.getTransferMode();
            // A null transferMode is switched as empty text, because a switch on a null String
            // throws NullPointerException. Modes other than "2" and "3" leave both amount texts unset.
            switch (amountTypeDesc == null ? "" : amountTypeDesc) {
                case "2": //续投
                    mTvTransferPrincipalType.setText("已续投金额(元)");
                    mTvTransferInterestAmt.setText(MoneyUtils.dotDouble(Double.valueOf(capitalDetailBean.getTransferIncomeAmt())));
                    mTvTransferPrincipalAmt.setText(MoneyUtils.dotDouble(Double.valueOf(capitalDetailBean.getTranConCapitalAmt())));
                    break;
                case "3": //授权新项目
                    mTvTransferPrincipalType.setText("已授权新项目金额(元)");
                    mTvTransferInterestAmt.setText(MoneyUtils.dotDouble(Double.valueOf(capitalDetailBean.getTransferIncomeAmt())));
                    mTvTransferPrincipalAmt.setText(MoneyUtils.dotDouble(Double.valueOf(capitalDetailBean.getTranConCapitalAmt())));
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 显示选择规则
     * @param type 2续投
     *             3授权新项目
     */
    private void showInterestOptionDialog(int type) {
        // Builds a full-width bottom sheet from dialog_principal_interest_option that closes on
        // back or an outside tap; each call creates a new Dialog and overwrites the field.
        dialogInterestOption = new Dialog(this, R.style.dialog_bottom_full);
        //点击对话框外部可关闭
        dialogInterestOption.setCanceledOnTouchOutside(true);
        dialogInterestOption.setCancelable(true);
        Window window = dialogInterestOption.getWindow();
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        // 动画
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(this, R.layout.dialog_principal_interest_option, null);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Without validProductBean the sheet shows with unconfigured views, because initOptionView
        // reads every amount and type from it.
        if (null != validProductBean) {
            initOptionView(view, type);
        }
        // Showing a dialog while the activity is finishing would attach a window to a dying
        // activity, so it is skipped then.
        if (!this.isFinishing()) {
            dialogInterestOption.show();
        }
    }

    /**
     * Product parameters from the detail response: capital and total amounts, tip texts, and the
     * preset amount types for both reinvest modes.
     */
    private MyPlanDetailBean.ValidProductParamBean validProductBean;

    /**
     * 部分页面显示区别
     * @param view
     * @param type 2续投
     *             3授权新项目
     */
    private void initOptionView(View view, int type) {
        RelativeLayout rl_img_cancle = view.findViewById(R.id.rl_img_cancel);
        RelativeLayout rl_option_principal = view.findViewById(R.id.rl_option_principal);
        RelativeLayout rl_option_principal_interest = view.findViewById(R.id.rl_option_principal_interest);
        LinearLayout ll_option_principal_interest = view.findViewById(R.id.ll_option_principal_interest);
        LinearLayout ll_option_principal = view.findViewById(R.id.ll_option_principal);
        View view_line = view.findViewById(R.id.view_line);
        TextView tv_option_title = view.findViewById(R.id.tv_option_title);
        TextView tv_option_principal_interest_name = view.findViewById(R.id.tv_option_principal_interest_name);
        TextView tv_option_principal_name = view.findViewById(R.id.tv_option_principal_name);
        TextView tv_option_principal_interest_amt = view.findViewById(R.id.tv_option_principal_interest_amt);
        TextView tv_option_interest_amt = view.findViewById(R.id.tv_option_interest_amt);
        TextView tv_option_principal_interest_desc = view.findViewById(R.id.tv_option_principal_interest_desc);
        cb_option_principal_interest_amt = view.findViewById(R.id.cb_option_principal_interest_amt);
        cb_option_interest_amt = view.findViewById(R.id.cb_option_interest_amt);
        Button btn_option_confirm = view.findViewById(R.id.btn_option_confirm);

        // The confirm button and both checkboxes start disabled. Confirm becomes enabled from a
        // preset amount type or on the first row tap, and the checkboxes stay disabled so only row
        // taps change the selection.
        btn_option_confirm.setEnabled(false);
        cb_option_interest_amt.setEnabled(false);
        cb_option_principal_interest_amt.setEnabled(false);
        // The principal-only option shows capitalAmt and the principal-plus-interest option shows
        // totalAmt; both must parse as numbers.
        tv_option_interest_amt.setText(MoneyUtils.dotDouble(Double.valueOf(validProductBean.getCapitalAmt())) + "元");
        tv_option_principal_interest_amt.setText(MoneyUtils.dotDouble(Double.valueOf(validProductBean.getTotalAmt())) + "元");

        // Type 2 reinvests through COMMIT_ORDER and the order dialog, and type 3 hands off to
        // TransferPlanListActivity. Any other type leaves the sheet with only the cancel handler.
        switch (type) {//type 续投2 授权新项目3
            case 2:
                tv_option_title.setText("立即续投");
                tv_option_principal_interest_name.setText("本息续投");
                tv_option_principal_name.setText("本金续投");
                tv_option_principal_interest_desc.setText(validProductBean.getContinueTip());
                // On success the sheet closes, the data becomes orderCommitBean, isMore is copied,
                // and commitOrder opens the order dialog; getOrderParams needs investAmountType to
                // be set already.
                btn_option_confirm.setOnClickListener(v -> {
                    showLoading();
                    presenter.postRequest(HttpManager.COMMIT_ORDER, getOrderParams(), new StringCallBack(this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            if (response.isOk()) {
                                hideLoading();
                                if(dialogInterestOption!=null){
                                    dialogInterestOption.dismiss();
                                }
                                orderCommitBean = GsonTools.changeGsonToBean(response.getData(), OrderCommitBean.class);
                                isMore = orderCommitBean.getIsMore();
                                commitOrder();
                            }

                        }
                    });
                });
                // Amount type "2" preselects principal only and hides the other option. "1"
                // preselects principal plus interest and hides the principal option and the
                // description. Any other value shows both options and waits for a tap.
                if (!TextUtils.isEmpty(validProductBean.getContinueInvestAmountType()) && validProductBean.getContinueInvestAmountType().equals("2")) {
                    investAmountType = "2";
                    rl_option_principal.setVisibility(View.VISIBLE);
                    rl_option_principal_interest.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    cb_option_interest_amt.setChecked(true);
                    cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                    btn_option_confirm.setEnabled(true);
                    btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else if (!TextUtils.isEmpty(validProductBean.getContinueInvestAmountType()) && validProductBean.getContinueInvestAmountType().equals("1")) {
                    investAmountType = "1";
                    rl_option_principal.setVisibility(View.GONE);
                    rl_option_principal_interest.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                    tv_option_principal_interest_desc.setVisibility(View.GONE);
                    cb_option_principal_interest_amt.setChecked(true);
                    cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                    btn_option_confirm.setEnabled(true);
                    btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else {
                    // Each row and its inner layout share the same logic: the tap records the
                    // amount type, and since the checkboxes stay unchecked in this branch, the
                    // tapped option always turns selected and the other gray. For example, tapping
                    // principal sets "2" and enables confirm.
                    rl_option_principal.setOnClickListener(v -> {
                        investAmountType = "2";
                        if (!cb_option_interest_amt.isChecked()) {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    ll_option_principal.setOnClickListener(v -> {
                        investAmountType = "2";
                        if (!cb_option_interest_amt.isChecked()) {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    rl_option_principal_interest.setOnClickListener(v -> {
                        investAmountType = "1";
                        if (!cb_option_principal_interest_amt.isChecked()) {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    ll_option_principal_interest.setOnClickListener(v -> {
                        investAmountType = "1";
                        if (!cb_option_principal_interest_amt.isChecked()) {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                }
                break;
            case 3:
                tv_option_title.setText("授权新项目");
                tv_option_principal_interest_name.setText("本息授权新项目");
                tv_option_principal_name.setText("本金授权新项目");
                tv_option_principal_interest_desc.setText(validProductBean.getSwitchTip());

                // Confirm closes the sheet and passes the old product name, investNum, the type
                // "3" coupon flags and the chosen amount type to TransferPlanListActivity; no
                // request is sent here.
                btn_option_confirm.setOnClickListener(v -> {
                    if (dialogInterestOption.isShowing()) {
                        dialogInterestOption.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("oldProductName", bean.getProductName());
                    intent.putExtra("investNum", bean.getInvestNum());
                    intent.putExtra("isCouponZt", sisCouponZt);
                    intent.putExtra("onSaleTypesZt", sonSaleTypesZt);
                    intent.putExtra("investAmountType", investAmountType);

                    intent.setClass(this, TransferPlanListActivity.class);
                    startActivity(intent);
                });
                // Same preset rules as type 2, driven by switchInvestAmountType instead.
                if (!TextUtils.isEmpty(validProductBean.getSwitchInvestAmountType()) && validProductBean.getSwitchInvestAmountType().equals("2")) {
                    investAmountType = "2";
                    rl_option_principal.setVisibility(View.VISIBLE);
                    rl_option_principal_interest.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    cb_option_interest_amt.setChecked(true);
                    cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                    btn_option_confirm.setEnabled(true);
                    btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else if (!TextUtils.isEmpty(validProductBean.getSwitchInvestAmountType()) && validProductBean.getSwitchInvestAmountType().equals("1")) {
                    investAmountType = "1";
                    rl_option_principal.setVisibility(View.GONE);
                    rl_option_principal_interest.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                    tv_option_principal_interest_desc.setVisibility(View.GONE);
                    cb_option_principal_interest_amt.setChecked(true);
                    cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                    btn_option_confirm.setEnabled(true);
                    btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else {
                    // Same tap handling as type 2: the row records the amount type, highlights
                    // itself and enables confirm.
                    rl_option_principal.setOnClickListener(v -> {
                        investAmountType = "2";
                        if (!cb_option_interest_amt.isChecked()) {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    ll_option_principal.setOnClickListener(v -> {
                        investAmountType = "2";
                        if (!cb_option_interest_amt.isChecked()) {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    rl_option_principal_interest.setOnClickListener(v -> {
                        investAmountType = "1";
                        if (!cb_option_principal_interest_amt.isChecked()) {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                    ll_option_principal_interest.setOnClickListener(v -> {
                        investAmountType = "1";
                        if (!cb_option_principal_interest_amt.isChecked()) {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                        } else {
                            cb_option_principal_interest_amt.setBackgroundResource(R.drawable.common_circle_gray);
                            cb_option_interest_amt.setBackgroundResource(R.drawable.common_circle_selected);
                        }
                        btn_option_confirm.setEnabled(true);
                        btn_option_confirm.setBackgroundResource(R.drawable.icon_btn_login_normal);
                    });
                }
                break;
            default:
                break;

        }
        // The cancel icon closes the sheet through the field, which showInterestOptionDialog
        // assigned before calling this method.
        rl_img_cancle.setOnClickListener(v -> {
            dialogInterestOption.dismiss();
        });
    }

    /**
     * 订单确认页面
     */
    final void commitOrder() {
        // Creates a new order sheet on each call and replaces the field that onDestroy and the
        // cancel icon dismiss. initOrderView must run before show because it fills every view from
        // orderCommitBean.
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        //点击对话框外部可关闭
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        // 动画
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(MyPlanInDetailActivity.this, R.layout.dialog_order, null);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initOrderView(view);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills the order sheet from orderCommitBean. The views it also stores in fields are reused by
     * setCouponState, getConponFromConponPage and calculateExpectedReturn while this sheet is
     * open.
     */
    private void initOrderView(View view) {
        RelativeLayout rl_coupon = view.findViewById(R.id.at_rl_coupon);
        RelativeLayout rl_biguser = view.findViewById(R.id.at_rl_biguser);
        RelativeLayout subImgCancel = view.findViewById(R.id.sub_img_cancle);
        TextView tv_loan_amount = view.findViewById(R.id.sub_tv_loanAmount);
        TextView tv_loan_name = view.findViewById(R.id.sub_tv_loanInterestRate);
        TextView tv_lockInPeriod = view.findViewById(R.id.sub_tv_lockInPeriod);
        TextView tv_majorCustomerSubsidy = view.findViewById(R.id.sub_tv_majorCustomerSubsidy);

        tv_chooseCoupons = view.findViewById(R.id.sub_tv_chooseCoupons);
        rl_add_rate = view.findViewById(R.id.rl_add_rate);
        view_lines_add_rate = view.findViewById(R.id.view_lines);
        TextView tv_nvestment_sub = view.findViewById(R.id.tv_nvestment_sub);
        tv_chooseCoupons_det = view.findViewById(R.id.sub_tv_chooseCoupons_det);
        ll_coupons_choosen = view.findViewById(R.id.ll_coupons_choosen);
        rl_look_forward_return = view.findViewById(R.id.rl_look_forward_return);
        tv_look_forward_return = view.findViewById(R.id.tv_look_forward_return);
        tv_coupon_size = view.findViewById(R.id.tv_coupon_size);

        cb_register_agree = view.findViewById(R.id.cb_register_agree);
        ll_protocol_check = view.findViewById(R.id.ll_protocol_check);

        TextView tvProtocol = view.findViewById(R.id.tv_protocol);
        Button sub_btn_agree = view.findViewById(R.id.sub_btn_agree);
        RelativeLayout rl_position = view.findViewById(R.id.rl_position);
        RelativeLayout rl_bottom = view.findViewById(R.id.rl_bottom);
        // Agree stays disabled until the protocol checkbox is checked, through the change listener
        // set below.
        sub_btn_agree.setEnabled(false);

        View view_line = view.findViewById(R.id.view_line);
        tv_loan_amount.setText(MoneyUtils.dotDouble(Double.valueOf(orderCommitBean.getInvestAmount())) + "元");
        tv_loan_name.setText(orderCommitBean.getProductSumRate() + "%");
        // getClosePeriod returns null for an empty period or an unknown unit, and a TextView shows
        // null as empty text.
        tv_lockInPeriod.setText(getClosePeriod(orderCommitBean));

        // isAddRate and isAddMajor record whether the add-rate and big-user rows were shown; when
        // both are, rl_position and rl_bottom are hidden.
        int isAddRate = 0;
        // An add rate of "0" counts as none. For example, "0.5" shows "0.5%" and sets isAddRate to
        // 1.
        if (!StringUtils.isEmpty(orderCommitBean.getAddRate()) && !"0".equals(orderCommitBean.getAddRate())) {
            rl_add_rate.setVisibility(View.VISIBLE);
            view_lines_add_rate.setVisibility(View.VISIBLE);
            tv_nvestment_sub.setText(orderCommitBean.getAddRate() + "%");
            isAddRate = 1;
        } else {
            rl_add_rate.setVisibility(View.GONE);
            view_lines_add_rate.setVisibility(View.GONE);
        }

        // couponsCount must be an integer string; zero hides the coupon row.
        if (Integer.valueOf(orderCommitBean.getCouponsCount()) == 0) {
            rl_coupon.setVisibility(View.GONE);
        }
        int isAddMajor = 0;
        // getActivityPrizeList must not be null. Each prize of type "7" shows the big-user row and
        // overwrites prizeValue, so the last one wins.
        if (orderCommitBean.getActivityPrizeList().size() > 0) {
            for (int i = 0; i < orderCommitBean.getActivityPrizeList().size(); i++) {
                if ("7".equals(orderCommitBean.getActivityPrizeList().get(i).getPrizeType())) {
                    rl_biguser.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    prizeValue = orderCommitBean.getActivityPrizeList().get(i).getPrizeValue();
                    tv_majorCustomerSubsidy.setText(prizeValue + "%");
                    isAddMajor = 1;
                }
            }
        }
        if (isAddMajor != 0 && isAddRate != 0) {
            rl_position.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_position.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(orderCommitBean.getCouponsCount())) {
            tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
        }
        // setCouponState fills the coupon labels and fires the first expected-income request, so
        // it must come after all the fields above are bound.
        setCouponState();
        rl_coupon.setOnClickListener(v -> {
            // The coupon picker opens only while couponsCount is positive.
            if (Integer.valueOf(orderCommitBean.getCouponsCount()) > 0) {
                choseCoupon();
            }
        });
        // Tapping the protocol area toggles the checkbox, and the change listener below then
        // enables or disables agree and swaps the drawables.
        ll_protocol_check.setOnClickListener(v -> {
            if (cb_register_agree.isChecked()) {
                cb_register_agree.setChecked(false);
            } else {
                cb_register_agree.setChecked(true);
            }
        });

        cb_register_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    cb_register_agree.setBackgroundResource(R.drawable.common_circle_selected);
                    sub_btn_agree.setEnabled(true);
                    sub_btn_agree.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else {
                    cb_register_agree.setBackgroundResource(R.drawable.common_circle_gray);
                    sub_btn_agree.setEnabled(false);
                    sub_btn_agree.setBackgroundResource(R.drawable.icon_btn_login_disable);

                }
            }

        });
        subImgCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // queryRisk runs only when the protocol is accepted; otherwise a toast asks the user to
        // tick the terms.
        sub_btn_agree.setOnClickListener(v -> {
            if (cb_register_agree.isChecked()) {
                queryRisk();
            } else {
                UIUtils.showToast("请勾选相关协议条款");
            }
        });

        // The span ranges follow this text. 我已阅读并同意 covers 0 to 7, and each bracketed title
        // follows with its 《》 included; for example, 《借款协议》 is 6 characters at 29 to 35, and the
        // last title ends at 80. Changing the sentence means recomputing every index.
        SpannableString string = new SpannableString("我已阅读并同意《出借授权委托书》《信息咨询与管理服务协议》《借款协议》《委托催收授权书》《借款人还款情况说明》《债权转让协议》《网络借贷风险和禁止性行为提示书》");
        // The leading phrase also gets a clickable span; setClickableSpan recognises its title and
        // toggles the checkbox instead of opening a page.
        setClickableSpan(string, 0, 7, HttpManager.LEND_AUTHORIZATION, "我已阅读并同意");
        setClickableSpan(string, 7, 16, HttpManager.LEND_AUTHORIZATION, "出借授权委托书");
        setClickableSpan(string, 16, 29, HttpManager.INFORMATION_CONSULTANT, "信息咨询与管理服务协议");
        setClickableSpan(string, 29, 35, HttpManager.LOAN_AGREEMENT, "借款协议");
        setClickableSpan(string, 35, 44, HttpManager.ENTRUST_COLLECTION, "委托催收授权书");
        setClickableSpan(string, 44, 55, HttpManager.REPAYMENT_SITUATION_BOOK, "借款人还款情况说明");
        setClickableSpan(string, 55, 63, HttpManager.ASSIGNMENT_OF_DEBT, "债权转让协议");
        setClickableSpan(string, 63, 80, HttpManager.RISK_WARNING_BOOK2, "网络借贷风险和禁止性行为提示书");
        // A blue foreground span covers 7 to 80, which is every title but not the leading phrase.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_4B8DFA)), 7, 80, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocol.setText(string);
        // The transparent highlight hides the pressed background on span taps, and
        // LinkMovementMethod is what lets ClickableSpan receive taps.
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the coupon picker with the order amount, stacking flags, product data and both the
     * current and optimal lists; the result comes back in onActivityResult under SELECT_COUPON.
     */
    private void choseCoupon() {
        Intent intent = new Intent(this, CouponsUseActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("investAmount", orderCommitBean.getInvestAmount());
        intent.putExtra("isMore", orderCommitBean.getIsMore());
        intent.putExtra("isSuperCoupon", isSuperCoupon);
        intent.putExtra("productCode", bean.getProductCode());
        intent.putExtra("couponBeanList", selectList);
        intent.putExtra("optimizationList", optimizationList);
        intent.putExtra("couponValueType", orderCommitBean.getCouponValueType());
        intent.putExtra("productVersion", orderCommitBean.getProductVersion());
        startActivityForResult(intent, SELECT_COUPON);
    }

    /**
     * Sent to the picker as isSuperCoupon; setCouponState treats "1" as stackable and any other
     * value, null included, as not stackable.
     */
    String isSuperCoupon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces selectList, so a cancelled picker keeps the
        // previous choice. The extra replaces the list object itself, and setCouponState treats a
        // null list like an empty one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_COUPON:
                    if (data != null) {
                        selectList = (ArrayList<MyCouponBean.DetailRowBean>) data.getSerializableExtra("couponBeanList");
                        setCouponState();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 优惠券状态设置
     * */
    private void setCouponState() {
        // When the selection has the same coupon SNs as optimizationList, it is labelled the
        // optimal plan and the remaining-count hint is hidden.
        if (selectList != null && selectList.size() > 0 && equalList(selectList, optimizationList)) {//选择的是最优方案
            tv_coupon_size.setVisibility(View.GONE);
            tv_chooseCoupons.setText("已选择" + optimizationList.size() + "张（最优方案）");
        } else {//选择的是普通优惠券
            // An empty or null selection shows the unused label, restores the available count and
            // clears the detail line.
            if (selectList == null || selectList.size() == 0) {
                tv_chooseCoupons.setText("未使用");
                tv_coupon_size.setVisibility(View.VISIBLE);
                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                tv_chooseCoupons_det.setText("");
            } else {
                tv_chooseCoupons.setText("已选择" + selectList.size() + "张");

                // Each coupon rewrites tv_coupon_size, so the last coupon decides the hint, except
                // where a break stops the loop early.
                for (int i = 0; i < selectList.size(); i++) {
                    MyCouponBean.DetailRowBean detailRowBean = selectList.get(i);
                    if (detailRowBean != null) {
                        // Stackable case with one coupon: under isMore "1", one more slot remains
                        // if its subtag type is "2" and two otherwise; without isMore "1", one
                        // more remains. With two coupons under isMore "1", a subtag "2" coupon
                        // hides the hint and stops the loop, otherwise one more remains. Any other
                        // case hides the hint.
                        if ("1".equals(isSuperCoupon)) { //可叠加
                            if (selectList.size() < 1) {//选择0张
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                                continue;
                            } else if (selectList.size() == 1) {
                                if ("1".equals(isMore)) {
                                    if("2".equals(detailRowBean.getSubtagType())){
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选1张");
                                    }else {
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选2张");
                                    }
                                } else {
                                    tv_coupon_size.setVisibility(View.VISIBLE);
                                    tv_coupon_size.setText("还可选1张");
                                }
                            } else if (selectList.size() == 2) {
                                if ("1".equals(isMore)) {
                                    if("2".equals(detailRowBean.getSubtagType())){
                                        tv_coupon_size.setVisibility(View.GONE);
                                        break;
                                    } else{ //其他优惠券类型
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选1张");
                                    }
                                } else {
                                    tv_coupon_size.setVisibility(View.GONE);
                                }
                            } else {
                                tv_coupon_size.setVisibility(View.GONE);
                            }
                        } else {//不可叠加
                            // Not stackable: a single coupon with the response's isMore "1" leaves
                            // one more slot, and any other non-empty selection hides the hint.
                            if ("1".equals(orderCommitBean.getIsMore()) && selectList.size() == 1) {
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText("还可选1张");
                            } else if (selectList.size() < 1) {//选择0张
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                            } else {//选择2张及以上
                                tv_coupon_size.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // After the labels, the chosen list is redrawn, couponList is rebuilt with SN, type and
        // rate-or-amount for CodeDialog, and expected income is requested again, so every
        // selection change costs one network call.
        getConponFromConponPage();
        couponList = new JSONArray();
        if (null != selectList && selectList.size() > 0) {
            for (MyCouponBean.DetailRowBean couponBean : selectList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("couponSn", couponBean.getCouponSn());
                jsonObject.put("couponType", couponBean.getCouponType());
                jsonObject.put("couponAmt", couponBean.getCouponRateOrAmt());
                couponList.add(jsonObject);
            }
        }
        //预期收益接口
        calculateExpectedReturn();
    }

    /*
     *优惠券展示
     * */
    private void getConponFromConponPage() {
        // Clears the container and redraws one text row per selected coupon, hiding the container
        // when nothing is selected.
        ll_coupons_choosen.removeAllViews();
        if (selectList == null || selectList.size() <= 0) {
            ll_coupons_choosen.setVisibility(View.GONE);
        } else {
            ll_coupons_choosen.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectList.size(); i++) {
                MyCouponBean.DetailRowBean couponList = selectList.get(i);
                if (couponList != null) {
                    View view = View.inflate(this, R.layout.item_coupon_text, null);
                    TextView tv = view.findViewById(R.id.tv_coupons_choosend);
                    String couponTxt = "";
                    // closePeriod is parsed before the unit check, so the response must carry an
                    // integer period. It is converted to days, with months ×30 and years ×365; for
                    // example, 6 months gives 180.
                    String dueTimeType = orderCommitBean.getDueTimeType();//产品期限单位，1：天，2: 月，3: 年
                    int closePeriod = Integer.valueOf(orderCommitBean.getClosePeriod());
                    if (!TextUtils.isEmpty(dueTimeType) && !TextUtils.isEmpty(orderCommitBean.getClosePeriod())) {
                        if (!dueTimeType.equals("1")) {
                            if (dueTimeType.equals("2")) {
                                closePeriod = Integer.valueOf(orderCommitBean.getClosePeriod()) * 30;
                            } else if (dueTimeType.equals("3")) {
                                closePeriod = Integer.valueOf(orderCommitBean.getClosePeriod()) * 365;
                            }
                        }
                    }

                    // Type "4" shows name, amount in yuan and days capped by the period; for
                    // example, useDays 200 in a 180-day period gives 福利天数180天. Types "3" and "1"
                    // put the amount before the name. Type "2" shows a percentage, with capped
                    // days when its limit flag is "1". Unknown types get an empty row.
                    if ("4".equals(couponList.getCouponType())) {
                        if (!TextUtils.isEmpty(couponList.getUseDays())) {
                            int useDays = Math.min(closePeriod, Integer.valueOf(couponList.getUseDays()));
                            couponTxt = couponList.getCouponTypeName() + couponList.getCouponAmt() + "元" + "(福利天数" + useDays + "天)";
                        } else {
                            couponTxt = couponList.getCouponTypeName() + couponList.getCouponAmt() + "元";
                        }
                    } else if ("3".equals(couponList.getCouponType())) {
                        couponTxt = couponList.getCouponAmt() + "元" + couponList.getCouponTypeName();
                    } else if ("2".equals(couponList.getCouponType())) {
                        if (!TextUtils.isEmpty(couponList.getIsLimitRateDays()) && "1".equals(couponList.getIsLimitRateDays())) {
                            int limitRateDays = Math.min(closePeriod, Integer.valueOf(couponList.getLimitRateDays()));
                            couponTxt = couponList.getCouponAmt() + "%" + couponList.getCouponTypeName() + "(福利天数" + limitRateDays + "天)";
                        } else {
                            couponTxt = couponList.getCouponAmt() + "%" + couponList.getCouponTypeName();
                        }
                    } else if ("1".equals(couponList.getCouponType())) {
                        couponTxt = couponList.getCouponAmt() + "元" + couponList.getCouponTypeName();
                    }
                    tv.setText(couponTxt);
                    ll_coupons_choosen.addView(view);
                }
            }
        }
    }

    /*
    * 判断优惠券的sn是否相同
    * */
    public boolean equalList(ArrayList<MyCouponBean.DetailRowBean> firstList, ArrayList<MyCouponBean.DetailRowBean> secondList) {
        // The same reference or two nulls count as equal, while one null or different sizes do
        // not. Otherwise the SNs are compared by membership in both directions, so order is
        // ignored: [A,B] equals [B,A], and [A,A,B] also equals [A,B,B].
        if (firstList == secondList) {
            return true;
        }
        if (firstList == null && secondList == null) {
            return true;
        }
        //有一个为null或大小不等则返回false
        if (firstList == null || secondList == null) {
            return false;
        }
        if (firstList.size() != secondList.size()) {
            return false;
        }

        ArrayList<String> snList1 = new ArrayList<>();
        ArrayList<String> snList2 = new ArrayList<>();
        for (int i = 0; i < firstList.size(); i++) {
            snList1.add(firstList.get(i).getCouponSn());
            snList2.add(secondList.get(i).getCouponSn());
        }

        for (String string : snList1) {
            //如果有一个元素不相等则返回false
            if (!snList2.contains(string)) {
                return false;
            }
        }
        for (String string : snList2) {
            //如果有一个元素不相等则返回false
            if (!snList1.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /*
     * 预期收益接口
     * */
    private void calculateExpectedReturn() {
        // Sends the amount and product, the prize rate as type "1" and a non-zero add rate as type
        // "2" in activityAddRateList, plus the selected SNs. The local couponList shadows the
        // field and carries SNs only.
        HashMap map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("investAmount", orderCommitBean.getInvestAmount());
        map.put("investType", "2");

        map.put("productCode", orderCommitBean.getProductCode());
        map.put("productVersion", orderCommitBean.getProductVersion());

        JSONArray activityAddList = new JSONArray();
        JSONObject activityAdd = new JSONObject();//活动奖励
        if (!StringUtils.isEmpty(prizeValue)) {
            activityAdd.put("type", "1");
            activityAdd.put("addRate", prizeValue);
            activityAddList.add(activityAdd);
        }
        JSONObject addRate = new JSONObject();//额外奖励
        if (!StringUtils.isEmpty(orderCommitBean.getAddRate()) && !"0".equals(orderCommitBean.getAddRate())) {
            addRate.put("type", "2");
            addRate.put("addRate", orderCommitBean.getAddRate());
            activityAddList.add(addRate);
        }
        map.put("activityAddRateList", activityAddList);
        JSONArray couponList = new JSONArray();
        if (null != selectList && selectList.size() > 0) {
            for (MyCouponBean.DetailRowBean couponBean : selectList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("couponSn", couponBean.getCouponSn());
                couponList.add(jsonObject);
            }
        }
        map.put("couponList", couponList);
        presenter.postRequest(HttpManager.EXPECT_INCOME, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only a response containing totalIncome changes the view. An empty value hides
                // the row, and the value is kept for CodeDialog.
                if (response.getDataJSONObject().has("totalIncome")) {
                    try {
                        exceptTotalIncome = response.getDataJSONObject().getString("totalIncome");
                        if (!TextUtils.isEmpty(exceptTotalIncome)) {
                            rl_look_forward_return.setVisibility(View.VISIBLE);
                            tv_look_forward_return.setText(exceptTotalIncome + "元");
                        } else {
                            rl_look_forward_return.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 协议点击
     *
     * @param string
     * @param startIndex
     * @param endIndex
     * @param url
     * @param title
     */
    private void setClickableSpan(SpannableString string, int startIndex, int endIndex, String
            url, String title) {

        // The leading phrase toggles the protocol checkbox, which fires its change listener; any
        // other title opens the url in an H5 page through UIUtils. updateDrawState removes the
        // underline and shadow and paints the text gray.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击监听处理
                if ("我已阅读并同意".equals(title)) {
                    if (cb_register_agree.isChecked()) {
                        cb_register_agree.setChecked(false);
                    } else {
                        cb_register_agree.setChecked(true);
                    }
                } else {
                    UIUtils.toH5Activity(title, url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //字体颜色设置
                ds.setUnderlineText(false);
                ds.setColor(Color.GRAY);
                ds.clearShadowLayer();//去掉阴影
            }

        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * The detail response shared by almost every method. It stays null until setViewData runs,
     * which is why onResume checks it.
     */
    MyPlanDetailBean bean;

    /**
     * Requires a non-empty base rate. A positive extra yield shows the base rate with % followed
     * by a red +extra%; for example, "8.5" and 1.2 show 8.5% then +1.2% in red. A zero extra shows
     * the base rate alone, and a negative one sets neither text.
     */
    private void initYearRate() {
        if (!StringUtils.isEmpty(bean.getProductInterestRate())) {
            if (!TextUtils.isEmpty(String.valueOf(bean.getAddYearYield())) && Double.valueOf(bean.getAddYearYield()) != 0d) {
                if (Double.valueOf(bean.getAddYearYield()) > 0.00) {//红色带加号
                    String productInterestRate = bean.getProductInterestRate();
                    String addYearYield = String.valueOf(bean.getAddYearYield());
                    SpannableString spannableString = new SpannableString(Html.fromHtml(productInterestRate + "%<font color=\"#EC6C61\">+" + addYearYield + "%</font>"));
                    mTvInvestRate.setText(spannableString);
                    mTvInvestRateNoArrow.setText(spannableString);
                }
            } else {//正常显示
                String m = bean.getProductInterestRate() + "%";
                mTvInvestRate.setText(m);
                mTvInvestRateNoArrow.setText(m);
            }
        }
    }

    /**
     * Request for the first page of the repay list, used by the loan detail row.
     */
    private HashMap params() {
        HashMap params = new HashMap();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("investNum", bean.getInvestNum());
        params.put("curPage", "1");
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        return params;
    }

    /**
     * Body of COMMIT_ORDER: investmentType "2", the amount type chosen in the option sheet, and
     * the coupon flags of the type "2" config; values that were never set go in as null.
     */
    private HashMap getOrderParams() {
        HashMap params = new HashMap();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("investNum", bean.getInvestNum());
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("investmentType", "2");
        params.put("investAmountType", investAmountType);
        params.put("productCode", bean.getProductCode());
        params.put("isCoupon", sisCouponXt);
        params.put("onSaleTypes", sonSaleTypesXt);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Each toggle uses the arrow icon's selected state as the expanded flag, which keeps the
        // arrow drawable and the panel in step.
        switch (v.getId()) {
            case R.id.rl_add_remark:
                // The current remark is passed only when present so AddRemarkActivity can prefill
                // it; onResume reloads the text on return.
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("investNum", bean.getInvestNum());
                if (!TextUtils.isEmpty(noteContent)) {
                    intent.putExtra("noteContent", noteContent);
                }
                startActivity(intent);
                break;
            case R.id.rl_repay_type://有详细说明展示
                if (mIvArrowRepayType.isSelected()) {
                    mIvArrowRepayType.setSelected(false);
                    mLlRepayType.setVisibility(View.GONE);
                } else {
                    mIvArrowRepayType.setSelected(true);
                    mLlRepayType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_invest_rate:
                if (mIvArrowRate.isSelected()) {
                    mIvArrowRate.setSelected(false);
                    mLlInvestRateDetail.setVisibility(View.GONE);
                } else {
                    mIvArrowRate.setSelected(true);
                    mLlInvestRateDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fl_agreement_detail://点击展开下拉列表
                if (mIvArrowAgreementDetail.isSelected()) {
                    mIvArrowAgreementDetail.setSelected(false);
                    llAgreement.setVisibility(View.GONE);
                } else {
                    mIvArrowAgreementDetail.setSelected(true);
                    llAgreement.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请转让
     */
    private void requestTransfer() {
        // Closes the confirmation dialog first, then asks with the available transfer type. A
        // status of "1" reloads the page and anything else shows the failure notice.
        DialogUtils.cancelDefault(this);
        HashMap map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("investNum", bean.getInvestNum());
        map.put("transferType", bean.getAvailableTransferType());
        showLoading();
        presenter.postRequest(HttpManager.QUERY_TRANSFER, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    hideLoading();
                    try {
                        String status = response.getDataJSONObject().getString("status");
                        if ("1".equals(status)) {//可转让
                            refreshInvestStatus();
                        } else {//不可转让
                            isFailureShow();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Used for status "2": hides both variants of all three actions, shows the in-transfer mask,
     * and offers cancellation only when isCanTransferCancel is "1".
     */
    private void hideTransfer() {
        mRlContinueInvest.setVisibility(View.GONE);
        mllContinueInvestShadow.setVisibility(View.GONE);
        mRlInvestNewPlan.setVisibility(View.GONE);
        mllInvestNewPlanShadow.setVisibility(View.GONE);
        mRlApplyTransfer.setVisibility(View.GONE);
        mllApplyTransferShadow.setVisibility(View.GONE);
        mllInTransferShadow.setVisibility(View.VISIBLE);//出现蒙层提示转让中
        if ("1".equals(bean.getIsCanTransferCancel())) {//可撤销
            mTvCancelTransfer.setVisibility(View.VISIBLE);
            mIvCancelTransfer.setVisibility(View.VISIBLE);
            mTvCancelTransfer.setOnClickListener(v -> {
                // Confirming in this dialog calls requestCancelTransfer; the left button only
                // closes it.
                DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("确认撤销转让？").setMessage(null).setLeftStr("暂不").setRightStr("撤销转让").setRightBtListener(v1 -> {
                    requestCancelTransfer();
                }).setLeftBtListener(null);
                dialog.show();
            });
            mIvCancelTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The info icon opens the cancellation tip only when a cancel-times text
                    // exists.
                    if (!StringUtil.isEmptyOrNull(bean.getTransferCancelTimes())) {
                        RevocationTipDialog revocationTipDialog = RevocationTipDialog.getInstance();
                        revocationTipDialog.RevocationTipDialog(MyPlanInDetailActivity.this, bean.getTransferCancelTimes());
                    }
                }
            });
        } else {
            mTvCancelTransfer.setVisibility(View.GONE);
            mIvCancelTransfer.setVisibility(View.GONE);
        }
    }

    /**
     * 撤销转让
     */
    private void requestCancelTransfer() {
        // On success, shows the image toast and reloads so the status-dependent layout is rebuilt.
        DialogUtils.cancelDefault(this);
        HashMap map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("investNum", bean.getInvestNum());
        showLoading();
        presenter.postRequest(HttpManager.CANCEL_TRANSFER, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    hideLoading();
                    ToastUtil.ImageTextToast(MyPlanInDetailActivity.this);
                    refreshInvestStatus();
                }
            }
        });
    }

    /**
     * Clears the rate list and the two containers that get filled at run time before reloading.
     * The data methods append rows, so when the reload reaches setViewData again, this keeps every
     * rate and agreement from appearing twice.
     */
    private void refreshInvestStatus() {//清除重新绘制
        mLists.clear();    //利率
        mLlInvestRateDetail.removeAllViews(); //利率详情
        llAgreement.removeAllViews();
        presenter.loadDefaultData();
    }

    /**
     * Colors from the first occurrence of the number that StringUtils.getNum extracts through the
     * first % inclusive; for a tip with 8.5%, if getNum yields 8.5, the span covers 8.5%.
     */
    private void setInterestRed(String s) {
        String substring = StringUtils.getNum(s);
        int firstIndex = s.indexOf(substring);
        int lastIndex = s.indexOf("%");
        SpannableStringBuilder spanString = new SpannableStringBuilder(s);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#F65245")), firstIndex, lastIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvLockEndTips.setText(spanString);
    }

    /**
     * One-button notice shared by the unmatched case and a refused transfer.
     */
    private void isFailureShow() {
        DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle(null).setMessage(getString(R.string.transfer_failed)).setOneButtonStr(getString(R.string.transfer_know)).setOneButtonListener(null);
        dialog.show();
    }

    /**
     * 设置回款详情样式布局
     */
    private void setViewByStatus(boolean canGo) {
        // true enables the payback row with an arrow; false shows the calculating label in gray
        // and disables it.
        if (canGo) {
            mTvPayBackDetail.setText("回款详情");
            mTvPayBackDetail.setTextColor(getResources().getColor(R.color.color_8D929A));
            tv_pay_back_amount_desc.setVisibility(View.GONE);
            mIvArrowPayBack.setVisibility(View.VISIBLE);
            mRlPayBackDetail.setEnabled(true);
        } else {//回款中
            mTvPayBackDetail.setText("回款详情");
            tv_pay_back_amount_desc.setVisibility(View.VISIBLE);
            tv_pay_back_amount_desc.setText("计算中");
            mTvPayBackDetail.setTextColor(getResources().getColor(R.color.gray_888888));
            mIvArrowPayBack.setVisibility(View.GONE);
            mRlPayBackDetail.setEnabled(false);
        }
    }

    /**
     * 设置查看协议的样式
     * true 显示协议明细
     * false 隐藏协议明细
     */
    private void setViewByAgree(boolean canGo) {
        if (canGo) {
            mRlAgreementDetail.setVisibility(View.VISIBLE);
            mViewLineBelowAgreementDetail.setVisibility(View.VISIBLE);
        } else {
            mRlAgreementDetail.setVisibility(View.GONE);
            mViewLineBelowAgreementDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 设置借款明细样式
     * true 查看借款明细
     * false 撮合中
     */
    private void setViewByLoan(boolean canGo) {
        // The count label shows only when loanCount is above zero; for example, 3 gives 3笔.
        if (canGo) {//查看借款明细
            mTvInvestPlanDetail.setText("借款明细");
            mTvInvestPlanDetail.setTextColor(getResources().getColor(R.color.color_8D929A));
            mIvArrowInvestPlanDetail.setVisibility(View.VISIBLE);
            mTvInvestPlanDetailDesc.setVisibility(View.GONE);
            if (!StringUtils.isEmpty((bean.getLoanCount()) + "") && bean.getLoanCount() > 0) {
                mTvInvestPlanDetailLoanCount.setVisibility(View.VISIBLE);
                mTvInvestPlanDetailLoanCount.setText(bean.getLoanCount() + "笔");
            } else {
                mTvInvestPlanDetailLoanCount.setVisibility(View.GONE);
            }
            mRlInvestPlanDetail.setEnabled(true);
        } else {//撮合中显示
            mTvInvestPlanDetail.setText("借款明细");
            mTvInvestPlanDetailDesc.setVisibility(View.VISIBLE);
            mTvInvestPlanDetailDesc.setText("撮合中");
            mTvInvestPlanDetailLoanCount.setVisibility(View.GONE);
            mTvInvestPlanDetail.setTextColor(getResources().getColor(R.color.gray_999999));
            mIvArrowInvestPlanDetail.setVisibility(View.GONE);
            mRlInvestPlanDetail.setEnabled(false);
        }

    }

    /**
     * 获取服务期限
     *
     * @param bean
     * @return
     */
    private String getClosePeriod(OrderCommitBean bean) {
        // Appends the unit by dueTimeType; for example, "6" with "2" gives 6月. An empty period or
        // unknown unit returns null.
        String closePeriodText = null;
        String closePeriod = bean.getClosePeriod();
        if (!TextUtils.isEmpty(closePeriod)) {
            String dueTimeType = bean.getDueTimeType();
            if (!TextUtils.isEmpty(dueTimeType)) {
                if (dueTimeType.equals("1")) {
                    closePeriodText = bean.getClosePeriod() + "天";
                } else if (dueTimeType.equals("2")) {
                    closePeriodText = bean.getClosePeriod() + "月";
                } else if (dueTimeType.equals("3")) {
                    closePeriodText = bean.getClosePeriod() + "年";
                }
            }
        }
        return closePeriodText;
    }

    /**
     * 查询备注
     */
    private void queryRemarks() {
        // Shows at most the first six characters plus an ellipsis; for example, a nine-character
        // note shows six characters then .... An empty note leaves the placeholder text and color
        // unchanged.
        HashMap map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("investNum", bean.getInvestNum());
        presenter.postRequest(HttpManager.QUERY_REMARKS, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        noteContent = response.getDataJSONObject().getString("noteContent");
                        if (!TextUtils.isEmpty(noteContent)) {
                            if(noteContent.length()>6){
                                tv_remark_content.setText(noteContent.substring(0,6)+"...");
                            }else {
                                tv_remark_content.setText(noteContent);
                            }
                            tv_remark_content.setTextColor(Color.parseColor("#333333"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * An isRiskAssess of "1" stores is_over_70 and offers re-assessment. Otherwise, a non-empty
     * riskStatus other than "2" moves on to the coupon prompts or CodeDialog, while an empty or
     * "2" status asks for a new assessment.
     */
    private void queryRisk() {
        showLoading();
        HashMap map = new HashMap<>();
        map.put("ecifId", (String) SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.QUERY_RISK_ASSESSMENT, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        String status = response.getDataJSONObject().getString("riskStatus");
                        String is70 = response.getDataJSONObject().getString("isRiskAssess");
                        if (!TextUtils.isEmpty(is70) && TextUtils.equals("1", is70)) {
                            SPUtils.saveBoolean("is_over_70", true);
                            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(MyPlanInDetailActivity.this).setTitle("提示").setMessage("您的测评等级风险较高，不符合该项目，请重新测评后再来。").setLeftStr("取消").setRightStr("去测评").setRightBtListener(v1 -> {
                                Intent intent = new Intent(MyPlanInDetailActivity.this, RiskBeginTestActivity.class);
                                intent.putExtra("isRiskFlag", "commitorder");
                                intent.putExtra("investNum", bean.getInvestNum());
                                startActivity(intent);
                                DialogUtils.makeDefaultHigher(MyPlanInDetailActivity.this).dismiss();
                            }).setLeftBtListener(null);
                            dialog.show();
                        } else {
                            if ((!TextUtils.isEmpty(status) && !"2".equals(status))) {
                                //未选优惠券且有可用优惠券
                                if (selectList.size() == 0 && Integer.valueOf(orderCommitBean.getCouponsCount()) > 0) {
                                    // With no coupon chosen but some available, the left button
                                    // continues to CodeDialog and the right one opens the picker.
                                    DefaultDialog dialog = DialogUtils.makeDefault(MyPlanInDetailActivity.this).setTitle("提示").setMessage("您当前有可使用的优惠券，是否立即使用？").setLeftStr("继续出借").setRightStr("现在去使用").setLeftBtListener(v1 -> {
                                        codeDialog = new CodeDialog(MyPlanInDetailActivity.this, bean.getInvestNum(), orderCommitBean.getInvestAmount(), orderCommitBean.getProductCode(), orderCommitBean.getProductVersion(), "2", investAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                        codeDialog.show();
                                        DialogUtils.cancelDefault(MyPlanInDetailActivity.this);
                                    }).setRightBtListener(v1 -> {
                                        //优惠券界面
                                        choseCoupon();
                                    });
                                    dialog.show();
                                } else if (Integer.parseInt(orderCommitBean.getCouponsCount()) > 0 && tv_coupon_size.getVisibility() == View.VISIBLE) {
                                    DefaultDialog dialog = DialogUtils.makeDefault(MyPlanInDetailActivity.this).setTitle("提示").setMessage("还可叠加使用优惠券，是否使用？").setLeftStr("否").setRightStr("是").setLeftBtListener(v1 -> {
                                        codeDialog = new CodeDialog(MyPlanInDetailActivity.this, bean.getInvestNum(), orderCommitBean.getInvestAmount(), orderCommitBean.getProductCode(), orderCommitBean.getProductVersion(), "2", investAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                        codeDialog.show();
                                        DialogUtils.cancelDefault(MyPlanInDetailActivity.this);
                                    }).setRightBtListener(v1 -> {
                                        choseCoupon();
                                    });
                                    dialog.show();

                                } else {
                                    // Otherwise CodeDialog opens directly with the order, amount
                                    // type, couponList and expected income.
                                    codeDialog = new CodeDialog(MyPlanInDetailActivity.this, bean.getInvestNum(), orderCommitBean.getInvestAmount(), orderCommitBean.getProductCode(), orderCommitBean.getProductVersion(), "2", investAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                    codeDialog.show();
                                }

                            } else {
                                DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(MyPlanInDetailActivity.this).setTitle("提示").setMessage("您在向前金服平台未进行风险评估或该评估结果已失效，请您重新测评，再进行出借。").setLeftStr("取消").setRightStr("确定").setRightBtListener(v1 -> {
                                    Intent intent = new Intent(MyPlanInDetailActivity.this, RiskBeginTestActivity.class);
                                    intent.putExtra("isRiskFlag", "commitorder");
                                    intent.putExtra("investNum", bean.getInvestNum());
                                    startActivity(intent);
                                    DialogUtils.makeDefaultHigher(MyPlanInDetailActivity.this).dismiss();
                                }).setLeftBtListener(null);
                                dialog.show();

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the code and order dialogs so their windows do not outlive the activity.
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
