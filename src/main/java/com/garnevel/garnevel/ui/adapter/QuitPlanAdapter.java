/*
 * Binds each quit-plan row: the name, the amount, the exit-way text and an optional tag, followed
 * by one of three status layouts. For the upcoming status, a CountDownTimer updates the
 * remaining-time view every second. When it reaches zero it hides that view and switches the sale
 * label to "立抢". The timer is kept in that view's tag so the next bind of the recycled row can
 * cancel it. The on-sale status turns the sold amount over the plan amount into a percentage for
 * its text and progress bar; the sold-out status only shows its layout.
 */
package com.garnevel.garnevel.ui.adapter;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.QuitPlanListBean;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.math.BigDecimal;

public class QuitPlanAdapter extends BaseQuickAdapter<QuitPlanListBean.QuitListBean> {

    public QuitPlanAdapter() {
        super(R.layout.item_quit_plan_list,null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, QuitPlanListBean.QuitListBean item) {
        TextView tv_item_quit_plan_name = helper.getView(R.id.tv_item_quit_plan_name);
        tv_item_quit_plan_name.setText(item.getPlanName());

        TextView tv_item_quit_plan_amount = helper.getView(R.id.tv_item_quit_plan_amount);
        tv_item_quit_plan_amount.setText(new BigDecimal(item.getPlanAmount()).toString());
        UIUtils.setTextTypeFace(tv_item_quit_plan_amount);

        TextView tv_item_quit_plan_quit_type = helper.getView(R.id.tv_item_quit_plan_quit_type);
        tv_item_quit_plan_quit_type.setText(item.getQuitWayShow());

        TextView tv_item_quit_plan_marker_name = helper.getView(R.id.tv_item_quit_plan_marker_name);
        // The tag is hidden when empty so a recycled row does not keep an earlier plan's tag.
        if (!StringUtils.isEmpty(item.getMarkerName())){
            tv_item_quit_plan_marker_name.setVisibility(View.VISIBLE);
            tv_item_quit_plan_marker_name.setText(item.getMarkerName());
        }else {
            tv_item_quit_plan_marker_name.setVisibility(View.GONE);
        }
        LinearLayout ll_item_quit_plan_sale_will = helper.getView(R.id.ll_item_quit_plan_sale_will);
        LinearLayout ll_item_quit_plan_sale_on = helper.getView(R.id.ll_item_quit_plan_sale_on);
        LinearLayout ll_item_quit_plan_sold_out = helper.getView(R.id.ll_item_quit_plan_sold_out);
        View remainingTimeView = helper.getView(R.id.tv_item_quit_plan_remaining_time);
        // The timer left by a previous bind of this row must be cancelled before any branch runs.
        // Otherwise the old timer would keep writing another product's countdown, or "立抢", into
        // the recycled row.
        if (remainingTimeView.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) remainingTimeView.getTag()).cancel();
        }

