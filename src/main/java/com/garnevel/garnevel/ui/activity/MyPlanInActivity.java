/*
 * Paged list of plan orders still being held (INPROGRESS). Parsing and paging work as in the
 * exited list. InProgressPlanAdapter shows the expected annual rate, with any bonus rate appended
 * after a small "+" in orange, plus the due date. Tapping a row opens the in-progress detail
 * screen and logs an analytics event.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.PlanOrderBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyPlanInActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("持有中");
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result,PlanOrderBean.class).getRows();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new InProgressPlanAdapter();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result,PlanOrderBean.class).getTotalPage();
    }

    @Override
    public String getDefaultUrl() {
        return ApiUrls.PLAN_LIST_URL + "INPROGRESS/" + listPresenter.mPage + "/" + listPresenter.PAGESIZE;
    }


    private class InProgressPlanAdapter extends BaseQuickAdapter<PlanOrderBean.RowsBean>{

        public InProgressPlanAdapter() {
            super(R.layout.item_preorder_planlist, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, PlanOrderBean.RowsBean item) {
            holder.setText(R.id.tv_plan_title,item.getName())
                            .setText(R.id.tv_tags,item.getInterestType())
                            .setText(R.id.tv_rate_of_return,item.getPrincipalMoney())
                            .setText(R.id.str_rate_of_return,item.getDescribeMoney());

            // Each row sets these visibilities explicitly, so recycled views never keep another
            // row's state.
            holder.getView(R.id.layoutTags).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_rate_unit).setVisibility(View.GONE);
            holder.getView(R.id.tv_close_unit).setVisibility(View.GONE);
            // The state is drawn in grey, then the due date in orange parentheses followed by 到期
            // ("due").
            String html = "<font color=\"#C8CFD4\">"+item.getState()+"</font> <font color=\"#FD8A25\">("+item.getExitDate()+"到期)</font>";
            ((TextView)holder.getView(R.id.tv_data)).setText(Html.fromHtml(html));
            holder.setText(R.id.str_close_return,"预期年化收益");
            TextView tv = (TextView) holder.getView(R.id.tv_close_return);
            // Without a bonus rate the expected rate is shown as plain text; any non-empty
            // plusRate switches to the styled form.
            if (TextUtils.isEmpty(item.getPlusRate())){
                tv.setText(item.getExpectedRate());
            }else{
                String expectedRate = item.getExpectedRate();
                String plusRate     = item.getPlusRate();
                // Example: expected "7.5%" and plus "1%" make "7.5%+1%"; the "+" (4 to 5) is
                // shrunk to 70% and "1%" (5 to 7) turns orange. The span ends are computed from
                // the two string lengths.
                SpannableString spannableString = new SpannableString(expectedRate+"+"+plusRate);
                RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
                spannableString.setSpan(span, expectedRate.length(),expectedRate.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8A25")), expectedRate.length()+1, expectedRate.length()+1+plusRate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PlanOrderBean.RowsBean item = (PlanOrderBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(MyPlanInActivity.this,MyPlanInDetailActivity.class);
        // investNum carries the plan order id as a string, the same key the exited list uses.
        intent.putExtra("investNum",""+item.getPlanOrderId());
        startActivity(intent);
        // Logged for every row tap, after the detail screen has been started.
        MobclickAgent.onEvent(this, "plan_detail_click");
    }
}
