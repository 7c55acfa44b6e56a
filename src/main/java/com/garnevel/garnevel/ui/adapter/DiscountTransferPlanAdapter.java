/*
 * Binds rows of the discount transfer plan list. Each row shows the number of lending projects,
 * the pay amount and a sign-status label chosen from the row's status.
 */
package com.garnevel.garnevel.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.DiscountPlanListBean;

import java.util.List;

public class DiscountTransferPlanAdapter extends BaseQuickAdapter<DiscountPlanListBean.RowsBean> {

    public DiscountTransferPlanAdapter(List<DiscountPlanListBean.RowsBean> list) {
        super(R.layout.item_discount_transfer_plan, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiscountPlanListBean.RowsBean item) {
        // Values are concatenated as returned; e.g. 3 projects and 500 give 共计 3 个出借项目 and 500元.
        helper.setText(R.id.tv_sign_plan_count, "共计 " + item.getDiscountInvestNums() + " 个出借项目");
        helper.setText(R.id.tv_expected_amount, item.getPayAmount() + "元");


        // Every case sets both labels, so a reused row never shows two states at once.
        TextView toBeSignedTextView = helper.getView(R.id.tv_to_be_signed);
        TextView signedTextView = helper.getView(R.id.tv_signed);

        // Status "2" (signed) also drops the row click listener. Statuses other than "1" and "2"
        // hide both labels.
        switch (item.getStatus()) {
            // A null status throws NullPointerException at this String switch, so every row must
            // carry one.
            case "1":
                toBeSignedTextView.setVisibility(View.VISIBLE);
                signedTextView.setVisibility(View.GONE);
                break;
            case "2":
                helper.itemView.setOnClickListener(null);
                toBeSignedTextView.setVisibility(View.GONE);
                signedTextView.setVisibility(View.VISIBLE);
                break;
            default:
                toBeSignedTextView.setVisibility(View.GONE);
                signedTextView.setVisibility(View.GONE);
                break;
        }
    }
}
