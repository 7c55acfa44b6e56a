/*
 * Shows a paged list of lend records from the bulk-lend list endpoint, requested with type "3",
 * ten rows per page. getDefaultUrl hands the map from getParams to listPresenter before returning
 * the URL, and getList and getTotalPage each parse the same response JSON into
 * MyScatteredPlanBean. The inner adapter binds each DetailListBean row: title, invest amount,
 * earned income, and a period row that depends on quitType. Tapping a row opens the exit detail
 * screen with its investNum and status. When there are no rows, the empty view gets a button back
 * to MainActivity.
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
import com.garnevel.garnevel.ui.activity.MyScatteredPlanExitDetailActivity;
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

public class MyScatteredExitPager extends BaseListPager {
   /**
    * Same context given to super; the empty-view button starts MainActivity from it.
    */
   private Context mContext;

    public MyScatteredExitPager(Context context) {
        super(context);
        mContext = context;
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

        // Both extras are strings, so the receiver must read jumpTabPosition as the string "1",
        // not an int.
        btnGoLend.setOnClickListener(view -> {
            Intent intent = new Intent(mContext,MainActivity.class);
            intent.putExtra("cometo","riskborrow");
            intent.putExtra("jumpTabPosition","1");
            mContext.startActivity(intent);
        });
    }

    @Override
    public String getDefaultUrl() {
        // The map is rebuilt and pushed to listPresenter on every call, so currentPage is whatever
        // listPresenter.mPage holds at that moment; calling getParams alone does not update the
        // presenter.
        listPresenter.setHashMap(getParams());
        return HttpManager.QUERY_MY_BULK_LEND_LIST;
    }

    /**
     * ecifId comes from SPUtils with an empty-string default when nothing is stored; type and
     * pageSize are fixed strings.
     */
    public HashMap getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId",""));
        map.put("type", "3");
        map.put("currentPage", listPresenter.mPage + "");
        map.put("pageSize", 10 + "");
        return map;
    }

    @Override
    public List<?> getList(String result) {
        // A null or empty response gives a null list, not an empty one; TextUtils.isEmpty covers
        // both.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        MyScatteredPlanBean myPlanBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        return myPlanBean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        MyScatteredPlanExitAdapter mySavePlanAdapter = new MyScatteredPlanExitAdapter();
        return mySavePlanAdapter;
    }

    @Override
    public int getTotalPage(String result) {
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        MyScatteredPlanBean myPlanManageBean = GsonTools.changeGsonToBean(result, MyScatteredPlanBean.class);
        // totalPage arrives as a string, so a missing or non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int totalPage = Integer.parseInt(myPlanManageBean.getTotalPage());
        return totalPage;
    }

    @Override
    public void onItemClick(View view, int position) {
       // position indexes adapter.getData(); the cast holds because the adapter is typed on
       // DetailListBean.
       final MyScatteredPlanBean.DetailListBean details = (MyScatteredPlanBean.DetailListBean) adapter.getData().get(position);
        Intent intent = new Intent(context,MyScatteredPlanExitDetailActivity.class);
        // The row's status goes along with investNum, which the holding pager does not send.
        intent.putExtra("investNum",details.getInvestNum());
        intent.putExtra("investStatus",details.getStatus());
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

    /**
     * Binds item_my_scattered_plan_exit rows and starts with no data; rows arrive through the base
     * list.
     */
    private class MyScatteredPlanExitAdapter extends BaseQuickAdapter<MyScatteredPlanBean.DetailListBean> {

        MyScatteredPlanExitAdapter() {
            super(R.layout.item_my_scattered_plan_exit, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyScatteredPlanBean.DetailListBean item) {
            if (TextUtils.isEmpty(item.toString())) {
                return;
            }
           final TextView tvRemainPeriod = helper.getView(R.id.tv_remain_period);
            final TextView tvTagFlag = helper.getView(R.id.tv_tag_flag);
            final TextView tvRemainPeriodDesc = helper.getView(R.id.tv_remain_period_desc);
            // The first bind saves the layout's own label text in the view's tag. Each later bind
            // restores it, so a label written by an earlier quitType case does not stay on a
            // recycled row.
            if (tvRemainPeriodDesc.getTag() == null) {
                tvRemainPeriodDesc.setTag(tvRemainPeriodDesc.getText());
            }
            tvRemainPeriodDesc.setText((CharSequence) tvRemainPeriodDesc.getTag());
            // These defaults are reset on every bind for the same reason, before the switch below
            // may change them.
            tvRemainPeriod.setVisibility(View.VISIBLE);
            tvTagFlag.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(item.getQuitType())){
                // Only quitType 7 to 10 change the period row. Any other value, or an empty one,
                // shows the layout's label with the period visible and the tag flag hidden.
                switch (item.getQuitType()){
                    case "7":
                        helper.setText(R.id.tv_remain_period_desc, "出借期数");
                        tvRemainPeriod.setVisibility(View.VISIBLE);
                        tvTagFlag.setVisibility(View.VISIBLE);
                        tvRemainPeriod.setText(item.getLendPeriod());
                        break;
                    // 8 and 9 fall through to one shared label. Unlike 7, they leave the tag flag
                    // hidden.
                    case "8":
                    case "9":
                        helper.setText(R.id.tv_remain_period_desc, "借款期限");
                        tvRemainPeriod.setVisibility(View.VISIBLE);
                        tvRemainPeriod.setText(item.getLendPeriod());
                        break;
                    // For quitType "10" only the label shows: the period number is hidden and the
                    // tag flag stays hidden from the reset above.
                    case "10":
                        helper.setText(R.id.tv_remain_period_desc, "该项目已流标");
                        tvRemainPeriod.setVisibility(View.GONE);
                        break;
                }
            }
            helper.setText(R.id.tv_plan_title,item.getPlanName());
            UIUtils.setTextTypeFace((TextView)helper.getView(R.id.tv_invest_amount));
            // investAmt and receivedIncome must parse as doubles; each is passed through
            // MoneyUtils.dotDouble and drawn with the same 22 and 18 arguments.
            UIUtils.setTextViewMoney((TextView)helper.getView(R.id.tv_invest_amount), MoneyUtils.dotDouble(Double.valueOf(item.getInvestAmt())),22,18);
            UIUtils.setTextTypeFace((TextView)helper.getView(R.id.tv_earned_income));
            UIUtils.setTextViewMoney((TextView)helper.getView(R.id.tv_earned_income), MoneyUtils.dotDouble(Double.valueOf(item.getReceivedIncome())),22,18);
        }
    }

}
