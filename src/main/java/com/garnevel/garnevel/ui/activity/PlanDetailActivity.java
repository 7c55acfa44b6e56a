/*
 * Shows one lending plan's details, checks the amount the user types, and walks the user through a
 * chain of account and risk checks before opening the order screen. Each onResume refreshes the
 * stored user profile, then calls presenter.loadDefaultData with the parameters that getDefaultUrl
 * built from the intent. The plan JSON is passed to setViewData, which parses it into
 * planDetailBean, fills the views through initData, sets the button and hint, and registers the
 * activity as the amount field's TextWatcher. A button tap runs login, real-name and activation
 * checks, then checkAccount, then queryRisk, userCompareProductRisks and goToBuy, and finally
 * goCommit. These steps share planDetailBean, prizeType, prizeValue and couponBean, and the
 * scrolling ticker uses subscribe_auto and aniNumber.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.AutoVerticalScrollTextViewNew;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.keyboard.AutoPopLayout;
import com.garnevel.garnevel.ui.widget.keyboard.BaseInputBoard;
import com.garnevel.garnevel.ui.widget.keyboard.SoftInputBoard;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtil;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：产品详细
 */
public class PlanDetailActivity extends BaseActivity implements TextWatcher {
    /**
     * ClearEditText keeps its own focus flag (isHasFocus/setHasFocus); etHide keeps that flag
     * matched to the keyboard state, and setViewData reads it.
     */
    private ClearEditText editText;
    private TextView tvButton, tvRemind;
    private String planId;
    /**
     * Plan passed in by the caller through the "productBean" extra; its only use here is to supply
     * planNo for the request in getDefaultUrl.
     */
    private ProductBean productBean;
    /**
     * Plan parsed from the server response in setViewData; stays null until the first response, so
     * the text watcher and the buy flow test for null or run only after it is set.
     */
    private ProductBean planDetailBean;
    private RelativeLayout rl_plan_detail_not_finish;
    private RelativeLayout rl_plan_detail_finish;
    private LinearLayout ll_plan_detail_not_finish;
    private LinearLayout ll_plan_detail_finish;
    /**
     * Taken from the first entry of the plan's detail list; a value of "7" turns on the extra
     * "大客户福利" rate in the reminder text and in the projected return.
     */
    private String prizeType;
    private String prizeValue;
    private AutoPopLayout autoPopLayout;
    /**
     * Handle of the 3-second ticker started in initData; it is unsubscribed before each new ticker
     * so that repeated data loads leave only one running.
     */
    private Subscription subscribe_auto;
    private BaseInputBoard baseInputBoard;

    /**
     * Position of the ticker; updateScrollText increments it and picks the frame by aniNumber % 3.
     * It starts at 1 because the first frame set in initData is the investor count, which is the
     * frame for remainder 1.
     */
    private int aniNumber = 1;
    private RelativeLayout rlReturnWay;
    private RelativeLayout rlWay;
    private ImageView ivWay;
    /**
     * Tapping flWay toggles ivWay's selected state and the llWay details; flExitWay does the same
     * for ivExitWay and llExitWay.
     */
    private RelativeLayout flWay;
    private LinearLayout llWay;
    private RelativeLayout rlExitWay;
    private RelativeLayout arlExitWay;
    private ImageView ivExitWay;
    private RelativeLayout flExitWay;
    private LinearLayout llExitWay;
    /**
     * Coupon chosen before this screen opened; goToBuy checks its minimum amount and forwards it
     * to the order screen, and it is set to null if the user gives it up.
     */
    private MyCouponBean.DetailRowBean couponBean;

    /**
     * Builds the plan-detail request parameters and returns its endpoint. Reading the intent here
     * also fills planId, productBean and couponBean, so those fields are only set after this runs.
     * planNo comes from productBean when one was passed, otherwise from the plain "planNo" extra,
     * which is the extra queryRisk puts on the risk-test intent.
     */
    @Override
    public String getDefaultUrl() {
        planId = getIntent().getStringExtra("planId");
        productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
        couponBean = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("couponBean");
        HashMap<String, String> hashMap = new HashMap<>();
        // This request sends the "mobile_true" value, while refreshUserInfo sends "mobile"; both
        // keys come from SPUtils.
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        if (productBean != null) {
            hashMap.put("planNo", productBean.getPlanNo());
        } else {
            hashMap.put("planNo", getIntent().getStringExtra("planNo"));
        }
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.setHashMap(hashMap);
        return HttpManager.PLAN_DETAIL;
    }

    /**
     * Applies a loaded plan to the screen: fills all detail views, takes the prize from the first
     * detail entry, then sets the buy button and the amount hint from planStatus. A status other
     * than the three handled leaves the button as it was.
     */
    @Override
    public void setViewData(String json) {
        planDetailBean = GsonTools.changeGsonToBean(json, ProductBean.class);
        initData(planDetailBean);
        planDetailBean.getPlanType();
        List<ProductBean.DetailListBean> detailList = planDetailBean.getDetailList();
        if (detailList != null && detailList.size() > 0) {
            ProductBean.DetailListBean detailListBean = detailList.get(0);
            prizeType = detailListBean.getPrizeType();
            prizeValue = detailListBean.getPrizeValue();
        }
        // SELL_WILL and SELL_OUT disable the button with their own backgrounds; only SELL_ON
        // enables it.
        if ("SELL_WILL".equals(planDetailBean.getPlanStatus())) {
            tvButton.setText("即将开售");
            tvButton.setEnabled(false);
            tvButton.setBackgroundResource(R.drawable.icon_btn_pay_disable);
        } else if ("SELL_ON".equals(planDetailBean.getPlanStatus())) {
            tvButton.setText("立即出借");
            tvButton.setEnabled(true);
            tvButton.setBackgroundResource(R.drawable.icon_btn_pay);
        } else if ("SELL_OUT".equals(planDetailBean.getPlanStatus())) {
            tvButton.setText("已售罄");
            tvButton.setEnabled(false);
            tvButton.setBackgroundResource(R.drawable.icon_btn_pay_finish);
        }

        if ("SELL_OUT".equals(planDetailBean.getPlanStatus())) {
            editText.setHint("剩余0元");
        } else {
            // Both amounts must be present because they are parsed with Float.valueOf. For a
            // non-novice plan ("0") whose remaining amount is below the minimum, only the full
            // remainder can be lent (checkAccount enforces this), so the hint shows the remainder.
            // For example, remaining 300 with minimum 1000 gives "剩余300元", and remaining 5000
            // gives "1000元起购".
            if (!StringUtils.isEmpty(planDetailBean.getBlanceLimitAmt()) && !StringUtils.isEmpty(planDetailBean.getSingleMinAmt())) {
                if (Float.valueOf(planDetailBean.getBlanceLimitAmt()) < Float.valueOf(planDetailBean.getSingleMinAmt()) && "0".equals(planDetailBean.getIsNovice())) {
                    editText.setHint("剩余" + planDetailBean.getBlanceLimitAmt() + "元");
                } else {
                    editText.setHint(planDetailBean.getSingleMinAmt() + "元起购");
                }
            }
        }

        // Covers a load that arrives while the field already has focus; etHide shows the same line
        // when the keyboard opens on an empty field.
        if (editText.isHasFocus() && "7".equals(prizeType)) {
            tvRemind.setVisibility(View.VISIBLE);
            tvRemind.setText("本次出借还可以享受" + prizeValue + "%大客户福利");
        }

        // Registered only after planDetailBean is set, so afterTextChanged has plan data for the
        // checks that follow its null test.
        editText.addTextChangedListener(this);

        // Refills the amount passed back through the "editText" extra, the name queryRisk uses
        // when it opens the risk test. Because the watcher is already attached, this setText runs
        // the live checks on that amount.
        if (getIntent().hasExtra("editText")) {
            String et = getIntent().getStringExtra("editText");
            editText.setText(et);
        }
    }

