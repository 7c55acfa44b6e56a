/*
 * Binds scattered-loan rows: a status label, a title built from the loan use and credit id, the
 * lock period, and the rate drawn with mixed text sizes by UIUtils. The status view's first text
 * and background are kept in a tag. This lets rows reused after status "1" be put back to the
 * layout defaults. On one position the divider below the row is swapped for a spacer.
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ScatteredPlanListBean;
import com.garnevel.garnevel.util.UIUtils;

public class FinancingScatteredAdapter extends BaseQuickAdapter<ScatteredPlanListBean.RowsBean> {

    public FinancingScatteredAdapter() {
        super(R.layout.item_financing_scattered, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScatteredPlanListBean.RowsBean item) {
        TextView rateTextView = helper.getView(R.id.tv_scattered_plan_rate);
        TextView periodTextView = helper.getView(R.id.tv_scattered_plan_lock_period);
        TextView statusTextView = helper.getView(R.id.tv_scattered_plan_status);
        View dividerView = helper.getView(R.id.view_devider);
        View spaceBelowDividerView = helper.getView(R.id.view_space_below_divider);
        // The tag is keyed by the view's own id and read before the switch changes anything. On a
        // freshly inflated view it therefore captures the layout's text and background, and later
        // binds reuse that same pair.
        Object[] statusDefaults = (Object[]) statusTextView.getTag(R.id.tv_scattered_plan_status);
        if (statusDefaults == null) {
            statusDefaults = new Object[]{statusTextView.getText(), statusTextView.getBackground()};
            statusTextView.setTag(R.id.tv_scattered_plan_status, statusDefaults);
        }

        // 借款状态 1：还款中
        switch (item.getLoanStatus()) {
            // Only loan status "1" changes the status label; other values restore the layout's
            // original label and background.
            case "1":
                statusTextView.setText("还款中");
                statusTextView.setBackgroundResource(R.drawable.icon_btn_lend_finish);
                break;
            default:
                statusTextView.setText((CharSequence) statusDefaults[0]);
                statusTextView.setBackgroundDrawable((Drawable) statusDefaults[1]);
                break;
        }
        // The title is loanUse followed by creditId in full-width brackets; e.g. use X and id 88
        // give X（88）.
        helper.setText(R.id.mFName, item.getLoanUse() + "（" + item.getCreditId() + "）");
        periodTextView.setText(item.getLoanPeriod());

        // 收益率
        String rateString = item.getLoanRate();
        UIUtils.setTextTypeFace(rateTextView);
        UIUtils.setTextTypeFace(periodTextView);
        // 设置不同的小数点和百分号的大小
        UIUtils.setTextViewMoney(rateTextView, rateString, 36, 22);

        // Only the row whose layout position equals the data count, e.g. position 10 with 10 rows,
        // swaps the divider for the spacer.
        if (helper.getLayoutPosition() == getData().size()) {
            dividerView.setVisibility(View.GONE);
            spaceBelowDividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            spaceBelowDividerView.setVisibility(View.GONE);
        }
    }
}
