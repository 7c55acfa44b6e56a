/*
 * Shows the empty state for exited plans when the user has not authorised, with a button that
 * jumps to MainActivity. getDefaultUrl returns an empty string and getList returns null, so this
 * pager supplies no rows of its own. MyPlanInAdapter is still defined to bind exit records from
 * MyPlanInBean. The empty view is set up once in initOtherView rather than in noData, which only
 * defers to the base class.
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
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

/**
 * 退出的计划未授权PAGER
 */

public class MyPlanExitNoAuthPager extends BaseListPager {

    public MyPlanExitNoAuthPager(Context context) {
        super(context);
    }

    @Override
    protected void initOtherView() {
        super.initOtherView();
        TextView mTVNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView mTBtnLookPlan = (TextView) adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        ImageView mEmptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        mTVNoData.setText("暂无内容");
        mEmptyIcon.setImageResource(R.drawable.icon_plan_empty);
        mTBtnLookPlan.setVisibility(View.VISIBLE);
        // The click starts MainActivity from this pager's context. jumpTabPosition is passed as
        // the string "0", not the integer 0, so the receiving screen has to read it as a string.
        mTBtnLookPlan.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("cometo", "riskborrow");
            intent.putExtra("jumpTabPosition", "0");
            context.startActivity(intent);
        });
    }

    @Override
    public void noData() {
        super.noData();
    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public List<?> getList(String jsonList) {
        return null;
    }

    @Override
    public int getTotalPage(String jsonTotal) {
        if (TextUtils.isEmpty(jsonTotal)) {
            return 0;
        }

        MyPlanInBean myPlanInBean = GsonTools.changeGsonToBean(jsonTotal, MyPlanInBean.class);
        // totalPage arrives as a string and is parsed, so "3" gives 3. A non-numeric value throws
        // NumberFormatException, and empty input has already returned 0 above.
        return Integer.parseInt(myPlanInBean.getTotalPage());
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyPlanInAdapter();
    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    private class MyPlanInAdapter extends BaseQuickAdapter<MyPlanInBean.DetailListBean> {

        MyPlanInAdapter() {
            super(R.layout.item_my_plan_exit, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyPlanInBean.DetailListBean item) {
            if (TextUtils.isEmpty(item.toString()))
                return;

            holder.setText(R.id.tv_plan_title, item.getPlanName());
            // The exit line uses the expired date, whereas MyPlanExitPager uses the trans-success
            // date.
            holder.setText(R.id.tv_exit_date, "已于 " + item.getExpiredDate() + " 退出");
            //投资金额
            UIUtils.setTextViewMoney((TextView) holder.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmt())), 22, 18);
            // Total income is shown only when present, otherwise reset to 0.00. Both amounts must
            // parse as doubles and use text sizes 22 and 18.
            if (!StringUtils.isEmpty(item.getTotalIncome())) {
                //总收益
                UIUtils.setTextViewMoney((TextView) holder.getView(R.id.tv_total_income), MoneyUtils.dotDouble(Double.valueOf(item.getTotalIncome())), 22, 18);
            } else {
                // "0.00" is written as plain text, without the money formatting of the other
                // branch.
                holder.setText(R.id.tv_total_income, "0.00");
            }
        }
    }
}
