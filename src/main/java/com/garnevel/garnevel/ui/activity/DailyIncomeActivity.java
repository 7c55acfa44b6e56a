package com.garnevel.garnevel.ui.activity;

import android.view.View;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.IncomeBean;
import com.garnevel.garnevel.ui.adapter.BaseRecyclerAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.JsonUtils;

import java.util.List;

/**
 * 每日收益
 */
public class DailyIncomeActivity extends BaseListActivity {

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("每日收益");
        contentView.setPadding(0, 10, 0, 0);
    }

    @Override
    public List<?> parseBanks(String responseStr) {
        // The response is parsed once here for the rows and again in getTotalPage for the page
        // count.
        IncomeBean incomeBean = JsonUtils.fromJson(responseStr, IncomeBean.class);
        List<IncomeBean.RowsBean> datas = incomeBean.getRows();
        return datas;
    }

    @Override
    public int getTotalPage(String responseStr) {
        IncomeBean incomeBean = JsonUtils.fromJson(responseStr, IncomeBean.class);
        return incomeBean.getTotalPage();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<IncomeBean.RowsBean> dailyIncomeAdapter = new BaseRecyclerAdapter<IncomeBean.RowsBean>(R.layout.item_daily_income, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final IncomeBean.RowsBean item) {
                helper.setText(R.id.mTvMoney, item.getInterest())
                        .setText(R.id.mTvTime, item.getDate());
            }
        };
        return dailyIncomeAdapter;
    }

    @Override
    public String getUrl() {
        String planOrderId = getIntent().getStringExtra("planOrderId");
        // The path is planOrderId/page/10. For example, plan "abc" on page 2 gives INCOME_URL +
        // "abc/2/10".
        String url = ApiUrls.INCOME_URL + planOrderId + "/" + pageInfo.page + "/10";
        return url;
    }

    /**
     * Rows are display only; clicks do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
