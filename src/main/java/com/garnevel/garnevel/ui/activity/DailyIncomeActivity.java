/*
 * Lists the daily income of one plan order, page by page, through BaseListActivity. getDefaultUrl
 * builds each request from the "planOrderId" extra and the presenter's current page, with a page
 * size of 10. getList and getTotalPage each parse the same response into IncomeBean on their own,
 * one for the rows and one for the page count. Each row shows interest and date, and taps do
 * nothing.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.IncomeBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;

import java.util.List;

/**
 * 每日收益
 */
public class DailyIncomeActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("每日收益");
        mRecyclerView.setPadding(0, 10, 0, 0);
    }

    @Override
    public List<?> getList(String responseStr) {
        // The rows of the current page; the page count is read separately in getTotalPage.
        IncomeBean incomeBean = GsonTools.changeGsonToBean(responseStr, IncomeBean.class);
        List<IncomeBean.RowsBean> datas = incomeBean.getRows();
        return datas;
    }

    @Override
    public int getTotalPage(String responseStr) {
        // Parses the same response a second time just to read the page count.
        IncomeBean incomeBean = GsonTools.changeGsonToBean(responseStr, IncomeBean.class);
        return incomeBean.getTotalPage();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        BaseQuickAdapter<IncomeBean.RowsBean> dailyIncomeAdapter = new BaseQuickAdapter<IncomeBean.RowsBean>(R.layout.item_daily_income, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final IncomeBean.RowsBean item) {
                // Interest goes in the money field and the date in the time field.
                helper.setText(R.id.mTvMoney, item.getInterest())
                        .setText(R.id.mTvTime, item.getDate());
            }
        };
        return dailyIncomeAdapter;
    }

    @Override
    public String getDefaultUrl() {
        String planOrderId = getIntent().getStringExtra("planOrderId");
        // With planOrderId "A1" and page 2 this gives INCOME_URL + "A1/2/10"; it is rebuilt on
        // each call, so it follows the current mPage.
        String url = ApiUrls.INCOME_URL + planOrderId + "/" + listPresenter.mPage + "/10";
        return url;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
