/*
 * Binds product rows for the scattered plan list from ProductBean: plan name, a status button
 * chosen from planStatus, an optional sale time, the lock period and the rate with mixed text
 * sizes. Plans that are full or repaying are drawn in half-transparent colours, and all others at
 * full opacity. Both paths set all seven coloured views so reused rows do not keep the wrong
 * shade. On one position the divider under the row is swapped for a spacer.
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.util.UIUtils;

public class FinancingScatteredNewAdapter extends BaseQuickAdapter<ProductBean> {

    public FinancingScatteredNewAdapter() {
        super(R.layout.item_financing_scattered_new, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        TextView rateTextView = helper.getView(R.id.tv_scattered_plan_rate);
        TextView periodTextView = helper.getView(R.id.tv_scattered_plan_lock_period);
        TextView statusTextView = helper.getView(R.id.tv_scattered_plan_status);
        View dividerView = helper.getView(R.id.view_devider);
        View spaceBelowDividerView = helper.getView(R.id.view_space_below_divider);
        TextView tvSaleTime = helper.getView(R.id.tv_sale_time);
        TextView tvFName = helper.getView(R.id.mFName);
        TextView tv_rate_unit = helper.getView(R.id.tv_rate_unit);
        TextView mFExpectedRatetext = helper.getView(R.id.mFExpectedRatetext);

        TextView tv_yue_text = helper.getView(R.id.tv_yue_text);
        TextView tv_lock_period_text = helper.getView(R.id.tv_lock_period_text);

        // mFName is set through the helper here and was also fetched above as tvFName. Both refer
        // to the same view, whose colour is set below.
        helper.setText(R.id.mFName, item.getPlanName());

        // Only SELL_WILL shows the sale time. The other three known statuses hide it, and unknown
        // statuses hide it and clear the status text and background.
        switch (item.getPlanStatus()) {
            // A null planStatus throws NullPointerException at this String switch.
            case "LOAN_REPAYMENT":
                tvSaleTime.setVisibility(View.GONE);
                statusTextView.setText("还款中");
                statusTextView.setBackgroundResource(R.drawable.icon_btn_lend_finish);
                break;
            case "SELL_ON":
                tvSaleTime.setVisibility(View.GONE);
                statusTextView.setText("立即出借");
                statusTextView.setBackgroundResource(R.drawable.icon_btn_lend);
                break;
            case "SELL_WILL":
                statusTextView.setText("即将开售");
                statusTextView.setBackgroundResource(R.drawable.icon_btn_lend_disable);
                tvSaleTime.setVisibility(View.VISIBLE);
                // The sale time is shown as returned with " 开售" appended, so its format comes from
                // the bean.
                tvSaleTime.setText(item.getSaleTime() + " 开售");
                break;
            case "WAIT_LOAN":
                tvSaleTime.setVisibility(View.GONE);
                statusTextView.setText("已满标");
                statusTextView.setBackgroundResource(R.drawable.icon_btn_lend_finish);
                break;
            default:
                tvSaleTime.setVisibility(View.GONE);
                statusTextView.setText("");
                // Resource id 0 removes the background, so an unknown status leaves no button
                // drawn.
                statusTextView.setBackgroundResource(0);
                break;
        }


        // The dimmed colours reuse the normal RGB values with an 80 alpha prefix, about half
        // opacity. For example, #F65245 becomes #80F65245 for the rate and its unit.
        if ("WAIT_LOAN".equals(item.getPlanStatus()) || "LOAN_REPAYMENT".equals(item.getPlanStatus())) {
            tvFName.setTextColor(Color.parseColor("#80333333"));
            rateTextView.setTextColor(Color.parseColor("#80F65245"));
            tv_rate_unit.setTextColor(Color.parseColor("#80F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#808D929A"));
            periodTextView.setTextColor(Color.parseColor("#80333333"));
            tv_yue_text.setTextColor(Color.parseColor("#808D929A"));
            tv_lock_period_text.setTextColor(Color.parseColor("#808D929A"));
        } else {
            tvFName.setTextColor(Color.parseColor("#333333"));
            rateTextView.setTextColor(Color.parseColor("#F65245"));
            tv_rate_unit.setTextColor(Color.parseColor("#F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#8D929A"));
            periodTextView.setTextColor(Color.parseColor("#333333"));
            tv_yue_text.setTextColor(Color.parseColor("#8D929A"));
            tv_lock_period_text.setTextColor(Color.parseColor("#8D929A"));
        }


        periodTextView.setText(item.getLoanPeriod());

        // 收益率
        String rateString = item.getInvestRate();
        UIUtils.setTextTypeFace(rateTextView);
        UIUtils.setTextTypeFace(periodTextView);
        // 设置不同的小数点和百分号的大小
        UIUtils.setTextViewMoney(rateTextView, rateString, 36, 22);

        // Only the row whose layout position equals the data count, e.g. position 8 with 8
        // products, hides the divider and shows the spacer. Every other row does the reverse.
        if (helper.getLayoutPosition() == getData().size()) {
            dividerView.setVisibility(View.GONE);
            spaceBelowDividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            spaceBelowDividerView.setVisibility(View.GONE);
        }
    }
}
