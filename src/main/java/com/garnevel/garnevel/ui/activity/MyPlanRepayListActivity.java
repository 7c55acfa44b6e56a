/*
 * Shows a plan's loan breakdown from JSON passed in by the caller, without making a request of its
 * own. initView parses the extra into DebtsBean rows and shows either the list or an empty
 * message. The adapter fills each row, and opens a web detail page only for rows that have both a
 * credit id and a project URL.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.DebtsBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

/**
 * 计划的借款明细：MyPlanInDetailActivity 请求 MY_PLAN_REPAY_LIST 后把原始数据放在 extra "loanData"，
 * 这里解析成 DebtsBean 列表显示，不再请求。
 */
public class MyPlanRepayListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_repay_list;
    }

    @Override
    public boolean isLoadDefault() {
        // Returns false together with a null default URL below. All content on this screen comes
        // from the intent extra.
        return false;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("借款明细");
        mUnderLine.setVisibility(View.VISIBLE);

        RecyclerView rvRepayList = getView(R.id.rv_repay_list);
        TextView tvNoData = getView(R.id.tv_no_data);
        UIUtils.setRecyclerViewManager(this, rvRepayList);

        // A missing or empty extra, or JSON that parses to null, leaves list null and falls
        // through to the empty view.
        String loanData = getIntent().getStringExtra("loanData");
        List<DebtsBean.DebtsListBean> list = null;
        if (!TextUtils.isEmpty(loanData)) {
            DebtsBean debtsBean = GsonTools.changeGsonToBean(loanData, DebtsBean.class);
            if (debtsBean != null) {
                list = debtsBean.getDetailList();
            }
        }
        // Null and empty lists are treated the same way: the no-data text replaces the
        // RecyclerView, and no adapter is set.
        if (list == null || list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            rvRepayList.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvRepayList.setVisibility(View.VISIBLE);
            rvRepayList.setAdapter(new RepayAdapter(list));
        }
    }

    /**
     * 一行借款：项目名称、利率/期限、出借金额，有项目链接时可看借款详情
     */
    private class RepayAdapter extends BaseQuickAdapter<DebtsBean.DebtsListBean> {

        RepayAdapter(List<DebtsBean.DebtsListBean> data) {
            super(R.layout.item_debts_new, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DebtsBean.DebtsListBean bean) {
            // Rate and period are joined as plain text. For example, rate "8.5" and period "12"
            // give "8.5/12月". The amount gets a ¥ prefix with no formatting.
            holder.setText(R.id.mDebtNumber, bean.getPlanName())
                    .setText(R.id.mDebtInterest, bean.getLoanRate() + "/" + bean.getLoanPeriod() + "月")
                    .setText(R.id.mTvDebtsMoney, "¥" + bean.getInvestAmount());
            View projectDetails = holder.getView(R.id.ll_project_details);
            // Both a credit id and a project URL are needed to build the detail link. If either is
            // empty, the entry is hidden so a partial link is never offered.
            if (StringUtils.isEmpty(bean.getCreditId()) || StringUtils.isEmpty(bean.getProjectURL())) {
                projectDetails.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because rows are recycled. Without the GONE
                // branch, a reused view could keep a previous row's link.
                projectDetails.setVisibility(View.VISIBLE);
                // Builds the project URL followed by obligatoryRightNo, planNo and hideHeader=2.
                // For example, creditId C1 and planNo P1 give
                // URL?obligatoryRightNo=C1&planNo=P1&hideHeader=2.
                projectDetails.setOnClickListener(v -> UIUtils.toH5Activity("借款详情", bean.getProjectURL()
                        + "?obligatoryRightNo=" + bean.getCreditId() + "&planNo=" + bean.getPlanNo() + "&hideHeader=2"));
            }
        }
    }
}
