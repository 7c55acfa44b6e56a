/*
 * Shows the user's asset breakdown: total account amount, two headline figures, available and
 * frozen balances, and a pie chart of four amounts. getDefaultUrl stores the request parameters on
 * the presenter and returns MINE_ACCOUNT, and setViewData receives the response JSON and parses it
 * into an AccountBean. The "is_query_new_lend_list" preference chooses between two meanings for
 * the first two figures. When it is "true", the first figure is a computed sum kept in jxbx, which
 * setPieView reads, so setPieView has to run after that sum is made. Any exception while filling
 * the views is caught and logged.
 */
package com.garnevel.garnevel.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.AccountBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ShowTipDialog;
import com.garnevel.garnevel.ui.widget.pie.PieChart;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetsCompositionActivity extends BaseActivity {
    private PieChart roundview;
    private TextView tv_account_amont, lend_principal_textView, sum_yield_textView, use_amount_textView, frozen_amount_textView;
    private TextView tv_01title, tv_02title;//标题
    private LinearLayout layout01, layout02;//点击布局
    private ImageView image01, image02;//箭头
    /**
     * Assigned only in the "true" branch of setViewData and read only in the matching branch of
     * setPieView.
     */
    private BigDecimal jxbx;//精选计算结果

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets_composition;
    }

    @Override
    protected void initView() {
        super.initView();
        roundview = getView(R.id.roundview);
        tv_account_amont = getView(R.id.tv_account_amont);
        lend_principal_textView = getView(R.id.lend_principal_textView);
        sum_yield_textView = getView(R.id.sum_yield_textView);
        use_amount_textView = getView(R.id.use_amount_textView);
        frozen_amount_textView = getView(R.id.frozen_amount_textView);
        tv_01title = getView(R.id.tv_01title);
        tv_02title = getView(R.id.tv_02title);
        layout01 = getView(R.id.layout01);
        layout02 = getView(R.id.layout02);
        image01 = getView(R.id.image_title01);
        image02 = getView(R.id.image_title02);
        mTvTitle.setText("资产构成");
        mUnderLine.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "资产构成");
        // The white, light-mode status bar is applied only below API 21 or above API 23; on API
        // 21–23 the status bar is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
            StatusBarUtil.statusBarLightMode(this);
        }
    }

    @Override
    public String getDefaultUrl() {
        // Has a side effect: the account parameters are put on the presenter before the URL is
        // returned.
        presenter.setHashMap(getParams_2());
        return HttpManager.MINE_ACCOUNT;
    }

    /**
     * 账户信息参数
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // pid comes from the default preference store under "imei", unlike the other fields, which
        // use SPUtils.getString.
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("userRegId", SPUtils.getString("userRegId", ""));
        return hashMap;
    }

    @Override
    public void setViewData(String data) {
        AccountBean bean = GsonTools.changeGsonToBean(data, AccountBean.class);
        if (bean != null) {
            try {
                // The custom typeface is applied to all five amount views before any text is set.
                UIUtils.setTextTypeFace(tv_account_amont);
                UIUtils.setTextTypeFace(lend_principal_textView);
                UIUtils.setTextTypeFace(sum_yield_textView);
                UIUtils.setTextTypeFace(use_amount_textView);
                UIUtils.setTextTypeFace(frozen_amount_textView);
                MoneyUtils.setTextFormatNum(tv_account_amont, bean.getAccountAmount());
                MoneyUtils.setTextFormatNum(use_amount_textView, bean.getUseAmount());
                MoneyUtils.setTextFormatNum(frozen_amount_textView, bean.getFrozenAmount());
                // Only the exact string "true" selects the combined layout; a missing preference
                // reads as "" and takes the else branch.
                if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))) {
                    //精选投标本息 = 出借本金 + 应收收益
                    jxbx = new BigDecimal(bean.getActualAmountTotal()).add(new BigDecimal(bean.getIncomeTotal()))
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    tv_01title.setText("精选投标本息(元)");
                    // Example: principal "1000.00" and income "12.345" give 1012.345, which rounds
                    // half-up to 1012.35 and is shown as the first figure.
                    MoneyUtils.setTextFormatNum(lend_principal_textView, jxbx.toString());
                    tv_02title.setText("散标待收本金(元)");
                    // In this layout the second figure is the outstanding loan principal and not
                    // the income total.
                    MoneyUtils.setTextFormatNum(sum_yield_textView, bean.getLoanInvestTotalAmount());
                    image01.setVisibility(View.VISIBLE);
                    image02.setVisibility(View.VISIBLE);
                    // The explanatory tip dialogs are attached only in this layout, where the
                    // arrow icons are also made visible.
                    layout01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the GrowingIO agent before showing the tip.
                            VdsAgent.onClick(this, v);
                            ShowTipDialog.getInstance().showTip(AssetsCompositionActivity.this, "精选投标本息", "包含精选投标的出借本金和待收收益");
                        }
                    });
                    layout02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ShowTipDialog.getInstance().showTip(AssetsCompositionActivity.this, "散标待收本金", "包含散标的出借待收本金");
                        }
                    });
                } else {
                    image01.setVisibility(View.GONE);
                    image02.setVisibility(View.GONE);
                    tv_01title.setText("出借本金(元)");
                    MoneyUtils.setTextFormatNum(lend_principal_textView, bean.getActualAmountTotal());
                    tv_02title.setText("应收收益(元)");
                    MoneyUtils.setTextFormatNum(sum_yield_textView, bean.getIncomeTotal());
                }
                // The chart uses the same amount strings, parsed with Double.parseDouble; a null
                // or non-numeric value throws and is caught below.
                setPieView(bean);
            } catch (Exception e) {
                // After an exception, any views already filled keep their values and the chart is
                // not drawn.
                Logger.e("解析数据出错:" + e);
            }
        }
    }

    /**
     * 设置饼状图
     */
    private void setPieView(AccountBean accountBean) {
        double actualAmountTotal;//第一项金额
        double incomeTotal;//第二项金额
        if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))){
            // Reuses the rounded sum from setViewData, so the first slice matches the first figure
            // shown.
            actualAmountTotal =Double.parseDouble(jxbx.toString());
            incomeTotal = Double.parseDouble(accountBean.getLoanInvestTotalAmount());
        }else {
            actualAmountTotal = Double.parseDouble(accountBean.getActualAmountTotal());
            incomeTotal = Double.parseDouble(accountBean.getIncomeTotal());
        }
        double frozenAmount = Double.parseDouble(accountBean.getFrozenAmount());//冻结金额
        double useAmount = Double.parseDouble(accountBean.getUseAmount());//可用余额
        // Amounts become whole cents by a truncating cast: 12.345 gives 1234.5 and then 1234. Per
        // Java narrowing rules, amounts above 21474836.47 saturate at Integer.MAX_VALUE.
        int[] numbers = new int[]{(int) (actualAmountTotal * 100),
                (int) (incomeTotal * 100),
                (int) (useAmount * 100),
                (int) (frozenAmount * 100),};
        double [] moneuy = new double[]{actualAmountTotal,
                incomeTotal,
                useAmount,
                frozenAmount,};
        String[] names = {"出借本金", "应收收益", "可用余额", "冻结资金"};

        List<Integer> colors = new ArrayList<>();
        // numbers has four entries, so i % 4 hits each case once and colors lines up index by
        // index with the four slices.
        for (int i = 0; i < numbers.length; i++) {
            switch (i % 4) {
                case 0:
                    colors.add(getResources().getColor(R.color.system_pie_01));
                    break;
                case 1:
                    colors.add(getResources().getColor(R.color.system_pie_02));
                    break;
                case 2:
                    colors.add(getResources().getColor(R.color.system_pie_03));
                    break;
                case 3:
                    colors.add(getResources().getColor(R.color.system_pie_04));
                    break;
            }

        }
        //四项金额都为0时均分显示
        if (actualAmountTotal == frozenAmount && actualAmountTotal == incomeTotal && actualAmountTotal == useAmount && actualAmountTotal == 0) {
            // When all four amounts are zero, equal weights of 1 draw four equal slices instead of
            // a chart with no area.
            roundview.init(new int[]{1, 1, 1, 1}, StringUtil.spilt(accountBean.getAccountAmount(), 2), colors);
        } else {
            roundview.init(numbers, StringUtil.spilt(accountBean.getAccountAmount(), 2), colors);
        }
    }
}
