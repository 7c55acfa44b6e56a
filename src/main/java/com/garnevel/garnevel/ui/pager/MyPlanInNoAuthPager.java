/*
 * Shows the "my plans" empty state for a user who has not authorised, with a button that jumps to
 * MainActivity. The data hooks return fixed values: an empty URL, a null list and zero pages.
 * MyPlanInAdapter binds a held plan from MyPlanInBean, covering a transfer-mode tag, the title,
 * the lock-out end date coloured by status, the combined rate and the invested amount, which must
 * parse as a double.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

/**
 * 我的计划未授权PAGER
 */

public class MyPlanInNoAuthPager extends BaseListPager {

    public MyPlanInNoAuthPager(Context context) {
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
        // This is the same navigation as the exit pagers: MainActivity with cometo "riskborrow"
        // and jumpTabPosition passed as the string "0".
        mTBtnLookPlan.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("cometo", "riskborrow");
            intent.putExtra("jumpTabPosition","0");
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
        // Returns zero whatever the response.
        return 0;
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
            // Uses the in-progress plan row layout rather than the exit pagers' item_my_plan_exit.
            super(R.layout.item_my_plan_in, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyPlanInBean.DetailListBean item) {
            if (TextUtils.isEmpty(item.toString()))
                return;

            TextView mTVTagFlag = (TextView) holder.getView(R.id.tv_tag_flag);
            TextView mTVTagText = (TextView) holder.getView(R.id.tv_tag_text);
            // Transfer modes "2" and "3" each show the tag flag and text with their own label. Any
            // other value, including null or empty, hides both, so a reused row never keeps an
            // earlier tag.
            if (!TextUtils.isEmpty(item.getTransferMode()) && "2".equals(item.getTransferMode())) {
                mTVTagFlag.setVisibility(View.VISIBLE);
                mTVTagText.setVisibility(View.VISIBLE);
                mTVTagText.setText("已加入本金续投");
            } else if (!TextUtils.isEmpty(item.getTransferMode()) && "3".equals(item.getTransferMode())) {
                mTVTagFlag.setVisibility(View.VISIBLE);
                mTVTagText.setVisibility(View.VISIBLE);
                mTVTagText.setText("已加入本金授权新项目");
            } else {
                mTVTagFlag.setVisibility(View.GONE);
                mTVTagText.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_plan_title, item.getPlanName());
            // The end-date line is built from the trans-success date.
            holder.setText(R.id.tv_lockout_end_date, "锁定期结束日期 " + item.getTransSuccessDate());
            // Status "1" colours the date #F65245, and any other status, including null, gives
            // #686D73. Calling "1".equals means a null status needs no separate check.
            if ("1".equals(item.getStatus())) {
                holder.setTextColor(R.id.tv_lockout_end_date, Color.parseColor("#F65245"));
            } else {
                holder.setTextColor(R.id.tv_lockout_end_date, Color.parseColor("#686D73"));
            }
            //综合回报率
            UIUtils.setRateTextView((TextView) holder.getView(R.id.tv_base_rate), item.getProductTotalRate(), item.getIncreaseRate());
            //投资金额
            UIUtils.setTextViewMoney((TextView) holder.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmt())), 22, 18);
        }
    }
}
