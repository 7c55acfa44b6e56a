/*
 * Shows the details of one scattered-loan investment that is still in bidding. initView binds the
 * views, getDefaultUrl supplies the request parameters and endpoint, and setViewData parses the
 * JSON reply into a MyScatteredPlanDetailBean and fills the screen from it. Rates are built in two
 * stages that share the mLists field: setViewData puts the base annual rate first,
 * initAddRateInterest appends each extra rate, and only then does initExtraRate turn every entry
 * into a row of the collapsible rate panel. onClick toggles that panel and builds the loan-detail
 * page address from fields of the parsed bean.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

public class MyScatteredPlanBiddingDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvArrowRate;
    private RelativeLayout mRlInvestRate;
    private TextView mTvInvestRate;
    private TextView mTvInvestRateNoArrow;
    private LinearLayout mLlInvestRateDetail;
    private RelativeLayout mRlLoanDetail;
    private TextView tvLoanPeriod;
    private TextView mTvJoinDate;
    /**
     * Rate rows for the detail panel, in display order: index 0 is the base annual rate added in
     * setViewData, followed by one entry per item of the bean's add-rate list.
     */
    private List<CommonRatesBean> mLists;
    private TextView mTvInvestAmount;
    private List<MyScatteredPlanDetailBean.AddRateListBean> addRateListBeanList;
    private List<MyPlanDetailBean.UsedCouponListBean> usedCouponList;
    /**
     * Parsed server reply; assigned in setViewData and read again by onClick to build the
     * loan-detail address.
     */
    private MyScatteredPlanDetailBean bean;
    private TextView mTvPlanTitle;
    private RelativeLayout mRlInvestCouponUsed;
    private TextView mTvInvestCouponUsedAmount;
    private View mViewLineBelowCouponUsed;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(MyScatteredPlanBiddingDetailActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(MyScatteredPlanBiddingDetailActivity.this);
        mTvTitle.setText("散标详情");
        GrowingIO.getInstance().setPageVariable(MyScatteredPlanBiddingDetailActivity.this, "page_title", "散标投标中详情");
        // Created empty here so that setViewData can append to it without a null check.
        mLists = new ArrayList<CommonRatesBean>();
        mTvPlanTitle = getView(R.id.tv_plan_title);
        mTvInvestAmount = getView(R.id.tv_invest_amount);
        mIvArrowRate = getView(R.id.iv_arrow_rate);
        mRlInvestRate = getView(R.id.rl_invest_rate);
        mTvInvestRate = getView(R.id.tv_invest_rate);
        mTvInvestRateNoArrow = getView(R.id.tv_invest_rate_no_arrow);
        mLlInvestRateDetail = getView(R.id.ll_invest_rate_detail);
        mRlLoanDetail = getView(R.id.rl_loan_detail);
        mRlLoanDetail.setOnClickListener(this);
        tvLoanPeriod = getView(R.id.tv_loan_period);
        mTvJoinDate = getView(R.id.tv_join_date);
        mRlInvestCouponUsed = getView(R.id.rl_invest_coupon_used);
        mTvInvestCouponUsedAmount = getView(R.id.tv_invest_coupon_used_amount);
        mViewLineBelowCouponUsed = getView(R.id.view_line_below_coupon_used);
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        // The stored ecifId falls back to an empty string when none is saved; investNum comes from
        // the launching Intent.
        map.put("ecifId", (String) SPUtils.getString("ecifId", ""));
        map.put("investNum", getIntent().getStringExtra("investNum"));
        presenter.setHashMap(map);
        return HttpManager.QUERY_MY_BULK_LEND_DETAIL;
    }

    @Override
    public void setViewData(String result) {
        bean = GsonTools.changeGsonToBean(result, MyScatteredPlanDetailBean.class);
        // The base rate goes in before any add-rate entries so it becomes the first row; with
        // totalRate "8.5" the row reads "年利率8.5%".
        CommonRatesBean commonRatesBean = new CommonRatesBean();
        commonRatesBean.setRateName("年利率");
        commonRatesBean.setRateValue(bean.getTotalRate() + "%");
        mLists.add(commonRatesBean);
        addRateListBeanList = bean.getAddRateList();
        usedCouponList = bean.getCouponList();
        // initAddRateInterest must run before initExtraRate, because initExtraRate creates one
        // TextView for each entry in mLists at the moment it runs; in the other order the extra
        // rates would never appear in the panel.
        initMainData();
        //初始化年利率
        initYearRate();
        //获取额外加息
        initAddRateInterest(addRateListBeanList);
        //初始化其他年利率的UI
        initExtraRate();
        //使用的优惠券
        initCouponUsed(usedCouponList);

    }

    /**
     * 初始化其他年利率
     * 将list中的已封装好的对象拿出来，并根据不同样式于布局中填充
     */
    private void initExtraRate() {
        // Called from setViewData, the list holds at least the base rate, so this branch shows the
        // arrow-style rate text and makes the rate row clickable; the else branch shows the plain
        // text without an arrow instead.
        if (mLists.size() > 0) {
            mIvArrowRate.setVisibility(View.VISIBLE);
            mTvInvestRateNoArrow.setVisibility(View.GONE);
            mTvInvestRate.setVisibility(View.VISIBLE);
            mRlInvestRate.setOnClickListener(this);
            for (int i = 0; i < mLists.size(); i++) {
                CommonRatesBean ratesBean = mLists.get(i);
                if (ratesBean != null) {
                    TextView textView = new TextView(MyScatteredPlanBiddingDetailActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first row gets no top margin and each later row gets 20 pixels above it,
                    // since setMargins takes pixels; a base rate plus two extra rates gives three
                    // end-aligned rows with gaps before rows two and three.
                    if (i != 0) {
                        params.setMargins(0, 20, 0, 0);
                    }
                    params.gravity = Gravity.END;
                    textView.setLayoutParams(params);
                    textView.setText(ratesBean.getRateName() + ratesBean.getRateValue());
                    // setTextSize(float) treats 14 as scaled pixels.
                    textView.setTextSize(14);
                    mLlInvestRateDetail.addView(textView);
                }
            }
        } else {
            mIvArrowRate.setVisibility(View.GONE);
            mTvInvestRateNoArrow.setVisibility(View.VISIBLE);
            mTvInvestRate.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化有几张使用的优惠券信息
     */
    private void initCouponUsed(List<MyPlanDetailBean.UsedCouponListBean> couponUsedBeanList) {
        // A null or empty coupon list hides both the coupon row and its divider; otherwise the row
        // shows the count, so three coupons display as "3张".
        if (couponUsedBeanList != null && couponUsedBeanList.size() > 0) {
            mRlInvestCouponUsed.setVisibility(View.VISIBLE);
            mViewLineBelowCouponUsed.setVisibility(View.VISIBLE);
            mTvInvestCouponUsedAmount.setText(couponUsedBeanList.size() + "张");
            // The lambda captures this call's list and passes it on as a Serializable extra; the
            // cast succeeds only when the list's runtime class implements Serializable.
            mRlInvestCouponUsed.setOnClickListener(view -> {
                Intent intent1 = new Intent(this, CouponsUsedActivity.class);
                intent1.putExtra("couponUsedBeanList", (Serializable) couponUsedBeanList);
                startActivity(intent1);
            });

        } else {
            mRlInvestCouponUsed.setVisibility(View.GONE);
            mViewLineBelowCouponUsed.setVisibility(View.GONE);
        }

    }

    /**
     * 获取额外加息  封装好类型
     */
    private void initAddRateInterest(List<MyScatteredPlanDetailBean.AddRateListBean> addRateListBeanList) {
        //其他年加息利率转换
        if (addRateListBeanList != null && addRateListBeanList.size() > 0) {
            // Each add-rate item becomes a name and value pair with "%" appended to the value; a
            // name N with rate 0.5 yields the row text "N0.5%".
            for (int i = 0; i < addRateListBeanList.size(); i++) {
                CommonRatesBean commonRatesBean = new CommonRatesBean();
                commonRatesBean.setRateName(addRateListBeanList.get(i).getAddRateName());
                commonRatesBean.setRateValue(addRateListBeanList.get(i).getAddRate() + "%");
                mLists.add(commonRatesBean);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initMainData() {
        mTvPlanTitle.setText(bean.getPlanName());
        // The amount is converted with Double.valueOf and formatted by MoneyUtils.dotDouble before
        // the "元" unit is appended.
        mTvInvestAmount.setText(MoneyUtils.dotDouble(Double.valueOf(bean.getInvestAmt())) + "元");

        tvLoanPeriod.setText(bean.getLoanPeriod() + "期");
        mTvJoinDate.setText(bean.getJoinDate());

        // The loan-detail entry is shown only when the bean carries a non-empty detail URL,
        // because onClick builds the page address from that URL.
        if (!StringUtils.isEmpty(bean.getLendDetailUrl())) {
            mRlLoanDetail.setVisibility(View.VISIBLE);
        } else {
            mRlLoanDetail.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化年利率   有加息额的显示加息额
     */
    private void initYearRate() {
        // Nothing is set when totalRate is empty. A positive increase shows the total followed by
        // a coloured bonus, a zero increase shows the total alone, and a negative increase sets
        // neither text; for example, totalRate "8.5" with increaseRate 0.5 gives "8.5%" followed
        // by "+0.5%" in #EC6C61.
        if (!StringUtils.isEmpty(bean.getTotalRate())) {
            //加息额大于零
            if (!TextUtils.isEmpty(String.valueOf(bean.getIncreaseRate())) && Double.valueOf(bean.getIncreaseRate()) != 0) {
                if (Double.valueOf(bean.getIncreaseRate()) > 0) {
                    String rate = bean.getTotalRate();
                    String add = String.valueOf(bean.getIncreaseRate());
                    // Html.fromHtml turns the font tag into a colour span. Both TextViews get the
                    // same text because initExtraRate later decides which of the two is visible.
                    SpannableString ss = new SpannableString(Html.fromHtml(rate + "%<font color=\"#EC6C61\">" + "+" + add + "%</font>"));
                    mTvInvestRate.setText(ss);
                    mTvInvestRateNoArrow.setText(ss);
                }
            } else {
                String rate = bean.getTotalRate();
                rate = rate + "%";
                mTvInvestRate.setText(rate);
                mTvInvestRateNoArrow.setText(rate);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is told about every click before the handler branches on the view
        // id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The arrow's selected state is the only record of whether the panel is open, so the
            // arrow state and the panel visibility are always flipped together.
            case R.id.rl_invest_rate:
                //展开或收起利率明细
                if (mIvArrowRate.isSelected()) {
                    mIvArrowRate.setSelected(false);
                    mLlInvestRateDetail.setVisibility(View.GONE);
                } else {
                    mIvArrowRate.setSelected(true);
                    mLlInvestRateDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_loan_detail:
                // The address is the detail URL followed by a query string; a base U with
                // contractNo C1 and planNo P1 gives
                // "U?obligatoryRightNo=C1&planNo=P1&hideHeader=2".
                UIUtils.toH5Activity("借款详情", bean.getLendDetailUrl()
                        + "?obligatoryRightNo=" + bean.getContractNo()
                        + "&planNo=" + bean.getPlanNo()
                        + "&hideHeader=" + 2);

                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_scattered_plan_bidding_detail;
    }

}
