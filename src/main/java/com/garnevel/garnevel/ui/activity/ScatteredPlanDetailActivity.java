/*
 * Shows one scattered-loan product taken from the serializable "productBean" extra. getDefaultUrl
 * returns an empty string and setViewData is empty, so every value shown comes from that extra.
 * initView styles the status and title bars, passes the product to initData and wires the service
 * button. initData fills the title and figures and attaches click handlers that open H5 pages or a
 * notice dialog.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.ScatteredPlanListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

/**
 * 散标项目详情页
 */
public class ScatteredPlanDetailActivity extends BaseActivity {

    /**
     * Null when the extra is missing, in which case initData fills nothing and attaches no
     * handlers.
     */
    private ScatteredPlanListBean.RowsBean productBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scattered_plan_detail;
    }

    @Override
    protected void initView() {
        GrowingIO.getInstance().setPageVariable(this, "page_title", "散标项目详情页");

        // 设置状态栏背景颜色
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg);
        // The same gradient backs both the status bar and the title bar, each with its own drawable.
        UltimateBar ultimateBar = UltimateBar.Companion.with(this)
                .statusDrawable(backgroundDrawable).create();
        ultimateBar.drawableBar();
        titleBarLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_gradient_plan_detail_bg));
        // The extra must be a ScatteredPlanListBean.RowsBean or this cast fails.
        productBean = (ScatteredPlanListBean.RowsBean) getIntent().getSerializableExtra("productBean");
        initData(productBean);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.drawable.member_service_white);
        // A logged-in user goes to the H5 guide. Otherwise the plan-detail login-origin flag is
        // set and the six other origin flags are cleared before LoginGuideActivity opens, so only
        // this origin is marked.
        mRightButton.setOnClickListener(v -> {
            if (SPUtils.getBoolean("is_login", false)) {
                UIUtils.toH5Activity("", HttpManager.BASE_H5_URL + "dist/index.html#/instructions/guide");
            } else {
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
    }

    private void initData(ScatteredPlanListBean.RowsBean productBean) {
        if (productBean != null) {
            // The title joins loan use and credit id in full-width brackets. Anything longer than
            // 20 characters is cut to its first 20 plus "...", so a 25-character title shows as 23
            // characters, while one of exactly 20 is kept whole.
            String topTitle = productBean.getLoanUse() + "（" + productBean.getCreditId() + "）";
            if (topTitle.length() > 20) {
                mTvTitle.setText(topTitle.substring(0, 20) + "...");
            } else {
                mTvTitle.setText(topTitle);
            }
            //借款利率
            TextView tvLoanInterest = findViewById(R.id.tv_scattered_plan_detail_loan_interest);
            UIUtils.setTextTypeFace(tvLoanInterest);
            // Rate text goes through setTextViewMoney with the sizes 44 and 30.
            UIUtils.setTextViewMoney(tvLoanInterest, productBean.getLoanRate(), 44, 30);

            //出借金额
            TextView tvInvestAmount = findViewById(R.id.tv_scattered_plan_detail_invest_amount);
            // The loan amount arrives as a string and is parsed to a double before
            // MoneyUtils.dotDouble formats it.
            tvInvestAmount.setText(MoneyUtils.dotDouble(Double.valueOf(productBean.getLoanAmt())));
            UIUtils.setTextTypeFace(tvInvestAmount);

            //剩余金额
            TextView tvRemainAmount = findViewById(R.id.tv_scattered_plan_detail_remain_amount);
            UIUtils.setTextTypeFace(tvRemainAmount);

            //借款期限
            TextView tvLoanPeriod = findViewById(R.id.tv_scattered_plan_detail_loan_period);
            tvLoanPeriod.setText(productBean.getLoanPeriod());
            UIUtils.setTextTypeFace(tvLoanPeriod);

            //招募期
            TextView tvRecruitmentPeriod = findViewById(R.id.tv_scattered_plan_recruitment_period);
            // Tapping the recruitment period opens a one-button dialog saying that if the loan is
            // not fully funded when recruitment ends it fails and the bid is returned to the
            // balance.
            tvRecruitmentPeriod.setOnClickListener(v -> {
                DefaultDialogHigher defaultDialogHigher = DialogUtils.makeDefaultHigher(this)
                        .setTitle("提示")
                        .setMessage("如募集期结束时未满标将自动流标，投标金额将退回至您的账户余额。")
                        .setOneButtonStr("确定");
                defaultDialogHigher.show();
                // Reports the dialog to GrowingIO after it is shown.
                VdsAgent.showDialog((Dialog) defaultDialogHigher);
            });

            LinearLayout linearLayout = findViewById(R.id.ll_multiple_guarantee);
            // Only the exact preference value "true" hides the guarantee section; any other value,
            // including the "" default, shows it and wires its entries.
            if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);

                //多重保障条目
                RelativeLayout rlSafeKeep = findViewById(R.id.rl_safe_keep);
                LinearLayout safeKeep1 = findViewById(R.id.layoutI1);
                LinearLayout safeKeep2 = findViewById(R.id.layoutI2);
                LinearLayout safeKeep3 = findViewById(R.id.layoutI3);


                // The container and the first item open the same QUALITY_ASSETS page, and the
                // other two items each open their own page.
                rlSafeKeep.setOnClickListener(v -> UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                safeKeep1.setOnClickListener(v -> UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS));
                safeKeep2.setOnClickListener(v -> UIUtils.toH5Activity("", HttpManager.INTELLIGENT_WIND_CONTROL));
                safeKeep3.setOnClickListener(v -> UIUtils.toH5Activity("", HttpManager.FUND_SECURITY));
            }

            //散标项目信息
            RelativeLayout rlScatteredPlanDetail = findViewById(R.id.rl_scattered_plan_detail);
            // The credit id is read from productBean when the row is tapped and placed into the H5
            // query string, along with the fixed hideHeader and isQueryNewLendList parameters.
            rlScatteredPlanDetail.setOnClickListener(v -> UIUtils.toH5Activity("借款详情", HttpManager.BASE_H5_URL + "appstatic/index.html#/lend/lendDetails?obligatoryRightNo="
                    + productBean.getCreditId() + "&hideHeader=1&isQueryNewLendList=2"));

            //出借记录
            RelativeLayout rlRepaymentPlanInvestmentRecord = findViewById(R.id.rl_scattered_plan_invest_record);
            // The lending-record page uses the same credit id, passed as creditId, with biaoFlag=1
            // added.
            rlRepaymentPlanInvestmentRecord.setOnClickListener(v -> UIUtils.toH5Activity("出借记录", HttpManager.BASE_H5_URL +
                    "appstatic/index.html#/lend/lendNote?biaoFlag=1&creditId="
                    + productBean.getCreditId() + "&hideHeader=1&isQueryNewLendList=2"));
        }
    }

    @Override
    public void setViewData(String response) {

    }

    /**
     * 功  能： 获取数据的路径
     */
    @Override
    public String getDefaultUrl() {
        // An empty URL is returned because the page has nothing to fetch and draws only from the
        // intent extra.
        return "";
    }
}
