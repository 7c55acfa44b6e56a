/*
 * Shows the detail page of one scattered-loan plan and takes the amount a user wants to lend in
 * it. getDefaultUrl reads the plan number, product and coupon from the Intent and sets the request
 * parameters, and onResume asks the presenter to load them again each time. setViewData parses the
 * returned JSON into planDetailBean and fills the views through initData. While the user types,
 * onTextChanged normalises the amount and afterTextChanged shows one hint. A press of the lend
 * button runs a chain of checks: login, real name and activation, then checkAccount,
 * checkRiskAssess, queryRisk, userCompareProductRisks and goToBuy, ending in goCommit, which opens
 * the order screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.ProdDetailNumberProgressBar;
import com.garnevel.garnevel.ui.widget.ShowTipDialog;
import com.garnevel.garnevel.ui.widget.keyboard.AutoPopLayout;
import com.garnevel.garnevel.ui.widget.keyboard.BaseInputBoard;
import com.garnevel.garnevel.ui.widget.keyboard.SoftInputBoard;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers itself as the TextWatcher of editText, so the three TextWatcher callbacks below all
 * act on the lending amount field.
 */
public class ScatteredPlanDetailNewActivity extends BaseActivity implements TextWatcher {
    /**
     * Plan number from the Intent extra "planNo", sent as the query parameter of the detail
     * request.
     */
    private String planNo;
    private ClearEditText editText;
    /**
     * Product passed in by the Intent; initData's parameter of the same name shadows it, so the
     * views are filled from the parsed response instead.
     */
    private ProductBean productBean;
    /**
     * Detail parsed from the server response in setViewData, null until the first response
     * arrives; the amount checks, the live hint, the risk checks and goCommit all read their
     * limits from it.
     */
    private ProductBean planDetailBean;
    private TextView tvButton;
    private TextView tvRemind;
    private TextView tvStatus;
    /**
     * Two pairs of containers: the not_finish pair is shown for statuses 03 and 04, the finish
     * pair for 09, 10 and 11, as chosen by initData's status switch.
     */
    private RelativeLayout rl_plan_detail_not_finish;
    private RelativeLayout rl_plan_detail_finish;
    private LinearLayout ll_plan_detail_not_finish;
    private LinearLayout ll_plan_detail_finish;

    /**
     * Coupon chosen before this page, read from the Intent; goToBuy sets it to null when the user
     * drops it, and goCommit forwards whatever is left, possibly null.
     */
    private MyCouponBean.DetailRowBean couponBean;
    private BaseInputBoard baseInputBoard;
    private AutoPopLayout autoPopLayout;
    /**
     * Filled from the first entry of getPrePrizeList in initData and kept as it was when that list
     * is null or empty.
     */
    private String prizeType;//7:大客户福利
    /**
     * Percentage shown in the welfare hints and added to investRate for the expected return when
     * prizeType is 7.
     */
    private String prizeValue;

