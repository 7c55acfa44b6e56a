/*
 * Shows the details of one scattered-loan investment that has ended or whose bid failed, choosing
 * the layout from the investStatus extra of the launching Intent. getDefaultUrl supplies the
 * request parameters, and setViewData parses the JSON reply into a MyScatteredPlanDetailBean, then
 * calls initMainData, initYearRate, initAddRateInterest and initExtraRate in that order. The bean
 * and mLists fields are shared across these steps: mLists collects the rate rows that
 * initExtraRate renders into the collapsible panel, which onClick opens and closes. Coupon usage
 * is shown only for status "99", because initCouponUsed is called from that branch alone.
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

public class MyScatteredPlanExitDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvArrowRate;
    private RelativeLayout mRlInvestRate;
    private TextView mTvInvestRate;
    private TextView mTvInvestRateNoArrow;
    private LinearLayout mLlInvestRateDetail;
    private TextView tvLoanPeriod;
    private TextView mTvJoinDate;
    /**
     * Rate rows in display order: the base annual rate from setViewData first, then one entry per
     * item of the bean's add-rate list.
     */
    private List<CommonRatesBean> mLists;
    private TextView mTvInvestAmount;
    private List<MyScatteredPlanDetailBean.AddRateListBean> addRateListBeanList;
    private List<MyPlanDetailBean.UsedCouponListBean> usedCouponList;
    /**
     * Parsed server reply; assigned in setViewData before any of the init methods read it.
     */
    private MyScatteredPlanDetailBean bean;
    private TextView mTvPlanTitle;
    private RelativeLayout mRlInvestCouponUsed;
    private TextView mTvInvestCouponUsedAmount;
    /**
     * Status code from the Intent. "99" selects the ended layout and "87" the failed-bid layout;
     * any other value leaves the status-specific views untouched.
     */
    private String investStatus;
    private RelativeLayout mRlInvestValueDate;
    private TextView mTvInvestValueDate;
    private TextView mTvExpiredDate;
    private RelativeLayout mRlExpiredDate;
    private TextView mTvExitStatus;
    private LinearLayout mLlPlanTop;
    private TextView mTvFlowPlanTitle;
    private LinearLayout mLlPlanFlowTop;
    private RelativeLayout mRlFlowDate;
    private TextView mTvFlowDate;
    private TextView mTvReceivedPrincipal;
    private RelativeLayout mRlLoanDetail;


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(MyScatteredPlanExitDetailActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(MyScatteredPlanExitDetailActivity.this);
        mTvTitle.setText("散标详情");
        GrowingIO.getInstance().setPageVariable(MyScatteredPlanExitDetailActivity.this, "page_title", "散标已结束详情");
        // Created empty here so that setViewData can append to it directly.
        mLists = new ArrayList<>();

        mTvInvestAmount = getView(R.id.tv_invest_amount);
        mIvArrowRate = getView(R.id.iv_arrow_rate);
        mRlInvestRate = getView(R.id.rl_invest_rate);
        mTvInvestRate = getView(R.id.tv_invest_rate);
        mTvInvestRateNoArrow = getView(R.id.tv_invest_rate_no_arrow);
        mLlInvestRateDetail = getView(R.id.ll_invest_rate_detail);
        tvLoanPeriod = getView(R.id.tv_loan_period);
        mTvJoinDate = getView(R.id.tv_join_date);
        mTvExitStatus = getView(R.id.tv_exit_status);
        mLlPlanTop = getView(R.id.ll_plan_top);
        mTvPlanTitle = getView(R.id.tv_plan_title);
        mTvReceivedPrincipal = getView(R.id.tv_received_principal);
        mRlInvestValueDate = getView(R.id.rl_invest_value_date);
        mTvInvestValueDate = getView(R.id.tv_invest_value_date);
        mTvExpiredDate = getView(R.id.tv_expired_date);
        mRlExpiredDate = getView(R.id.rl_expired_date);
        mRlInvestCouponUsed = getView(R.id.rl_invest_coupon_used);
        mTvInvestCouponUsedAmount = getView(R.id.tv_invest_coupon_used_amount);
        mTvFlowPlanTitle = getView(R.id.tv_flow_plan_title);
        mLlPlanFlowTop = getView(R.id.ll_plan_flow_top);
        mRlFlowDate = getView(R.id.rl_flow_date);
        mTvFlowDate = getView(R.id.tv_flow_date);
        // The status is read here, before any data arrives, because initMainData switches on it; a
        // missing extra leaves it null, and the String switch then throws NullPointerException.
        investStatus = getIntent().getStringExtra("investStatus");
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        // The saved ecifId falls back to an empty string; investNum is taken from the launching
        // Intent.
        map.put("ecifId", (String) SPUtils.getString("ecifId", ""));
        map.put("investNum", getIntent().getStringExtra("investNum"));
        // The parameter map is handed to the presenter before the endpoint constant is returned.
        presenter.setHashMap(map);
        return HttpManager.QUERY_MY_BULK_LEND_DETAIL;
    }

    @Override
    public void setViewData(String result) {
        bean = GsonTools.changeGsonToBean(result, MyScatteredPlanDetailBean.class);
        CommonRatesBean commonRatesBean = new CommonRatesBean();
        commonRatesBean.setRateName("年利率");
        commonRatesBean.setRateValue(bean.getTotalRate() + "%");
        // Adding the base rate before the extra rates keeps it as the first row; totalRate "7.2"
        // gives the row "年利率7.2%".
        mLists.add(commonRatesBean);
        addRateListBeanList = bean.getAddRateList();
        usedCouponList = bean.getCouponList();
        // initAddRateInterest has to come before initExtraRate, because initExtraRate only renders
        // the entries already in mLists when it runs.
        initMainData();
        //初始化年利率
        initYearRate();
        //获取额外加息
        initAddRateInterest(addRateListBeanList);
        //初始化其他年利率的UI
        initExtraRate();

    }

    /**
     * 初始化其他年利率
     * 将list中的已封装好的对象拿出来，并根据不同样式于布局中填充
     */
    private void initExtraRate() {
        // After setViewData the list holds at least the base rate, so this branch shows the
        // arrow-style rate text and wires the row to onClick; the else branch shows the plain rate
        // text instead.
        if (mLists.size() > 0) {
            mIvArrowRate.setVisibility(View.VISIBLE);
            mTvInvestRateNoArrow.setVisibility(View.GONE);
            mTvInvestRate.setVisibility(View.VISIBLE);
            mRlInvestRate.setOnClickListener(this);
            for (int i = 0; i < mLists.size(); i++) {
                CommonRatesBean ratesBean = mLists.get(i);
                if (ratesBean != null) {
                    TextView textView = new TextView(MyScatteredPlanExitDetailActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first get a 20-pixel top margin, so three rates give
                    // three end-aligned rows with gaps before rows two and three.
                    if (i != 0) {
                        params.setMargins(0, 20, 0, 0);
                    }
                    params.gravity = Gravity.END;
                    textView.setLayoutParams(params);
                    textView.setText(ratesBean.getRateName() + ratesBean.getRateValue());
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
        // A null or empty list hides the coupon row; otherwise the row shows the count, so two
        // coupons display as "2张". Unlike the row, no divider is handled here.
        if (couponUsedBeanList != null && couponUsedBeanList.size() > 0) {
            mRlInvestCouponUsed.setVisibility(View.VISIBLE);
            mTvInvestCouponUsedAmount.setText(couponUsedBeanList.size() + "张");
            // The captured list is passed on as a Serializable extra; the cast succeeds only if
            // the list's runtime class implements Serializable.
            mRlInvestCouponUsed.setOnClickListener(view -> {
                Intent intent1 = new Intent(this, CouponsUsedActivity.class);
                intent1.putExtra("couponUsedBeanList", (Serializable) couponUsedBeanList);
                startActivity(intent1);
            });

        } else {
            mRlInvestCouponUsed.setVisibility(View.GONE);
        }

    }

    /**
     * 获取额外加息  封装好类型
     */
    private void initAddRateInterest(List<MyScatteredPlanDetailBean.AddRateListBean> addRateListBeanList) {
        //其他年加息利率转换
        if (addRateListBeanList != null && addRateListBeanList.size() > 0) {
            // Each add-rate item becomes one row entry whose value has "%" appended; rate 1.0 with
            // name N becomes "N1.0%".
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
        // Only the headers and status-specific rows depend on the branch; the amount, loan period
        // and join date after the switch are set for every status.
        switch (investStatus) {
            // Ended: the normal header and the value-date and expiry rows are shown, the
            // failed-bid header and date row are hidden, and the received principal is displayed.
            case "99":
                //已结束
                mLlPlanTop.setVisibility(View.VISIBLE);
                mRlInvestValueDate.setVisibility(View.VISIBLE);
                mRlExpiredDate.setVisibility(View.VISIBLE);
                mRlFlowDate.setVisibility(View.GONE);
                mLlPlanFlowTop.setVisibility(View.GONE);
                mTvPlanTitle.setText(bean.getPlanName());
                mTvInvestValueDate.setText(bean.getRealInvestDate());
                mTvExpiredDate.setText(bean.getExpiredDate());
                UIUtils.setTextTypeFace(mTvReceivedPrincipal);
                // An empty received amount is shown as dotDouble(0.0) and is not parsed; any other
                // value is parsed with Double.valueOf and then formatted.
                if (!TextUtils.isEmpty(bean.getReceivedCapitalIncome())) {
                    UIUtils.setTextViewMoney(mTvReceivedPrincipal, MoneyUtils
                            .dotDouble(Double.valueOf(bean.getReceivedCapitalIncome())), 22, 18);
                } else {
                    UIUtils.setTextViewMoney(mTvReceivedPrincipal, MoneyUtils.dotDouble(0.0), 22, 18);
                }
                // Coupon usage is filled in only for ended investments; the failed-bid branch
                // hides the coupon row explicitly.
                initCouponUsed(usedCouponList);
                mTvExitStatus.setText("已结束");
                break;
            // Failed bid: the flow header replaces the normal one, the quit time fills the
            // flow-date row, and the value-date, expiry and coupon rows are hidden.
            case "87":
                //已流标
                mLlPlanTop.setVisibility(View.GONE);
                mLlPlanFlowTop.setVisibility(View.VISIBLE);
                mTvFlowPlanTitle.setText(bean.getPlanName());
                mRlFlowDate.setVisibility(View.VISIBLE);
                mRlInvestValueDate.setVisibility(View.GONE);
                mRlExpiredDate.setVisibility(View.GONE);
                mRlInvestCouponUsed.setVisibility(View.GONE);
                mTvFlowDate.setText(bean.getRealQuitTime());
                mTvExitStatus.setText("已流标");
                break;
            default:
                break;
        }
        // Runs after the switch for every status, including unrecognised ones; the amount is
        // converted with Double.valueOf and formatted before "元" is appended.
        mTvInvestAmount.setText(MoneyUtils.dotDouble(Double.valueOf(bean.getInvestAmt())) + "元");

        tvLoanPeriod.setText(bean.getLoanPeriod() + "期");
        mTvJoinDate.setText(bean.getJoinDate());

    }

    /**
     * 初始化年利率   有加息额的显示加息额
     */
    private void initYearRate() {
        // Nothing is set when totalRate is empty. A positive increase appends a coloured bonus, a
        // zero increase shows the total alone, and a negative increase sets neither text;
        // totalRate "7.2" with increaseRate 0.3 shows "7.2%" followed by "+0.3%" in #EC6C61.
        if (!StringUtils.isEmpty(bean.getTotalRate())) {
            //加息额大于零
            if (!TextUtils.isEmpty(String.valueOf(bean.getIncreaseRate())) && Double.valueOf(bean.getIncreaseRate()) != 0) {
                if (Double.valueOf(bean.getIncreaseRate()) > 0) {
                    String rate = bean.getTotalRate();
                    String add = String.valueOf(bean.getIncreaseRate());
                    // Html.fromHtml turns the font tag into a colour span. Both TextViews receive
                    // the text because initExtraRate chooses which one is visible.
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
        // The analytics agent records every click before the view id is examined.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The arrow's selected flag is the only record of whether the rate panel is open, so
            // it is toggled together with the panel's visibility.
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

            case R.id.rl_invest_coupon_used:

                break;


            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_scattered_plan_exit_detail;
    }

}
