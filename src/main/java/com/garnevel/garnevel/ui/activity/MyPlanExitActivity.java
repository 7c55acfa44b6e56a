/*
 * Paged list of plan orders in the exited state. The base list activity requests pages from
 * getDefaultUrl and parses them with getList and getTotalPage. ExitedPlanAdapter draws each row in
 * the shared plan-list layout, and a tap opens the exited-plan detail screen for that order.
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

import java.util.List;

public class MyPlanExitActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("已退出");
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result,PlanOrderBean.class).getRows();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ExitedPlanAdapter();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result,PlanOrderBean.class).getTotalPage();
    }

    @Override
    public String getDefaultUrl() {
        // The EXITED segment selects exited orders; the in-progress list builds the same path with
        // INPROGRESS.
        return ApiUrls.PLAN_LIST_URL + "EXITED/" + listPresenter.mPage + "/" + listPresenter.PAGESIZE;
    }

    private class ExitedPlanAdapter extends BaseQuickAdapter<PlanOrderBean.RowsBean>{

        public ExitedPlanAdapter() {
            super(R.layout.item_preorder_planlist, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, PlanOrderBean.RowsBean item) {
            // tv_close_return first gets the raw income text; the block below replaces it with a
            // styled copy only when that text contains a "+".
            holder.setText(R.id.tv_plan_title,item.getName())
                            .setText(R.id.tv_tags,item.getInterestType())
                            .setText(R.id.tv_rate_of_return,item.getPrincipalMoney())
                            .setText(R.id.tv_close_return,item.getExitBaseIncome())
                            .setText(R.id.str_rate_of_return,item.getDescribeMoney());
            // Tags are shown and both unit labels hidden on every row, so recycled views never
            // keep another row's state.
            holder.getView(R.id.layoutTags).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_rate_unit).setVisibility(View.GONE);
            holder.getView(R.id.tv_close_unit).setVisibility(View.GONE);
            // The state is drawn in grey and the exit date in orange parentheses, built as HTML so
            // one TextView holds both colors.
            String html = "<font color=\"#C8CFD4\">"+item.getState()+"</font> <font color=\"#FD8A25\">("+item.getExitDate()+")</font>";
            ((TextView)holder.getView(R.id.tv_data)).setText(Html.fromHtml(html));
            holder.setText(R.id.str_close_return,"已收收益");
            String exitBaseIncome = item.getExitBaseIncome();
            // Example: in "8.00+1.50" the "+" is at index 4, so the sign (4 to 5) is shrunk to 70%
            // and "1.50" (5 to 9) turns orange. Only the first "+" is styled.
            if (!TextUtils.isEmpty(exitBaseIncome)&&exitBaseIncome.contains("+")) {
                int i = item.getExitBaseIncome().indexOf("+");
                TextView tv = (TextView) holder.getView(R.id.tv_close_return);
                SpannableString spannableString = new SpannableString(exitBaseIncome);
                RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
                spannableString.setSpan(span, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8A25")), i+1, exitBaseIncome.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PlanOrderBean.RowsBean item = (PlanOrderBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(MyPlanExitActivity.this,MyPlanExitDetailActivity.class);
        // The order id is sent as a string under the key investNum.
        intent.putExtra("investNum",""+item.getPlanOrderId());
        startActivity(intent);
    }
}
