/*
 * Shows the user's bidding investments as a paged, sortable list, with the same flow as the plan
 * list: params on listPresenter, then parsing into rows and a page count, then a detail screen per
 * row. Here the endpoint is QUERY_MY_BULK_LEND_LIST and responses parse into MyScatteredPlanBean.
 * The query carries only ecifId, type, paging and sort, without mobile or device id.
 * sortSelectRefreshData stores a new sort and refreshes. The adapter always shortens long titles,
 * shows the loan period and sizes the rate text by its length.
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
import com.garnevel.garnevel.model.bean.MyScatteredPlanBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyScatteredPlanBiddingDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class MyScatteredBiddingPager extends BaseListPager {
    /**
     * Sort values sent with each request. They start at "1" and "2" and change only through
     * sortSelectRefreshData.
     */
    private String mSortType = "1";
    private String mSortRule = "2";

    public MyScatteredBiddingPager(Context context) {
        super(context);
    }

    @Override
    public void noData() {
        // After the base empty handling, the empty view gets its text and icon, and a button
        // leading to MainActivity with jumpTabPosition "1".
        super.noData();
        TextView tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView btn_go_lend = (TextView) adapter.getEmptyView().findViewById(R.id.btn_go_lend);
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

    /**
     * Every value is a String. Missing ecifId becomes "", and the page size is fixed at 10.
     */
    public HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("type", "1");
        // The page is read when the map is built, so the map must be rebuilt after mPage changes.
        hashMap.put("currentPage", listPresenter.mPage + "");
        hashMap.put("pageSize", 10 + "");
        hashMap.put("sortType", mSortType);
        hashMap.put("sortRule", mSortRule);
        return hashMap;
    }

    @Override
    public List<?> getList(String result) {
        // An empty response gives null instead of a parse attempt.
        if (TextUtils.isEmpty(result)) return null;
        MyScatteredPlanBean myPlanInfoBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        return myPlanInfoBean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        MyPlanInAdapter myLentAdapter = new MyPlanInAdapter();
        return myLentAdapter;
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // This call marks a newly built adapter instance.
        getAdapter().setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(context, LinearLayoutManager
                .VERTICAL, 20, Color.parseColor("#F8F8F8"));
        mRecyclerView.addItemDecoration(mRecycleViewDivider);
        // The cast requires a DefaultItemAnimator. Without change animations, rebinding a row does
        // not cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    public String getDefaultUrl() {
        // Attaching fresh params here ties each request to the current sort and page.
        listPresenter.setHashMap(getParams());
        return HttpManager.QUERY_MY_BULK_LEND_LIST;
    }

    @Override
    public int getTotalPage(String result) {
        // An empty response counts as zero pages.
        if (TextUtils.isEmpty(result)) return 0;
        MyScatteredPlanBean myScatteredPlanBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        // A non-numeric totalPage makes Integer.parseInt throw NumberFormatException.
        int page = Integer.parseInt(myScatteredPlanBean.getTotalPage());
        return page;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row at this position in the adapter's data supplies the investNum for the bidding
        // detail screen.
        MyScatteredPlanBean.DetailListBean detailListBean = (MyScatteredPlanBean.DetailListBean) adapter.getData().get(position);
        Intent intent = new Intent(context, MyScatteredPlanBiddingDetailActivity.class);
        intent.putExtra("investNum", detailListBean.getInvestNum());
        context.startActivity(intent);
    }

    /**
     * 外部传递排序进行筛选重新请求数据
     */
    public void sortSelectRefreshData(String sortType, String sortRule) {
        // The sort is stored before the refresh so that params built during it carry the new
        // values.
        mSortType = sortType;
        mSortRule = sortRule;
        onRefreshData();
    }

    /**
     * Binds item_my_scattered_plan_in rows with no initial data.
     */
    private class MyPlanInAdapter extends BaseQuickAdapter<MyScatteredPlanBean.DetailListBean> {

        MyPlanInAdapter() {
            super(R.layout.item_my_scattered_plan_in, null);
        }


        @Override
        protected void convert(BaseViewHolder helper, final MyScatteredPlanBean.DetailListBean data) {
            // Skips binding when the bean's string form is empty.
            if (TextUtils.isEmpty(data.toString())) return;
            // Unlike the plan list, titles are always cut: names over 20 characters keep their
            // first 20 plus "...".
            if (data.getPlanName().length() > 20) {
                helper.setText(R.id.tv_plan_title, data.getPlanName().substring(0, 20) + "...");
            } else {
                helper.setText(R.id.tv_plan_title, data.getPlanName());
            }
            // The period label is set on every bind, followed by the raw loan period string.
            helper.setText(R.id.tv_remain_period_desc, "借款期限");
            helper.setText(R.id.tv_remain_period, data.getLoanPeriod());
            // A dotted totalRate takes its fractional digits from a split on the literal dot. For
            // "9.6" with increase "1", "6"+"1" is 2 characters and size 18 stays. For "9.875" with
            // "0.5000", "8750.5000" is 9 characters and the rate is redrawn at 15.
            if (data.getTotalRate().contains(".")) {
                String spiltData = data.getTotalRate().split("[.]")[1];
                // The increase is appended only when it is non-empty and not exactly "0".
                if (!TextUtils.isEmpty(data.getIncreaseRate()) && !"0".equals(data.getIncreaseRate())) {
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 18);
                    if ((spiltData + data.getIncreaseRate()).length() > 6) {//基础利率小数部分与加息利率合计超过6个字符时减小利率字体
                        UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 15);
                    }
                } else {
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getTotalRate() + "%", 22, 18);
                }
            } else {
                // Whole-number rates use setTextViewInterest, with the same increase rule.
                if (!TextUtils.isEmpty(data.getIncreaseRate()) && !"0".equals(data.getIncreaseRate())) {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), data.getTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 18);
                } else {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), data.getTotalRate() + "%", 22, 18);
                }
            }
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_invest_amount));
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_base_rate));
            // investAmt must be numeric text. Otherwise Double.valueOf throws before the amount is
            // drawn.
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(data.getInvestAmt())), 22, 18);
        }

    }
}
