/*
 * Provides a list screen for exited bidding items that never requests or parses data: the URL is
 * empty, getList gives null, getTotalPage gives 0 and clicks do nothing. Its empty view is
 * configured once in initOtherView, with a button to MainActivity carrying cometo=riskborrow and
 * jumpTabPosition "1". Its adapter binds MyPlanInBean rows to item_my_plan_exit, showing title,
 * exit date, invested amount and total income.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyPlanInBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class MyScatteredExitNoAuthPager extends BaseListPager {

    public MyScatteredExitNoAuthPager(Context context) {
        super(context);
    }

    @Override
    public void noData() {
        // Defers entirely to the base. The empty state is customised in initOtherView instead.
        super.noData();
    }


    @Override
    protected void initOtherView() {
        // Base initialisation must come first so that the adapter's empty view exists for the
        // lookups that follow.
        super.initOtherView();
        TextView tvNoData = (TextView) this.adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView btn_go_lend = (TextView) this.adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无内容");
        emptyIcon.setImageResource(R.drawable.icon_plan_empty);
        btn_go_lend.setVisibility(View.VISIBLE);
        btn_go_lend.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("cometo", "riskborrow");
            intent.putExtra("jumpTabPosition", "1");
            context.startActivity(intent);
        });
    }

    @Override
    public String getDefaultUrl() {
        // Returns an empty URL.
        return "";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        MyPlanInAdapter myLentAdapter = new MyPlanInAdapter();
        return myLentAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public List<?> getList(String result) {
        // No list is produced from any response.
        return null;
    }

    @Override
    public int getTotalPage(String result) {
        // Reports zero pages for every response.
        return 0;
    }


    /**
     * Rows use item_my_plan_exit and start with no data.
     */
    private class MyPlanInAdapter extends BaseQuickAdapter<MyPlanInBean.DetailListBean> {

        MyPlanInAdapter() {
            super(R.layout.item_my_plan_exit, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyPlanInBean.DetailListBean data) {
            // Binding stops when the bean's string form is empty.
            if (TextUtils.isEmpty(data.toString())) return;
            helper.setText(R.id.tv_plan_title, data.getPlanName());
            // The exit line wraps the expiry date in fixed Chinese text.
            helper.setText(R.id.tv_exit_date, "已于 " + data.getExpiredDate() + " 退出");
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(data.getInvestAmt())), 22, 18);
            // Total income is drawn only when present, otherwise reset to 0.00. investAmt must
            // always parse as a double.
            if (!StringUtils.isEmpty(data.getTotalIncome()))
                UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_total_income), MoneyUtils.dotDouble(Double.valueOf(data.getTotalIncome())), 22, 18);
            else
                helper.setText(R.id.tv_total_income, "0.00");
        }
    }
}
