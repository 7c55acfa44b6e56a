/*
 * Shows the paged repayment schedule of one scattered loan, selected by the contractNo and planNo
 * extras. BaseListActivity drives the requests: getDefaultUrl supplies the URL and parameters,
 * including the presenter's current page. Each response passes through getList, which also
 * refreshes a header showing paid periods as a progress bar and text. The inner adapter renders
 * each instalment row.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.ScatteredRepaymentPlanBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：散标 还款计划
 */

public class ScatteredRepaymentPlanActivity extends BaseListActivity {

    /**
     * These header views live in an inflated layout added to remindLayout, and setViewData updates
     * them on every page response.
     */
    private TextView tv_plan_period_progress;
    private ProgressBar progress_bar_repayment_plan;
    private String contractNo, planNo;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("还款计划");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "还款计划");
        contractNo = getIntent().getStringExtra("contractNo");
        planNo = getIntent().getStringExtra("planNo");
        RelativeLayout remindLayout = getView(R.id.remindLayout);
        getView(R.id.view_line_header).setVisibility(View.GONE);
        // The progress header is inflated separately, its views found in it, and then added to
        // remindLayout, with the default header line hidden.
        View inflate = UIUtils.createView(R.layout.scattered_repayment_plan_header);
        progress_bar_repayment_plan = getView(inflate, R.id.progress_bar_repayment_plan);
        tv_plan_period_progress = getView(inflate, R.id.tv_plan_period_progress);
        remindLayout.addView(inflate);
    }

    @Override
    public List<?> getList(String response) {
        // An empty response yields no list here and a total of zero pages in getTotalPage.
        if (response.isEmpty()) {
            return null;
        }
        // The header is refreshed from each page response before the rows are parsed.
        setViewData(response);
        ScatteredRepaymentPlanBean bean = GsonTools.changeGsonToBean(response,
                ScatteredRepaymentPlanBean.class);
        List<ScatteredRepaymentPlanBean.DetailListBean> list = bean.getDetailList();
        return list;
    }

    @Override
    public int getTotalPage(String response) {
        if (response.isEmpty()) {
            return 0;
        }
        return GsonTools.changeGsonToBean(response, ScatteredRepaymentPlanBean.class)
                .getTotalPage();
    }


    @Override
    public void setViewData(String response) {
        String loanPeriod = GsonTools.changeGsonToBean(response, ScatteredRepaymentPlanBean.class).getLoanPeriod();
        String unRepaiedLoanPeriod = GsonTools.changeGsonToBean(response, ScatteredRepaymentPlanBean.class).getUnRepaiedLoanPeriod();

        // For example, 12 periods with 3 unpaid gives 9 paid, 9/12 = 0.7500, times 100 = 75.0000,
        // then 75.00 and a progress of 75; with 1 of 3 paid the values are 0.3333, 33.33 and 33.
        BigDecimal bigDecimalLoanPeriod = new BigDecimal(loanPeriod);
        BigDecimal bigDecimalUnRepaiedLoanPeriod = new BigDecimal(unRepaiedLoanPeriod);
        BigDecimal subtract = bigDecimalLoanPeriod.subtract(bigDecimalUnRepaiedLoanPeriod);
        BigDecimal divide = subtract.divide(bigDecimalLoanPeriod, 4, BigDecimal.ROUND_HALF_UP);
        // divide keeps 4 decimals, so multiplying by 100 always leaves two trailing zeros and
        // setScale(2) needs no rounding mode.
        int i = divide.multiply(new BigDecimal(100)).setScale(2).intValue();
        progress_bar_repayment_plan.setProgress(i);
        // For the example above this shows "9/12月", with the paid count printed at whatever scale
        // the subtraction kept.
        tv_plan_period_progress.setText(subtract + "/" + loanPeriod + "月");
    }

    @Override
    public void noData() {
        super.noData();
        // The base empty view is customised only after super.noData has run.
        TextView viewById = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView imageView = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        viewById.setText("暂无记录");
        imageView.setImageResource(R.drawable.icon_plan_empty);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ScatteredRepaymentPlanAdapter();
    }

    @Override
    public String getDefaultUrl() {
        // The parameters are rebuilt on every URL request, so currentPage reflects
        // listPresenter.mPage at that moment.
        listPresenter.setHashMap(params());
        return HttpManager.QUERY_SCATTERED_REPAYMENT_PLAN;
    }

    public HashMap params() {
        HashMap map = new HashMap();
        map.put("contractNo", contractNo);
        map.put("planNo", planNo);
        map.put("currentPage", listPresenter.mPage);
        // The page size is fixed at 10 and sent as a string.
        map.put("pageSize", 10 + "");
        return map;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public class ScatteredRepaymentPlanAdapter extends BaseQuickAdapter<ScatteredRepaymentPlanBean.DetailListBean> {

        ScatteredRepaymentPlanAdapter() {
            // The adapter starts with no data, and its rows arrive from the list responses.
            super(R.layout.item_scattered_repayment_plan, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScatteredRepaymentPlanBean.DetailListBean item) {
            // Row numbers come from the adapter position plus one and are zero-padded below 10, so
            // position 0 shows "01" and position 9 shows "10".
            int num = helper.getAdapterPosition() + 1;
            if (num < 10) {
                helper.setText(R.id.tv_scattered_repayment_plan_number, "0" + num);
            } else {
                helper.setText(R.id.tv_scattered_repayment_plan_number, String.valueOf(num));
            }
            TextView tvAmount = helper.getView(R.id.tv_scattered_repayment_plan_amount);
            UIUtils.setTextTypeFace(tvAmount);
            // The monthly amount is parsed to a double, formatted, suffixed with "元" and drawn
            // with the sizes 18 and 14.
            UIUtils.setTextViewMoney(tvAmount, MoneyUtils.dotDouble(Double.valueOf((item.getRepayMonthCapitalIncome()))) + "元", 18, 14);
            helper.setText(R.id.tv_scattered_repayment_plan_date, item.getPlanRepayDate());

            TextView tvStatus = helper.getView(R.id.tv_scattered_repayment_plan_status);

            // Status "0" is shown as unpaid in grey and "1" as paid in green; any other value
            // leaves this row's status view unchanged.
            switch (item.getStatus()) {
                case "0":
                    tvStatus.setText("未还款");
                    tvStatus.setTextColor(Color.parseColor("#686D73"));
                    break;
                case "1":
                    tvStatus.setText("已还款");
                    tvStatus.setTextColor(Color.parseColor("#5BC556"));
                    break;
            }
        }
    }
}