        switch (item.getPlanStatus()){
            //状态 1-即将开售 2-销售中 3-已售罄
            case "1"://即将开售：倒计时结束后显示立抢
                ll_item_quit_plan_sale_will.setVisibility(View.VISIBLE);
                ll_item_quit_plan_sale_on.setVisibility(View.GONE);
                ll_item_quit_plan_sold_out.setVisibility(View.GONE);

                TextView tv_item_quit_plan_remaining_time = helper.getView(R.id.tv_item_quit_plan_remaining_time);
                TextView tv_item_quit_plan_sale_will = helper.getView(R.id.tv_item_quit_plan_sale_will);
                // The label's layout text is stored in its tag on the first bind and restored on
                // every later bind. This is needed because onFinish replaces it with "立抢", and a
                // recycled row would otherwise keep that text.
                if (tv_item_quit_plan_sale_will.getTag() == null) {
                    tv_item_quit_plan_sale_will.setTag(tv_item_quit_plan_sale_will.getText());
                }
                tv_item_quit_plan_sale_will.setText((CharSequence) tv_item_quit_plan_sale_will.getTag());
                // Made visible again because an earlier timer's onFinish may have hidden it.
                tv_item_quit_plan_remaining_time.setVisibility(View.VISIBLE);
                long saleRemainingTime = item.getSaleRemainingTime();
                // The new timer goes straight into the tag so the cancel check above finds it on
                // the next bind. A remaining time of zero or less makes start() call onFinish at
                // once, so the row shows "立抢" straight away.
                tv_item_quit_plan_remaining_time.setTag(new CountDownTimer(saleRemainingTime, 1000) {
                        @Override
                    public void onTick(long millisUntilFinished) {
                        // 1000*60*60*24 = 86,400,000 fits in an int, so these products do not
                        // overflow. Days are shown only when there is at least one, then the
                        // hours left within the current day. For example, 3,723,000 ms gives 1 h 2
                        // min 3 s and shows "1'2'3'".
                        long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                        long h = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long min = ((millisUntilFinished - day * (1000 * 60 * 60 * 24)) - h * (1000 * 60 * 60)) / (1000 * 60);
                        long s = (((millisUntilFinished - day * (1000 * 60 * 60 * 24)) - h * (1000 * 60 * 60)) - min * (1000 * 60)) / (1000);
                        tv_item_quit_plan_remaining_time.setText((day > 0 ? day + "天" : "") + h + "'"
                                + min + "'" + s + "'");
                    }

                    @Override
                    public void onFinish() {
                        tv_item_quit_plan_remaining_time.setVisibility(View.GONE);
                        tv_item_quit_plan_sale_will.setText("立抢");
                    }
                }.start());
                break;
            case "2"://销售中
                ll_item_quit_plan_sale_will.setVisibility(View.GONE);
                ll_item_quit_plan_sale_on.setVisibility(View.VISIBLE);
                ll_item_quit_plan_sold_out.setVisibility(View.GONE);

                ProgressBar progress_bar_quit_plan = helper.getView(R.id.progress_bar_quit_plan);
                TextView tv_item_quit_plan_percent = helper.getView(R.id.tv_item_quit_plan_percent);

                BigDecimal bidAmount = new BigDecimal(item.getPlanAmount());
                BigDecimal soldAmount = new BigDecimal(item.getExchangedAmount());
                //保留4位小数，进行四舍五入
                BigDecimal bigDecimal = soldAmount.divide(bidAmount, 4, 4);
                // Multiplying a scale-4 quotient by 100 leaves two trailing zeros, so setScale(2)
                // never has to round. Example: 2,500 sold of 10,000 gives 0.2500, then 25.0000,
                // then 25.00, shown as "25.00%".
                BigDecimal percent = bigDecimal.multiply(new BigDecimal(100)).setScale(2);
                // intValue truncates, so 25.99% sets the progress bar to 25.
                int prsince = percent.intValue();
                tv_item_quit_plan_percent.setText(percent.toString() + "%");
                progress_bar_quit_plan.setProgress(prsince);
                break;
            case "3"://已售罄
                ll_item_quit_plan_sale_will.setVisibility(View.GONE);
                ll_item_quit_plan_sale_on.setVisibility(View.GONE);
                ll_item_quit_plan_sold_out.setVisibility(View.VISIBLE);
                break;
        }
        //分割线
        View view_devider = helper.getView(R.id.view_devider);
        View view_space_below_divider = helper.getView(R.id.view_space_below_divider);
        // Same rule as MorePlanAdapter: only the row whose layout position equals the data size
        // hides the divider and shows the space below it.
        if (helper.getLayoutPosition() == getData().size()){
            view_devider.setVisibility(View.GONE);
            view_space_below_divider.setVisibility(View.VISIBLE);
        }else {
            view_devider.setVisibility(View.VISIBLE);
            view_space_below_divider.setVisibility(View.GONE);
        }

    }
}
