/*
 * Shows the detail screen for one exited investment plan. getDefaultUrl puts the user and
 * investment identifiers into the presenter and returns the detail endpoint. setViewData parses
 * the returned JSON into a MyPlanDetailBean and fills the screen in a fixed order. initData must
 * run first because it creates ratesList with the base-rate row; the coupon, prize and lock-period
 * methods then append rows, and initExtraRate turns the finished list into expandable rate rows.
 * Last, queryRemarks sends a second request for the user's note, shows a shortened form and links
 * to the full text.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.CommonRatesBean;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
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

import org.json.JSONException;

/**
 * 功能描述: 我的计划 已退出结果
 */

public class MyPlanExitDetailActivity extends BaseActivity {
    /**
     * Text views for the header, amounts, dates, repayment type and transfer figures. Most are
     * bound in initView. The three transfer text views in the last line are bound later, in
     * initData.
     */
    private TextView mTvRepayTypeNoDesc,tv_plan_title,
            tvExitMoneyDes,expIncomeTips,
            mTvJoinTime,
            mTvMoney,
            mTvLockTime,
            tvLockOut,
            tvRepayment,
            tvRepaymentDesc,
            tv_total_earn,
            mTvLockUp,
            mTvFirstInterestDay,
            mTvInvestRate,
            mTvInvestRateNoArrow,tv_transfer_completed_amt,tv_transfer_type_name,tv_transfer_type_amt;
    private TextView mTvExpectRate;
    /**
     * Row containers whose visibility initData switches between the plain end-date layout and the
     * transfer layout. rl_lending_end_date_arrow and rl_lending_end_date are bound in initData,
     * not in initView.
     */
    private RelativeLayout flRepayType,rl_lending_end_date_arrow,rl_lending_end_date,rl_add_remark,rlRepayment;
    private RelativeLayout mRlInvestRate,mRlPayTypeNoDesc;
    private LinearLayout llRepayType,ll_my_plan_exit_detail_bg,ll_lending_end_date_desc,
            ll_layout_fee,
            ll_experience_award,
            ll_redemption_fee,ll_transfer_detail_bottom,mLlInvestRateDetail;
    private ImageView ivRepayType, mIvArrowRate,iv_end_date;
    /**
     * Capital breakdown from the response, set in setViewData. initData's transfer branch reads
     * it, and so does the end-date click listener that branch installs.
     */
    private MyPlanDetailBean.CapitalDetailBean capitalDetail;
    private List<MyPlanDetailBean.UsedCouponListBean> usedCouponList;
    private RelativeLayout mRlInvestCouponUsed;
    private TextView mTvInvestCouponUsedAmount;
    private View mViewLineAboveCouponUsed,view_line_below_total_income;
    /**
     * Parsed detail response. It is replaced on each setViewData call, and queryRemarks reads its
     * investNum.
     */
    private MyPlanDetailBean bean;
    private List<MyPlanDetailBean.ActivityPrizeListBean> activityPrizeList;
    private List<MyPlanDetailBean.CouponListBean> couponListInterest;
    /**
     * Rate rows shown under the yield. initData creates the list, so it is null until initData
     * runs. initCouponListInterest, initActivityPrizeList and initLockEndRate then append to it,
     * in that order.
     */
    private List<CommonRatesBean> ratesList;
    private View view_space;//预期收益和历史总收益 和 交易中 2达的空白View
    /**
     * Full remark text, kept so the click handler can pass the whole note on even though the label
     * shows at most six characters.
     */
    private String noteContent;
    private View  view_line_below_check_remark;
    private TextView tv_remark_content,tv_lending_interest_end_date,tv_lending_principal_end_date;
    private FrameLayout fl_lending_end_date_arrow;
    private TextView mTvLastTime,mTvLastTimeArrow;


    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen.
        return R.layout.activity_my_plan_exit_detail;

    }

    @Override
    protected void initView() {
        // The base setup runs before any lookups here.
        super.initView();
        mTvTitle.setText("已退出详情");
        // Tags the page for GrowingIO analytics with the same title shown in the bar.
        GrowingIO.getInstance().setPageVariable(this, "page_title", "已退出详情");
        // White status bar with light-mode (dark) icons, so the icons stay readable on the white
        // background.
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // Binds the views that exist before data arrives. The transfer-section views are bound in
        // initData instead.
        mIvArrowRate = getView(R.id.iv_arrow_rate);
        mRlInvestRate = getView(R.id.rl_invest_rate);
        mTvInvestRate = getView(R.id.tv_invest_rate);
        mTvInvestRateNoArrow = getView(R.id.tv_invest_rate_no_arrow);
        mLlInvestRateDetail = getView(R.id.ll_invest_rate_detail);
        mTvLockUp = getView(R.id.mTvLockUp);
        tv_total_earn = getView(R.id.tv_total_income);
        tv_plan_title = getView(R.id.tv_plan_title);
        view_space=getView(R.id.view_space);
        mTvJoinTime = getView(R.id.tv_join_date);
        mTvMoney = getView(R.id.tv_invest_amount);
        mTvLockTime = getView(R.id.tv_invest_lock_date);
        mTvLastTime = getView(R.id.mTvLastTime);
        tvLockOut = getView(R.id.tv_invest_lock_end_date);
        mTvFirstInterestDay = getView(R.id.tv_invest_value_date);
        mRlPayTypeNoDesc = getView(R.id.rl_repay_type_no_desc);
        mTvRepayTypeNoDesc = getView(R.id.tv_repay_type_no_desc);
        tvRepayment = getView(R.id.tv_repay_type);
        tvRepaymentDesc = getView(R.id.tv_repayment_desc);
        rlRepayment = getView(R.id.rl_repay_type_desc);
        flRepayType = getView(R.id.rl_repay_type);
        ivRepayType = getView(R.id.iv_arrow_repay_type);
        llRepayType = getView(R.id.ll_repay_type);
        ll_layout_fee = getView(R.id.ll_layout_fee);
        ll_experience_award = getView(R.id.ll_experience_award);
        ll_redemption_fee = getView(R.id.ll_redemption_fee);
        view_line_below_total_income = getView(R.id.view_line_below_total_income);
        expIncomeTips = getView(R.id.expIncomeTips);
        tvExitMoneyDes = getView(R.id.tvExitMoneyDes);
        ll_my_plan_exit_detail_bg = getView(R.id.ll_my_plan_exit_detail_bg);
        mRlInvestCouponUsed = getView(R.id.rl_invest_coupon_used);
        mTvInvestCouponUsedAmount = getView(R.id.tv_invest_coupon_used_amount);
        mViewLineAboveCouponUsed = getView(R.id.view_line_above_coupon_used);
        rl_add_remark = getView(R.id.rl_add_remark);
        tv_remark_content = getView(R.id.tv_remark_content);
        view_line_below_check_remark = getView(R.id.view_line_below_check_remark);
    }

    @Override
    public String getDefaultUrl() {
        // Request parameters for the detail query. The mobile and ecifId values come from stored
        // preferences, and each falls back to an empty string when absent.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId",""));
        // pid is read through getDefaultString under the key "imei", not through getString like
        // the other keys.
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("type","2");
        // investNum comes from the launching Intent. If the extra was not supplied, the map holds
        // null for this key.
        map.put("investNum",getIntent().getStringExtra("investNum"));
        // The parameters are handed to the presenter before the URL is returned, so they are in
        // place when that URL is used.
        presenter.setHashMap(map);
        return HttpManager.QUERY_MY_LEND_DETAIL;
    }

    @Override
    public void setViewData(String data) {
        // Parses the detail JSON. Every step below dereferences bean, so a response that does not
        // parse into a bean stops the whole fill.
        bean = GsonTools.changeGsonToBean(data, MyPlanDetailBean.class);
        capitalDetail = bean.getCapitalDetail();
        usedCouponList = bean.getUsedCouponList();
        couponListInterest = bean.getCouponList();
        activityPrizeList = bean.getActivityPrizeList();
        // initData must come first because it creates ratesList. The three init methods after it
        // append to that list, and initExtraRate renders it only once it is complete.
        initData();
        initCouponUsed(usedCouponList);
        initCouponListInterest(couponListInterest);
        initActivityPrizeList(activityPrizeList);
        initLockEndRate();
        initExtraRate();
        // The remark needs a separate request, which uses the investNum from the bean just parsed.
        queryRemarks();
    }

    /**
     * 查询备注
     */
    private void queryRemarks() {
        // Remarks are looked up by the stored mobile number and this investment's number.
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",SPUtils.getString("mobile_true",""));
        map.put("investNum",bean.getInvestNum());
        presenter.postRequest(HttpManager.QUERY_REMARKS, map, new StringCallBack(MyPlanExitDetailActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // On a response that is not OK, nothing changes, so the remark row keeps the
                // visibility it has in the layout.
                if (response.isOk()){
                    try {
                        // getString throws JSONException when the noteContent key is missing; the
                        // catch below then only prints the trace and leaves the row unchanged.
                        noteContent = response.getDataJSONObject().getString("noteContent");
                        if (!TextUtils.isEmpty(noteContent)){
                            // Long notes are cut to six characters plus an ellipsis, so "abcdefgh"
                            // shows as "abcdef...". A note of exactly six characters is shown
                            // whole.
                            if (noteContent.length()>6){
                                tv_remark_content.setText(noteContent.substring(0,6)+"...");
                            }else {
                                tv_remark_content.setText(noteContent);
                            }
                            tv_remark_content.setTextColor(Color.parseColor("#333333"));
                            rl_add_remark.setVisibility(View.VISIBLE);
                            view_line_below_check_remark.setVisibility(View.VISIBLE);
                            //查看备注
                            rl_add_remark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    // Reports the click to GrowingIO before handling it.
                                    VdsAgent.onClick(this, v);
                                    Intent intent = new Intent(MyPlanExitDetailActivity.this,CheckRemarkActivity.class);
                                    // The click passes the full stored note, not the shortened
                                    // label text.
                                    intent.putExtra("noteContent",noteContent);
                                    startActivity(intent);
                                }
                            });
                        }else {
                            // An empty note hides both the row and its divider.
                            rl_add_remark.setVisibility(View.GONE);
                            view_line_below_check_remark.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Turns the lock-period end text into rate rows with empty values, so each row shows only its
     * name.
     */
    private void initLockEndRate() {
        if (!TextUtils.isEmpty(bean.getLockPeriodEndDesc())) {
            // Text holding a CRLF is split into two rows. Only the first two parts are used, so
            // "A\r\nB\r\nC" yields rows "A" and "B".
            if (bean.getLockPeriodEndDesc().contains("\r\n")){
                // split takes a regex, but "\r\n" holds no regex metacharacters, so it matches the
                // literal line break.
                String[] split = bean.getLockPeriodEndDesc().split("\r\n");
                CommonRatesBean commonRatesBean = new CommonRatesBean();
                commonRatesBean.setRateName(split[0]);
                commonRatesBean.setRateValue("");
                ratesList.add(commonRatesBean);
                CommonRatesBean commonRatesBean1 = new CommonRatesBean();
                commonRatesBean1.setRateName(split[1]);
                commonRatesBean1.setRateValue("");
                ratesList.add(commonRatesBean1);

            }else {
                // Text without CRLF becomes a single row.
                CommonRatesBean commonRatesBean = new CommonRatesBean();
                commonRatesBean.setRateName(bean.getLockPeriodEndDesc());
                commonRatesBean.setRateValue("");
                ratesList.add(commonRatesBean);
            }
        }
    }

    //使用的优惠券
    private void initCouponUsed(final List<MyPlanDetailBean.UsedCouponListBean> usedCouponList) {
        // A null or empty list hides the used-coupon row and the divider above it.
        if (usedCouponList != null && usedCouponList.size() > 0) {
            mRlInvestCouponUsed.setVisibility(View.VISIBLE);
            mViewLineAboveCouponUsed.setVisibility(View.VISIBLE);
            // Shows the coupon count followed by the unit character, for example "3张" for three
            // coupons.
            mTvInvestCouponUsedAmount.setText(usedCouponList.size() + "张");
            mRlInvestCouponUsed.setOnClickListener(v -> {
                Intent intent = new Intent(MyPlanExitDetailActivity.this, CouponsUsedActivity.class);
                // The list is sent as a Serializable extra. The cast needs the runtime list object
                // to implement Serializable, or it throws ClassCastException.
                intent.putExtra("couponUsedBeanList", (Serializable) usedCouponList);
                startActivity(intent);
            });
        } else {
            mRlInvestCouponUsed.setVisibility(View.GONE);
            mViewLineAboveCouponUsed.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one rate row per prize whose type is "5", "7" or "2", labelled with the activity name
     * and valued as the prize value plus "%". Prizes of any other type are skipped.
     */
    private void initActivityPrizeList(List<MyPlanDetailBean.ActivityPrizeListBean> activityPrizeList) {
        if (activityPrizeList != null && activityPrizeList.size() > 0) {
            for (int i = 0; i < activityPrizeList.size(); i++) {
                // The three checks use exact string equality, so a prize matches at most one of
                // them and adds at most one row.
                if ("5".equals(activityPrizeList.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(activityPrizeList.get(i).getActivityName());
                    commonRatesBean.setRateValue(activityPrizeList.get(i).getPrizeValue() + "%");
                    ratesList.add(commonRatesBean);
                }
                if ("7".equals(activityPrizeList.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(activityPrizeList.get(i).getActivityName());
                    commonRatesBean.setRateValue(activityPrizeList.get(i).getPrizeValue() + "%");
                    ratesList.add(commonRatesBean);
                }
                if ("2".equals(activityPrizeList.get(i).getPrizeType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(activityPrizeList.get(i).getActivityName());
                    commonRatesBean.setRateValue(activityPrizeList.get(i).getPrizeValue() + "%");
                    ratesList.add(commonRatesBean);
                }
            }
        }
    }

    //初始化加息券
    private void initCouponListInterest(List<MyPlanDetailBean.CouponListBean> couponListInterest) {
        // Null or empty lists add nothing.
        if (couponListInterest != null && couponListInterest.size() > 0) {
            for (int i = 0; i < couponListInterest.size(); i++) {
                // Only coupons of type "2" are added as rate rows. Other coupon types are ignored
                // here.
                if ("2".equals(couponListInterest.get(i).getCouponType())) {
                    CommonRatesBean commonRatesBean = new CommonRatesBean();
                    commonRatesBean.setRateName(couponListInterest.get(i).getCouponTypeName());
                    // The validity suffix is added only when limitRateDays is non-empty,
                    // isLimitRateDays is "1" and the day count parses above zero. Amount "1.5"
                    // with limit "30" gives "1.5%(30天有效期)"; otherwise it is just "1.5%". A
                    // non-numeric limitRateDays makes Double.valueOf throw NumberFormatException.
                    if (!StringUtils.isEmpty(couponListInterest.get(i).getLimitRateDays()) && "1".equals(couponListInterest.get(i).getIsLimitRateDays()) && Double.valueOf(couponListInterest.get(i).getLimitRateDays()) > 0) {
                        commonRatesBean.setRateValue(couponListInterest.get(i).getCouponAmt() + "%(" + couponListInterest.get(i).getLimitRateDays() + "天有效期)");
                    } else {
                        commonRatesBean.setRateValue(couponListInterest.get(i).getCouponAmt() + "%");
                    }
                    ratesList.add(commonRatesBean);
                }
            }

        }
    }

    //利率处理
    private void initExtraRate() {
        // ratesList always starts with the base-rate row from initData, so a size above one means
        // at least one extra rate. Only then is the arrow view shown, with a clickable expandable
        // detail list.
        if (ratesList.size() > 1) {
            mIvArrowRate.setVisibility(View.VISIBLE);
            mTvInvestRateNoArrow.setVisibility(View.GONE);
            mTvInvestRate.setVisibility(View.VISIBLE);
            mRlInvestRate.setOnClickListener(v -> {
                // The arrow's selected state holds the open or closed state, and each click flips
                // it along with the detail list's visibility.
                if (mIvArrowRate.isSelected()) {
                    mIvArrowRate.setSelected(false);
                    mLlInvestRateDetail.setVisibility(View.GONE);
                } else {
                    mIvArrowRate.setSelected(true);
                    mLlInvestRateDetail.setVisibility(View.VISIBLE);
                }
            });

            // One right-aligned TextView is added per non-null row, showing name and value joined,
            // such as "项目基础利率8%". Every row except the first gets a 20 px top margin. The views
            // are appended with addView, so each call adds more rows to the container.
            for (int i = 0; i < ratesList.size(); i++) {
                CommonRatesBean commonRatesBean = ratesList.get(i);
                if (commonRatesBean != null) {
                    TextView textView = new TextView(MyPlanExitDetailActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.setMargins(0, 20, 0, 0);
                    }
                    params.gravity = Gravity.RIGHT;
                    textView.setLayoutParams(params);
                    textView.setText(commonRatesBean.getRateName() + commonRatesBean.getRateValue());
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.color_686D73));
                    mLlInvestRateDetail.addView(textView);
                }
            }
        } else {
            // With only the base rate there is nothing to expand, so the plain rate text is shown
            // without an arrow.
            mIvArrowRate.setVisibility(View.GONE);
            mTvInvestRateNoArrow.setVisibility(View.VISIBLE);
            mTvInvestRate.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the main fields and the exit-status section, and creates ratesList. The coupon, prize
     * and lock-period methods append to that list, so this must run before them.
     */
    private void initData() {
        // 我的计划标题
        tv_plan_title.setText(bean.getPlanName());
        //利率处理
        ratesList = new ArrayList<>();
        // 项目默认利率
        CommonRatesBean commonRatesBean = new CommonRatesBean();
        // The first row is always the product's base rate, so ratesList is never empty after this.
        commonRatesBean.setRateName("项目基础利率");
        commonRatesBean.setRateValue(bean.getProductInterestRate() + "%");
        ratesList.add(commonRatesBean);
        //预期收益、历史收益
        UIUtils.setTextTypeFace(tv_total_earn);
        // Total income is parsed with Double.valueOf, so a null value or non-numeric text throws
        // here.
        UIUtils.setTextViewMoney(tv_total_earn, MoneyUtils.dotDouble(Double.valueOf(bean.getTotalIncome())), 28, 22);

        // With neither an experience amount nor a transfer fee, the whole fee block is hidden and
        // the shorter background is used.
        if (TextUtils.isEmpty(bean.getExpIncomeAmount()) && TextUtils.isEmpty(bean.getTranFee())){
            ll_layout_fee.setVisibility(View.GONE);
            ll_experience_award.setVisibility(View.GONE);
            ll_redemption_fee.setVisibility(View.GONE);
            ll_my_plan_exit_detail_bg.setBackgroundResource(R.drawable.icon_my_plan_in_detail_bg);
        }else if (TextUtils.isEmpty(bean.getExpIncomeAmount()) && TextUtils.isEmpty(bean.getTranFee())){
            view_line_below_total_income.setVisibility(View.VISIBLE);
        }else {
            // Otherwise the fee block and the taller background are shown. Each of its two rows is
            // then shown or hidden on its own.
            ll_layout_fee.setVisibility(View.VISIBLE);
            ll_my_plan_exit_detail_bg.setBackgroundResource(R.drawable.icon_my_plan_in_detail_bg_higher);
            view_line_below_total_income.setVisibility(View.GONE);
            // The experience award row appears only for a positive parsed amount, so "0" or "-1"
            // hides it.
            if (!TextUtils.isEmpty(bean.getExpIncomeAmount())&&Double.valueOf(bean.getExpIncomeAmount())>0){
                ll_experience_award.setVisibility(View.VISIBLE);
                UIUtils.setTextViewMoney(expIncomeTips, MoneyUtils.dotDouble(Double.valueOf(bean.getExpIncomeAmount())), 16, 12);
                UIUtils.setTextTypeFace(expIncomeTips);
            }else {
                ll_experience_award.setVisibility(View.GONE);
            }

            // The redemption fee row is hidden when the fee is empty or exactly the text "0". Any
            // other text is parsed and shown, so "0.00" would still show.
            if (!TextUtils.isEmpty(bean.getTranFee())&&!"0".equals(bean.getTranFee())){
                ll_redemption_fee.setVisibility(View.VISIBLE);
                UIUtils.setTextViewMoney(tvExitMoneyDes, MoneyUtils.dotDouble(Double.valueOf(bean.getTranFee())), 16, 12);
                UIUtils.setTextTypeFace(tvExitMoneyDes);
            }else {
                ll_redemption_fee.setVisibility(View.GONE);
            }
        }


        // When the added yield parses above zero, the rate reads base plus bonus in two colours.
        // Base "8" and addition "1.5" show "8%+1.5%", with "1.5%" in #ff8053 through
        // Html.fromHtml. Both rate views get the same text, because initExtraRate later decides
        // which one is visible.
        if (!StringUtils.isEmpty(String.valueOf(bean.getAddYearYield())) && Double.valueOf(bean.getAddYearYield()) > 0) {
            String s = bean.getProductInterestRate();
            String s1 = String.valueOf(bean.getAddYearYield());
            SpannableString spannableString = new SpannableString(Html.fromHtml(s + "%+" + "<font color=\"#ff8053\">" + s1 + "%" + "</font>"));
            mTvInvestRate.setText(spannableString);
            mTvInvestRateNoArrow.setText(spannableString);
        } else {
            String s = bean.getProductInterestRate() + "%";
            mTvInvestRate.setText(s);
            mTvInvestRateNoArrow.setText(s);
        }
        // The invested amount is formatted with MoneyUtils.dotDouble and given the unit "元".
        mTvMoney.setText(MoneyUtils.dotDouble(Double.valueOf(bean.getInvestAmount())) + "元");
        mTvLockTime.setText(bean.getBackLockPeriod());
        mTvJoinTime.setText(bean.getInvestDate());
        tvLockOut.setText(bean.getExpireDate());
        mTvFirstInterestDay.setText(bean.getBeginInteraterDate());
        // With a repayment description, the expandable repayment row is used. Without one, a plain
        // row shows only the type name.
        if (!StringUtils.isEmpty(bean.getRepaymentDesc())) {
            mRlPayTypeNoDesc.setVisibility(View.GONE);
            rlRepayment.setVisibility(View.VISIBLE);
            tvRepayment.setText(bean.getRepaymentType());
            tvRepaymentDesc.setText(bean.getRepaymentDesc());

        } else {
            rlRepayment.setVisibility(View.GONE);
            mRlPayTypeNoDesc.setVisibility(View.VISIBLE);
            mTvRepayTypeNoDesc.setText(bean.getRepaymentType());

        }

        // The repayment arrow's selected state tracks whether the description panel is open, and
        // each click flips both.
        flRepayType.setOnClickListener(v -> {
            if (ivRepayType.isSelected()) {
                ivRepayType.setSelected(false);
                llRepayType.setVisibility(View.GONE);
            } else {
                ivRepayType.setSelected(true);
                llRepayType.setVisibility(View.VISIBLE);
            }
        });

        // The transfer-section views are bound here, after the header fields, and before the
        // branch below reads them.
        ll_transfer_detail_bottom = getView(R.id.ll_transfer_detail_bottom);
        rl_lending_end_date_arrow = getView(R.id.rl_lending_end_date_arrow);
        rl_lending_end_date = getView(R.id.rl_lending_end_date);
        tv_transfer_completed_amt = getView(R.id.tv_transfer_completed_amt);
        tv_transfer_type_name = getView(R.id.tv_transfer_type_name);
        tv_transfer_type_amt = getView(R.id.tv_transfer_type_amt);
        ll_lending_end_date_desc = getView(R.id.ll_lending_end_date_desc);
        fl_lending_end_date_arrow = getView(R.id.fl_lending_end_date_arrow);
        mTvLastTimeArrow = getView(R.id.mTvLastTimeArrow);
        tv_lending_interest_end_date = getView(R.id.tv_lending_interest_end_date);
        tv_lending_principal_end_date = getView(R.id.tv_lending_principal_end_date);
        iv_end_date = getView(R.id.iv_end_date);

        // Investment amount type "2" can show the transfer layout. Every other type takes the
        // plain end-date layout in the outer else.
        if (!TextUtils.isEmpty(bean.getInvestAmountType())&&"2".equals(bean.getInvestAmountType())){
            // The transfer layout needs capitalDetail with a transfer mode, a transferred capital
            // amount and a non-empty first detail tip. If any is missing, the plain layout is used
            // even for type "2".
            if (capitalDetail!=null && !StringUtils.isEmpty(capitalDetail.getTransferMode()) && !StringUtils.isEmpty(capitalDetail.getTranConCapitalAmt()) && !StringUtils.isEmpty(capitalDetail.getInvestDetailTips()[0])) {
                mTvLockUp.setVisibility(View.GONE);
                view_space.setVisibility(View.VISIBLE);
                rl_lending_end_date.setVisibility(View.GONE);
                ll_transfer_detail_bottom.setVisibility(View.VISIBLE);
                rl_lending_end_date_arrow.setVisibility(View.VISIBLE);
                mTvLastTimeArrow.setText(bean.getTransSuccessDate());
                // The end-date arrow toggles the tip panel. The tips are filled each time it
                // opens, reading entries 0 and 1, so the tip array must hold at least two entries.
                fl_lending_end_date_arrow.setOnClickListener(view -> {
                    if (iv_end_date.isSelected()) {
                        iv_end_date.setSelected(false);
                        ll_lending_end_date_desc.setVisibility(View.GONE);
                    } else {
                        iv_end_date.setSelected(true);
                        ll_lending_end_date_desc.setVisibility(View.VISIBLE);
                        tv_lending_interest_end_date.setText(capitalDetail.getInvestDetailTips()[0]);
                        tv_lending_principal_end_date.setText(capitalDetail.getInvestDetailTips()[1]);
                    }
                });

                tv_transfer_completed_amt.setText(capitalDetail.getTransferIncomeAmt());
                tv_transfer_type_amt.setText(capitalDetail.getTranConCapitalAmt());
                // Modes "2" and "3" set the transfer label text. Any other mode leaves the label
                // as the layout defines it, while the amount is still filled.
                switch (capitalDetail.getTransferMode()) {
                    case "2":
                        tv_transfer_type_name.setText("已加入续投(元)");
                        break;
                    case "3":
                        tv_transfer_type_name.setText("已授权新项目(元)");
                        break;
                }
            } else {
                // Plain layout: the transfer success date goes in the simple end-date row, and the
                // transfer rows and spacer are hidden.
                rl_lending_end_date.setVisibility(View.VISIBLE);
                mTvLastTime.setText(bean.getTransSuccessDate());
                view_space.setVisibility(View.GONE);
                ll_transfer_detail_bottom.setVisibility(View.GONE);
                rl_lending_end_date_arrow.setVisibility(View.GONE);
                // The status text is only a gate here. When it is non-empty, the label shown comes
                // from the transfer mode, not from the status.
                if (!TextUtils.isEmpty(bean.getStatus())) {
                    mTvLockUp.setVisibility(View.VISIBLE);
                    // A null getTransferMode() is switched as empty text, because a String switch
                    // cannot take null. Modes "2" and "3" get the highlight colour. Every other mode
                    // reads as exited.
                    switch (bean.getTransferMode() == null ? "" : bean.getTransferMode()) {
                        case "2":
                            mTvLockUp.setText("已加入续投");
                            mTvLockUp.setTextColor(Color.parseColor("#F65245"));
                            break;
                        case "3":
                            mTvLockUp.setText("已授权新项目");
                            mTvLockUp.setTextColor(Color.parseColor("#F65245"));
                            break;
                        default:
                            mTvLockUp.setText("已退出");
                            mTvLockUp.setTextColor(Color.parseColor("#333333"));
                            break;
                    }
                }

            }
        }else {
            // Investments of any type other than "2" always use the plain layout. The status label
            // follows the same mode rules as the plain branch above.
            rl_lending_end_date.setVisibility(View.VISIBLE);
            mTvLastTime.setText(bean.getTransSuccessDate());
            view_space.setVisibility(View.GONE);
            ll_transfer_detail_bottom.setVisibility(View.GONE);
            rl_lending_end_date_arrow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getStatus())) {
                mTvLockUp.setVisibility(View.VISIBLE);
                switch (bean.getTransferMode() == null ? "" : bean.getTransferMode()) {
                    case "2":
                        mTvLockUp.setText("已加入续投");
                        mTvLockUp.setTextColor(Color.parseColor("#F65245"));
                        break;
                    case "3":
                        mTvLockUp.setText("已授权新项目");
                        mTvLockUp.setTextColor(Color.parseColor("#F65245"));
                        break;
                    default:
                        mTvLockUp.setText("已退出");
                        mTvLockUp.setTextColor(Color.parseColor("#333333"));
                        break;
                }
            }
        }
    }
}
