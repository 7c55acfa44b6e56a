/*
 * Shows the paged list of plans the user has exited, loaded from EXIT_PLAN and parsed into
 * PlanExitBean. getDefaultUrl attaches parameters built from stored preferences and the
 * presenter's current page. getList and getTotalPage read the detail list and the page count from
 * that same bean, and MyPlanInAdapter binds each ProductBean. A tap opens MyPlanExitDetailActivity
 * for that record's investNum, and an empty result shows a message with a button to MainActivity.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.PlanExitBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyPlanExitDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 退出的计划PAGER
 */

public class MyPlanExitPager extends BaseListPager {

    private Context mContext;

    public MyPlanExitPager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void noData() {
        super.noData();
        TextView mTVNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView mTBtnLookPlan = (TextView) adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        ImageView mEmptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        mTVNoData.setText("暂无内容");
        mEmptyIcon.setImageResource(R.drawable.icon_plan_empty);
        mTBtnLookPlan.setVisibility(View.VISIBLE);
        // The button is wired each time noData runs. A new listener replaces the previous one, so
        // repeated calls do not stack clicks.
        mTBtnLookPlan.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("cometo", "riskborrow");
            intent.putExtra("jumpTabPosition", "0");
            mContext.startActivity(intent);
        });
    }

    @Override
    public String getDefaultUrl() {
        // The map is rebuilt on every call, so curPage tracks listPresenter.mPage.
        listPresenter.setHashMap(getParams());
        return HttpManager.EXIT_PLAN;
    }

    public HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // Unlike FriendUpdatesPager, curPage goes in as the raw page value rather than a string,
        // and no pageSize is sent.
        hashMap.put("curPage", listPresenter.mPage);
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        return hashMap;
    }

    @Override
    public List<?> getList(String jsonList) {

        // Empty input returns null without parsing; getTotalPage has no such check and parses
        // whatever it receives.
        if (TextUtils.isEmpty(jsonList)) {
            return null;
        }

        PlanExitBean planExitBean = GsonTools.changeGsonToBean(jsonList, PlanExitBean.class);
        return planExitBean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyPlanInAdapter();
    }

    @Override
    public int getTotalPage(String jsonTotal) {
        PlanExitBean planExitBean = GsonTools.changeGsonToBean(jsonTotal, PlanExitBean.class);
        return planExitBean.getTotalPages();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast matches the ProductBean rows that MyPlanInAdapter binds. Only investNum is
        // passed to the detail screen.
        PlanExitBean.ProductBean bean = (PlanExitBean.ProductBean) adapter.getData().get(position);
        Intent intent = new Intent(context,MyPlanExitDetailActivity.class);
        intent.putExtra("investNum",bean.getInvestNum());
        context.startActivity(intent);
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        getAdapter().setHasStableIds(true);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size. With
        // nested scrolling off, the list does not take part in a parent's nested scroll.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // After a divider of size 20 in #F8F8F8 is added, the cast below requires the default item
        // animator. Turning off its change animations keeps rows that are updated in place from
        // cross-fading.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private class MyPlanInAdapter extends BaseQuickAdapter<PlanExitBean.ProductBean> {

        public MyPlanInAdapter() {
            super(R.layout.item_my_plan_exit, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, PlanExitBean.ProductBean item) {
            if (TextUtils.isEmpty(item.toString()))
                return;

            holder.setText(R.id.tv_plan_title, item.getPlanName());
            holder.setText(R.id.tv_exit_date, "已于 " + item.getTransSuccessDate() + " 退出");
            //投资金额
            UIUtils.setTextTypeFace((TextView) holder.getView(R.id.tv_invest_amount));
            // The typeface is applied to both amount views before their text is written.
            UIUtils.setTextTypeFace((TextView) holder.getView(R.id.tv_total_income));
            // The investment amount must parse as a double: Double.valueOf throws on null or
            // non-numeric text.
            UIUtils.setTextViewMoney((TextView) holder.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmount())), 22, 18);
            // Total income is written only when present; otherwise the field is cleared.
            if (!StringUtils.isEmpty(item.getTotalIncome())) {
                //总收益
                UIUtils.setTextViewMoney((TextView) holder.getView(R.id.tv_total_income), MoneyUtils.dotDouble(Double.valueOf(item.getTotalIncome())), 22, 18);
            } else {
                // An absent income shows the literal "0.00", without the money formatting used
                // when a value exists.
                holder.setText(R.id.tv_total_income, "0.00");
            }
        }
    }
}
