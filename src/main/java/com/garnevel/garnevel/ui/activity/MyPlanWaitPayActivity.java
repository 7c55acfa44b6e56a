/*
 * Lists orders still awaiting payment, ten per page, and opens the payment screen for a tapped
 * row. Each page's JSON is parsed as WaitPayListBean twice: once for its rows and once for its
 * total page count. WaitPayListAdapter binds each row to a reused preorder item layout. Tapping a
 * row hands its RowsBean to PaymentOrderActivity as the "wait_pay" extra.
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
import com.garnevel.garnevel.model.bean.WaitPayListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class MyPlanWaitPayActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("待支付订单");
    }

    @Override
    public List<?> getList(String strJson) {
        WaitPayListBean bean = GsonTools.changeGsonToBean(strJson, WaitPayListBean.class);
        return bean.getRows();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new WaitPayListAdapter();
    }

    @Override
    public int getTotalPage(String strJson) {
        return GsonTools.changeGsonToBean(strJson, WaitPayListBean.class).getTotalPage();
    }

    @Override
    public String getDefaultUrl() {
        // The page number comes from the list presenter and is followed by a fixed page size of
        // 10; for example, page 2 gives WAIT_PAY_LIST + "2/10".
        return ApiUrls.WAIT_PAY_LIST + this.listPresenter.mPage + "/10";
    }

    private class WaitPayListAdapter extends BaseQuickAdapter<WaitPayListBean.RowsBean> {

        public WaitPayListAdapter() {
            super(R.layout.item_preorder_planlist, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, WaitPayListBean.RowsBean item) {
            // The layout's rate and status fields are relabelled: the rate slot shows the amount
            // payable and the status slot shows the remaining time. The captions are overwritten
            // to match.
            holder.setText(R.id.tv_plan_title, item.getGoodsName()).setText(R.id.tv_rate_of_return, item.getJoinAmount()).setText(R.id.tv_status, item.getResidualTime())
                    .setText(R.id.str_close_return, "预期年化收益").setText(R.id.str_rate_of_return, "应付金额");
            // Both unit labels are hidden in every row.
            holder.getView(R.id.tv_rate_unit).setVisibility(View.GONE);
            holder.getView(R.id.tv_close_unit).setVisibility(View.GONE);

            final TextView textView = (TextView) holder.getView(R.id.tv_close_return);
            // Without a bonus rate, only the base rate is shown. With one, the text becomes
            // base+bonus: "8.5" and "1.0" give "8.5+1.0", where the plus at index 3 is drawn at
            // 70% size and indices 4 to 6 are coloured orange.
            if (TextUtils.isEmpty(item.getPlusRate())) {
                textView.setText(item.getGoodsRate());
            } else {
                String goodsRate = item.getGoodsRate();
                String plusRate = item.getPlusRate();
                SpannableString span = new SpannableString(goodsRate + "+" + plusRate);
                span.setSpan(new RelativeSizeSpan(0.7f), goodsRate.length(), goodsRate.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8A25")), goodsRate.length() + 1, (goodsRate.length() + 1 + plusRate.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is passed as a parcelable extra, which PaymentOrderActivity reads back with
        // getParcelableExtra.
        WaitPayListBean.RowsBean bean = (WaitPayListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(UIUtils.getContext(), PaymentOrderActivity.class);
        intent.putExtra("wait_pay", bean);
        startActivity(intent);
    }
}
