/*
 * Shows the user's plan investments as a paged, sortable list, with a custom empty state and a
 * detail screen for each row. getDefaultUrl stores the query from getParams on listPresenter and
 * returns the endpoint, so the request uses the sort fields and listPresenter.mPage as they stand
 * at that call. getList and getTotalPage each parse the same response string into MyPlanInBean on
 * their own: one gives the rows, the other the page count. The inner adapter draws each
 * DetailListBean. sortSelectRefreshData is the way in from outside: it swaps the sort fields and
 * starts a refresh.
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
import com.garnevel.garnevel.model.bean.MyPlanInBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MyPlanInDetailActivity;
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

public class MyPlanInPager extends BaseListPager {
    /**
     * Sort fields sent as sortType and sortRule. They start at "1" and "2", and only
     * sortSelectRefreshData changes them.
     */
    private String mSortType = "1";
    private String mSortRule = "2";

    public MyPlanInPager(Context context) {
        super(context);
    }

    @Override
    public void noData() {
        // The base empty handling runs first. Then the adapter's empty view gets its text, its
        // icon and a visible button that opens MainActivity with cometo=riskborrow and
        // jumpTabPosition "0". The bidding pagers send "1" here instead.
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
            intent.putExtra("jumpTabPosition", "0");
            context.startActivity(intent);
        });
    }

    /**
     * Builds the query map on every call. Missing preference values go in as empty strings, and
     * every value is a String, with the page number and the fixed page size of 10 converted by
     * concatenation.
     */
    public HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        // The device id is read through getDefaultString, unlike the other keys, which use
        // getString.
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("type", "1");
        hashMap.put("sortType", mSortType);
        hashMap.put("sortRule", mSortRule);
        // The page is read at call time, so the map only reflects the current page if it is
        // rebuilt after listPresenter.mPage changes.
        hashMap.put("currentPage", listPresenter.mPage + "");
        hashMap.put("pageSize", 10 + "");
        return hashMap;
    }

    @Override
    public List<?> getList(String result) {
        // An empty or null response gives a null list without attempting a parse.
        if (TextUtils.isEmpty(result)) return null;
        MyPlanInBean myPlanInfoBean = GsonTools.changeGsonToBean(result, MyPlanInBean.class);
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
        // A new adapter is built on each getAdapter call.
        getAdapter().setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the list scroll with its parent container instead of
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(context, LinearLayoutManager
                .VERTICAL, 20, Color.parseColor("#F8F8F8"));
        mRecyclerView.addItemDecoration(mRecycleViewDivider);
        // The cast requires the RecyclerView's item animator to be a DefaultItemAnimator. Turning
        // off change animations stops the cross-fade when a row is rebound in place.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }


    @Override
    public String getDefaultUrl() {
        // Params are attached here, just before the endpoint is returned, so each request carries
        // the current sort and page rather than those from construction.
        listPresenter.setHashMap(getParams());
        return HttpManager.QUERY_MY_LEND_LIST;
    }

    /**
     * 外部传递排序进行筛选重新请求数据
     */
    public void sortSelectRefreshData(String sortType, String sortRule) {
        // The fields are set before onRefreshData, so any params built during that refresh use the
        // new sort.
        mSortType = sortType;
        mSortRule = sortRule;
        onRefreshData();
    }

    @Override
    public int getTotalPage(String result) {
        // An empty response counts as zero pages.
        if (TextUtils.isEmpty(result)) return 0;
        MyPlanInBean myPlanInfoBean = GsonTools.changeGsonToBean(result, MyPlanInBean.class);
        // totalPage arrives as a string. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int page = Integer.parseInt(myPlanInfoBean.getTotalPage());
        return page;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, and only investNum is passed on to the
        // detail screen.
        MyPlanInBean.DetailListBean detailListBean = (MyPlanInBean.DetailListBean) adapter.getData().get(position);
        Intent intent = new Intent(context, MyPlanInDetailActivity.class);
        intent.putExtra("investNum", detailListBean.getInvestNum());
        context.startActivity(intent);
    }

    /**
     * Binds item_my_plan_in rows and starts with no data (null).
     */
    private class MyPlanInAdapter extends BaseQuickAdapter<MyPlanInBean.DetailListBean> {

        public MyPlanInAdapter() {
            super(R.layout.item_my_plan_in, null);
        }


        @Override
        protected void convert(BaseViewHolder helper, final MyPlanInBean.DetailListBean data) {
            // Skips binding when the bean's string form is empty.
            if (TextUtils.isEmpty(data.toString())) return;
            TextView tv_tag_flag = (TextView) helper.getView(R.id.tv_tag_flag);
            TextView tv_tag_text = (TextView) helper.getView(R.id.tv_tag_text);
            // transferMode "2" and "3" show the tag with their own text and cut names longer than
            // 20 characters: a 25-character name becomes its first 20 characters plus "...". Any
            // other mode hides both tag views and shows the full name. The hiding matters because
            // recycled holders would otherwise keep a tag from an earlier row.
            if (!TextUtils.isEmpty(data.getTransferMode()) && "2".equals(data.getTransferMode())) {
                tv_tag_flag.setVisibility(View.VISIBLE);
                tv_tag_text.setVisibility(View.VISIBLE);
                tv_tag_text.setText("已加入本金续投");
                if (data.getPlanName().length() > 20) {
                    helper.setText(R.id.tv_plan_title, data.getPlanName().substring(0, 20) + "...");
                } else {
                    helper.setText(R.id.tv_plan_title, data.getPlanName());
                }
            } else if (!TextUtils.isEmpty(data.getTransferMode()) && "3".equals(data.getTransferMode())) {
                tv_tag_flag.setVisibility(View.VISIBLE);
                tv_tag_text.setVisibility(View.VISIBLE);
                tv_tag_text.setText("已加入本金授权新项目");
                if (data.getPlanName().length() > 20) {
                    helper.setText(R.id.tv_plan_title, data.getPlanName().substring(0, 20) + "...");
                } else {
                    helper.setText(R.id.tv_plan_title, data.getPlanName());
                }
            } else {
                tv_tag_flag.setVisibility(View.GONE);
                tv_tag_text.setVisibility(View.GONE);
                helper.setText(R.id.tv_plan_title, data.getPlanName());
            }
            helper.setText(R.id.tv_lockout_end_date, "锁定期结束日期 " + data.getExpiredDate());
            // Both branches set the colour, status "1" red and every other status grey, so a
            // recycled row never keeps the previous row's colour.
            if ("1".equals(data.getStatus())) {
                helper.setTextColor(R.id.tv_lockout_end_date, Color.parseColor("#F65245"));
            } else {
                helper.setTextColor(R.id.tv_lockout_end_date, Color.parseColor("#686D73"));
            }
            // For a decimal rate, the part after the literal dot ("[.]" escapes the regex
            // wildcard) feeds the length check below. For "8.5" with increase "0.5", "5"+"0.5" is
            // 4 characters and keeps size 18. For "8.125" with "1.2500", "1251.2500" is 9
            // characters and the text is redrawn at 15.
            if (data.getProductTotalRate().contains(".")) {
                String spiltData = data.getProductTotalRate().split("[.]")[1];
                // An empty increase or exactly "0" shows only the total rate. Other spellings of
                // zero, such as "0.0", still get the "+…%" part.
                if (!TextUtils.isEmpty(data.getIncreaseRate()) && !"0".equals(data.getIncreaseRate())) {
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getProductTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 18);
                    if ((spiltData + data.getIncreaseRate()).length() > 6) {//基础利率小数部分与加息利率合计超过6个字符时减小利率字体
                        UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getProductTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 15);
                    }
                } else {
                    UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_base_rate), data.getProductTotalRate() + "%", 22, 18);
                }
            } else {
                // Rates without a dot go through setTextViewInterest rather than setTextViewMoney.
                if (!TextUtils.isEmpty(data.getIncreaseRate()) && !"0".equals(data.getIncreaseRate())) {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), data.getProductTotalRate() + "%+" + data.getIncreaseRate() + "%", 22, 18);
                } else {
                    UIUtils.setTextViewInterest((TextView) helper.getView(R.id.tv_base_rate), data.getProductTotalRate() + "%", 22, 18);
                }
            }
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_invest_amount));
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tv_base_rate));
            // investAmt must parse as a double: Double.valueOf throws NumberFormatException on
            // non-numeric text and NullPointerException on null.
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(data.getInvestAmt())), 22, 18);
        }

    }

}