    @Override
    protected void onResume() {
        // Reloads user and plan on every return to the screen, so status, remaining amount and the
        // stored flags read by the buy flow stay current. The two requests are sent one after the
        // other and neither waits for the other.
        super.onResume();
        refreshUserInfo();
        presenter.loadDefaultData();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Runs only for a logged-in, real-named user; a failed response or unparseable data leaves
        // the stored user as it was.
        if (SPUtils.getBoolean("is_login", false) && SPUtils.getBoolean("is_realName", false)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile", SPUtils.getString("mobile", ""));
            hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
            presenter.postRequest(HttpManager.USER_REFRESH, hashMap, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse baseResponse, int id) {
                    if (baseResponse.isOk()) {
                        LoginBean loginBean = GsonTools.changeGsonToBean(baseResponse.getData(), LoginBean.class);
                        if (loginBean != null) {
                            SPUtils.SaveUser(loginBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills every static detail view from the plan and wires its click handlers; a null plan
     * changes nothing. It runs again on every data load, so it sets both visible and gone states
     * instead of relying on the layout defaults.
     */
    private void initData(ProductBean productBean) {
        if (productBean != null) {
            //是否为新手 0非新手 1是新手
            SPUtils.saveString("is_novice", productBean.getIsNovice());

            //特殊项目入口
            final RelativeLayout rlPlanDetailCard = (RelativeLayout) findViewById(R.id.rl_plan_detail_card);
            TextView tvCardContent = (TextView) findViewById(R.id.tv_card_content);
            if (!TextUtils.isEmpty(productBean.getCardContent())) {
                rlPlanDetailCard.setVisibility(View.VISIBLE);
                tvCardContent.setText(productBean.getCardContent());
                if (!TextUtils.isEmpty(productBean.getCardLinkAddress())) {
                    // A "LoginView:" link requires login and real-name first; only then is the
                    // prefix removed and the rest opened as an H5 page.
                    if (productBean.getCardLinkAddress().startsWith("LoginView:")) {
                        rlPlanDetailCard.setOnClickListener(view -> {
                            if (!SPUtils.getBoolean("is_login", false)) {
                                startActivity(new Intent(PlanDetailActivity.this, LoginGuideActivity.class));
                            } else {
                                if (!SPUtils.getBoolean("is_realName", false)) {
                                    startActivity(new Intent(PlanDetailActivity.this, IdentityActivity.class));
                                } else {
                                    UIUtils.toH5Activity(null, productBean.getCardLinkAddress().replace("LoginView:", ""));
                                }
                            }
                        });
                    } else if (!"#".equals(productBean.getCardLinkAddress())) {
                        rlPlanDetailCard.setOnClickListener(view -> UIUtils.toH5Activity(null, productBean.getCardLinkAddress()));
                    }
                } else {
                    rlPlanDetailCard.setOnClickListener(null);
                }
            } else {
                rlPlanDetailCard.setVisibility(View.GONE);
            }

            // The card text is tinted grey-blue for a sold-out plan and full blue otherwise.
            if ("SELL_OUT".equals(productBean.getPlanStatus())) {
                tvCardContent.setBackgroundResource(R.drawable.shape_prod_item_cardbg_gray);
                tvCardContent.setTextColor(Color.parseColor("#804B8DFA"));
            } else {
                tvCardContent.setBackgroundResource(R.drawable.shape_prod_item_cardbg);
                tvCardContent.setTextColor(Color.parseColor("#4B8DFA"));
            }

            //项目名称
            mTvTitle.setText(productBean.getPlanName());

            LinearLayout topNomaln = (LinearLayout) findViewById(R.id.top_nomal);
            LinearLayout topTow = (LinearLayout) findViewById(R.id.top_tow);

            //预期年回报率
            if (!TextUtils.isEmpty(productBean.getProductRate())) {
                TextView tvRateOfReturn = (TextView) findViewById(R.id.tv_rate_of_return);
                TextView tvRateOfReturn2 = (TextView) findViewById(R.id.tv_rate_of_return2);
                UIUtils.setTextTypeFace(tvRateOfReturn);
                UIUtils.setTextTypeFace(tvRateOfReturn2);
                if (productBean.getProductRate().contains(".")) {
                    if (productBean.getProductRate().split("\\.")[1].length() > 1) {//2位小数显示两行
                        topNomaln.setVisibility(View.GONE);
                        topTow.setVisibility(View.VISIBLE);
                    } else {
                        topNomaln.setVisibility(View.VISIBLE);
                        topTow.setVisibility(View.GONE);
                    }
                    //设置"."后的字号
                    UIUtils.setTextViewMoney(tvRateOfReturn, productBean.getProductRate(), 44, 30);
                    UIUtils.setTextViewMoney(tvRateOfReturn2, productBean.getProductRate(), 44, 30);
                } else {
                    topNomaln.setVisibility(View.VISIBLE);
                    topTow.setVisibility(View.GONE);
                    tvRateOfReturn.setText(productBean.getProductRate());
                    tvRateOfReturn2.setText(productBean.getProductRate());
                }
            }

            TextView tvResidualAmount = (TextView) findViewById(R.id.tv_residual_amount);
            TextView tvResidualAmount2 = (TextView) findViewById(R.id.tv_residual_amount2);
            UIUtils.setTextTypeFace(tvResidualAmount);
            UIUtils.setTextTypeFace(tvResidualAmount2);
            //可投额度
            if ("SELL_OUT".equals(productBean.getPlanStatus())) {
                tvResidualAmount.setText("0.00万元");
                tvResidualAmount2.setText("0.00万元");
            } else {
                // Shown in units of ten thousand: the remainder is divided by 10000, formatted by
                // MoneyUtils.dotDouble, and the last two characters, "万元", are drawn at 0.66 size.
                // blanceLimitAmt must parse as a double on this path.
                String blanceLimitAmt = MoneyUtils.dotDouble(Double.valueOf(productBean.getBlanceLimitAmt()) / 10000) + "万元";
                SpannableString ss = new SpannableString(blanceLimitAmt);
                ss.setSpan(new RelativeSizeSpan(0.66f), blanceLimitAmt.length() - 2, blanceLimitAmt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvResidualAmount.setText(ss);
                tvResidualAmount2.setText(ss);
            }

            //出借期限
            if (!TextUtils.isEmpty(productBean.getClosePeriod())) {
                // Unit suffix by dueTimeType: "1" days, "2" months, "3" years, the same mapping as
                // getClosePeriod. The size span covers only the last character, the unit.
                String dueTimeType = productBean.getDueTimeType();
                if (!TextUtils.isEmpty(dueTimeType)) {
                    String lockDays = "";
                    if (dueTimeType.equals("1")) {
                        lockDays = productBean.getClosePeriod() + "天";
                    } else if (dueTimeType.equals("2")) {
                        lockDays = productBean.getClosePeriod() + "月";
                    } else if (dueTimeType.equals("3")) {
                        lockDays = productBean.getClosePeriod() + "年";
                    }
                    TextView tvLockDays = (TextView) findViewById(R.id.tv_lock_days);
                    TextView tvLockDays2 = (TextView) findViewById(R.id.tv_lock_days2);
                    UIUtils.setTextTypeFace(tvLockDays);
                    UIUtils.setTextTypeFace(tvLockDays2);
                    SpannableString ss = new SpannableString(lockDays);
                    ss.setSpan(new RelativeSizeSpan(0.66f), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLockDays.setText(ss);
                    tvLockDays2.setText(ss);
                }
            }

            //滚动文字：累计出借人次、累计出借金额、出借截止日期
            AutoVerticalScrollTextViewNew autoVerticalScrollTextViewNew = (AutoVerticalScrollTextViewNew) findViewById(R.id.tv_Scroll_TextView);
            // Ends the ticker from the previous load before a new one is created, because initData
            // runs on every onResume load.
            if (subscribe_auto != null) {
                subscribe_auto.unsubscribe();
            }
            String totalInvestCust = productBean.getTotalInvestCust();//累计出借人数
            String outCutCount = "累计出借 " + totalInvestCust + "人次";
            SpannableString spannableString = new SpannableString(outCutCount);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DD6763"));
            spannableString.setSpan(colorSpan, 5, totalInvestCust.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //累计出借金额
            String totalInvestAmt2 = MoneyUtil.formatRate(Double.valueOf(productBean.getTotalInvestAmt()));
            String outCutMoney = "累计出借金额 " + totalInvestAmt2 + "元";
            SpannableString spannableString3 = new SpannableString(outCutMoney);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#DD6763"));
            spannableString3.setSpan(colorSpan3, 7, totalInvestAmt2.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //项目下线数据
            String extinctLine = "出借截止日期 " + productBean.getOfflineTime();
            SpannableString netLine = new SpannableString(extinctLine);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#DD6763"));
            netLine.setSpan(colorSpan2, 7, productBean.getOfflineTime().length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The first frame shown is the investor count with its icon, which matches aniNumber
            // starting at 1.
            autoVerticalScrollTextViewNew.setText("累计出借 " + totalInvestCust + "人次");
            autoVerticalScrollTextViewNew.setsetCompoundDrawableLeft(R.drawable.icon_plan_detail_joiner);

            // Ticks first after 3 s and then every 3 s. bindToLifecycle ends it with the activity
            // lifecycle, onBackpressureDrop discards ticks the main thread has not yet consumed,
            // and observeOn moves the view updates onto the main thread.
            subscribe_auto = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        updateScrollText(autoVerticalScrollTextViewNew, "出借截止日期 ", productBean.getOfflineTime(), "累计出借 ", totalInvestCust, "人次", "累计出借金额 ", totalInvestAmt2, "元", aLong);
                    });

            //说明
            final RelativeLayout rlInstructionUp = (RelativeLayout) findViewById(R.id.rl_instruction_up);
            final LinearLayout llInstructionDown = (LinearLayout) findViewById(R.id.ll_instruction_down);
            final TextView tvInstruction = (TextView) findViewById(R.id.tv_instruction);
            tvInstruction.setText(productBean.getInstruction());
            // The line count is only known after layout, so the decision waits for the first
            // pre-draw and then removes its own listener so that it runs once. Returning false
            // skips that one frame, which is redrawn with the new visibility. Text of three lines
            // or fewer hides both toggles; longer text is cut to three lines and shows the expand
            // bar.
            tvInstruction.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvInstruction.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (tvInstruction.getLineCount() <= 3) {
                                rlInstructionUp.setVisibility(View.GONE);
                                llInstructionDown.setVisibility(View.GONE);
                            } else {
                                tvInstruction.setMaxLines(3);
                                rlInstructionUp.setVisibility(View.GONE);
                                llInstructionDown.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    });
            // Expanding sets max lines to 500 as a practical "no limit" and swaps to the collapse
            // bar; collapsing restores three lines.
            llInstructionDown.setOnClickListener(view -> {
                tvInstruction.setText(productBean.getInstruction());
                tvInstruction.setMaxLines(500);
                llInstructionDown.setVisibility(View.GONE);
                rlInstructionUp.setVisibility(View.VISIBLE);
            });
            rlInstructionUp.setOnClickListener(view -> {
                tvInstruction.setText(productBean.getInstruction());
                tvInstruction.setMaxLines(3);
                llInstructionDown.setVisibility(View.VISIBLE);
                rlInstructionUp.setVisibility(View.GONE);
            });

            //多重保障
            LinearLayout llMultipleGuarantee = (LinearLayout) findViewById(R.id.ll_multiple_guarantee);
            String ifOffline = SPUtils.getDefaultString("if_off_line_depository", "");
            // When the stored "if_off_line_depository" flag is "true", the guarantee section is
            // hidden; otherwise its rows open fixed H5 pages.
            if ("true".equals(ifOffline)) {
                llMultipleGuarantee.setVisibility(View.GONE);
            } else {
                llMultipleGuarantee.setVisibility(View.VISIBLE);
                RelativeLayout rlSafeKeep = (RelativeLayout) findViewById(R.id.rl_safe_keep);
                LinearLayout layoutI1 = (LinearLayout) findViewById(R.id.layoutI1);
                LinearLayout layoutI2 = (LinearLayout) findViewById(R.id.layoutI2);
                LinearLayout layoutI3 = (LinearLayout) findViewById(R.id.layoutI3);
                rlSafeKeep.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                layoutI1.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                layoutI2.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.INTELLIGENT_WIND_CONTROL));
                layoutI3.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.FUND_SECURITY));
            }


            RelativeLayout rlPlanDetail = (RelativeLayout) findViewById(R.id.rl_plan_h5_detail);
            View viewLine = getView(R.id.view_line_plan_detail);
            // A sold-out plan swaps in the "finish" containers and hides the loan-detail link;
            // every other status shows the "not finish" containers and the link.
            if ("SELL_OUT".equals(productBean.getPlanStatus())) {
                rlPlanDetail.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                rl_plan_detail_finish.setVisibility(View.VISIBLE);
                ll_plan_detail_finish.setVisibility(View.VISIBLE);
                ll_plan_detail_not_finish.setVisibility(View.GONE);
                rl_plan_detail_not_finish.setVisibility(View.GONE);
            } else {
                ll_plan_detail_not_finish.setVisibility(View.VISIBLE);
                rl_plan_detail_not_finish.setVisibility(View.VISIBLE);
                rl_plan_detail_finish.setVisibility(View.GONE);
                ll_plan_detail_finish.setVisibility(View.GONE);
                rlPlanDetail.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                rlPlanDetail.setOnClickListener(view -> {
                    // The H5 page gets planNo, productCode, productType and planStatus as query
                    // parameters, and hideHeader=1.
                    UIUtils.toH5Activity("借款明细", HttpManager.BASE_H5_URL + "appstatic/index.html#/lend/projectDetail?planNo=" + productBean.getPlanNo()
                            + "&productCode=" + productBean.getProductCode() + "&productType=" + productBean.getProductType()
                            + "&planStatus=" + productBean.getPlanStatus() + "&hideHeader=1");
                });
            }

            // The lending-record link is wired for every plan status, unlike the loan-detail link
            // above.
            RelativeLayout rlPlanH5LendRecord = (RelativeLayout) findViewById(R.id.tl_plan_h5_lendrecord);
            rlPlanH5LendRecord.setOnClickListener(view -> {
                UIUtils.toH5Activity("出借记录", HttpManager.BASE_H5_URL + "appstatic/index.html#/lend/lendNote?planNo=" + productBean.getPlanNo()
                        + "&productCode=" + productBean.getProductCode() + "&productType=" + productBean.getProductType()
                        + "&planStatus=" + productBean.getPlanStatus() + "&hideHeader=1");
            });

            //起息方式
            TextView tvInterestAccrualWay = (TextView) findViewById(R.id.tv_interest_accrual_way);
            tvInterestAccrualWay.setText(productBean.getIncomeType());

            //起购金额
            TextView tvMinAmt = (TextView) findViewById(R.id.tv_min_amt);
            tvMinAmt.setText(productBean.getSingleMinAmt() + "元");

            TextView tvSingleLimit = (TextView) findViewById(R.id.tv_single_limit);
            // With both limits present, the smaller one is shown, so singleMaxAmt 50000 and
            // limitInvestAmount 100000 show "50000元". Otherwise limitInvestAmount is shown as it
            // is.
            if (!StringUtils.isEmpty(productBean.getLimitInvestAmount()) && !StringUtils.isEmpty(productBean.getSingleMaxAmt())) {
                if (Double.valueOf(productBean.getSingleMaxAmt()) < Double.valueOf(productBean.getLimitInvestAmount())) {
                    tvSingleLimit.setText(productBean.getSingleMaxAmt() + "元");
                } else {
                    tvSingleLimit.setText(productBean.getLimitInvestAmount() + "元");
                }
            } else {
                tvSingleLimit.setText(productBean.getLimitInvestAmount() + "元");
            }

            // Kept in fields because the expand toggles below capture them.
            rlReturnWay = (RelativeLayout) findViewById(R.id.rl_return_way);
            rlWay = (RelativeLayout) findViewById(R.id.rlWay);
            ivWay = (ImageView) findViewById(R.id.ivWay);
            flWay = (RelativeLayout) findViewById(R.id.flWay);
            llWay = (LinearLayout) findViewById(R.id.llWay);
            rlExitWay = (RelativeLayout) findViewById(R.id.rl_exit_way);
            arlExitWay = (RelativeLayout) findViewById(R.id.arl_exit_way);
            ivExitWay = (ImageView) findViewById(R.id.ivExitWay);
            flExitWay = (RelativeLayout) findViewById(R.id.flExitWay);
            llExitWay = (LinearLayout) findViewById(R.id.llExitWay);

            //回款方式
            if (!StringUtils.isEmpty(productBean.getRepaymentDesc())) {
                rlReturnWay.setVisibility(View.GONE);
                rlWay.setVisibility(View.VISIBLE);
                TextView tvRepayType = (TextView) findViewById(R.id.tv_repay_type);
                TextView tvRepayWay = (TextView) findViewById(R.id.receivable_way);
                tvRepayWay.setText(productBean.getPaymentType());
                tvRepayType.setText(productBean.getRepaymentDesc());
            } else {
                rlWay.setVisibility(View.GONE);
                rlReturnWay.setVisibility(View.VISIBLE);
                TextView tvReturnWay = (TextView) findViewById(R.id.tv_returned_money_way);
                tvReturnWay.setText(productBean.getPaymentType());
            }

            // ivWay's selected state doubles as the expanded flag, so each tap flips both the icon
            // state and the detail visibility.
            flWay.setOnClickListener(view -> {
                if (ivWay.isSelected()) {
                    ivWay.setSelected(false);
                    llWay.setVisibility(View.GONE);
                } else {
                    ivWay.setSelected(true);
                    llWay.setVisibility(View.VISIBLE);
                }
            });

            //退出方式
            if (!StringUtils.isEmpty(productBean.getExitDesc())) {
                rlExitWay.setVisibility(View.GONE);
                arlExitWay.setVisibility(View.VISIBLE);
                TextView exitWay = (TextView) findViewById(R.id.exit_way);
                TextView tvExitDesc = (TextView) findViewById(R.id.tv_exit_desc);
                exitWay.setText(productBean.getExitType());
                tvExitDesc.setText(productBean.getExitDesc());
            } else {
                arlExitWay.setVisibility(View.GONE);
                rlExitWay.setVisibility(View.VISIBLE);
                TextView tvExitWay = (TextView) findViewById(R.id.tv_exit_way);
                tvExitWay.setText(productBean.getExitType());
            }

            flExitWay.setOnClickListener(view -> {
                if (ivExitWay.isSelected()) {
                    ivExitWay.setSelected(false);
                    llExitWay.setVisibility(View.GONE);
                } else {
                    ivExitWay.setSelected(true);
                    llExitWay.setVisibility(View.VISIBLE);
                }
            });

            //起息日、到期日
            TextView tvInvestDate = (TextView) findViewById(R.id.tv_investDate);
            TextView tvClosePeriodDate = (TextView) findViewById(R.id.tv_closePeriodDate);

            // Value date and maturity date are only shown while the plan is on sale.
            if ("SELL_ON".equals(productBean.getPlanStatus())) {
                tvInvestDate.setText(productBean.getInvestDate());
                tvInvestDate.setVisibility(View.VISIBLE);
                tvClosePeriodDate.setText(productBean.getClosePeriodDate());
                tvClosePeriodDate.setVisibility(View.VISIBLE);
            } else {
                tvInvestDate.setVisibility(View.GONE);
                tvClosePeriodDate.setVisibility(View.GONE);
            }

            TextView tvRiskAssessRank = (TextView) findViewById(R.id.tv_riskAssessRank);
            String riskAssessRank = productBean.getRiskAssessRank();
            // An empty rank falls back to "保守型" in the label.
            if (TextUtils.isEmpty(riskAssessRank)) {
                riskAssessRank = "保守型";
            }
            tvRiskAssessRank.setText("风险评估等级“" + riskAssessRank + "”及以上");
        }
    }

    /**
     * One ticker step: calls next() on the view, advances aniNumber and sets the frame text and
     * icon by aniNumber % 3. Remainder 0 is the offline date, 1 the investor count and 2 the total
     * amount. Starting from 1, ticks give 2 (amount), 3 (date), 4 (count), 5 (amount) and so on.
     */
    public void updateScrollText(AutoVerticalScrollTextViewNew autoVerticalScrollTextViewNew, String netLineZi, String netLine, String string, String totalInvestCust, String renci, String jinee, String money, String yuan, Long along) {
        autoVerticalScrollTextViewNew.next();
        aniNumber++;
        if (aniNumber % 3 == 0) {
            autoVerticalScrollTextViewNew.setText(netLineZi + netLine);
            autoVerticalScrollTextViewNew.setsetCompoundDrawableLeft(R.drawable.icon_plan_detail_offline);
        } else if (aniNumber % 3 == 1) {
            autoVerticalScrollTextViewNew.setText(string + totalInvestCust + renci);
            autoVerticalScrollTextViewNew.setsetCompoundDrawableLeft(R.drawable.icon_plan_detail_joiner);
        } else if (aniNumber % 3 == 2) {
            autoVerticalScrollTextViewNew.setText(jinee + money + yuan);
            autoVerticalScrollTextViewNew.setsetCompoundDrawableLeft(R.drawable.icon_plan_detail_money);
        }
    }

    /**
     * Registers a global-layout listener on the decor view, which runs on every layout pass,
     * including the ones caused by the keyboard opening or closing. It keeps ClearEditText's own
     * focus flag and cursor in step with the keyboard. It also shows the big-client reminder for
     * an empty focused field when prizeType is "7", and hides the reminder when the keyboard
     * closes on an empty field. It reads autoPopLayout, so it must run after that field is
     * assigned.
     */
    private void etHide() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (autoPopLayout.isKeybordShow()) {
                if (editText.hasFocus()) {
                    editText.setHasFocus(true);
                    editText.setCursorVisible(true);
                    if (!TextUtils.isEmpty(prizeType) && "7".equals(prizeType) && TextUtils.isEmpty(editText.getText().toString())) {
                        tvRemind.setVisibility(View.VISIBLE);
                        tvRemind.setText("本次出借还可以享受" + prizeValue + "%大客户福利");
                    }
                } else {
                    editText.setHasFocus(false);
                    editText.setCursorVisible(false);
                }
            } else {
                editText.setHasFocus(false);
                editText.setCursorVisible(false);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    tvRemind.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Sets the GrowingIO page variable "page_title" for this screen.
        GrowingIO.getInstance().setPageVariable(this, "page_title", "精选项目详情");
        tvButton = (TextView) getView(R.id.mTvButton);
        editText = (ClearEditText) getView(R.id.mEditText);
        // The cursor starts hidden; etHide turns it on once the keyboard shows with the field
        // focused.
        editText.setCursorVisible(false);
        tvRemind = (TextView) getView(R.id.mTvRemind);
        //沉浸式
        Drawable statusBarBg = ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg);
        // The same gradient drawable is used for the status bar and the title bar, so the two read
        // as one band.
        UltimateBar.Companion.with(this).statusDrawable(statusBarBg).create().drawableBar();
        titleBarLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg));
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.drawable.member_service_white);
        // A logged-in user opens the guide H5 page. Otherwise the login-source flags are set so
        // that only "from plan detail" is true, and the login guide opens.
        mRightButton.setOnClickListener(view -> {
            if (SPUtils.getBoolean("is_login", false)) {
                UIUtils.toH5Activity("", HttpManager.BASE_H5_URL + "dist/index.html#/instructions/guide");
            } else {
                SPUtils.saveBoolean("is_login_from_plan_detail", true);//从产品详情页，跳转登陆
                SPUtils.saveBoolean("is_login_from_right_button", false);
                SPUtils.saveBoolean("is_login_from_integral_task", false);//从积分任务，跳转登陆
                SPUtils.saveBoolean("is_login_from_more_announce", false);//从更多，公告列表页，跳转登陆
                SPUtils.saveBoolean("is_login_from_mine", false);
                SPUtils.saveBoolean("is_login_from_club", false);
                SPUtils.saveBoolean("is_login_from_h5_activity", false);//从H5活动页面，跳转登陆
                startActivity(new Intent(PlanDetailActivity.this, LoginGuideActivity.class));
            }
        });

        rl_plan_detail_not_finish = (RelativeLayout) findViewById(R.id.rl_plan_detail_not_finish);
        rl_plan_detail_finish = (RelativeLayout) findViewById(R.id.rl_plan_detail_finish);
        ll_plan_detail_not_finish = (LinearLayout) findViewById(R.id.ll_plan_detail_not_finish);
        ll_plan_detail_finish = (LinearLayout) findViewById(R.id.ll_plan_detail_finish);

        autoPopLayout = (AutoPopLayout) findViewById(R.id.autoPopLayout);
        // Must follow the autoPopLayout lookup, because the listener it installs calls
        // autoPopLayout on each layout pass.
        etHide();

        // 去支付按钮监听
        RxView.clicks(tvButton).compose(bindToLifecycle())
                // 节流点击事件
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newVoid -> {
                    //如果未登录。则去登陆页面
                    if (!SPUtils.getBoolean("is_login", false)) {
                        // Same flag set as the right-button path, marking the plan detail page as
                        // the login source.
                        SPUtils.saveBoolean("is_login_from_plan_detail", true);//从产品详情页，跳转登陆
                        SPUtils.saveBoolean("is_login_from_right_button", false);
                        SPUtils.saveBoolean("is_login_from_more_announce", false);//从更多，公告列表页，跳转登陆
                        SPUtils.saveBoolean("is_login_from_mine", false);
                        SPUtils.saveBoolean("is_login_from_club", false);
                        SPUtils.saveBoolean("is_login_from_integral_task", false);//从积分任务，跳转登陆
                        SPUtils.saveBoolean("is_login_from_h5_activity", false);//从H5活动页面，跳转登陆
                        startActivity(new Intent(PlanDetailActivity.this, LoginGuideActivity.class));
                    } else {
                        // The keyboard is closed first so that the dialogs and screens that follow
                        // are not covered by it.
                        if (autoPopLayout.isKeybordShow()) {
                            autoPopLayout.closeKeyboard();
                        }
                        //未实名认证
                        if (!SPUtils.getBoolean("is_realName", false)) {
                            // Not real-named: the dialog text depends on the offline-depository
                            // flag, but both right buttons open IdentityActivity.
                            String ifOffline = SPUtils.getDefaultString("if_off_line_depository", "");
                            if ("true".equals(ifOffline)) {
                                DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                                        .setMessage("请先完成实名认证")
                                        .setLeftStr("暂不")
                                        .setRightStr("去完成")
                                        .setRightBtListener(v -> {
                                            Intent intent = new Intent(PlanDetailActivity.this, IdentityActivity.class);
                                            startActivity(intent);
                                        }).setLeftBtListener(v -> {
                                            DialogUtils.cancelDefault(this);
                                        });
                                defaultDialog.show();
                                VdsAgent.showDialog((Dialog) defaultDialog);
                            } else {
                                DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                                        .setMessage("请先开通银行存管")
                                        .setLeftStr("暂不")
                                        .setRightStr("立即开通")
                                        .setRightBtListener(v -> {
                                            Intent intent = new Intent(PlanDetailActivity.this, IdentityActivity.class);
                                            startActivity(intent);
                                        }).setLeftBtListener(v -> {
                                            DialogUtils.cancelDefault(this);
                                        });
                                defaultDialog.show();
                                VdsAgent.showDialog((Dialog) defaultDialog);
                            }
                        } else {//已实名认证
                            //============== 激活弹框 =================
                            String activateStatus = SPUtils.getString("activate_status", "");
                            // An "activate_status" of "0" stops the flow at the activation dialog;
                            // any other value goes on to checkAccount, and only when that passes
                            // does the risk check start.
                            if ("0".equals(activateStatus)) {
                                ActivateDialog dialog = ActivateDialog.getInstance(this);
                                dialog.show();
                                VdsAgent.showDialog((Dialog) dialog);
                            } else {
                                if (checkAccount()) {
                                    checkRiskAssess();
                                }
                            }
                        }
                    }
                });
        // The first press with the keyboard open only closes it; the next press goes back.
        mLeftButton.setOnClickListener(view -> {
            if (autoPopLayout.isKeybordShow()) {
                autoPopLayout.closeKeyboard();
            } else {
                comeBack();
            }
        });

