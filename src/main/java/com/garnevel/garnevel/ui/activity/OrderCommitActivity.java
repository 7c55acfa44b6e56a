/*
 * Confirms payment for a lend into a plan: it reads the amount, product and any preselected coupon
 * from the launching intent, asks the server for usable balance, coupons and the bound bank card,
 * and lets the user split the amount between balance and card. The fields joinMoney, cashMoney,
 * availableMoney and the two checked flags feed changeMoney, which derives bankRechargeMoney and
 * availablePayMoney; those two values drive both the screen and the purchase request. A pay click
 * runs through a card-support check, generateOrder (which may prompt about unused coupons),
 * continueToLend, toRequest and requestPay, in that order. Results from the coupon page rerun the
 * amount query, while results from the card picker, the bind broadcast and onNewIntent refresh the
 * card row.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.BankCardLimitBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.OrderDetailBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.MoneyUtil;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The base class supplies the layout id, the title views, getView, the presenter used for every
 * post, and loading and lifecycle helpers.
 */
public class OrderCommitActivity extends BaseActivity {
    private String goodsType;
    private ScrollView mScrollView;
    private TextView tvJoinMoney;
    private TextView balancePay;
    /**
     * Map passed as the "params_map" extra; the GOODS_ID, MONEY and GOODS_TYPE keys declared at
     * the end of the class are read from it.
     */
    private HashMap<String, String> param;
    /**
     * True when part or all of the amount is taken from the account balance; changeMoney and
     * toRequest read it together with isBackcardPayChecked.
     */
    private boolean isBalancePayChecked;
    private String lendmoney;
    private String dealId;
    private ImageView ivbanlencepay;
    private ImageView ivbanckcardpay;
    private RelativeLayout layoutCoupon;
    private LinearLayout ll_coupons_choosen;
    private RelativeLayout rl_look_forward_return;
    private RelativeLayout rlCustomer;
    private ImageView img_jiantou;
    private TextView tvUseCouponCount;
    private TextView tvCouponsChoosen;
    private TextView tv_look_forward_return;
    private TextView tvCustomer;
    private TextView tvChooseCoupon;
    private ImageView cardimg;
    private TextView cardName;
    private TextView cardiLimit;
    private TextView incomeDate;
    private RelativeLayout layoutButton;
    /**
     * Lend amount parsed from lendmoney once in initView; every split computation uses joinMoney
     * minus cashMoney as the amount still to pay.
     */
    private double joinMoney;
    /**
     * Total cash deduction from the selected coupons, recomputed by getCashCouponsMoney on each
     * amount/coupon response so that it follows selectList.
     */
    private double cashMoney;
    /**
     * Usable balance from the server's "useAmount"; zero hides the balance option entirely.
     */
    private double availableMoney;
    /**
     * Part charged to the bank card, set only in changeMoney and clamped at zero; toRequest
     * compares it to zero exactly to choose the payment path.
     */
    private double bankRechargeMoney;
    /**
     * Part taken from the balance, set in changeMoney and sent as balancePaymentAmount when no
     * card charge is needed.
     */
    private double availablePayMoney;
    private TextView tvShouldPayMoney;
    private TextView mTvBayButton;
    private ProductBean productBean;
    /**
     * Coupon handed in through the "couponBean" extra; when present it starts out as the sole
     * entry of selectList.
     */
    private MyCouponBean.DetailRowBean couponBeanFromCouponlist;
    /**
     * Card currently shown; it stays null until the card list or the card picker supplies one, and
     * the pay flow refuses a card charge while it is null.
     */
    RechangeOrWithdrawListBean.BanksBean bankBean;
    private CheckBox agreement_checkBox;
    private TextView agreement_textView;
    /**
     * Rate from the product's first detail entry when its prize type is "7"; it goes out as
     * addRate in the expected-return request and decides whether the welfare row is shown.
     */
    private String prizeValue;
    private String bigCustomer;
    /**
     * Extra coupon from the "coupon" extra; continueToLend appends it to couponList with a null
     * amount, next to any selected coupons.
     */
    private MyCouponBean.DetailRowBean qualificationBean;
    private LinearLayout ll_protocol_check;
    private View view_line_below_coupon;
    private OrderDetailBean orderDetail;
    private String orderNo;
    private String qualifiedFlag;
    /**
     * "totalIncome" from the expected-income reply, passed unchanged as totalIncome in the
     * purchase; it stays null if that reply never came, for instance for scattered plans.
     */
    private String exceptTotalIncome;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_commit;
    }

    /**
     * Reads the extras, binds the views, picks the agreement text, then starts the three server
     * flows and wires the pay button, which stays disabled until the agreement is ticked.
     */
    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("支付详情");
        mUnderLine.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "支付详情");
        // 改变状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        // 设置状态栏字体颜色
        StatusBarUtil.statusBarLightMode(this);
        // When extras exist, params_map must be among them, because its values are read without a
        // null check.
        if (getIntent() != null && getIntent().getExtras() != null) {
            param = (HashMap<String, String>) getIntent().getSerializableExtra("params_map");
            dealId = param.get(GOODS_ID);
            lendmoney = param.get(MONEY);
            goodsType = param.get(GOODS_TYPE);
            productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
            couponBeanFromCouponlist = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("couponBean");
            // The preselected coupon is marked selected and its couponAmt is aligned with
            // couponRateOrAmt, the field the totals read. Because selectList is then non-empty,
            // getObjectFromResponse will not overwrite it with the server's optimal list.
            if (couponBeanFromCouponlist != null) {
                couponBeanFromCouponlist.setIsSelect("1");
                couponBeanFromCouponlist.setCouponAmt(couponBeanFromCouponlist.getCouponRateOrAmt());
                selectList.add(couponBeanFromCouponlist);
            }
            qualificationBean = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("coupon");
            days = getIntent().getStringExtra("days");
        }
        mScrollView = (ScrollView) getView(R.id.mScrollView);
        tvJoinMoney = (TextView) getView(R.id.tv_join_money);
        balancePay = (TextView) getView(R.id.tv_balance_pay);
        ivbanlencepay = (ImageView) getView(R.id.iv_banlence_pay);
        ivbanckcardpay = (ImageView) getView(R.id.iv_banckcard_pay);
        layoutCoupon = (RelativeLayout) getView(R.id.layoutCoupon);
        tvUseCouponCount = (TextView) getView(R.id.tvUseCouponCount);
        tvChooseCoupon = (TextView) getView(R.id.tvChooseCoupon);
        img_jiantou = (ImageView) getView(R.id.img_jiantou);
        tvCouponsChoosen = (TextView) getView(R.id.tv_coupons_choosen);
        ll_coupons_choosen = (LinearLayout) getView(R.id.ll_coupons_choosen);
        cardimg = (ImageView) getView(R.id.icon_card);
        cardName = (TextView) getView(R.id.tv_card_name);
        cardiLimit = (TextView) getView(R.id.tv_bankLimit);
        layoutButton = (RelativeLayout) getView(R.id.layoutButton);
        tvShouldPayMoney = (TextView) getView(R.id.tvShouldPayMoney);
        mTvBayButton = (TextView) getView(R.id.mTvBayButton);
        ll_protocol_check = (LinearLayout) getView(R.id.ll_protocol_check);
        agreement_textView = (TextView) getView(R.id.agreement_textView);
        agreement_checkBox = (CheckBox) getView(R.id.agreement_checkBox);
        rlCustomer = (RelativeLayout) getView(R.id.rlCustomer);
        tvCustomer = (TextView) getView(R.id.tvCustomer);
        rl_look_forward_return = (RelativeLayout) getView(R.id.rl_look_forward_return);
        tv_look_forward_return = (TextView) getView(R.id.tv_look_forward_return);
        view_line_below_coupon = (View) getView(R.id.view_line_below_coupon);
        // Prize type "7" on the first detail entry turns on the welfare row and hides the divider
        // below the coupon row; getConponFromConponPage can hide that row again later.
        if (productBean != null && productBean.getDetailList() != null && productBean.getDetailList().size() > 0 && "7".equals(productBean.getDetailList().get(0).getPrizeType())) {
            bigCustomer = "7";
            prizeValue = productBean.getDetailList().get(0).getPrizeValue();
            rlCustomer.setVisibility(View.VISIBLE);
            view_line_below_coupon.setVisibility(View.GONE);
            tvCustomer.setText("大客户福利 " + prizeValue + "%");
        }
        // The channel stored under "depository", defaulting to "02", is used for the card query,
        // the support check and the quick-pay setup.
        getView(R.id.rl_hrbank_pay).setVisibility(View.VISIBLE);
        currentPayChannel = SPUtils.getString("depository", "02");
        // Scattered plans show five linked documents and every other type shows seven; both
        // methods depend on fixed character offsets into their own text.
        if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
            setScatteredStoryCustomerAgreement();
        } else {
            // 故事大客户
            setStoryCustomerAgreement();
        }
        tvJoinMoney.setText(lendmoney);
        UIUtils.setTextTypeFace(tvJoinMoney);
        // The lend amount must be a plain number; a missing or non-numeric MONEY value throws here
        // before any request is sent.
        joinMoney = Double.parseDouble(lendmoney);
        // 剩余金额和优惠卷个数接口
        queryAmountAndCouponNum("", "");
        // 支付方式切换
        changeCheckListener();
        // 获取银行卡信息和银行卡限额
        queryBankInfoByChannel(currentPayChannel);
        // 选择银行卡
        chooseBankCard();
        // 支付按钮
        payOrderMethod();
        // The button starts disabled, and the two agreement listeners below are the only code here
        // that enables it.
        mTvBayButton.setEnabled(false);
        // Tapping anywhere on the row flips the checkbox. setChecked also fires the checked-change
        // listener below, so the button is updated twice to the same state, and the checkbox
        // background is changed only by that listener.
        ll_protocol_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (agreement_checkBox.isChecked()) {
                    agreement_checkBox.setChecked(false);
                    mTvBayButton.setEnabled(false);
                    mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay_disable);
                } else {
                    agreement_checkBox.setChecked(true);
                    mTvBayButton.setEnabled(true);
                    mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay);
                }
            }
        });
        agreement_checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                agreement_checkBox.setBackgroundResource(R.drawable.common_circle_selected);
                mTvBayButton.setEnabled(true);
                mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay);
            } else {
                agreement_checkBox.setBackgroundResource(R.drawable.common_circle_gray);
                mTvBayButton.setEnabled(false);
                mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay_disable);
            }
        });
        // 绑卡成功后刷新银行卡信息
        IntentFilter filter = new IntentFilter(ACTION_ADD_BANK_CARD);
        // Registered here and unregistered in onDestroy, so the card row is refreshed whenever a
        // card-binding screen broadcasts ACTION_ADD_BANK_CARD while this screen is alive.
        registerReceiver(mReceiver, filter);
    }

    /**
     * The offsets are character counts inside content: the leading phrase takes 0 to 7, and each
     * bracketed title includes its two brackets, so the first title runs from 7 to 7+9=16 and the
     * last ends at 55. Any change to the text means recomputing every offset after it.
     */
    private void setScatteredStoryCustomerAgreement() {
        String content = "我已阅读并同意《出借授权委托书》《信息咨询与管理服务协议》《借款协议》《委托催收授权书》《借款人还款情况说明》当您点击“立即支付”则表示确认知晓并同意承担出借资金的风险。";
        android.text.SpannableString spannableString = new android.text.SpannableString(content);
        setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
        setClickableSpan(spannableString, 7, 16, HttpManager.LEND_AUTHORIZATION, "出借授权委托书");
        setClickableSpan(spannableString, 16, 29, HttpManager.INFORMATION_CONSULTANT, "信息咨询与管理服务协议");
        setClickableSpan(spannableString, 29, 35, HttpManager.LOAN_AGREEMENT, "借款协议");
        setClickableSpan(spannableString, 35, 44, HttpManager.ENTRUST_COLLECTION, "委托催收授权书");
        setClickableSpan(spannableString, 44, 55, HttpManager.REPAYMENT_SITUATION_BOOK, "借款人还款情况说明");
        // Blue covers 7 to 55, the document titles only; the leading phrase keeps the text view's
        // default color even though it is clickable.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_7bade9)), 7, 55, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //设置文字
        agreement_textView.setText(spannableString);
        //设置高亮背景颜色透明
        agreement_textView.setHighlightColor(this.getResources()
                .getColor(android.R.color.transparent));
        //开始响应点击事件
        agreement_textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same layout as the scattered version, with two extra titles: 55 to 63 (six characters plus
     * brackets) and 63 to 80 (fifteen plus brackets).
     */
    private void setStoryCustomerAgreement() {
        String content = "我已阅读并同意《出借授权委托书》《信息咨询与管理服务协议》《借款协议》《委托催收授权书》《借款人还款情况说明》《债权转让协议》《网络借贷风险和禁止性行为提示书》当您点击“立即支付”则表示确认知晓并同意承担出借资金的风险。";
        android.text.SpannableString spannableString = new android.text.SpannableString(content);
        setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
        setClickableSpan(spannableString, 7, 16, HttpManager.LEND_AUTHORIZATION, "出借授权委托书");
        setClickableSpan(spannableString, 16, 29, HttpManager.INFORMATION_CONSULTANT, "信息咨询与管理服务协议");
        setClickableSpan(spannableString, 29, 35, HttpManager.LOAN_AGREEMENT, "借款协议");
        setClickableSpan(spannableString, 35, 44, HttpManager.ENTRUST_COLLECTION, "委托催收授权书");
        setClickableSpan(spannableString, 44, 55, HttpManager.REPAYMENT_SITUATION_BOOK, "借款人还款情况说明");
        setClickableSpan(spannableString, 55, 63, HttpManager.ASSIGNMENT_OF_DEBT, "债权转让协议");
        setClickableSpan(spannableString, 63, 80, HttpManager.RISK_WARNING_BOOK2, "网络借贷风险和禁止性行为提示书");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_7bade9)), 7, 80, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //设置文字
        agreement_textView.setText(spannableString);
        //设置高亮背景颜色透明
        agreement_textView.setHighlightColor(this.getResources()
                .getColor(android.R.color.transparent));
        //开始响应点击事件
        agreement_textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wraps start..end in a ClickableSpan; the click behaviour depends on title, so the leading
     * phrase must be passed with exactly the text compared below.
     */
    private void setClickableSpan(android.text.SpannableString spannableString, int start, int end, String url, String title) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                // The leading phrase acts like the checkbox row, flipping the agreement and the
                // pay button; any other title opens its document page with the title and url.
                if ("我已阅读并同意".equals(title)) {
                    if (agreement_checkBox.isChecked()) {
                        agreement_checkBox.setChecked(false);
                        mTvBayButton.setEnabled(false);
                        mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay_disable);
                    } else {
                        agreement_checkBox.setChecked(true);
                        mTvBayButton.setEnabled(true);
                        mTvBayButton.setBackgroundResource(R.drawable.icon_btn_pay);
                    }
                } else {
                    UIUtils.toH5Activity(title, url);
                }
            }

            // Overrides the drawing without calling the parent, so the span applies no link color
            // or underline of its own and the ForegroundColorSpan set by the caller supplies the
            // blue.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, end, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Shared body for the amount/coupon query: user keys from preferences plus the amount and
     * product fields. productBean must be non-null, and loanPlanNo is sent only for scattered
     * plans.
     */
    @NonNull
    private HashMap<String, String> getStringStringHashMap() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", SPUtils.getString("mobile", ""));
        param.put("ecifId", SPUtils.getString("ecifId", ""));
        param.put("pid", SPUtils.getDefaultString("imei", ""));
        param.put("investAmount", lendmoney);
        param.put("productCode", productBean.getProductCode());
        param.put("isNovice", productBean.getIsNovice());
        param.put("qualifiedFlag", productBean.getQualifiedFlag());
        param.put("productVersion", productBean.getProductVersion());
        if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
            param.put("loanPlanNo", productBean.getPlanNo());
        }
        return param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDefaultData();
    }

    //定义请求标志
    private String isBanlance = "";
    private String isBanccard = "";
    /**
     * Fetches usable balance and coupons and redraws everything that depends on them. The order
     * inside the response handler matters: the coupon list must be parsed before cashMoney is
     * summed, and cashMoney must be known before setAvailabeMoney and changeMoney compare the
     * remaining amount with the balance.
     */
    private void queryAmountAndCouponNum(final String misBanlenced, final String misBancarded) {
        HashMap<String, String> param = getStringStringHashMap();
        presenter.postRequest(HttpManager.PLAN_SHOW_AMOUNT_COUPONS, param, new StringCallBack(this) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                try {
                    if (response.isOk()) {
                        setVisibility();
                        try {
                            // Throws JSONException when "couponsCount" is missing; the catch below
                            // then skips all remaining steps, leaving the previous money values
                            // and coupon row in place.
                            getObjectFromResponse(response);
                            cashMoney = getCashCouponsMoney();
                            setAvailabeMoney(response, misBanlenced, misBancarded);
                            changeMoney();
                            // Only normal plans ask for an expected return, so the return row is
                            // never filled for scattered plans.
                            if (!TextUtils.isEmpty(goodsType) && "NORMAL_PLAN".equals(goodsType)) {
                                calculateExpectedReturn();
                            }
                            // With qualified flag "1" the first optimal coupon is fixed as the one
                            // to use and its serial and type are kept for continueToLend. An empty
                            // optimal list makes get(0) throw, and the outer catch swallows it.
                            if (!TextUtils.isEmpty(productBean.getQualifiedFlag()) && "1".equals(productBean.getQualifiedFlag())) {
                                couponSn = optimizationList.get(0).getCouponSn();
                                type = optimizationList.get(0).getType();
                                tvChooseCoupon.setText("已选择1张");
                                tvChooseCoupon.setTextColor(getResources().getColor(R.color.color_F65245));
                                tvCouponsChoosen.setText("资格券");
                                img_jiantou.setVisibility(View.GONE);
                                tvUseCouponCount.setVisibility(View.GONE);
                                tvChooseCoupon.setVisibility(View.VISIBLE);
                                tvCouponsChoosen.setVisibility(View.VISIBLE);
                                layoutCoupon.setVisibility(View.VISIBLE);
                            } else {
                                img_jiantou.setVisibility(View.VISIBLE);
                                tvCouponsChoosen.setVisibility(View.GONE);
                                // Without the qualified flag, the coupon row appears only when the
                                // server reports at least one usable coupon; then the selected
                                // rows, the count hint and the click handler are refreshed.
                                if (Integer.parseInt(couponsUseableCount) > 0) {
                                    getConponFromConponPage();
                                    setCouponState();
                                    setLayoutCoupononClick();
                                    layoutCoupon.setVisibility(View.VISIBLE);
                                } else {
                                    layoutCoupon.setVisibility(View.GONE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the expected total income of this lend, including the welfare rate when present and
     * the serials of all selected coupons, and shows the result in the return row.
     */
    private void calculateExpectedReturn() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", SPUtils.getString("mobile", ""));
        param.put("ecifId", SPUtils.getString("ecifId", ""));
        param.put("pid", SPUtils.getDefaultString("imei", ""));
        param.put("investAmount", lendmoney);
        param.put("investType", "1");
        param.put("wealthPlanNo", productBean.getPlanNo());
        param.put("productCode", productBean.getProductCode());
        param.put("productVersion", productBean.getProductVersion());
        JSONArray jsonArray = new JSONArray();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // One entry of type "1" carrying the welfare rate; without a prize value the list goes out
        // empty rather than absent.
        if (!StringUtils.isEmpty(prizeValue)) {
            // 福利加息
            jsonObject.put("type", "1");
            jsonObject.put("addRate", prizeValue);
            jsonArray.add(jsonObject);
        }
        param.put("activityAddRateList", jsonArray);
        JSONArray couponsList = new JSONArray();
        if (selectList != null && selectList.size() > 0) {
            for (MyCouponBean.DetailRowBean selectBean : selectList) {
                com.alibaba.fastjson.JSONObject jsonCoupon = new com.alibaba.fastjson.JSONObject();
                jsonCoupon.put("couponSn", selectBean.getCouponSn());
                couponsList.add(jsonCoupon);
            }
        }
        param.put("couponList", couponsList);
        presenter.postRequest(HttpManager.EXPECT_INCOME, param, new StringCallBack(this) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                // Reads the reply without checking isOk, and hides the row only when totalIncome
                // is present but empty; if the key is missing the row keeps its earlier state.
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
     * Kept as a numeric string; it is parsed with Integer.parseInt in three places, so a
     * non-numeric server value throws there.
     */
    private String couponsUseableCount = "0";
    private String isMore;
    private String isSuperCoupon;
    /**
     * Copies the coupon summary out of the amount reply. couponAmt is mirrored into
     * couponRateOrAmt because the deduction totals and the purchase body read the latter.
     */
    private void getObjectFromResponse(BaseResponse response) throws JSONException {
        couponsUseableCount = response.getDataJSONObject().getString("couponsCount");
        if (response.getDataJSONObject().has("isMore")) {
            isMore = response.getDataJSONObject().getString("isMore");
        }
        if (response.getDataJSONObject().has("isSuperCoupon")) {
            isSuperCoupon = response.getDataJSONObject().getString("isSuperCoupon");
        }
        if (response.getDataJSONObject().has("detailList")) {
            optimizationList = GsonTools.stringToList(response.getDataJSONObject().getString("detailList"), MyCouponBean.DetailRowBean.class);
            if (optimizationList != null && optimizationList.size() > 0) {
                for (int i = 0; i < optimizationList.size(); i++) {
                    optimizationList.get(i).setCouponRateOrAmt(optimizationList.get(i).getCouponAmt());
                }
            }
            // The optimal coupons become the selection only on the first load with nothing chosen
            // yet; after the coupon page returns, the user's list, even an empty one, is kept.
            if (optimizationList != null && optimizationList.size() > 0 && selectList != null && selectList.size() == 0 && !isfromSelctCounponlist) {
                selectList.addAll(optimizationList);
            }
        }
    }

    /**
     * Opens the coupon page with the current and optimal lists plus the amount and product fields;
     * the chosen list comes back through SELECT_COUPON in onActivityResult.
     */
    private void setLayoutCoupononClick() {
        layoutCoupon.setOnClickListener(v -> {
            Intent intent = new Intent(OrderCommitActivity.this, CouponsUseActivity.class);
            intent.putExtra("productCode", productBean.getProductCode());
            intent.putExtra("isNovice", productBean.getIsNovice());
            intent.putExtra("investAmount", lendmoney);
            intent.putExtra("couponBeanList", selectList);
            intent.putExtra("optimizationList", optimizationList);
            intent.putExtra("isMore", isMore);
            intent.putExtra("isSuperCoupon", isSuperCoupon);
            intent.putExtra("productVersion", productBean.getProductVersion());
            if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
                intent.putExtra("loanPlanNo", productBean.getPlanNo());
            }
            startActivityForResult(intent, SELECT_COUPON);
        });
    }

    /**
     * Rebuilds one text row per selected coupon, then settles whether the welfare row or the
     * divider is visible. The final loop runs last on purpose, so a proportional coupon hides the
     * welfare row even when prizeValue is set.
     */
    private void getConponFromConponPage() {
        ll_coupons_choosen.removeAllViews();
        if (selectList != null && selectList.size() > 0) {
            ll_coupons_choosen.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectList.size(); i++) {
                MyCouponBean.DetailRowBean couponBean = selectList.get(i);
                if (couponBean != null) {
                    View view = View.inflate(OrderCommitActivity.this, R.layout.item_coupon_text, null);
                    TextView tv_coupons_choosend = (TextView) view.findViewById(R.id.tv_coupons_choosend);
                    // 当为比例抵扣券时
                    if ("2".equals(couponBean.getSubtagType())) {
                        rlCustomer.setVisibility(View.GONE);
                        view_line_below_coupon.setVisibility(View.VISIBLE);
                        isCheckStatus = true;
                        Double total = (Double) Math.floor(Double.valueOf(lendmoney) / Double.valueOf(couponBean.getScaleCouponAmt())) * Double.valueOf(couponBean.getScaleCouponAmt()) * Double.valueOf(couponBean.getCouponAmt()) / 100;
                        if (Double.valueOf(couponBean.getScaleCouponLimitAmt()) > Double.valueOf(MoneyUtils.twoDecimals(total))) {
                            SpannableString spannableString = new SpannableString(Html
                                    .fromHtml("<font color=\"#ff625b\">" + couponBean.getCouponAmt() +
                                            "</font>%" + "比例抵扣券，本次抵扣<font color=\"#ff625b\">" +
                                            MoneyUtils.dotDouble(Double.valueOf(MoneyUtils.twoDecimals(total))) + "</font>元"));
                            tv_coupons_choosend.setText(spannableString);
                        } else {
                            SpannableString spannableString = new SpannableString(Html
                                    .fromHtml("<font color=\"#ff625b\">" + couponBean.getCouponAmt() +
                                            "</font>%" + "比例抵扣券，本次抵扣<font color=\"#ff625b\">" +
                                            MoneyUtils.dotDouble(Double.valueOf(couponBean.getScaleCouponLimitAmt())) + "</font>元"));
                            tv_coupons_choosend.setText(spannableString);
                        }
                    } else {
                        // Scattered plans build the label from the coupon type alone, so coupon
                        // types other than "1" to "4" get an empty label.
                        if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
                            String couponTitle = "";
                            if ("4".equals(couponBean.getCouponType())) {
                                couponTitle = couponBean.getCouponTypeName() + couponBean.getCouponAmt() + "元";
                            } else if ("3".equals(couponBean.getCouponType())) {
                                couponTitle = couponBean.getCouponAmt() + "元" + couponBean.getCouponTypeName();
                            } else if ("2".equals(couponBean.getCouponType())) {
                                couponTitle = couponBean.getCouponAmt() + "%" + couponBean.getCouponTypeName();
                            } else if ("1".equals(couponBean.getCouponType())) {
                                couponTitle = couponBean.getCouponAmt() + "元" + couponBean.getCouponTypeName();
                            }
                            tv_coupons_choosend.setText(couponTitle);
                        } else {
                            // closePeriod is parsed before its emptiness check, so it must hold a
                            // number. The period is counted in days for type "1", times 30 for "2"
                            // and times 365 for "3": a closePeriod of 3 with type "2" gives 90
                            // days.
                            String dueTimeType = productBean.getDueTimeType();
                            String closePeriod = productBean.getClosePeriod();
                            int limitDays = Integer.valueOf(closePeriod);
                            if (!TextUtils.isEmpty(dueTimeType) && !TextUtils.isEmpty(closePeriod) && !dueTimeType.equals("1")) {
                                if (dueTimeType.equals("2")) {
                                    limitDays = limitDays * 30;
                                } else if (dueTimeType.equals("3")) {
                                    limitDays = limitDays * 365;
                                }
                            }
                            String couponTitle = "";
                            if ("4".equals(couponBean.getCouponType())) {
                                // The welfare days are the shorter of the plan length and the
                                // coupon's own useDays; for example, 90 plan days and useDays 30
                                // show "福利天数30天".
                                if (!TextUtils.isEmpty(couponBean.getUseDays())) {
                                    limitDays = Math.min(limitDays, Integer.valueOf(couponBean.getUseDays()));
                                    couponTitle = couponBean.getCouponTypeName() + couponBean.getCouponAmt() + "元(福利天数" + limitDays + "天)";
                                } else {
                                    couponTitle = couponBean.getCouponTypeName() + couponBean.getCouponAmt() + "元";
                                }
                            } else if ("3".equals(couponBean.getCouponType())) {
                                couponTitle = couponBean.getCouponAmt() + "元" + couponBean.getCouponTypeName();
                            } else if ("2".equals(couponBean.getCouponType())) {
                                // 加息券
                                if (!TextUtils.isEmpty(couponBean.getIsLimitRateDays()) && "1".equals(couponBean.getIsLimitRateDays())) {
                                    limitDays = Math.min(limitDays, Integer.valueOf(couponBean.getLimitRateDays()));
                                    couponTitle = couponBean.getCouponAmt() + "%" + couponBean.getCouponTypeName() + "(福利天数" + limitDays + "天)";
                                } else {
                                    couponTitle = couponBean.getCouponAmt() + "%" + couponBean.getCouponTypeName();
                                }
                            } else if ("1".equals(couponBean.getCouponType())) {
                                // 现金抵扣券
                                couponTitle = couponBean.getCouponAmt() + "元" + couponBean.getCouponTypeName();
                            }
                            tv_coupons_choosend.setText(couponTitle);
                        }
                    }
                    ll_coupons_choosen.addView(view);
                }
            }
        } else {
            // With nothing selected, the list row is hidden and the choose label reads unused;
            // setCouponState, called next, may change that label again.
            ll_coupons_choosen.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(prizeValue)) {
                rlCustomer.setVisibility(View.VISIBLE);
                view_line_below_coupon.setVisibility(View.GONE);
                isCheckStatus = false;
            }
            tvChooseCoupon.setText("未使用");
        }
        if (!StringUtils.isEmpty(prizeValue)) {
            rlCustomer.setVisibility(View.VISIBLE);
            view_line_below_coupon.setVisibility(View.GONE);
            isCheckStatus = false;
        }
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                if ("2".equals(selectList.get(i).getSubtagType())) {
                    rlCustomer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the balance and card selection from the fresh useAmount. For example, with an amount of
     * 10000, cash coupons of 100 and a balance of 5000, 9900 is more than 5000, so both are
     * selected; with a balance of 20000, balance alone is selected unless the user came back from
     * the coupon page with card chosen.
     */
    private void setAvailabeMoney(BaseResponse response, String misBanlenced, String misBancarded) throws JSONException {
        availableMoney = response.getDataJSONObject().getDouble("useAmount");
        // No usable balance: the balance row is hidden and made unclickable, and the card becomes
        // the only choice.
        if (availableMoney == 0) {
            getView(R.id.rl_banlence_pay).setVisibility(View.GONE);
            ivbanlencepay.setImageResource(R.drawable.common_circle_gray);
            ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
            isBackcardPayChecked = true;
            isBalancePayChecked = false;
            getView(R.id.rl_banlence_pay).setClickable(false);
        } else {
            getView(R.id.rl_hrbank_pay).setVisibility(View.VISIBLE);
            getView(R.id.rl_banlence_pay).setVisibility(View.VISIBLE);
            layoutCoupon.setVisibility(View.VISIBLE);
            if (joinMoney - cashMoney > availableMoney) {
                ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                // Balance is auto-selected here only on the first load and only when no balance
                // choice has been recorded, so a choice made before opening the coupon page is not
                // overridden.
                if (!isfromSelctCounponlist && TextUtils.isEmpty(isBanlance)) {
                    isBalancePayChecked = true;
                    isBanlance = "isBalancePayChecked";
                }
                isBackcardPayChecked = true;
                isBanccard = "isBackcardPayChecked";
                // When the balance cannot cover the amount, the card row stops responding to taps,
                // because the card must take part in the payment.
                getView(R.id.ll_banckcard_detail).setClickable(false);
            } else {
                // After a coupon change that leaves the balance sufficient, a recorded card choice
                // keeps card-only payment; otherwise the default is balance-only.
                if (isfromSelctCounponlist && !TextUtils.isEmpty(isBanccard)) {
                    isBackcardPayChecked = true;
                    isBalancePayChecked = false;
                    isBanlance = "";
                    isBanccard = "isBackcardPayChecked";
                } else {
                    isBackcardPayChecked = false;
                    isBalancePayChecked = true;
                    isBanlance = "isBalancePayChecked";
                    isBanccard = "";
                    ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                    ivbanckcardpay.setImageResource(R.drawable.common_circle_gray);
                }
                getView(R.id.ll_banckcard_detail).setClickable(true);
            }
            // Reconciles the icons and booleans with the two string flags. The last branch, where
            // neither is set, selects balance only when it covers the amount.
            if (!TextUtils.isEmpty(isBanlance) && TextUtils.isEmpty(isBanccard)) {
                ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                isBalancePayChecked = true;
                ivbanckcardpay.setImageResource(R.drawable.common_circle_gray);
                isBackcardPayChecked = false;
            } else if (!TextUtils.isEmpty(isBanlance) && !TextUtils.isEmpty(isBanccard)) {
                ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                isBalancePayChecked = true;
                ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                isBackcardPayChecked = true;
            } else if (TextUtils.isEmpty(isBanlance) && !TextUtils.isEmpty(isBanccard)) {
                ivbanlencepay.setImageResource(R.drawable.common_circle_gray);
                isBalancePayChecked = false;
                ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                isBackcardPayChecked = true;
            } else if (TextUtils.isEmpty(isBanlance) && TextUtils.isEmpty(isBanccard)) {
                if (joinMoney - cashMoney <= availableMoney) {
                    ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                    isBalancePayChecked = true;
                    ivbanckcardpay.setImageResource(R.drawable.common_circle_gray);
                    isBackcardPayChecked = false;
                }
            }
        }
    }

    /**
     * Content and button are revealed only after the first successful amount reply, so a failed
     * first query leaves them as the layout defines them.
     */
    private void setVisibility() {
        mScrollView.setVisibility(View.VISIBLE);
        layoutButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the server message, then after two seconds opens the main screen and closes this one.
     */
    private void toDelay(BaseResponse response) {
        UIUtils.showToast(response.getMessage());
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe((Long aLong) -> {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
    }

    /**
     * Fills the coupon labels. A selection matching the optimal set by serial is labelled as the
     * best plan; otherwise the hint tells how many more can be added, based on isSuperCoupon,
     * isMore, the selection size and whether a coupon is proportional (subtag "2").
     */
    private void setCouponState() {
        if (optimizationList != null && optimizationList.size() > 0 && equalList(selectList, optimizationList)) {
            tvUseCouponCount.setVisibility(View.GONE);
            tvChooseCoupon.setText("已选择" + optimizationList.size() + "张（最优方案）");
        } else {
            if (selectList != null && selectList.size() != 0) {
                tvChooseCoupon.setText("已选择" + selectList.size() + "张");
                tvChooseCoupon.setTextColor(getResources().getColor(R.color.color_F65245));
                MyCouponBean.DetailRowBean couponBean;
                // Each pass overwrites the hint, so the last non-null coupon decides it, except
                // that two stackable coupons with a proportional one hide the hint and stop at
                // once.
                for (int i = 0; i < selectList.size(); i++) {
                    couponBean = selectList.get(i);
                    if (couponBean != null) {
                        if ("1".equals(isSuperCoupon)) {
                            // 可叠加使用
                            if (selectList.size() < 1) {
                                tvUseCouponCount.setVisibility(View.VISIBLE);
                                tvUseCouponCount.setText(couponsUseableCount + "张可用");
                            } else if (selectList.size() == 1) {
                                if ("1".equals(isMore)) {
                                    if ("2".equals(couponBean.getSubtagType())) {
                                        tvUseCouponCount.setVisibility(View.VISIBLE);
                                        tvUseCouponCount.setText("还可选1张");
                                    } else {
                                        tvUseCouponCount.setVisibility(View.VISIBLE);
                                        tvUseCouponCount.setText("还可选2张");
                                    }
                                } else {
                                    tvUseCouponCount.setVisibility(View.VISIBLE);
                                    tvUseCouponCount.setText("还可选1张");
                                }
                            } else if (selectList.size() == 2) {
                                if ("1".equals(isMore)) {
                                    if ("2".equals(couponBean.getSubtagType())) {
                                        tvUseCouponCount.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        tvUseCouponCount.setVisibility(View.VISIBLE);
                                        tvUseCouponCount.setText("还可选1张");
                                    }
                                } else {
                                    tvUseCouponCount.setVisibility(View.GONE);
                                }
                            } else {
                                tvUseCouponCount.setVisibility(View.GONE);
                            }
                        } else if ("1".equals(isMore) && selectList.size() == 1) {
                            // 不可叠加使用
                            if ("2".equals(couponBean.getSubtagType())) {
                                tvUseCouponCount.setVisibility(View.GONE);
                            } else {
                                tvUseCouponCount.setVisibility(View.VISIBLE);
                                tvUseCouponCount.setText("还可选1张");
                            }
                        } else if (selectList.size() < 1) {
                            tvUseCouponCount.setVisibility(View.VISIBLE);
                            tvUseCouponCount.setText(couponsUseableCount + "张可用");
                        } else {
                            tvUseCouponCount.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                tvUseCouponCount.setText(couponsUseableCount + "张可用");
                tvUseCouponCount.setVisibility(View.VISIBLE);
                tvChooseCoupon.setText("未使用");
                tvChooseCoupon.setTextColor(getResources().getColor(R.color.color_F65245));
            }
        }
    }

    /**
     * Treats the lists as sets of coupon serials of equal length. For example, [A, B] against [B,
     * A] is true, while [A, A] against [A, B] is false because B is missing from the first list.
     */
    public boolean equalList(ArrayList<MyCouponBean.DetailRowBean> selectCoupons, ArrayList<MyCouponBean.DetailRowBean> optimizationList) {
        if (selectCoupons == optimizationList)
            return true;
        if (selectCoupons == null && optimizationList == null)
            return true;
        if (selectCoupons == null || optimizationList == null)
            return false;

        if (selectCoupons.size() != optimizationList.size()) {
            return false;
        }
        ArrayList<String> couponsSN = new ArrayList<>();
        ArrayList<String> couponsSNOpt = new ArrayList<>();
        for (int i = 0; i < selectCoupons.size(); i++) {
            couponsSN.add(selectCoupons.get(i).getCouponSn());
            couponsSNOpt.add(optimizationList.get(i).getCouponSn());
        }
        for (String sn : couponsSN) {
            if (!couponsSNOpt.contains(sn))
                return false;
        }
        for (String sn : couponsSNOpt) {
            if (!couponsSN.contains(sn))
                return false;
        }
        return true;
    }

    /**
     * Toggles the payment rows. After any tap at least one option stays selected, and the card
     * stays selected whenever the balance cannot cover the amount; changeMoney then recomputes
     * both parts.
     */
    private void changeCheckListener() {
        getView(R.id.rl_banlence_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Turning balance off always leaves card-only payment, whatever the balance
                // covers.
                if (isBalancePayChecked) {
                    ivbanlencepay.setImageResource(R.drawable.common_circle_gray);
                    isBalancePayChecked = false;
                    isBanlance = "";
                    if (joinMoney - cashMoney > availableMoney) {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                        isBackcardPayChecked = true;
                        isBanccard = "isBackcardPayChecked";
                    } else {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                        isBackcardPayChecked = true;
                        isBanccard = "isBackcardPayChecked";
                    }
                } else {
                    ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                    isBalancePayChecked = true;
                    isBanlance = "isBalancePayChecked";
                    // Turning balance on drops the card only when the balance alone covers the
                    // amount still to pay.
                    if (joinMoney - cashMoney > availableMoney) {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                        isBackcardPayChecked = true;
                        isBanccard = "isBackcardPayChecked";
                    } else {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_gray);
                        isBackcardPayChecked = false;
                        isBanccard = "";
                    }
                }
                changeMoney();
            }
        });
        getView(R.id.ll_banckcard_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Turning the card off is undone when the balance is too small; otherwise balance
                // takes over the payment.
                if (isBackcardPayChecked) {
                    ivbanckcardpay.setImageResource(R.drawable.common_circle_gray);
                    isBackcardPayChecked = false;
                    isBanccard = "";
                    if (joinMoney - cashMoney > availableMoney) {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                        isBackcardPayChecked = true;
                        isBanccard = "isBackcardPayChecked";
                    } else {
                        ivbanlencepay.setImageResource(R.drawable.common_circle_selected);
                        isBalancePayChecked = true;
                        isBanlance = "isBalancePayChecked";
                    }
                } else {
                    // Turning the card on drops the balance when the balance alone would cover the
                    // amount, so the choice becomes card-only.
                    ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                    isBackcardPayChecked = true;
                    isBanccard = "isBackcardPayChecked";
                    if (joinMoney - cashMoney > availableMoney) {
                        ivbanckcardpay.setImageResource(R.drawable.common_circle_selected);
                        isBackcardPayChecked = true;
                        isBanccard = "isBackcardPayChecked";
                    } else {
                        ivbanlencepay.setImageResource(R.drawable.common_circle_gray);
                        isBalancePayChecked = false;
                        isBanlance = "";
                    }
                }
                changeMoney();
            }
        });
    }

    // 当前支付渠道
    String currentPayChannel = "";

    /**
     * Loads the bound cards for a channel and shows the first one, or the add-card row when there
     * is none. Customer type "2" sends isTrust "2" and the channel; every other type sends isTrust
     * "1" and no channel.
     */
    private void queryBankInfoByChannel(String channelType) {

        HashMap<String, String> map = new HashMap<>();
        // Reads the "mobile_true" key, unlike most other requests here, which read "mobile".
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            //托管用户
            map.put("isTrust", "2");
            map.put("payChannelType", channelType);
        } else {
            map.put("isTrust", "1");
        }
        showLoading();
        presenter.postRequest(HttpManager.BANKCARD_LIST, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    BankCardBean withdrawListBean = GsonTools.changeGsonToBean(response.getData(), BankCardBean.class);
                    List<RechangeOrWithdrawListBean.BanksBean> detailList = withdrawListBean == null ? null : withdrawListBean.getDetailList();
                    if (detailList != null && detailList.size() > 0) {
                        RechangeOrWithdrawListBean.BanksBean banksBean = detailList.get(0);
                        // setBankInfo runs before getBankLimitPost so that bankBean is already set
                        // and the limit request can include bankAcctNo.
                        setBankInfo(banksBean);
                        // Fast-pay cards ("1") get their limit text from the server; other cards
                        // show a red not-supported note, and payOrderMethod later blocks any card
                        // charge for them.
                        if ("1".equals(banksBean.getIsFastPay())) {
                            getBankLimitPost(banksBean.getBankCode());
                            cardiLimit.setTextColor(getResources().getColor(R.color.gran_bebebe));
                        } else {
                            cardiLimit.setText(getString(R.string.is_support));
                            cardiLimit.setTextColor(getResources().getColor(R.color.red_ff625b));
                        }
                        getView(R.id.rl_card).setVisibility(View.GONE);
                        getView(R.id.ll_banckcard_detail).setVisibility(View.VISIBLE);
                        getView(R.id.rl_banklimit).setVisibility(View.VISIBLE);
                    } else {
                        getView(R.id.rl_card).setVisibility(View.VISIBLE);
                        getView(R.id.ll_banckcard_detail).setVisibility(View.GONE);
                        getView(R.id.rl_banklimit).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取银行卡限额
     *
     * @param bankCode
     */
    private String singleAmount;
    /**
     * Fetches the card's limit text and single-transaction quota, but only for customer type "2";
     * for other types singleAmount stays unset and toRequest skips its limit check.
     */
    private void getBankLimitPost(String bankCode) {
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", SPUtils.getString("mobile", ""));
            map.put("ecifId", SPUtils.getString("ecifId", ""));
            map.put("bankCode", bankCode);
            if (bankBean != null) {
                map.put("bankAcctNo", bankBean.getBankCardNo());
            }
            presenter.postRequest(HttpManager.BANK_LIMIT_DEPOSITORY, map, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int i) {
                    if (response.isOk()) {
                        BankCardLimitBean bankCardLimitBean = JsonUtils.fromJson(response.getData(), BankCardLimitBean.class);
                        if (bankCardLimitBean != null) {
                            // The quota is kept as a string and parsed with BigDecimal in
                            // toRequest, so it must be numeric when not empty.
                            singleAmount = bankCardLimitBean.getSingleQuota();
                            String bankLimit = bankCardLimitBean.getBankLimit();
                            cardiLimit.setText(bankLimit);
                        } else {
                            cardiLimit.setText("");
                        }
                    }
                }
            });
        }
    }

    // 绑卡成功后刷新银行卡信息
    public static final String ACTION_ADD_BANK_CARD = "android.intent.action.ADD_BANK";
    /**
     * Refreshes the card row with the current channel after a card-binding broadcast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryBankInfoByChannel(currentPayChannel);
        }
    };

    /**
     * Only refreshes the card; the new intent's extras are not read, so amount and product stay as
     * first received.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        queryBankInfoByChannel(currentPayChannel);
    }

    /**
     * Stores the card and its number. A null card clears bankBean but keeps the previous bankNo,
     * which payment requests still send.
     */
    private void setBankInfo(RechangeOrWithdrawListBean.BanksBean banksBean) {
        bankBean = banksBean;
        if (banksBean != null) {
            //设置【银行卡图标、名称】
            CommUtils.setBankCardIcon(this, banksBean.getBankCode(), cardimg);
            //【"银行卡名称(尾号1234)"】
            cardName.setText(banksBean.getBankName() + "(尾号" + banksBean.getBankNoSuffix() + ")");
            bankNo = banksBean.getBankCardNo();
        }
    }

    /**
     * The add-card row is visible only when no card is bound; the picker receives the current card
     * number and answers through SELECT_CARD.
     */
    private void chooseBankCard() {
        getView(R.id.rl_card).setOnClickListener((View view) -> {
            Intent intent = new Intent(this, BankCardActivity.class);
            intent.putExtra("bank_select", "recharge");
            intent.putExtra("bank_num", bankNo);
            intent.putExtra("comefrom", "OrderCommitActivity");
            Bundle args = new Bundle();
            intent.putExtras(args);
            startActivityForResult(intent, SELECT_CARD);
        });
    }

    /**
     * Splits the amount still to pay between card and balance. For example, with an amount of
     * 10000, cash of 100 and a balance of 5000 with both chosen, the card pays 4900 and the
     * balance 5000; with a balance of 20000 and balance only, the card pays 0 and the balance
     * 9900.
     */
    private void changeMoney() {
        if (joinMoney - cashMoney > availableMoney) {
            // Combinations not listed here, such as balance only while the balance is too small,
            // leave both parts at their previous values.
            if (isBackcardPayChecked && isBalancePayChecked) {
                bankRechargeMoney = joinMoney - cashMoney - availableMoney;
                availablePayMoney = availableMoney;
            } else if (isBackcardPayChecked && !isBalancePayChecked) {
                bankRechargeMoney = joinMoney - cashMoney;
                availablePayMoney = 0;
            }
        } else {
            if (isBalancePayChecked && !isBackcardPayChecked) {
                bankRechargeMoney = 0;
                availablePayMoney = joinMoney - cashMoney;
            } else if (!isBalancePayChecked && isBackcardPayChecked) {
                bankRechargeMoney = joinMoney - cashMoney;
                availablePayMoney = availableMoney;
            }
        }
        // Coupons worth more than the amount would make the parts negative, so both are clamped at
        // zero.
        if (bankRechargeMoney < 0) {
            bankRechargeMoney = 0;
        }
        if (availablePayMoney < 0) {
            availablePayMoney = 0;
        }
        tvShouldPayMoney.setText(MoneyUtil.formatRate(bankRechargeMoney) + "元");
        // With no balance share, the label still shows the whole usable balance rather than zero.
        if (availablePayMoney == 0 && availableMoney > 0) {
            balancePay.setText(MoneyUtil.formatRate(availableMoney) + "元");
        } else {
            balancePay.setText(MoneyUtil.formatRate(availablePayMoney) + "元");
        }
    }

    /**
     * Sums cash deductions of type "1" coupons only, using the same stepped and capped formula as
     * the row text for proportional ones. Values that fail to parse are skipped and do not stop
     * the sum.
     */
    private double getCashCouponsMoney() {
        double total = 0;
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                MyCouponBean.DetailRowBean couponBean = selectList.get(i);
                if ("1".equals(couponBean.getCouponType())) {
                    // 当为比例抵扣券时
                    if ("2".equals(couponBean.getSubtagType())) {
                        Double total2 = (Double) Math.floor(Double.valueOf(lendmoney) / Double.valueOf(couponBean.getScaleCouponAmt())) * Double.valueOf(couponBean.getScaleCouponAmt()) * Double.valueOf(couponBean.getCouponRateOrAmt()) / 100;
                        if (Double.valueOf(couponBean.getScaleCouponLimitAmt()) > Double.valueOf(MoneyUtils.twoDecimals(total2))) {
                            total = total + Double.valueOf(MoneyUtils.twoDecimals(total2));
                        } else {
                            total = total + Double.valueOf(couponBean.getScaleCouponLimitAmt());
                        }
                    } else {
                        try {
                            total = total + Double.valueOf(couponBean.getCouponRateOrAmt());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * Sums the rates of type "2" coupons in the same way, skipping values that fail to parse.
     */
    private double getRateCouponsPercent() {
        double total = 0;
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                MyCouponBean.DetailRowBean couponBean = selectList.get(i);
                if ("2".equals(couponBean.getCouponType())) {
                    try {
                        total = total + Double.valueOf(couponBean.getCouponRateOrAmt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return total;
    }

    /**
     * Handles pay clicks. throttleLast emits the last click of each 800 ms window, so a burst of
     * taps triggers one attempt up to 800 ms later, and bindToLifecycle ends the subscription with
     * the screen.
     */
    private void payOrderMethod() {
        RxView.clicks(mTvBayButton).compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // A card without fast pay cannot take any charge, so a non-zero card share
                    // stops here with a toast.
                    if (bankBean != null && !"1".equals(bankBean.getIsFastPay())) {
                        BigDecimal bigDecimal = new BigDecimal(bankRechargeMoney);
                        if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                            UIUtils.showToast(getString(R.string.nonsupport));
                            return;
                        }
                    }
                    BigDecimal bigDecimal = new BigDecimal(bankRechargeMoney);
                    // Balance alone settles the order, so no card check is needed. If balance is
                    // off and the card share is zero, the flow still goes through the card check
                    // below.
                    if (isBalancePayChecked && bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                        generateOrder();
                    } else {
                        if (bankBean == null) {
                            UIUtils.showToast("请添加银行卡");
                            return;
                        }
                        showLoading();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("mobile", SPUtils.getString("mobile_true", ""));
                        param.put("ecifId", SPUtils.getString("ecifId", ""));
                        param.put("payChannelType", currentPayChannel);
                        param.put("payAccNo", bankBean.getBankCardNo());
                        param.put("payAccBankCode", bankBean.getBankCode());
                        param.put("pid", SPUtils.getDefaultString("imei", ""));
                        presenter.postRequest(HttpManager.BANKCARD_SUPPORT_CHANNEL, param, new StringCallBack(this) {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response.isOk()) {
                                    try {
                                        // "isBind" of "1" means the card can pay on this channel.
                                        // Otherwise, if the channel is supported, the user is
                                        // offered quick-pay setup, whose result code OPEN_CHANNEL
                                        // restarts generateOrder.
                                        String state = response.getDataJSONObject().getString("isBind");
                                        if ("1".equals(state)) {
                                            generateOrder();
                                        } else {
                                            String state_ = response.getDataJSONObject().getString("isSupportChannel");//是否支持当前支付方式
                                            if ("1".equals(state_)) {
                                                DefaultDialog defaultDialog = DialogUtils.makeDefault(OrderCommitActivity.this)
                                                        .setTitle("提示")
                                                        .setMessage("此银行卡未开通快捷支付，是否开通？")
                                                        .setLeftStr("取消").setRightStr("确定")
                                                        .setLeftBtListener(null)
                                                        .setRightBtListener(view -> {
                                                            Intent intent = new Intent(OrderCommitActivity.this, OpenRechargeQuickActivity.class);
                                                            intent.putExtra("payCardHolder", SPUtils.getString("realName", ""));
                                                            intent.putExtra("payAccName", bankBean.getBankName());
                                                            intent.putExtra("payAccNo", bankBean.getBankCardNo());
                                                            intent.putExtra("payChannel", currentPayChannel);
                                                            intent.putExtra("payAccMobile", bankBean.getReservedMobile());
                                                            intent.putExtra("payAccBankCode", bankBean.getBankCode());
                                                            startActivityForResult(intent, OPEN_CHANNEL);
                                                        });
                                                defaultDialog.show();
                                                VdsAgent.showDialog((Dialog) defaultDialog);
                                            } else {
                                                //该支付方式不支持，请选其他方式。
                                                UIUtils.showToast("该支付方式不支持，请选其他方式。");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Before ordering, offers the coupon page when coupons are usable but unused: first for
     * qualified flag "0" with an empty selection, then whenever the "can add more" hint is
     * visible. Each dialog either continues the lend or opens the coupon page, and each return
     * leaves the order unsent until the user picks.
     */
    final void generateOrder() {
        if (!TextUtils.isEmpty(productBean.getQualifiedFlag()) && "0".equals(productBean.getQualifiedFlag())) {
            if (Integer.parseInt(couponsUseableCount) > 0) {
                if (selectList == null || selectList.size() == 0) {
                    DefaultDialog defaultDialog = DialogUtils.makeDefault(this)
                            .setTitle("提示")
                            .setMessage("您当前有可使用的优惠券，是否立即使用？")
                            .setLeftStr("继续出借").setRightStr("现在去使用")
                            .setLeftBtListener(view -> {
                                DialogUtils.cancelDefault(this);
                                continueToLend();
                            })
                            .setRightBtListener(view ->
                            {
                                Intent intent = new Intent(OrderCommitActivity.this, CouponsUseActivity.class);
                                intent.putExtra("productCode", productBean.getProductCode());
                                intent.putExtra("isNovice", productBean.getIsNovice());
                                intent.putExtra("couponBeanList", selectList);
                                intent.putExtra("optimizationList", optimizationList);
                                intent.putExtra("investAmount", lendmoney);
                                intent.putExtra("isMore", isMore);
                                intent.putExtra("isSuperCoupon", isSuperCoupon);
                                intent.putExtra("productVersion", productBean.getProductVersion());
                                startActivityForResult(intent, SELECT_COUPON);
                            });
                    defaultDialog.show();
                    VdsAgent.showDialog((Dialog) defaultDialog);
                    return;
                }
            }
        }
        // 有优惠券，未使用
        if (Integer.parseInt(couponsUseableCount) > 0 && tvUseCouponCount.getVisibility() == View.VISIBLE) {
            DefaultDialog defaultDialog = DialogUtils.makeDefault(this)
                    .setTitle("提示")
                    .setMessage("还可叠加使用优惠券，是否使用？")
                    .setLeftStr("否").setRightStr("是")
                    .setLeftBtListener(view -> {
                        DialogUtils.cancelDefault(this);
                        continueToLend();
                    })
                    .setRightBtListener(view ->
                    {
                        Intent intent = new Intent(OrderCommitActivity.this, CouponsUseActivity.class);
                        intent.putExtra("productCode", productBean.getProductCode());
                        intent.putExtra("isNovice", productBean.getIsNovice());
                        intent.putExtra("couponBeanList", selectList);
                        intent.putExtra("optimizationList", optimizationList);
                        intent.putExtra("investAmount", lendmoney);
                        intent.putExtra("isMore", isMore);
                        intent.putExtra("isSuperCoupon", isSuperCoupon);
                        intent.putExtra("productVersion", productBean.getProductVersion());
                        startActivityForResult(intent, SELECT_COUPON);
                    });
            defaultDialog.show();
            VdsAgent.showDialog((Dialog) defaultDialog);
            return;
        }
        continueToLend();
    }

    /**
     * Serial and type of the first optimal coupon, set in queryAmountAndCouponNum when the
     * qualified flag is "1" and sent alone in continueToLend.
     */
    private String couponSn, type;

    /**
     * Builds the purchase body and its coupon part. Qualified flag "1" sends only the fixed
     * coupon; otherwise it sends all selected coupons plus qualificationBean, or couponUse "0"
     * when there are none. It then hands over to toRequest.
     */
    private void continueToLend() {
        showLoading();
        HashMap<String, Object> param = getStringObjectHashMap();
        param.put("totalIncome", exceptTotalIncome);
        if (!TextUtils.isEmpty(productBean.getQualifiedFlag()) && "1".equals(productBean.getQualifiedFlag())) {
            //使用资格券
            JSONArray couponsList = new JSONArray();
            JSONObject jsonCoupon = new JSONObject();
            jsonCoupon.put("couponSn", couponSn);
            jsonCoupon.put("couponType", type);
            // Coupons sent this way carry no amount, as does qualificationBean below.
            jsonCoupon.put("couponAmt", null);
            couponsList.add(jsonCoupon);
            param.put("couponUse", "1");
            param.put("couponList", couponsList);
        } else {
            if ((selectList != null && selectList.size() > 0) || qualificationBean != null) {
                //使用优惠券
                try {
                    JSONArray couponsList = new JSONArray();
                    if (selectList != null && selectList.size() > 0) {
                        for (MyCouponBean.DetailRowBean selectBean : selectList) {
                            JSONObject jsonCoupon = new JSONObject();
                            jsonCoupon.put("couponSn", selectBean.getCouponSn());
                            jsonCoupon.put("couponType", selectBean.getCouponType());
                            jsonCoupon.put("couponAmt", selectBean.getCouponRateOrAmt());
                            couponsList.add(jsonCoupon);
                        }
                    }
                    if (qualificationBean != null) {
                        JSONObject jsonCoupon = new JSONObject();
                        jsonCoupon.put("couponSn", qualificationBean.getCouponSn());
                        jsonCoupon.put("couponType", qualificationBean.getCouponType());
                        jsonCoupon.put("couponAmt", null);
                        couponsList.add(jsonCoupon);
                    }
                    param.put("couponUse", "1");
                    param.put("couponList", couponsList);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    return;
                }
            } else { // 不使用优惠券
                param.put("couponUse", "0");
            }
        }
        toRequest(param);
    }

    /**
     * Adds the payment fields. If balance is chosen and the card share is exactly zero, it pays
     * from balance with payType "0"; a non-zero card share with the card chosen pays by quick
     * payment with payType "1". Any other state adds no payment fields.
     */
    private void toRequest(HashMap<String, Object> param) {
        BigDecimal bigDecimal = new BigDecimal(bankRechargeMoney);
        if (isBalancePayChecked && bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            // 余额支付
            param.put("balancePaymentAmount", MoneyUtils.dotDouble(this.availablePayMoney));//还需余额支付金额
            //payType  1-快捷支付  0-无需
            param.put("payType", "0");
            if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
                param.put("bankAcctNo", bankNo);
            }
        } else if (isBackcardPayChecked && bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            // 快捷充值 银行卡支付
            if (!TextUtils.isEmpty(singleAmount)) {
                BigDecimal limit = new BigDecimal(singleAmount);
                if (bigDecimal.compareTo(limit) > 0) {
                    UIUtils.showToast(getString(R.string.single_limit_amount));
                    hideLoading();
                    return;
                }
            }
            param.put("payType", "1");
            param.put("bankAcctNo", bankNo);
            param.put("quickPaymentAmount", MoneyUtil.formatRate(bankRechargeMoney));//快捷充值金额
        }
        requestPay(param);
    }

    /**
     * Scattered plans post to DO_BULK_PURCHASE and all other types to DO_PURCHASE. On success any
     * returned "htmlContext" is opened in a web page; without it nothing visible follows.
     */
    private void requestPay(HashMap<String, Object> param) {
        String url = HttpManager.DO_PURCHASE;
        if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
            url = HttpManager.DO_BULK_PURCHASE;
        } else if (!TextUtils.isEmpty(goodsType) && "NORMAL_PLAN".equals(goodsType)) {
            url = HttpManager.DO_PURCHASE;
        }
        presenter.postRequest(url, param, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        if (response.getDataJSONObject().has("htmlContext")) {
                            String html = response.getDataJSONObject().getString("htmlContext");
                            UIUtils.toH5ActivityHtml("", html, "OrderCommitActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Common purchase fields. Scattered plans send investMode "3", loanRate and the card share as
     * payAmount, and normal plans send investMode "2", productRate and the full lend amount.
     * orderType is "2" only for plan type "02".
     */
    @NonNull
    private HashMap<String, Object> getStringObjectHashMap() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", SPUtils.getString("mobile", ""));
        param.put("ecifId", SPUtils.getString("ecifId", ""));
        param.put("pid", SPUtils.getDefaultString("imei", ""));
        param.put("custName", SPUtils.getString("realName", ""));
        if (!TextUtils.isEmpty(goodsType) && "SCATTERED_PLAN".equals(goodsType)) {
            param.put("investMode", "3");
            param.put("yearRate", productBean.getLoanRate());//产品年利率
            // Both branches send the card share, so the combination of checked options does not
            // change payAmount here.
            if (isBackcardPayChecked && isBalancePayChecked) {
                param.put("payAmount", MoneyUtil.formatRate(bankRechargeMoney));
            } else {
                param.put("payAmount", MoneyUtil.formatRate(bankRechargeMoney));
            }
        } else if (!TextUtils.isEmpty(goodsType) && "NORMAL_PLAN".equals(goodsType)) {
            param.put("investMode", "2");
            param.put("yearRate", productBean.getProductRate());//产品年利率
            param.put("payAmount", lendmoney);//实际支付的金额
        }
        param.put("planNo", productBean.getPlanNo());//委托出借计划编码
        param.put("planName", productBean.getPlanName());
        param.put("productName", productBean.getProductName());
        param.put("productCode", productBean.getProductCode());
        param.put("productVersion", productBean.getProductVersion());//产品版本号
        param.put("investAmount", lendmoney);//购买金额
        param.put("isAppFlg", "1");
        param.put("isTrust", SPUtils.getString("customerType", ""));
        param.put("trustChannelCode", SPUtils.getString("depository", "02"));
        param.put("userRegId", SPUtils.getString("userRegId", ""));
        if (productBean.getDetailList() != null) {
            // The product's detail entries are passed as objects, so their JSON form depends on
            // the serializer the presenter uses.
            param.put("activityPrizeList", productBean.getDetailList());
        }
        if ("02".equals(productBean.getPlanType())) {
            param.put("orderType", "2");
        } else {
            param.put("orderType", "1");
        }
        return param;
    }

    /**
     * Card number of the card shown, set by setBankInfo and sent as bankAcctNo.
     */
    private String bankNo = null;

    /**
     * Only RESULT_OK results are handled. The card picker must return a non-null "cardnum", and
     * the coupon page must return "couponBeanList".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_CARD:
                if (data != null) {
                    // This local variable hides the field; setBankInfo is what updates the field.
                    RechangeOrWithdrawListBean.BanksBean bankBean = (RechangeOrWithdrawListBean.BanksBean) data.getParcelableExtra("cardnum");
                    //设置【银行卡图标、名称】
                    setBankInfo(bankBean);
                    if ("1".equals(bankBean.getIsFastPay())) {
                        getBankLimitPost(bankBean.getBankCode());
                        cardiLimit.setTextColor(getResources().getColor(R.color.gran_bebebe));
                    } else {
                        cardiLimit.setText(getString(R.string.is_support));
                        cardiLimit.setTextColor(getResources().getColor(R.color.red_ff625b));
                    }
                }
                break;
            case SELECT_COUPON:
                if (data != null) {
                    // The returned list replaces the selection; the current choices are then
                    // recorded in the string flags so the reload keeps them.
                    selectList = (ArrayList<MyCouponBean.DetailRowBean>) data.getSerializableExtra("couponBeanList");
                    if (isBalancePayChecked) {
                        isBanlance = "isBalancePayChecked";
                    } else {
                        isBanlance = "";
                    }
                    if (isBackcardPayChecked) {
                        isBanccard = "isBackcardPayChecked";
                    } else {
                        isBanccard = "";
                    }
                    // From now on the server's optimal list is never copied into selectList, and
                    // setAvailabeMoney respects the recorded card choice.
                    isfromSelctCounponlist = true;
                    queryAmountAndCouponNum(isBanlance, isBanccard);
                }
                break;
            case OPEN_CHANNEL:
                // 开通快捷支付返回
                generateOrder();
                break;
        }
    }

    /**
     * Coupons to use, seeded from the intent or the server's optimal list and replaced by the
     * coupon page; the totals, labels and purchase body all read it.
     */
    private ArrayList<MyCouponBean.DetailRowBean> selectList = new ArrayList<>();
    /**
     * Server's suggested best coupons, used to label a matching selection and passed to the coupon
     * page.
     */
    private ArrayList<MyCouponBean.DetailRowBean> optimizationList = new ArrayList<>();

    /**
     * Request codes matched in onActivityResult.
     */
    private static final int SELECT_CARD = 0; // 选择银行卡
    private static final int SELECT_COUPON = 2;
    private static final int OPEN_CHANNEL = 3;
    private boolean isBalancePay = false;
    private boolean isJYTPay = false;
    private boolean isQuickPay = false;
    private boolean isBankPay = false;
    /**
     * True when part or all of the amount is charged to the card.
     */
    private boolean isBackcardPayChecked;
    private boolean isCheckStatus = false;
    /**
     * Set once the coupon page returns a list and never reset here.
     */
    private boolean isfromSelctCounponlist = false;
    private String days;

    /**
     * Pairs with registerReceiver in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Keys into the params_map extra read in initView.
     */
    public static final String GOODS_ID = "dealId";
    public static final String GOODS_TYPE = "goodsType"; // normal/scattered
    public static final String MONEY = "money"; // 出借金额
    public static final int BIND_CARD_SUCCESS = 1;
    public static final String SELECT_COUPONS = "selectCoupons";

    @Override
    public void setViewData(String outBean) {

    }

    @Override
    public String getDefaultUrl() {
        return "";
    }
}
