/*
 * Shows a list page whose data hooks supply nothing: getDefaultUrl returns an empty string,
 * getList returns null and getTotalPage returns 0, and row taps do nothing. Its empty view is set
 * up in initOtherView rather than in noData, with the same text, icon and MainActivity button as
 * the other pagers here. The inner adapter binds MyPlanInBean rows with title, exit date, invest
 * amount and total income.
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

public class MyScatteredInNoAuthPager extends BaseListPager {

    public MyScatteredInNoAuthPager(Context context) {
        super(context);
    }

    @Override
    public void noData() {
        super.noData();
    }

    @Override
    protected void initOtherView() {
        super.initOtherView();
        TextView tvNoData = adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView btnGoLend = adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        ImageView emptyIcon = adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无内容");
        emptyIcon.setImageResource(R.drawable.icon_plan_empty);
        btnGoLend.setVisibility(View.VISIBLE);

        // Same string extras as the other pagers: cometo "riskborrow" and jumpTabPosition "1".
        btnGoLend.setOnClickListener(view -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("cometo","riskborrow");
            intent.putExtra("jumpTabPosition","1");
            context.startActivity(intent);
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        MyPlanInAdapter myPlanInAdapter = new MyPlanInAdapter();
        return myPlanInAdapter;
    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public List<?> getList(String result) {
        return null;
    }

    @Override
    public int getTotalPage(String result) {
        return 0;
    }


    /**
     * Uses the item_my_plan_exit layout and starts with no data.
     */
    private class MyPlanInAdapter extends BaseQuickAdapter<MyPlanInBean.DetailListBean> {

        MyPlanInAdapter() {
            super(R.layout.item_my_plan_exit, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyPlanInBean.DetailListBean item) {
            if (TextUtils.isEmpty(item.toString())) {
                return;
            }
             helper.setText(R.id.tv_plan_title, item.getPlanName());
             // The date is joined into fixed text, so a null expiredDate prints as the word null.
             helper.setText(R.id.tv_exit_date, "已于 " + item.getExpiredDate() + " 退出");
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmt())), 22, 18);
            // Total income is optional and is reset to 0.00 when empty. Invest amount has no such
            // check and must parse as a number.
            if (!StringUtils.isEmpty(item.getTotalIncome())) {
                UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_total_income), MoneyUtils.dotDouble(Double.valueOf(item.getTotalIncome())), 22, 18);
            } else {
                helper.setText(R.id.tv_total_income, "0.00");
            }
        }
    }
}