        // Gives autoPopLayout the amount field, a weak reference to this activity and the "not
        // finish" container, then installs SoftInputBoard as its input board.
        List<EditText> editTextList = new ArrayList<>();
        editTextList.add(editText);
        baseInputBoard = new SoftInputBoard(this);
        autoPopLayout.hideSoftInputMethod(editTextList, new WeakReference<>(this), rl_plan_detail_not_finish);
        autoPopLayout.initSoftInputBoard(baseInputBoard);
    }

    /**
     * 文本输入框监听
     */
    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        //控制输入框小数点后最多两位
        if (cs.toString().contains(".")) {
            // Number of characters after the dot: for "12.345", 6 - 1 - 2 = 3, which is over 2, so
            // the text is cut at dot index + 3.
            int len = cs.length() - 1 - cs.toString().indexOf(".");
            if (len > 2) {
                cs = cs.toString().subSequence(0, cs.toString().indexOf(".") + 3);
                editText.setText(cs);
                editText.setSelection(cs.length());
            }
        }
        //控制输入的为，小数点
        if (cs.toString().trim().substring(0).equals(".")) {
            cs = "0" + cs;
            editText.setText(cs);
            editText.setSelection(2);
        }
        //控制输入的第一位为0，第二位不为小数点
        if (cs.toString().startsWith("0") && cs.toString().trim().length() > 1) {
            if (!cs.toString().substring(1, 2).equals(".")) {
                editText.setText(cs.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    /**
     * 文本输入框发生改变之后监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (planDetailBean == null) {
            return;
        }
        //已售罄
        if ("SELL_OUT".equals(planDetailBean.getPlanStatus())) {
            return;
        }
        //如果输入框为空，自动隐藏提示控件
        if (StringUtils.isEmpty(s.toString())) {
            tvRemind.setVisibility(View.GONE);
            return;
        }
        // From here on the reminder is visible; every branch below either replaces its text or
        // hides it in the catch.
        tvRemind.setVisibility(View.VISIBLE);
        try {
            // 小数部分不为0
            if (s.toString().contains(".") && Double.valueOf(s.toString().substring(s.toString().length() - 2, s.toString().length())) != 0) {
                // 限额的情况下,出借输入金额必须为整数
                if (!StringUtils.isEmpty(planDetailBean.getSingleMinAmt()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                    tvRemind.setText("请以" + planDetailBean.getSingleMinAmt() + "元的基础上按" + planDetailBean.getInvestMultiple() + "元的整数倍购买");
                    return;
                }
            }
            // 先判断出借金额是否小于起购金额，是否相等
            if (!StringUtils.isEmpty(planDetailBean.getSingleMinAmt()) && !StringUtils.isEmpty(planDetailBean.getBlanceLimitAmt())) {
                // When the minimum exceeds the remainder, the only accepted amount is the
                // remainder itself. Otherwise an amount below the minimum is flagged only while
                // the remainder is above the minimum. For example, minimum 100, remainder 5000 and
                // input 50 show "最低购买金额100元".
                if (Double.valueOf(planDetailBean.getSingleMinAmt()) > Double.valueOf(planDetailBean.getBlanceLimitAmt())) {
                    // This compares numbers, so with remaining "500" an input of "500.0" passes.
                    if (Double.parseDouble(s.toString()) != Double.parseDouble(planDetailBean.getBlanceLimitAmt())) {
                        tvRemind.setText("项目剩余金额小于最低出借金额，可出借金额为" + planDetailBean.getBlanceLimitAmt() + "元。");
                        return;
                    }
                } else {
                    if (Double.valueOf(s.toString()) < Double.valueOf(planDetailBean.getSingleMinAmt()) && Double.valueOf(planDetailBean.getBlanceLimitAmt()) > Double.valueOf(planDetailBean.getSingleMinAmt())) {
                        tvRemind.setText("最低购买金额" + planDetailBean.getSingleMinAmt() + "元");
                        return;
                    }
                }
            }

            //出借金额不可大于剩余可出借金额
            if (!StringUtils.isEmpty(planDetailBean.getBlanceLimitAmt())) {
                if (Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getBlanceLimitAmt())) {
                    tvRemind.setText("土豪，当前剩余可出借金额为" + planDetailBean.getBlanceLimitAmt() + "元");
                    return;
                }
            }

            // 输入金额不可大于最大可出借金额
            if (!StringUtils.isEmpty(planDetailBean.getSingleMaxAmt()) && Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getSingleMaxAmt())
                    || !StringUtils.isEmpty(planDetailBean.getLimitInvestAmount()) && Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getLimitInvestAmount())) {
                tvRemind.setText("土豪，您输入的出借金额超过最高出借金额。");
                return;
            }
            // 输入金额必须是起购金额加递增金额的整数倍
            if ((!StringUtils.isEmpty(planDetailBean.getSingleMinAmt()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple())) &&
                    Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getSingleMinAmt())) {
                if ((Double.valueOf(s.toString()) - Double.valueOf(planDetailBean.getSingleMinAmt())) % Double.valueOf(planDetailBean.getInvestMultiple()) != 0) {
                    tvRemind.setText("请以" + planDetailBean.getSingleMinAmt() + "元的基础上按" + planDetailBean.getInvestMultiple() + "元的整数倍购买");
                    return;
                }
            }

            // 显示参考回报
            if (!StringUtils.isEmpty(planDetailBean.getBlanceLimitAmt()) && Double.valueOf(s.toString()) <= Double.valueOf(planDetailBean.getBlanceLimitAmt())) {
                String referRate = "参考年回报率" + planDetailBean.getProductRate() + "%";
                String totalRate = "";
                if ("7".equals(prizeType)) {
                    referRate += "+" + prizeValue + "%大客户福利";

                    try {
                        totalRate = String.valueOf(Double.valueOf(planDetailBean.getProductRate()) + Double.valueOf(prizeValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                referRate += "，出借" + getClosePeriod() + "期待回报" + MoneyUtils.twoDecimals(Double.valueOf(MoneyUtils.getIncome(TextUtils.isEmpty(totalRate) ? planDetailBean.getProductRate() : totalRate, planDetailBean.getClosePeriod(), planDetailBean.getDueTimeType(), Double.parseDouble(s.toString())))) + "元";
                tvRemind.setText(referRate);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            tvRemind.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Turns the plan's period into display text using the unit mapping from initData; it returns
     * null when the period or type is missing or the type is not 1 to 3.
     */
    private String getClosePeriod() {
        if (!TextUtils.isEmpty(planDetailBean.getClosePeriod())) {
            String dueTimeType = planDetailBean.getDueTimeType();
            if (!TextUtils.isEmpty(dueTimeType)) {
                if (dueTimeType.equals("1")) {
                    return planDetailBean.getClosePeriod() + "天";
                } else if (dueTimeType.equals("2")) {
                    return planDetailBean.getClosePeriod() + "月";
                } else if (dueTimeType.equals("3")) {
                    return planDetailBean.getClosePeriod() + "年";
                }
            }
        }
        return null;
    }

    /**
     * Final gate before the risk check; it returns true only when every rule passes. Each failure
     * shows a toast or dialog, or opens a screen, and returns false. The amount rules repeat
     * afterTextChanged but use Float and toasts, because the reminder only advises while this
     * check blocks.
     */
    private boolean checkAccount() {
        //是否登录
        boolean isLogin = SPUtils.getBoolean("is_login", false);
        boolean isRealName = SPUtils.getBoolean("is_realName", false);
        if (!isLogin) {
            Intent intent = new Intent(this, LoginGuideActivity.class);
            startActivity(intent);
            return false;
        }
        if (!isRealName) {
            Intent intent = new Intent(this, IdentityActivity.class);
            startActivity(intent);
            return false;
        }

        // For a "customerType" of "2" whose depository account status is "0", the flow stops at a
        // bind-card or open-depository dialog; both buttons call bindDepositoryCard.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            String depositoryAccountStatus = SPUtils.getString("depository_account_status", "");
            if ("0".equals(depositoryAccountStatus)) {

                String ifOffline = SPUtils.getDefaultString("if_off_line_depository", "");
                if ("true".equals(ifOffline)) {

                    DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                            .setMessage("请先绑卡")
                            .setLeftStr("暂不")
                            .setLeftBtListener(null)
                            .setRightStr("去完成")
                            .setRightBtListener(v -> bindDepositoryCard());
                    defaultDialog.show();
                    VdsAgent.showDialog((Dialog) defaultDialog);

                } else {

                    DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示").setMessage("请先开通银行存管")
                            .setLeftStr("暂不").setLeftBtListener(null)
                            .setRightStr(getString(R.string.to_open)).setRightBtListener(v -> bindDepositoryCard());
                    defaultDialog.show();
                    VdsAgent.showDialog((Dialog) defaultDialog);

                }

                return false;
            }
        }

        String money = editText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            UIUtils.showToast("请输入出借金额");
            return false;
        }
        // A trailing dot such as "100." is rejected here; the live reminder would treat it as a
        // zero fraction.
        if (money.endsWith(".")) {
            UIUtils.showToast("输入的出借金额不正确");
            return false;
        }
        // Same last-two-characters test as afterTextChanged: "10.5" is blocked when a minimum and
        // a step exist, while "10.0" continues.
        if (money.contains(".")) {
            if (Double.valueOf(money.substring(money.length() - 2, money.length())) != 0) {
                // 限额的情况下,出借输入金额必须为整数
                if (planDetailBean != null && !StringUtils.isEmpty(planDetailBean.getSingleMinAmt()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                    UIUtils.showToast("请在" + MoneyUtils.getIntMoney("" + planDetailBean.getSingleMinAmt()) + "元的基础上按" + MoneyUtils.getIntMoney("" + planDetailBean.getInvestMultiple()) + "元的整数倍进行购买!");
                    return false;
                }
            }
        }
        float inputMoney = Float.parseFloat(money);

        // 剩余金额小于起购,只能全投
        if (planDetailBean != null && !StringUtils.isEmpty(planDetailBean.getBlanceLimitAmt()) && !StringUtils.isEmpty(planDetailBean.getSingleMinAmt())) {
            // A non-novice plan whose remainder is below the minimum allows only the exact
            // remainder. For example, remainder 300 with minimum 1000 and input 200 opens the
            // dialog. A novice plan in that state falls through to the general rules.
            if (Float.valueOf(planDetailBean.getBlanceLimitAmt()) < Float.valueOf(planDetailBean.getSingleMinAmt()) && "0".equals(planDetailBean.getIsNovice())) {
                if (inputMoney != Float.valueOf(planDetailBean.getBlanceLimitAmt())) {
                    DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                            .setMessage("项目剩余金额小于最低出借金额，可出借金额为" + planDetailBean.getBlanceLimitAmt() + "元。")
                            .setOneButtonStr("取消").setOneButtonListener(null);
                    dialogHigher.show();
                    VdsAgent.showDialog((Dialog) dialogHigher);
                    return false;
                }
            } else { // 金额不小于起购金额或者是新手
                if (!TextUtils.isEmpty(planDetailBean.getSingleMinAmt())) {
                    if (inputMoney < Float.parseFloat(planDetailBean.getSingleMinAmt())) {
                        UIUtils.showToast("最低出借金额" + planDetailBean.getSingleMinAmt() + "元");
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(planDetailBean.getBlanceLimitAmt())) {
                    // Any "元" is stripped before the remainder is parsed.
                    float maxMoney = Float.parseFloat(planDetailBean.getBlanceLimitAmt().replace("元", ""));
                    if (inputMoney > maxMoney) {
                        UIUtils.showToast("土豪，当前剩余可出借金额为" + planDetailBean.getBlanceLimitAmt() + "元");
                        return false;
                    } else if ("1".equals(planDetailBean.getIsNovice()) && (maxMoney - inputMoney < Float.parseFloat(planDetailBean.getSingleMinAmt())) && maxMoney != inputMoney) {
                        UIUtils.showToast("您出借后的剩余可出借金额小于最低出借金额，请全额出借或减少出借金额");
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(planDetailBean.getSingleMaxAmt()) || !StringUtils.isEmpty(planDetailBean.getLimitInvestAmount())) {
                    // singleMaxAmt and limitInvestAmount are each checked only when that value is present.
                    if ((!TextUtils.isEmpty(planDetailBean.getSingleMaxAmt()) && Float.parseFloat(planDetailBean.getSingleMaxAmt()) < inputMoney) || (!StringUtils.isEmpty(planDetailBean.getLimitInvestAmount()) && inputMoney > Double.valueOf(planDetailBean.getLimitInvestAmount()))) {
                        UIUtils.showToast("土豪，您输入的出借金额超过最高出借金额。");
                        return false;
                    }
                }
                // The step is parsed with Integer.parseInt, so investMultiple must be a
                // whole-number string, while the minimum is read as a float. With minimum 1000 and
                // step 100, 1250 leaves 250 % 100 = 50 and is refused.
                if ((!TextUtils.isEmpty(planDetailBean.getSingleMinAmt()) && !TextUtils.isEmpty(planDetailBean.getInvestMultiple()))) {
                    float moeny = Float.parseFloat(planDetailBean.getSingleMinAmt());
                    int multiple = Integer.parseInt(planDetailBean.getInvestMultiple());
                    if (inputMoney > moeny) {
                        if ((inputMoney - moeny) % multiple != 0) {
                            UIUtils.showToast("请在" + MoneyUtils.getIntMoney(moeny + "") + "元的基础上按" + MoneyUtils.getIntMoney(multiple + "") + "元的整数倍进行购买!");
                            return false;
                        }
                    }
                } else if ((!TextUtils.isEmpty(planDetailBean.getSingleMinAmt()) && TextUtils.isEmpty(planDetailBean.getInvestMultiple()))) {
                    // 不存在递增金额
                    float moeny = Float.parseFloat(planDetailBean.getSingleMinAmt());
                    if (inputMoney > moeny) {
                        if (inputMoney % moeny != 0) {
                            UIUtils.showToast("出借金额应为" + MoneyUtils.getIntMoney(moeny + "") + "元的整数倍");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requests the bank-card binding page; on success the returned data is opened as HTML in the
     * H5 screen. The loading dialog is dismissed once any response arrives.
     */
    private void bindDepositoryCard() {
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("custCode", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                DialogUtils.makeLoading(PlanDetailActivity.this).dismiss();
                if (baseResponse.isOk()) {
                    if (!TextUtils.isEmpty(baseResponse.getData())) {
                        UIUtils.toH5ActivityHtml("", baseResponse.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * 风险评估-查询风险评估是否开启，正常还是加密
     */
    private void checkRiskAssess() {
        // Runs the risk query only after a plan has been loaded, because the answer is compared
        // with the plan's fields.
        if (planDetailBean != null) {
            queryRisk();
        }
    }

    /**
     * Decides from the user's stored risk assessment whether buying may go on. An isRiskAssess of
     * "1" stores "is_over_70" and blocks with a re-test dialog. An empty or "2" riskStatus, or a
     * plan without the user's score, asks for a new test. A riskStatus of "1" goes on to
     * userCompareProductRisks, and any other value stops without a message.
     */
    private void queryRisk() {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.QUERY_RISK_ASSESSMENT, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                if (baseResponse.isOk()) {

                    try {
                        // org.json's getString throws when a key is absent, so a response missing
                        // any of these four fields ends in the catch and the flow stops.
                        String riskAssessScore = baseResponse.getDataJSONObject().getString("riskAssessScore");//风险评估分值
                        String riskAssessRank = baseResponse.getDataJSONObject().getString("riskAssessRank");//风险等级

                        //风险状况
                        String riskStatus = baseResponse.getDataJSONObject().getString("riskStatus");
                        //是否开通过70分以上风险评估  1:是
                        String isRiskAssess = baseResponse.getDataJSONObject().getString("isRiskAssess");
                        if (!TextUtils.isEmpty(isRiskAssess) && TextUtils.equals("1", isRiskAssess)) {
                            SPUtils.saveBoolean("is_over_70", true);
                            DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(PlanDetailActivity.this).setTitle("提示")
                                    .setMessage("您的测评等级风险较高，不符合该项目，请重新测评后再来。")
                                    .setLeftStr("取消")
                                    .setRightStr("去测评")
                                    .setRightBtListener(view -> {
                                        //跳转风险测评
                                        Intent risk = new Intent(PlanDetailActivity.this, RiskBeginTestActivity.class);
                                        // The "planNo" and "editText" extras are the names that
                                        // getDefaultUrl and setViewData read, so a detail screen
                                        // started with them loads this plan and refills the
                                        // amount.
                                        risk.putExtra("isRiskFlag", "borrow");
                                        risk.putExtra("planNo", planDetailBean.getPlanNo());
                                        risk.putExtra("editText", editText.getText().toString().trim());
                                        risk.putExtra("classFrom", "PlanDetailActivity");
                                        startActivity(risk);
                                        DialogUtils.makeDefaultHigher(PlanDetailActivity.this).dismiss();
                                    }).setLeftBtListener(null);
                            dialogHigher.show();
                            VdsAgent.showDialog((Dialog) dialogHigher);
                        } else {
                            // 未评估、已过期或没有用户评估分值时，提示重新测评
                            if (StringUtils.isEmpty(riskStatus) || "2".equals(riskStatus) || StringUtils.isEmpty(planDetailBean.getRiskAssessScoreUser())) {
                                DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(PlanDetailActivity.this).setTitle("提示")
                                        .setMessage("您在示例平台未进行风险评估或该评估结果已失效，请您重新测评，再进行出借。")
                                        .setLeftStr("取消").setRightStr("确定")
                                        .setRightBtListener(view -> {
                                            //跳转风险测评
                                            Intent risk = new Intent(PlanDetailActivity.this, RiskBeginTestActivity.class);
                                            risk.putExtra("isRiskFlag", "borrow");
                                            risk.putExtra("planNo", planDetailBean.getPlanNo());
                                            risk.putExtra("editText", editText.getText().toString().trim());
                                            risk.putExtra("classFrom", "PlanDetailActivity");
                                            startActivity(risk);
                                            DialogUtils.makeDefaultHigher(PlanDetailActivity.this).dismiss();
                                        }).setLeftBtListener(null);
                                dialogHigher.show();
                                VdsAgent.showDialog((Dialog) dialogHigher);

                            } else {
                                if ("1".equals(riskStatus)) {// 风险状况有值并且为1时,
                                    userCompareProductRisks();
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 用户风险等级小于项目风险等级时，提醒用户，可继续出借。
     */
    private void userCompareProductRisks() {
        // Buying goes straight on when either score is missing or the user's score is at least the
        // plan's. Otherwise a warning is shown that still allows "继续出借". For example, user 40
        // against plan 60 shows the warning. Both scores must be integer strings for
        // Integer.valueOf.
        if (StringUtils.isEmpty(planDetailBean.getRiskAssessScoreUser())
                || StringUtils.isEmpty(planDetailBean.getRiskAssessScore())
                || Integer.valueOf(planDetailBean.getRiskAssessScoreUser()) >= Integer.valueOf(planDetailBean.getRiskAssessScore())) {
            goToBuy();
        } else {
            DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                    .setMessage("该项目适合“" + planDetailBean.getRiskAssessRank() + "”及以上的用户，超出您当前的风险承受能力。")
                    .setLeftStr("取消")
                    .setRightStr("继续出借")
                    .setLeftBtListener(null)
                    .setRightBtListener(v -> {
                        goToBuy();
                    });
            dialogHigher.show();
            VdsAgent.showDialog((Dialog) dialogHigher);
        }
    }

    /**
     * Last checks before the order screen: novice eligibility, a product-specific restriction, the
     * coupon's minimum amount and depository authorization, in that order, each of which can stop
     * with a dialog.
     */
    private void goToBuy() {
        //是否登录
        boolean isLogin = SPUtils.getBoolean("is_login", false);
        if (isLogin) {
            // A logged-in user who is not a new customer ("isNewCust" not "1") cannot buy a novice
            // plan; the buy button is also disabled until the next data load sets it again.
            if (!"1".equals(SPUtils.getString("isNewCust", ""))) { //非新手
                //如果是新手项目
                if ("1".equals(planDetailBean.getIsNovice())) {
                    DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                            .setMessage("非新手不能再次购买新手项目。")
                            .setOneButtonStr("取消")
                            .setOneButtonListener(null);
                    defaultDialog.show();
                    VdsAgent.showDialog((Dialog) defaultDialog);
                    tvButton.setEnabled(false);
                    return;
                }
            }
            if ("PTF171201271".equals(planDetailBean.getProductCode())) {
                String orderTime = SPUtils.getString("", "0");
                if ("0".equals(orderTime)) {
                    DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                            .setMessage("抱歉，此项目仅限新用户或仅出借过新手专享14天/28天期项目的用户出借。")
                            .setOneButtonStr("取消").setOneButtonListener(null);
                    dialogHigher.show();
                    VdsAgent.showDialog((Dialog) dialogHigher);
                    tvButton.setEnabled(false);
                    return;
                }
            }
        }

        String money = editText.getText().toString().trim();

        //是否被选择了加息券/体验券
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getForAmountLimite())) {
            double forAmountLimite = 0.0;
            double inputMoney = 0.0;
            try {
                forAmountLimite = Double.valueOf(couponBean.getForAmountLimite());
                inputMoney = Double.valueOf(money);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            //判断出借金额填写是否达到红包要求金额
            if (inputMoney < forAmountLimite) {

                String couponUnit = "";
                // The coupon value is shown in 元 for type "3", or type "1" without a scale amount,
                // and in % otherwise.
                if ("3".equals(couponBean.getCouponType()) || ("1".equals(couponBean.getCouponType()) && StringUtils.isEmpty(couponBean.getScaleCouponAmt()))) {
                    couponUnit = "元";
                } else {
                    couponUnit = "%";
                }

                DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                        .setMessage("您选择的" + couponBean.getCouponRateOrAmt() + couponUnit + couponBean.getCouponTypeName() + "，限满" + couponBean.getForAmountLimite() + "元可用。")
                        .setRightStr("重新输入")
                        .setRightBtListener(v -> DialogUtils.cancelDefault(this))
                        .setLeftStr("放弃用券").setLeftBtListener(v -> {
                            // Giving up the coupon clears it and runs this method again, so the
                            // isauthorized check below still applies.
                            couponBean = null;
                            goToBuy();
                        });
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
                return;
            }
        }
        // An "isauthorized" value of "0" stops at the authorization dialog, whose right button
        // starts depositoryAuthorization.
        if ("0".equals(SPUtils.getString("isauthorized", ""))) {
            DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle(null).setMessage(getString(R.string.unauthorized))
                    .setLeftStr(getString(R.string.cancel)).setLeftBtListener(null)
                    .setRightStr(getString(R.string.to_open)).setRightBtListener(v -> depositoryAuthorization());
            defaultDialog.show();
            VdsAgent.showDialog((Dialog) defaultDialog);
            return;
        }

        goCommit(money);
    }

    /**
     * 设置银行存管授权代付
     */
    private void depositoryAuthorization() {
        // Requests the depository authorization page, with isAppFlg "1" and the stored depository
        // channel; successful HTML is opened in the H5 screen with the "BankDepository" tag.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("dpChannel", SPUtils.getString("depository", ""));
        hashMap.put("isAppFlg", "1");
        presenter.postRequest(HttpManager.GRANT_APPLICATION_HTML, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                hideLoading();
                if (baseResponse.isOk()) {
                    if (!TextUtils.isEmpty(baseResponse.getData())) {
                        UIUtils.toH5ActivityHtml("", baseResponse.getData(), "BankDepository");
                    }
                }
            }
        });
    }

    /**
     * Opens the order screen with the deal id, amount and goods type in a map, plus the
     * server-loaded plan (not the intent's productBean) and the current coupon. planId comes from
     * the "planId" extra; String.valueOf turns a missing one into the text "null". "days" is empty
     * when no plan is loaded.
     */
    private void goCommit(String money) {
        Intent intent = new Intent(PlanDetailActivity.this, OrderCommitActivity.class);
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("dealId", String.valueOf(planId));
        params_map.put("money", money);
        params_map.put("goodsType", "NORMAL_PLAN");
        intent.putExtra("params_map", params_map);
        intent.putExtra("productBean", planDetailBean);
        intent.putExtra("couponBean", couponBean);
        intent.putExtra("days", planDetailBean == null ? "" : planDetailBean.getIncomeTypeValue());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the custom keyboard when leaving the screen, so it does not remain open on
        // return.
        if (autoPopLayout.isKeybordShow()) {
            autoPopLayout.closeKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the default dialog that DialogUtils holds for this activity.
        DialogUtils.cancelDefault(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open keyboard takes the first back press: it is closed and false is returned without
        // calling super, so the activity stays. The repeat-count test ignores auto-repeats from a
        // held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断是否显示键盘
            if (autoPopLayout.isKeybordShow()) {
                autoPopLayout.closeKeyboard();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    public boolean isLoadDefault() {
        // Returns false; the plan request is started from onResume through
        // presenter.loadDefaultData.
        return false;
    }
}
