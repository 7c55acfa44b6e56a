/*
 * Binds one transfer-plan row to its list item view. It sets the name, the rate and the lock
 * period, then restyles the lend button and the text colours according to the plan status string.
 * Last, it chooses between a divider and a bottom spacer from the row position.
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.util.UIUtils;

/**
 * 转让理财
 */

public class TransferProductAdapter extends BaseQuickAdapter<PlanListBean.RowsBean> {


    /**
     * The item layout is item_financing_transfer, and the data list starts as null. Rows are
     * supplied later through the base adapter, whose getData() is read in convert.
     */
    public TransferProductAdapter() {
        super(R.layout.item_financing_transfer, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListBean.RowsBean item) {
        TextView mFExpectedRate = helper.getView(R.id.mFExpectedRate);
        TextView mFBackLockPeriod = helper.getView(R.id.mFBackLockPeriod);
        TextView mFBackLockPeriodtext = helper.getView(R.id.mFBackLockPeriodtext);
        TextView tv_day_monty_year = helper.getView(R.id.tv_day_monty_year);

        final TextView mFminBidMoneytext = helper.getView(R.id.mFminBidMoneytext);

        final TextView tv_lendbtn = helper.getView(R.id.tv_lendbtn);
        TextView mFName = helper.getView(R.id.mFName);
        final TextView mFExpectedRatetext = helper.getView(R.id.mFExpectedRatetext);
        final TextView tv_rate_unit = helper.getView(R.id.tv_rate_unit);

        View view_devider = helper.getView(R.id.view_devider);
        View view_space_below_divider = helper.getView(R.id.view_space_below_divider);

        // The full name is written here for every status. Only the SELL_WILL branch may then
        // overwrite it with a shortened form.
        helper.setText(R.id.mFName, item.getPlanName());
        // 收益率
        String rate = item.getProductInterestRate();

        // The custom typeface is applied before setTextViewMoney writes the rate into the same
        // view. The lock-period view also gets it before its text is set.
        UIUtils.setTextTypeFace(mFExpectedRate);
        // 设置锁定期字体
        UIUtils.setTextTypeFace(mFBackLockPeriod);

        // The rate string and the two numbers 36 and 26 go to UIUtils unchanged. This adapter does
        // no parsing or formatting of the rate itself.
        UIUtils.setTextViewMoney(mFExpectedRate, rate, 36, 26);

        // An empty or null close period shows "--", so a recycled view never keeps the previous
        // row's value.
        if (!TextUtils.isEmpty(item.getClosePeriod())) {
            mFBackLockPeriod.setText(item.getClosePeriod());
        } else {
            mFBackLockPeriod.setText("--");
        }

        String dueTimeType = item.getDueTimeType();// 期限类型(1:天,2:月,3:年)
        // Only "1", "2" and "3" set the unit text. An empty value or any other code leaves the
        // unit view as it was before.
        if (!TextUtils.isEmpty(dueTimeType)) {
            if (dueTimeType.equals("1")) {
                // 天
                helper.setText(R.id.tv_day_monty_year, "天");
            } else if (dueTimeType.equals("2")) {
                // 月
                helper.setText(R.id.tv_day_monty_year, "月");
            } else if (dueTimeType.equals("3")) {
                // 年
                helper.setText(R.id.tv_day_monty_year, "年");
            }
        }

        // The three status strings are compared constant-first, so a null status matches none of
        // them. A status that matches none leaves the button and the colours as the layout or an
        // earlier bind set them.
        if ("SELL_WILL".equals(item.getPlanStatus())) { // 即将开售，按钮置灰
            tv_lendbtn.setText("即将开售");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_disable);
            // Only upcoming plans get truncated names. A 20-character name becomes its first 17
            // characters plus "...", which is 20 characters shown; a name of 17 or fewer
            // characters stays whole.
            if (item.getPlanName().length() > 17) {
                helper.setText(R.id.mFName, item.getPlanName().substring(0, 17) + "...");
            } else {
                helper.setText(R.id.mFName, item.getPlanName());
            }
            mFName.setTextColor(Color.parseColor("#000000")); // 标题
            mFExpectedRate.setTextColor(Color.parseColor("#F65245")); // 火红，预期利率
            tv_rate_unit.setTextColor(Color.parseColor("#F65245")); // 预期利率的单位
            mFExpectedRatetext.setTextColor(Color.parseColor("#8D929A")); // 预期利率
            mFBackLockPeriod.setTextColor(Color.parseColor("#333333")); // 退出锁定期
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#8D929A")); // 退出锁定期
            tv_day_monty_year.setTextColor(Color.parseColor("#8D929A")); // 天
            mFminBidMoneytext.setTextColor(Color.parseColor("#8D929A")); // 起投金额
        } else if ("SELL_ON".equals(item.getPlanStatus())) { // 售卖中，字体深色
            tv_lendbtn.setText("立即出借");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend);
            mFName.setTextColor(Color.parseColor("#000000")); // 标题
            mFExpectedRate.setTextColor(Color.parseColor("#F65245")); // 火红，预期利率
            tv_rate_unit.setTextColor(Color.parseColor("#F65245")); // 预期利率的单位
            mFExpectedRatetext.setTextColor(Color.parseColor("#8D929A")); // 预期利率
            mFBackLockPeriod.setTextColor(Color.parseColor("#333333")); // 退出锁定期
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#8D929A")); // 退出锁定期
            tv_day_monty_year.setTextColor(Color.parseColor("#8D929A")); // 天
            mFminBidMoneytext.setTextColor(Color.parseColor("#8D929A")); // 起投金额
        } else if ("SELL_OUT".equals(item.getPlanStatus())) { // 已售罄，字体半透明
            tv_lendbtn.setText("已售罄");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_finish);
            mFName.setTextColor(Color.parseColor("#80000000")); // 标题
            mFExpectedRate.setTextColor(Color.parseColor("#80F65245")); // 半透明，预期利率
            tv_rate_unit.setTextColor(Color.parseColor("#80F65245")); // 预期利率的单位
            mFExpectedRatetext.setTextColor(Color.parseColor("#808D929A")); // 预期利率
            mFBackLockPeriod.setTextColor(Color.parseColor("#80333333")); // 退出锁定期
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#808D929A")); // 退出锁定期
            tv_day_monty_year.setTextColor(Color.parseColor("#808D929A")); // 天
            mFminBidMoneytext.setTextColor(Color.parseColor("#808D929A")); // 起投金额
        }

        // The divider is hidden and the spacer shown only when the holder's layout position equals
        // the data row count. For example, with 5 rows only position 5 gets the spacer; every
        // other position gets the divider.
        if (helper.getLayoutPosition() == getData().size()) {
            view_devider.setVisibility(View.GONE);
            view_space_below_divider.setVisibility(View.VISIBLE);
        } else {
            view_devider.setVisibility(View.VISIBLE);
            view_space_below_divider.setVisibility(View.GONE);
        }

    }
}