    /**
     * Builds the screen once: status bar and title bar gradients, the help button, view lookups,
     * the lend button pipeline, back handling and the custom amount keyboard. The cursor starts
     * hidden and is turned on only by etHide's layout listener.
     */
    @Override
    protected void initView() {
        GrowingIO.getInstance().setPageVariable(this, "page_title", "散标项目详情页");
        //初始化ultimatebar
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg);
        // Paints the status bar with the same gradient drawable that is set on the title bar just
        // below, so the two read as one band.
        UltimateBar ultimateBar = UltimateBar.Companion.with(this).statusDrawable(drawable).create();
        ultimateBar.drawableBar();
        titleBarLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg));

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.drawable.member_service_white);
        // Logged-in users open the guide H5 page; other users get the login origin flags set and
        // are sent to LoginGuideActivity.
        mRightButton.setOnClickListener(view -> {
            //针对非登录状态的标签处理，进入登录界面是从标的详情进入的,点击立即出借的时候必须是已登录的情况下
            if (SPUtils.getBoolean("is_login", false)) {
                UIUtils.toH5Activity("", HttpManager.BASE_H5_URL + "dist/index.html#/instructions/guide");
            } else {
                // Marks this detail page as the login origin and clears the six other origin
                // flags, so exactly one of these seven stored flags is true when
                // LoginGuideActivity starts.
                SPUtils.saveBoolean("is_login_from_plan_detail", true);
                SPUtils.saveBoolean("is_login_from_right_button", false);
                SPUtils.saveBoolean("is_login_from_integral_task", false);
                SPUtils.saveBoolean("is_login_from_more_announce", false);
                SPUtils.saveBoolean("is_login_from_mine", false);
                SPUtils.saveBoolean("is_login_from_club", false);
                SPUtils.saveBoolean("is_login_from_h5_activity", false);
                startActivity(new Intent(this, LoginGuideActivity.class));
            }
        });

        tvButton = getView(R.id.mTvButton);
        editText = getView(R.id.mEditText);
        editText.setCursorVisible(false);

        tvRemind = getView(R.id.mTvRemind);
        tvStatus = getView(R.id.tv_scattered_plan_status);

        rl_plan_detail_not_finish = findViewById(R.id.rl_plan_detail_not_finish);
        rl_plan_detail_finish = findViewById(R.id.rl_plan_detail_finish);
        ll_plan_detail_not_finish = findViewById(R.id.ll_plan_detail_not_finish);
        ll_plan_detail_finish = findViewById(R.id.ll_plan_detail_finish);

        autoPopLayout = findViewById(R.id.autoPopLayout);
        // etHide is registered before any data loads, so the cursor state follows the keyboard
        // from the first layout pass. The lend button pipeline that follows uses throttleLast of
        // 800 ms, so a burst of taps inside one window is handled once, when the window closes,
        // and bindToLifecycle ends the subscription with the activity.
        etHide();
        //立即出借
        RxView.clicks(tvButton).compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    //针对非登录状态的标签处理，进入登录界面是从财富投资界面进入的,点击立即出借的时候必须是已登录的情况下
                    if (!SPUtils.getBoolean("is_login", false)) {
                        // Same seven origin flags as the help button; the handler then returns, so
                        // none of the later checks run for a logged-out user.
                        SPUtils.saveBoolean("is_login_from_plan_detail", true);
                        SPUtils.saveBoolean("is_login_from_right_button", false);
                        SPUtils.saveBoolean("is_login_from_more_announce", false);
                        SPUtils.saveBoolean("is_login_from_mine", false);
                        SPUtils.saveBoolean("is_login_from_club", false);
                        SPUtils.saveBoolean("is_login_from_integral_task", false);
                        SPUtils.saveBoolean("is_login_from_h5_activity", false);
                        startActivity(new Intent(this, LoginGuideActivity.class));
                        return;
                    }

                    // The custom keyboard is closed before any dialog or new screen appears on top
                    // of it.
                    if (autoPopLayout.isKeybordShow()) {
                        autoPopLayout.closeKeyboard();
                    }
                    // Without real-name status a dialog appears whose text depends on
                    // if_off_line_depository being the string "true"; in both cases the right
                    // button opens IdentityActivity and the left one cancels the dialog.
                    if (!SPUtils.getBoolean("is_realName", false)) {
                        if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                            DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示").setMessage("请先完成实名认证").setLeftStr("暂不")
                                    .setRightStr("去完成")
                                    .setRightBtListener(view -> startActivity(new Intent(this, IdentityActivity.class)))
                                    .setLeftBtListener(view -> DialogUtils.cancelDefault(this));
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                        } else {
                            DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示").setMessage("请先开通银行存管").setLeftStr("暂不")
                                    .setRightStr("立即开通")
                                    .setRightBtListener(view -> startActivity(new Intent(this, IdentityActivity.class)))
                                    .setLeftBtListener(view -> DialogUtils.cancelDefault(this));
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                        }
                        return;
                    }

                    // An activate_status of "0" shows the activation dialog and stops; any other
                    // value, including the empty default, lets the flow continue.
                    if ("0".equals(SPUtils.getString("activate_status", ""))) {
                        ActivateDialog dialog = ActivateDialog.getInstance(this);
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                        return;
                    }
                    // checkAccount repeats the login and real-name checks, then validates the
                    // typed amount; only when it returns true does the risk check run, which can
                    // lead on to goToBuy.
                    if (checkAccount()) {
                        checkRiskAssess();
                    }
                });

        //返回
        mLeftButton.setOnClickListener(view -> {
            // The title back arrow first dismisses the custom keyboard; only a press while the
            // keyboard is hidden leaves through comeBack.
            if (autoPopLayout.isKeybordShow()) {
                autoPopLayout.closeKeyboard();
            } else {
                comeBack();
            }
        });

        // Hands the single amount field, a weak reference to this activity and the bottom input
        // container to autoPopLayout, then installs a SoftInputBoard; every later keyboard check
        // goes through autoPopLayout.isKeybordShow and closeKeyboard.
        List<EditText> list = new ArrayList<>();
        list.add(editText);
        baseInputBoard = new SoftInputBoard(this);
        autoPopLayout.hideSoftInputMethod(list, new WeakReference<>(this), rl_plan_detail_not_finish);
        autoPopLayout.initSoftInputBoard(baseInputBoard);
    }

    @Override
    public String getDefaultUrl() {
        // Besides returning the detail endpoint, reads the three Intent extras into fields and
        // gives the presenter a parameter map of planNo and the stored ecifId.
        planNo = getIntent().getStringExtra("planNo");
        productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
        couponBean = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("couponBean");
        HashMap<String, String> map = new HashMap<>();
        map.put("planNo", planNo);
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.setHashMap(map);
        return HttpManager.QUERY_SCATTERED_PRODUCT_DETAIL;
    }

    @Override
    public void setViewData(String result) {
        // The same parsed object is stored in planDetailBean and passed to initData, so inside
        // initData the parameter and the field refer to one object.
        planDetailBean = GsonTools.changeGsonToBean(result, ProductBean.class);
        initData(planDetailBean);
    }

    /**
     * Returns true only when every gate passes; each failure shows a toast or dialog and returns
     * false. The order is login, real name, card binding for customerType 2, then the typed amount
     * against the limits in planDetailBean. When planDetailBean is null, only the empty-input and
     * trailing-dot checks and the float parse apply.
     */
    private boolean checkAccount() {

        if (!SPUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(this, LoginGuideActivity.class));
            return false;
        }

        if (!SPUtils.getBoolean("is_realName", false)) {
            startActivity(new Intent(this, IdentityActivity.class));
            return false;
        }
        // Customer type "2" with depository status "0" must bind a card first; only the dialog
        // text follows if_off_line_depository, and the right button of either dialog calls
        // bindDepositoryCard.
        if ("2".equals(SPUtils.getString("customerType", ""))
                && "0".equals(SPUtils.getString("depository_account_status", ""))) {
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示").setMessage("请先绑卡").setLeftStr("暂不")
                        .setLeftBtListener(null)
                        .setRightStr("去完成")
                        .setRightBtListener(v -> bindDepositoryCard());
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                return false;
            }
            DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示").setMessage("请先开通银行存管").setLeftStr("暂不")
                    .setLeftBtListener(null)
                    .setRightStr(getString(R.string.to_open))
                    .setRightBtListener(v -> bindDepositoryCard());
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            return false;
        }

        String money = editText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            UIUtils.showToast("请输入出借金额");
            return false;
        }
        // An amount such as "12." is rejected here instead of being parsed as 12.
        if (money.endsWith(".")) {
            UIUtils.showToast("输入的出借金额不正确");
            return false;
        }

        // Looks only at the last two characters: "100.50" gives "50", which is non-zero, so the
        // multiple toast appears when minAmount and investMultiple are both set; "100.00" gives
        // "00" and passes. Without those two values the check falls through.
        if (money.contains(".") && Double.valueOf(money.substring(money.length() - 2, money.length())) != 0) {
            if (planDetailBean != null && !StringUtils.isEmpty(planDetailBean.getMinAmount()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                UIUtils.showToast("请在" + MoneyUtils.getIntMoney("" + planDetailBean.getMinAmount()) + "元的基础上按"
                        + MoneyUtils.getIntMoney("" + planDetailBean.getInvestMultiple()) + "元的整数倍进行购买!");
                return false;
            }
        }

        float money_f = Float.parseFloat(money);
        if (planDetailBean != null && !StringUtils.isEmpty(planDetailBean.getRemainAmount()) && !StringUtils.isEmpty(planDetailBean.getMinAmount())) {
            // When the remainder is below the minimum, only the whole remainder is accepted: with
            // remain 50 and min 100, an amount of exactly 50 passes while 40 or 60 gets the
            // dialog.
            if (Float.valueOf(planDetailBean.getRemainAmount()) < Float.valueOf(planDetailBean.getMinAmount())) {
                if (money_f != Float.valueOf(planDetailBean.getRemainAmount())) {
                    DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示")
                            .setMessage("项目剩余金额小于最低出借金额，可出借金额为" + planDetailBean.getRemainAmount() + "元。")
                            .setOneButtonStr("取消")
                            .setOneButtonListener(null);
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    return false;
                }
            } else {
                // Normal case: the amount must reach minAmount, so min 100 rejects 80.
                if (!TextUtils.isEmpty(planDetailBean.getMinAmount()) && money_f < Float.parseFloat(planDetailBean.getMinAmount())) {
                    UIUtils.showToast("最低出借金额" + planDetailBean.getMinAmount() + "元");
                    return false;
                }

                if (!TextUtils.isEmpty(planDetailBean.getRemainAmount())) {
                    // Any 元 suffix is stripped from the remainder before it is parsed for the
                    // comparisons below.
                    float remainFloat = Float.parseFloat(planDetailBean.getRemainAmount().replace("元", ""));
                    if (money_f > remainFloat) {
                        UIUtils.showToast("土豪，当前剩余可出借金额为" + planDetailBean.getRemainAmount() + "元");
                        return false;
                    }
                    // For novice plans the amount may not leave a remainder smaller than the
                    // minimum: remain 1000 and min 100 reject 950 (50 left), accept 900 (100 left)
                    // and accept 1000 because it equals the remainder.
                    if ("1".equals(planDetailBean.getIsNovice()) && remainFloat - money_f < Float.parseFloat(planDetailBean.getMinAmount()) &&
                            !(remainFloat == money_f)) {
                        UIUtils.showToast("您出借后的剩余可出借金额小于最低出借金额，请全额出借或减少出借金额");
                        return false;
                    }
                }

                // singleMaxAmt and limitInvestAmount are each compared only when that value is
                // non-empty.
                if ((!TextUtils.isEmpty(planDetailBean.getSingleMaxAmt()) && Float.parseFloat(planDetailBean.getSingleMaxAmt()) < money_f) ||
                        (!StringUtils.isEmpty(planDetailBean.getLimitInvestAmount()) && money_f > Double.valueOf(planDetailBean.getLimitInvestAmount()))) {
                    UIUtils.showToast("土豪，您输入的出借金额超过最高出借金额。");
                    return false;
                }
                // With both values set, amounts above the minimum must step from it by the
                // multiple: min 100, multiple 100, amount 350 gives (350 - 100) % 100 = 50 and is
                // rejected, while 300 gives 0 and passes. An amount equal to the minimum skips
                // this check.
                if (!TextUtils.isEmpty(planDetailBean.getMinAmount()) && !TextUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                    float minAmount = Float.parseFloat(planDetailBean.getMinAmount());
                    int multiple = Integer.parseInt(planDetailBean.getInvestMultiple());
                    if (money_f > minAmount) {
                        if ((money_f - minAmount) % multiple != 0) {
                            UIUtils.showToast("请在" + MoneyUtils.getIntMoney("" + minAmount) + "元的基础上按"
                                    + MoneyUtils.getIntMoney("" + multiple) + "元的整数倍进行购买!");
                            return false;
                        }
                    }
                } else if (!TextUtils.isEmpty(planDetailBean.getMinAmount()) && TextUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                    // Without a multiple the minimum itself is the step: min 100 rejects 250
                    // because 250 % 100 = 50, and accepts 300.
                    float minAmount = Float.parseFloat(planDetailBean.getMinAmount());
                    if (money_f > minAmount && money_f % minAmount != 0) {
                        UIUtils.showToast("出借金额应为" + MoneyUtils.getIntMoney("" + minAmount) + "元的整数倍");
                        return false;
                    }
                }
            }
        }
        // Also reached when planDetailBean is null or lacks remainAmount or minAmount, since the
        // limit checks above all sit inside that guard.
        return true;
    }

    /**
     * Fills the views from the parsed plan and wires the page's click targets; does nothing when
     * productBean is null. It runs on each response, so the text watcher is removed before being
     * added again and the "editText" extra is restored only once.
     */
    private void initData(ProductBean productBean) {
        if (productBean != null) {
            String planName = productBean.getPlanName();
            // A 25-character name shows its first 20 characters plus "..."; names of 20 or fewer
            // characters are shown whole.
            if (planName.length() > 20) {
                mTvTitle.setText(planName.substring(0, 20) + "...");
            } else {
                mTvTitle.setText(planName);
            }

            TextView tv_scattered_plan_detail_loan_interest = findViewById(R.id.tv_scattered_plan_detail_loan_interest);
            UIUtils.setTextTypeFace(tv_scattered_plan_detail_loan_interest);
            UIUtils.setTextViewMoney(tv_scattered_plan_detail_loan_interest, planDetailBean.getInvestRate(), 44, 30);

            TextView tv_scattered_plan_detail_invest_amount = findViewById(R.id.tv_scattered_plan_detail_invest_amount);
            tv_scattered_plan_detail_invest_amount.setText(MoneyUtils.dotDouble(Double.valueOf(productBean.getPlanAmount())));
            UIUtils.setTextTypeFace(tv_scattered_plan_detail_invest_amount);

            TextView tv_scattered_plan_detail_remain_amount = findViewById(R.id.tv_scattered_plan_detail_remain_amount);
            tv_scattered_plan_detail_remain_amount.setText(MoneyUtils.dotDouble(Double.valueOf(productBean.getRemainAmount())));
            UIUtils.setTextTypeFace(tv_scattered_plan_detail_remain_amount);

            // Deferred by 500 ms, which gives the layout time to measure the progress bar; the
            // label position below is computed from getMeasuredWidth.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProdDetailNumberProgressBar numberProgressBar = (ProdDetailNumberProgressBar) findViewById(R.id.product_progress);

                    RelativeLayout rl_bt = (RelativeLayout) findViewById(R.id.rl_trans_view_pro);
                    TextView tv = (TextView) findViewById(R.id.tv_progress);

                    BigDecimal planAmount = new BigDecimal(productBean.getPlanAmount());
                    BigDecimal remainAmount = new BigDecimal(productBean.getRemainAmount());
                    // Sold share as a percentage: plan 10000, remain 2500 gives 7500 / 10000 =
                    // 0.7500 (four decimals, rounding mode 4, half up), then 75.0000 and 75.00,
                    // shown as "75.00%" with progress 75. setScale(2) needs no rounding because
                    // multiplying four decimals by 100 always leaves the last two at 0; intValue
                    // truncates, so 75.56 becomes 75.
                    BigDecimal resultBig = planAmount.subtract(remainAmount).divide(planAmount, 4, 4).multiply(new BigDecimal(100)).setScale(2);
                    int progress = resultBig.intValue();
                    tv.setText(resultBig.toString() + "%");

                    // count is a fiftieth of the bar width, so a 500 px bar gives 10; it pulls the
                    // percentage label inward near the two ends.
                    int MeasuredWidth = numberProgressBar.getMeasuredWidth();
                    int count = MeasuredWidth / 50;
                    // Each branch moves rl_bt with a 1 ms animation from a value to itself, which
                    // places the label at once, and then sets the bar's progress. With width 500
                    // and count 10, progress 0 or below puts the label at 10.
                    if (progress <= 0) {
                        ObjectAnimator anim1 = new ObjectAnimator();
                        anim1 = ObjectAnimator.ofFloat(rl_bt, "translationX", new float[]{count, count});
                        ObjectAnimator anim2 = new ObjectAnimator();
                        anim2 = ObjectAnimator.ofFloat(rl_bt, "translationY", new float[]{0, 0});
                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画  
                        animatorSet.playTogether(anim1, anim2);
                        animatorSet.setDuration(1);
                        animatorSet.start();
                        numberProgressBar.setProgress(0);
                    } else if (progress > 0 && progress < 50) {
                        ObjectAnimator anim1 = new ObjectAnimator();
                        // Below 50 the label is pushed right by a shrinking share of count, all in
                        // integer maths: width 500, count 10, progress 30 gives 500*30/100 +
                        // 10*70/100 = 150 + 7 = 157.
                        float num = (MeasuredWidth * progress / 100 + count * (100 - progress) / 100);
                        anim1 = ObjectAnimator.ofFloat(rl_bt, "translationX", new float[]{num, num});
                        ObjectAnimator anim2 = new ObjectAnimator();
                        anim2 = ObjectAnimator.ofFloat(rl_bt, "translationY", new float[]{0, 0});
                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画  
                        animatorSet.playTogether(anim1, anim2);
                        animatorSet.setDuration(1);
                        animatorSet.start();
                        numberProgressBar.setProgress(progress);
                    } else if (progress == 50) {
                        ObjectAnimator anim1 = new ObjectAnimator();
                        // At exactly 50 there is no offset: 500 * 50 / 100 = 250.
                        float num = MeasuredWidth * progress / 100;
                        anim1 = ObjectAnimator.ofFloat(rl_bt, "translationX", new float[]{num, num});
                        ObjectAnimator anim2 = new ObjectAnimator();
                        anim2 = ObjectAnimator.ofFloat(rl_bt, "translationY", new float[]{0, 0});
                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画  
                        animatorSet.playTogether(anim1, anim2);
                        animatorSet.setDuration(1);
                        animatorSet.start();
                        numberProgressBar.setProgress(progress);
                    } else if (progress > 50 && progress < 100) {
                        ObjectAnimator anim1 = new ObjectAnimator();

                        // Above 50 the label is pulled left by a growing share of count: progress
                        // 75 gives 375 - 750/100 = 375 - 7 = 368.
                        float num = (MeasuredWidth * progress / 100 - count * progress / 100);
                        anim1 = ObjectAnimator.ofFloat(rl_bt, "translationX", new float[]{num, num});
                        ObjectAnimator anim2 = new ObjectAnimator();
                        anim2 = ObjectAnimator.ofFloat(rl_bt, "translationY", new float[]{0, 0});
                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画  
                        animatorSet.playTogether(anim1, anim2);
                        animatorSet.setDuration(1);
                        animatorSet.start();
                        numberProgressBar.setProgress(progress);
                    } else {
                        ObjectAnimator anim1 = new ObjectAnimator();
                        // Progress of 100 or more pins the label at width minus count, 500 - 10 =
                        // 490, and the bar at 100.
                        float num = (MeasuredWidth * 100 / 100 - count * 100 / 100);
                        anim1 = ObjectAnimator.ofFloat(rl_bt, "translationX", new float[]{num, num});
                        ObjectAnimator anim2 = new ObjectAnimator();
                        anim2 = ObjectAnimator.ofFloat(rl_bt, "translationY", new float[]{0, 0});
                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画  
                        animatorSet.playTogether(anim1, anim2);
                        animatorSet.setDuration(1);
                        animatorSet.start();
                        numberProgressBar.setProgress(100);
                    }


                }
            }, 500);
            LinearLayout ll_activity_limit = (LinearLayout) findViewById(R.id.ll_activity_limit);
            TextView tv_activity_limit = (TextView) findViewById(R.id.tv_activity_limit);
            // The limited-time rate banner appears only for a non-empty addRate above zero; "0" or
            // an empty value hides it.
            if (!TextUtils.isEmpty(productBean.getAddRate()) && Double.valueOf(productBean.getAddRate()) > 0) {
                ll_activity_limit.setVisibility(View.VISIBLE);
                tv_activity_limit.setText("限时活动加息" + productBean.getAddRate() + "%");
            } else {
                ll_activity_limit.setVisibility(View.GONE);
            }

            TextView tv_scattered_plan_detail_loan_period = findViewById(R.id.tv_scattered_plan_detail_loan_period);
            tv_scattered_plan_detail_loan_period.setText(productBean.getLoanPeriod());
            UIUtils.setTextTypeFace(tv_scattered_plan_detail_loan_period);

            TextView tv_risk_type = findViewById(R.id.tv_risk_type);
            // An empty rank falls back to the default 保守型 label, so the line always names a rank.
            tv_risk_type.setText("风险评估等级“" + (TextUtils.isEmpty(planDetailBean.getRiskAssessRank()) ? "保守型" : planDetailBean.getRiskAssessRank()) + "”及以上");

            TextView tv_scattered_plan_recruitment_period = findViewById(R.id.tv_scattered_plan_recruitment_period);
            tv_scattered_plan_recruitment_period.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The tip text is built on each click from the offlineTime of the bean this
                    // listener was set with.
                    String content = "募集时间截止至" + productBean.getOfflineTime() + "。 如募集期结束时未满标，则系统将进行流标处理，投标金额将退回至账户余额。";
                    ShowTipDialog.getInstance().showTip(ScatteredPlanDetailNewActivity.this, "提示", content);
                }
            });

            // Only the first pre-prize entry counts; its type and value drive the welfare reminder
            // below and the return hint in afterTextChanged.
            List<ProductBean.DetailListBean> detailListBeanList = productBean.getPrePrizeList();
            if (detailListBeanList != null && detailListBeanList.size() > 0) {
                ProductBean.DetailListBean detailListBean = detailListBeanList.get(0);
                prizeType = detailListBean.getPrizeType();
                prizeValue = detailListBean.getPrizeValue();
            }

            // Statuses other than 03, 04, 09, 10 and 11 change no visibility or button state,
            // leaving what the layout or an earlier load set. Only 03 and 04 touch tvButton, and
            // 03 disables it.
            switch (productBean.getStatus()) {
                case "03"://即将开售
                    tvButton.setText("即将开售");
                    tvButton.setEnabled(false);
                    tvButton.setBackgroundResource(R.drawable.icon_btn_pay_disable);
                    ll_plan_detail_not_finish.setVisibility(View.VISIBLE);
                    rl_plan_detail_not_finish.setVisibility(View.VISIBLE);
                    rl_plan_detail_finish.setVisibility(View.GONE);
                    ll_plan_detail_finish.setVisibility(View.GONE);
                    break;
                case "04":
                    tvButton.setText("立即出借");
                    tvButton.setEnabled(true);
                    tvButton.setBackgroundResource(R.drawable.icon_btn_pay);
                    ll_plan_detail_not_finish.setVisibility(View.VISIBLE);
                    rl_plan_detail_not_finish.setVisibility(View.VISIBLE);
                    rl_plan_detail_finish.setVisibility(View.GONE);
                    ll_plan_detail_finish.setVisibility(View.GONE);
                    break;
                case "09":
                case "10"://已满标
                    tvStatus.setText("已满标");
                    rl_plan_detail_finish.setVisibility(View.VISIBLE);
                    ll_plan_detail_finish.setVisibility(View.VISIBLE);
                    ll_plan_detail_not_finish.setVisibility(View.GONE);
                    rl_plan_detail_not_finish.setVisibility(View.GONE);
                    break;
                case "11"://还款中
                    tvStatus.setText("还款中");
                    rl_plan_detail_finish.setVisibility(View.VISIBLE);
                    ll_plan_detail_finish.setVisibility(View.VISIBLE);
                    ll_plan_detail_not_finish.setVisibility(View.GONE);
                    rl_plan_detail_not_finish.setVisibility(View.GONE);
                    break;
            }

            // With remain 50 and min 100 the hint shows the 50 that is left; otherwise it shows
            // the minimum as the starting amount.
            if (!StringUtils.isEmpty(productBean.getRemainAmount()) && !StringUtils.isEmpty(productBean.getMinAmount())) {
                if (Float.valueOf(productBean.getRemainAmount()) < Float.valueOf(productBean.getMinAmount())) {
                    editText.setHint("剩余" + productBean.getRemainAmount() + "元");
                } else {
                    editText.setHint(productBean.getMinAmount() + "元起购");
                }
            }

            //输入框有焦点且有大客户福利时，提示
            if (editText.isHasFocus() && "7".equals(prizeType)) {
                // isHasFocus is the flag etHide keeps in sync, so this reminder shows only if the
                // field is focused with the keyboard up when the data arrives.
                tvRemind.setVisibility(View.VISIBLE);
                tvRemind.setText("本次出借还可以享受" + prizeValue + "%大客户福利");
            }

            //监听出借金额输入
            editText.removeTextChangedListener(this);
            // Removed first because initData runs on every response; without the removal each
            // reload would add another copy of this watcher and the hint logic would run several
            // times per keystroke.
            editText.addTextChangedListener(this);


            if (TextUtils.isEmpty(planDetailBean.getMaxAmount())) {
                // Default ceiling used only by the max-amount hint in afterTextChanged;
                // checkAccount compares against singleMaxAmt and limitInvestAmount instead.
                planDetailBean.setMaxAmount("1000000");
            }

            // Restores an amount passed under "editText" and removes the extra, so later reloads
            // keep what the user types; the watcher is already attached, so the hint updates for
            // the restored value.
            if (getIntent().hasExtra("editText")) {

                String editTextData = getIntent().getStringExtra("editText");
                editText.setText(editTextData);
                getIntent().removeExtra("editText");
            }

            LinearLayout ll_multiple_guarantee = findViewById(R.id.ll_multiple_guarantee);
            // A stored if_off_line_depository of "true" hides the guarantee section; any other
            // value shows it and links its four areas to H5 pages.
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                ll_multiple_guarantee.setVisibility(View.GONE);
            } else {
                ll_multiple_guarantee.setVisibility(View.VISIBLE);
                RelativeLayout rl_safe_keep = findViewById(R.id.rl_safe_keep);
                LinearLayout layoutI1 = findViewById(R.id.layoutI1);
                LinearLayout layoutI2 = findViewById(R.id.layoutI2);
                LinearLayout layoutI3 = findViewById(R.id.layoutI3);

                rl_safe_keep.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                layoutI1.setOnClickListener(view ->  UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                layoutI2.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.INTELLIGENT_WIND_CONTROL));
                layoutI3.setOnClickListener(view -> UIUtils.toH5Activity("", HttpManager.FUND_SECURITY));
            }

            RelativeLayout rl_scattered_plan_detail = findViewById(R.id.rl_scattered_plan_detail);
            // The loan detail page is addressed by contractNo, loanType and productCode, with
            // hideHeader=1 so the H5 page omits its own header.
            rl_scattered_plan_detail.setOnClickListener(view -> UIUtils.toH5Activity("借款详情", HttpManager.BASE_H5_URL + "appstatic/index.html#/lend/lendDetails?obligatoryRightNo=" + productBean.getContractNo()
                    + "&productType=" + productBean.getLoanType() + "&productCode=" + productBean.getProductCode() + "&hideHeader=1&isQueryNewLendList=1"));

            RelativeLayout rl_scattered_plan_invest_record = findViewById(R.id.rl_scattered_plan_invest_record);
            // The lending record page receives the plan number both as creditId and as planNo.
            rl_scattered_plan_invest_record.setOnClickListener(view -> UIUtils.toH5Activity("出借记录", HttpManager.BASE_H5_URL + "appstatic/index.html#/lend/lendNote?biaoFlag=1&creditId=" + productBean.getPlanNo() + "&planNo=" + productBean.getPlanNo()
                    + "&productType=" + productBean.getLoanType() + "&productCode=" + productBean.getProductCode() + "&hideHeader=1&isQueryNewLendList=1"));


        }
    }

    /**
     * Re-evaluated on every global layout pass of the window: the cursor and the custom focus flag
     * are on only while autoPopLayout reports the keyboard shown and editText has real focus; in
     * every other case both are off.
     */
    private void etHide() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (autoPopLayout.isKeybordShow()) {
                if (editText.hasFocus()) {
                    editText.setHasFocus(true);
                    editText.setCursorVisible(true);
                } else {
                    editText.setHasFocus(false);
                    editText.setCursorVisible(false);
                }
            } else {
                editText.setHasFocus(false);
                editText.setCursorVisible(false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Normalises the typed amount in three steps. Each setText call makes this watcher run again
     * on the new text, and setSelection keeps the cursor at the end.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //小数点后保留两位
        if (s.toString().contains(".")) {
            // More than two decimals are cut: "12.345" has its dot at 2, and 6 - 1 - 2 = 3 > 2, so
            // it becomes subSequence(0, 5) = "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //第一个不能输入"."
        if (s.toString().trim().substring(0).equals(".")) {
            // A lone "." becomes "0." with the cursor after the dot.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero may only be followed by a dot: "05" is cut back to "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    /**
     * Shows one live hint under the field, only while the plan status is 03 or 04; an empty field
     * hides it. If the typed text or a bean value fails to parse, the NumberFormatException catch
     * hides the hint.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //只在即将开售和可出借状态下提示
        if (planDetailBean == null || !("03".equals(planDetailBean.getStatus()) || "04".equals(planDetailBean.getStatus()))) {
            return;
        }

        if (StringUtils.isEmpty(s.toString())) {
            tvRemind.setVisibility(View.GONE);
        } else {
            tvRemind.setVisibility(View.VISIBLE);
            try {
                // Branches are tried in order and only the first matching message is shown. The
                // remainder-below-minimum branch compares the typed amount with remainAmount as
                // numbers. The last branch shows the rate and the expected return.
                if (s.toString().contains(".") && Double.valueOf(s.toString().substring(s.toString().length() - 2, s.toString().length())) != 0 && !StringUtils.isEmpty(planDetailBean.getMinAmount()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple())) {
                    // Reached for "100.5": its last two characters ".5" parse to 0.5, which is not
                    // zero.
                    tvRemind.setText("请以" + planDetailBean.getMinAmount() + "元的基础上按" + planDetailBean.getInvestMultiple() + "元的整数倍购买");
                } else if (!StringUtils.isEmpty(planDetailBean.getMinAmount()) && !StringUtils.isEmpty(planDetailBean.getRemainAmount()) &&
                        Double.valueOf(planDetailBean.getMinAmount()) > Double.valueOf(planDetailBean.getRemainAmount())
                        && Double.parseDouble(s.toString()) != Double.parseDouble(planDetailBean.getRemainAmount())) {
                    // With remain 50 and min 100, any amount other than exactly 50 shows this
                    // message.
                    tvRemind.setText("项目剩余金额小于最低出借金额，可出借金额为" + planDetailBean.getRemainAmount() + "元。");
                } else if (!StringUtils.isEmpty(planDetailBean.getMinAmount()) && !StringUtils.isEmpty(planDetailBean.getRemainAmount()) &&
                        Double.valueOf(s.toString()) < Double.valueOf(planDetailBean.getMinAmount()) && Double.valueOf(planDetailBean.getRemainAmount()) > Double.valueOf(planDetailBean.getMinAmount())) {
                    // Shown for an amount below the minimum only while the remainder is above the
                    // minimum.
                    tvRemind.setText("最低购买金额" + planDetailBean.getMinAmount() + "元");
                } else if (!StringUtils.isEmpty(planDetailBean.getRemainAmount()) && (Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getRemainAmount()))) {
                    // Amounts above the remainder get this message before the ceiling check runs.
                    tvRemind.setText("土豪，当前剩余可出借金额为" + planDetailBean.getRemainAmount() + "元");
                } else if (!StringUtils.isEmpty(planDetailBean.getMaxAmount()) && (Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getMaxAmount()))) {
                    // maxAmount is at least the 1000000 default that initData sets when the
                    // response leaves it empty.
                    tvRemind.setText("土豪，您输入的出借金额超过最高出借金额。");
                } else if (!StringUtils.isEmpty(planDetailBean.getMinAmount()) && !StringUtils.isEmpty(planDetailBean.getInvestMultiple()) &&
                        (Double.valueOf(s.toString()) > Double.valueOf(planDetailBean.getMinAmount())
                                && (Double.valueOf(s.toString()) - Double.valueOf(planDetailBean.getMinAmount())) % Double.valueOf(planDetailBean.getInvestMultiple()) != 0)) {
                    // Same multiple rule as checkAccount in doubles: min 100, multiple 100, typed
                    // 250 gives 150 % 100 = 50, so this message appears.
                    tvRemind.setText("请以" + planDetailBean.getMinAmount() + "元的基础上按" + planDetailBean.getInvestMultiple() + "元的整数倍购买");
                } else if (!StringUtils.isEmpty(planDetailBean.getRemainAmount()) && (Double.valueOf(s.toString()) <= Double.valueOf(planDetailBean.getRemainAmount()))) {
                    // With investRate 8, prizeType 7 and prizeValue 1 the text gains "+1%大客户福利"
                    // and the return uses the summed rate "9.0"; if the sum fails to parse,
                    // addRate stays empty and the base rate is used.
                    String rise = "出借年利率" + planDetailBean.getInvestRate() + "%";
                    String addRate = "";
                    if ("7".equals(prizeType)) {
                        rise = rise + "+" + prizeValue + "%大客户福利";
                        try {
                            addRate = String.valueOf(Double.valueOf(planDetailBean.getInvestRate()) + Double.valueOf(prizeValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // The expected return comes from MoneyUtils.getIncomeScatteredMouthPre with
                    // the chosen rate, loanPeriod and typed amount, then twoDecimals formats it.
                    rise = rise + "," + "期待回报" + MoneyUtils.twoDecimals(Double.valueOf(MoneyUtils.getIncomeScatteredMouthPre((TextUtils.isEmpty(addRate) ? planDetailBean.getInvestRate() : addRate), planDetailBean.getLoanPeriod(),
                            Double.parseDouble(s.toString())))) + "元";
                    tvRemind.setText(rise);

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tvRemind.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the presenter to load the detail again every time the page returns to the foreground,
     * so status and remaining amount are refreshed after visits to other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDefaultData();
    }

    /**
     * Posts the stored mobile and ecifId; on an ok response with non-empty data, the data is
     * opened as HTML in the H5 screen. The loading dialog is dismissed before the result is
     * checked, so responses that are not ok close it too.
     */
    private void applyActivation() {
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(ScatteredPlanDetailNewActivity.this).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * Called from checkAccount's card dialogs; like applyActivation, but the stored ecifId is sent
     * under the key custCode, and the returned HTML is opened the same way.
     */
    private void bindDepositoryCard() {
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("custCode", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(ScatteredPlanDetailNewActivity.this).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * 判断是否风评过期
     */
    private void checkRiskAssess() {
        //风评过期
        if (planDetailBean != null) {
            // Only an empty string in riskAssessScoreUser shows the retest dialog at once; any
            // other value, null included, goes to the server check in queryRisk.
            if ("".equals(planDetailBean.getRiskAssessScoreUser())) {
                DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                        .setMessage("您在向前金服平台未进行风险评估或该评估结果已失效，请您重新测评，再进行出借。")
                        .setLeftStr("取消").setRightStr("确定")
                        .setRightBtListener(v -> {
                            // Carries the plan number and the typed amount to the risk test, with
                            // isRiskFlag and classFrom naming this flow; initData reads an
                            // "editText" extra back when it is present.
                            Intent intent = new Intent(this, RiskBeginTestActivity.class);
                            intent.putExtra("isRiskFlag", "borrow");
                            intent.putExtra("planNo", planDetailBean.getPlanNo());
                            intent.putExtra("editText", editText.getText().toString().trim());
                            intent.putExtra("classFrom", "ScatteredPlanDetailNewActivity");
                            startActivity(intent);
                            DialogUtils.makeDefaultHigher(this).dismiss();
                        })
                        .setLeftBtListener(null);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                queryRisk();
            }

        }
    }

    /**
     * Asks the server for the user's current risk state and branches on riskStatus; only a status
     * of "1" continues towards goToBuy.
     */
    private void queryRisk() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.QUERY_RISK_ASSESSMENT, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        // The score and rank values are discarded; if either key is absent,
                        // getString throws and the catch below ends the flow without a dialog.
                        response.getDataJSONObject().getString("riskAssessScore");
                        response.getDataJSONObject().getString("riskAssessRank");
                        String riskStatus = response.getDataJSONObject().getString("riskStatus");
                        //是否已填写风险测评
                        if ("1".equals(riskStatus)) {
                            // A riskStatus of "1" moves on to comparing scores; "2" or an empty
                            // value gets the retest dialog, and any other value does nothing.
                            ScatteredPlanDetailNewActivity.this.userCompareProductRisks();
                        }
                        //风评过期  如果没有填写风评 都弹该框
                        else if (TextUtils.isEmpty(riskStatus) || "2".equals(riskStatus)) {
                            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(ScatteredPlanDetailNewActivity.this).setTitle("提示")
                                    .setMessage("您在向前金服平台未进行风险评估或该评估结果已失效，请您重新测评，再进行出借。")
                                    .setLeftStr("取消").setRightStr("确定")
                                    .setRightBtListener(v -> {
                                        Intent intent = new Intent(ScatteredPlanDetailNewActivity.this, RiskBeginTestActivity.class);
                                        intent.putExtra("isRiskFlag", "borrow");
                                        intent.putExtra("planNo", ScatteredPlanDetailNewActivity.this.planDetailBean.getPlanNo());
                                        intent.putExtra("editText", ScatteredPlanDetailNewActivity.this.editText.getText().toString().trim());
                                        intent.putExtra("classFrom", "ScatteredPlanDetailNewActivity");
                                        ScatteredPlanDetailNewActivity.this.startActivity(intent);
                                        DialogUtils.makeDefaultHigher(ScatteredPlanDetailNewActivity.this).dismiss();
                                    })
                                    .setLeftBtListener(null);
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断用户资质和产品风评
     */
    private void userCompareProductRisks() {
        // Buying goes ahead when either score is empty or the user's score reaches the product's.
        // With user 40 and product 50 the warning dialog appears, and its continue button still
        // leads to goToBuy.
        if (StringUtils.isEmpty(planDetailBean.getRiskAssessScoreUser()) || StringUtils.isEmpty(planDetailBean.getRiskAssessScore())
                ||
                Integer.valueOf(planDetailBean.getRiskAssessScoreUser()) >= Integer.valueOf(planDetailBean.getRiskAssessScore())) {
            goToBuy();
        } else {
            //风险测评风险等级小于标的风险等级
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                    .setMessage("该项目适合“" + planDetailBean.getRiskAssessRank() + "”及以上的用户，超出您当前的风险承受能力。")
                    .setLeftStr("取消").setRightStr("继续出借")
                    .setLeftBtListener(null)
                    .setRightBtListener(v -> goToBuy());
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }

    }

    /**
     * Last gate before the order screen: the coupon's minimum amount, then depository
     * authorization. Dropping the coupon re-enters this method with couponBean null.
     */
    private void goToBuy() {
        String money = editText.getText().toString().trim();
        //未满足优惠券起投金额时弹出提示
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getForAmountLimite())) {
            int limit = 0;
            double product_money = 0.00;
            try {
                // A failed parse leaves its value at 0, so an unparseable limit turns into 0 and
                // never blocks the purchase.
                limit = Integer.valueOf(couponBean.getForAmountLimite());
                product_money = Double.valueOf(money);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With a limit of 1000 and an amount of 500, this dialog offers re-entry or dropping
            // the coupon.
            if (product_money < limit) {
                String unit = "";
                // && binds tighter than ||, so the unit is 元 for type 3, or for type 1 with an
                // empty scaleCouponAmt, and % for everything else.
                if ("3".equals(couponBean.getCouponType()) || "1".equals(couponBean.getCouponType()) && StringUtils.isEmpty(couponBean.getScaleCouponAmt())) {
                    unit = "元";
                } else {
                    unit = "%";
                }
                DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle("提示")
                        .setMessage("您选择的" + couponBean.getCouponRateOrAmt() + unit + couponBean.getCouponTypeName() + "，限满"
                                + couponBean.getForAmountLimite() + "元可用。")
                        .setRightStr("重新输入")
                        .setRightBtListener(view -> DialogUtils.cancelDefault(this))
                        .setLeftStr("放弃用券")
                        .setLeftBtListener(view -> {
                            // Dropping the coupon clears it and runs this method again, so the
                            // isauthorized check below still applies.
                            couponBean = null;
                            goToBuy();
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                return;
            }
        }

        // An isauthorized value of "0" asks for depository authorization first; any other value
        // goes straight to goCommit.
        if ("0".equals(SPUtils.getString("isauthorized", ""))) {
            DefaultDialog dialog = DialogUtils.makeDefault(this).setTitle(null)
                    .setMessage(getString(R.string.unauthorized))
                    .setLeftStr(getString(R.string.cancel))
                    .setLeftBtListener(null)
                    .setRightStr(getString(R.string.to_open))
                    .setRightBtListener(v -> depositoryAuthorization());
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            goCommit(money);
        }
    }

    /**
     * Opens the order screen with a parameter map of the amount and goods type SCATTERED_PLAN, the
     * parsed plan and the coupon, which may be null.
     */
    private void goCommit(String money) {
        Intent intent = new Intent(this, OrderCommitActivity.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("goodsType", "SCATTERED_PLAN");
        intent.putExtra("params_map", map);
        intent.putExtra("productBean", planDetailBean);
        intent.putExtra("couponBean", couponBean);
        // days is the plan's incomeTypeValue, or empty when planDetailBean is null.
        intent.putExtra("days", planDetailBean == null ? "" : planDetailBean.getIncomeTypeValue());
        startActivity(intent);
    }

    /**
     * Posts mobile, ecifId, the stored depository channel and isAppFlg 1; an ok response with data
     * opens it as HTML with the BankDepository tag, and hideLoading runs first whatever the
     * result.
     */
    private void depositoryAuthorization() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("dpChannel", SPUtils.getString("depository", ""));
        map.put("isAppFlg", "1");
        presenter.postRequest(HttpManager.GRANT_APPLICATION_HTML, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ScatteredPlanDetailNewActivity.this.hideLoading();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "BankDepository");
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scattered_plan_detail_new;
    }

    /**
     * Closes the custom keyboard whenever the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * 物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press, not on key repeats, an open keyboard is closed and
        // super.onKeyDown is skipped, so the default back handling does not begin for that press;
        // with the keyboard hidden the press goes to super as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (autoPopLayout.isKeybordShow()) {
                autoPopLayout.closeKeyboard();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
