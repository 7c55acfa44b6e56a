/*
 * Shows a paged list of scattered-plan records from the same bulk-lend endpoint as the exit pager,
 * requested with type "2" and fixed sort fields. getDefaultUrl hands the map from getParams to
 * listPresenter and returns the URL, and getList and getTotalPage each parse the response into
 * MyScatteredPlanBean. The inner adapter shortens long names, flags status "97", shows the
 * unrepaid period and builds a combined rate text. A tap opens the in-detail screen with the row's
 * investNum.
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
import com.garnevel.garnevel.ui.activity.MyScatteredPlanInDetailActivity;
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

/**
 * description: 我的散标计划持有页面
 */

public class MyScatteredInPager extends BaseListPager {

    /**
     * Neither value changes in this class; both go out as sortType and sortRule on every request.
     */
    private String mSortType = "1";
    private String mSortRule = "2";


    public MyScatteredInPager(Context context) {
        super(context);

    }

    @Override
    public void noData() {
        super.noData();
        TextView tvNoData = adapter.getEmptyView().findViewById(R.id.tvNoData);
        TextView btnGoLend = adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        ImageView emptyIcon = adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无内容");
        emptyIcon.setImageResource(R.drawable.icon_plan_empty);
        btnGoLend.setVisibility(View.VISIBLE);

        btnGoLend.setOnClickListener(view -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("cometo","riskborrow");
            intent.putExtra("jumpTabPosition","1");
            context.startActivity(intent);
        });
    }

    @Override
    public String getDefaultUrl() {
        // Rebuilt on each call, so currentPage follows listPresenter.mPage when the URL is asked
        // for.
        listPresenter.setHashMap(getParams());
        return HttpManager.QUERY_MY_BULK_LEND_LIST;
    }

    public HashMap getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId",""));
        // Apart from the two sort fields, type "2" is the only parameter that differs from the
        // exit pager's request.
        map.put("type", "2");
        map.put("currentPage", listPresenter.mPage + "");
        map.put("pageSize", 10 + "" );
        map.put("sortType", mSortType);
        map.put("sortRule", mSortRule);
        return map;
    }

    @Override
    public List<?> getList(String result) {
        // A null or empty response gives a null list rather than an empty one.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        MyScatteredPlanBean myScatteredPlanBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        return myScatteredPlanBean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        MyScatteredPlanInAdapter mySavePlanAdapter = new MyScatteredPlanInAdapter();
        return mySavePlanAdapter;
    }

    @Override
    public int getTotalPage(String result) {
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        MyScatteredPlanBean myPlanManageBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        // A missing or non-numeric totalPage makes Integer.parseInt throw NumberFormatException.
        int totalPage = Integer.parseInt(myPlanManageBean.getTotalPage());
        return totalPage;
    }

    @Override
    public void onItemClick(View view, int position) {
        final MyScatteredPlanBean.DetailListBean details = (MyScatteredPlanBean.DetailListBean) adapter.getData().get(position);
       Intent intent = new Intent(context, MyScatteredPlanInDetailActivity.class);
        // Only investNum is passed, unlike the exit pager, which also sends the status.
        intent.putExtra("investNum",details.getInvestNum());
        context.startActivity(intent);
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        getAdapter().setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private class MyScatteredPlanInAdapter extends BaseQuickAdapter<MyScatteredPlanBean.DetailListBean> {

        MyScatteredPlanInAdapter() {
            super(R.layout.item_my_scattered_plan_in, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyScatteredPlanBean.DetailListBean item) {
            if (TextUtils.isEmpty(item.toString())) {
                return;
            }
            final TextView tv_tag_flag = helper.getView(R.id.tv_tag_flag);
            // Names longer than 20 characters are cut. A 25-character name shows its first 20
            // characters plus "...", while a 20-character name shows whole.
            if (item.getPlanName().length() > 20) {
                helper.setText(R.id.tv_plan_title, item.getPlanName().substring(0,20) + "...");
            }else {
                helper.setText(R.id.tv_plan_title, item.getPlanName());
            }
            // The flag shows only for status exactly "97". Any other or empty status hides it,
            // which also clears a flag left on a recycled row.
            if (!TextUtils.isEmpty(item.getStatus()) && "97".equals(item.getStatus())) {
                tv_tag_flag.setVisibility(View.VISIBLE);
            }else {
                tv_tag_flag.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_remain_period, item.getUnRepaiedLoanPeriod());


            // The layout depends on whether totalRate has a fractional part; rates with a dot go
            // through setTextViewMoney, whole rates through setTextViewInterest.
            if (item.getTotalRate().contains(".")) {
                // String.split takes a regex, so the dot is wrapped in a class to split on a
                // literal dot; ss holds the digits after it.
                String[] split = item.getTotalRate().split("[.]");
                String ss = split[1];
                if (!TextUtils.isEmpty(item.getIncreaseRate()) && !"0".equals(item.getIncreaseRate())) {
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), item.getTotalRate() + "%+" + item.getIncreaseRate() + "%", 22, 18);
                    // The first call is redone with 15 when the fraction digits plus the increase
                    // rate run past six characters. totalRate "8.55" with increase "1.5" gives
                    // "551.5" (5 characters, stays 18), while "8.555" with "0.55" gives "5550.55"
                    // (7 characters, switches to 15).
                    if (((ss + item.getIncreaseRate())).length() > 6) {
                        UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), item.getTotalRate() + "%+" + item.getIncreaseRate() + "%", 22, 15);
                    }
                } else {
                    // An empty or "0" increase rate shows the total rate alone, with no "+0%"
                    // part.
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), item.getTotalRate() + "%", 22, 18);
                }
            } else {
                if (!TextUtils.isEmpty(item.getIncreaseRate()) && !"0".equals(item.getIncreaseRate())) {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), item.getTotalRate() + "%+" + item.getIncreaseRate() + "%", 22, 18);
                }else {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), item.getTotalRate() + "%", 22, 18);
                }
            }
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_invest_amount));
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_base_rate));
            // investAmt must parse as a double before dotDouble formats it.
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmt())), 22, 18);
        }
    }

}
