/*
 * Paged list of pending plan reservations. The base list activity fetches pages from
 * PRE_ORDER_LIST_URL and parses them through MyOrderedListBean. OrderedPlanAdapter reuses the
 * plan-list row layout to show name, reserved principal, reservation date, and expected rate with
 * an optional bonus. A tap opens the reservation detail screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.MyOrderedListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;

import java.util.List;

public class MyPlanOrderedActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("预约中");
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result,MyOrderedListBean.class).getRows();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result,MyOrderedListBean.class).getTotalPage();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new OrderedPlanAdapter();
    }

    @Override
    public String getDefaultUrl() {
        // The path adds its own "/" before the page: page 1 with a size of 10 gives
        // PRE_ORDER_LIST_URL + "/1/10".
        return ApiUrls.PRE_ORDER_LIST_URL + "/" + listPresenter.mPage + "/" + listPresenter.PAGESIZE;
    }

    @Override
    public void onItemClick(View view, int position) {
        MyOrderedListBean.RowsBean item = (MyOrderedListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(MyPlanOrderedActivity.this,MyPlanOrderedDetailActivity.class);
        // The extra is named planOrderId but carries the reservation's preOrderId, as a string.
        intent.putExtra("planOrderId",""+item.getPreOrderId());
        startActivity(intent);
    }

    public class OrderedPlanAdapter extends BaseQuickAdapter<MyOrderedListBean.RowsBean> {


        public OrderedPlanAdapter() {
            super(R.layout.item_preorder_planlist, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyOrderedListBean.RowsBean item) {
            // The labels are set in code because this row layout is shared with the held and
            // exited lists; tv_tags and tv_data are not set here.
            holder.setText(R.id.tv_plan_title,item.getName())
                            .setText(R.id.tv_rate_of_return,item.getJoinAmount())
                            .setText(R.id.str_rate_of_return,"预约本金")
                            .setText(R.id.str_close_return,"预期年化收益")
                            .setText(R.id.tv_status,item.getPreorderDate());
            holder.getView(R.id.tv_rate_unit).setVisibility(View.GONE);
            holder.getView(R.id.tv_close_unit).setVisibility(View.GONE);
            TextView tv = (TextView) holder.getView(R.id.tv_close_return);
            // An empty or null plusRate shows the expected rate alone; otherwise "+" and the bonus
            // are appended with styling.
            if (TextUtils.isEmpty(item.getPlusRate())){
                tv.setText(item.getExpectedRate());
            }else{
                String expectedRate = item.getExpectedRate();
                String plusRate     = item.getPlusRate();
                // Example: "6%" and "2%" give "6%+2%"; the "+" (2 to 3) is drawn at 70% size and
                // "2%" (3 to 5) in orange.
                SpannableString spannableString = new SpannableString(expectedRate+"+"+plusRate);
                RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
                spannableString.setSpan(span, expectedRate.length(),expectedRate.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8A25")), expectedRate.length()+1, expectedRate.length()+1+plusRate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }
}
