/*
 * Binds withdrawal or recharge records. The title comes from the flag given at construction,
 * followed by the time and the amount, which is coloured by comparing its text with "+".
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.Color;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.FoundsPayRecordBean;

import java.text.DecimalFormat;

public class FoundsPayRecordAdapter extends BaseQuickAdapter<FoundsPayRecordBean.PayRecordBean> {

    /**
     * A value of 0 titles every row 提现 and 1 titles it 充值. Any other value leaves the title view
     * as the layout or a previous bind left it.
     */
    private int flag;

    private DecimalFormat df;

    public FoundsPayRecordAdapter(int flag) {
        super(R.layout.item_founds_recording, null);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundsPayRecordBean.PayRecordBean item) {
        // Created once, on the first bind, and kept for the adapter's lifetime.
        if (df == null) {
            df = new DecimalFormat("######0.00");
        }
        if (flag == 0) {
            //提现
            helper.setText(R.id.tvTitle, "提现");
        } else if (flag == 1) {
            helper.setText(R.id.tvTitle, "充值");
        }
        helper.setText(R.id.tvTime, item.getCreateTime());

        if ("+".equals(item.getTransAmount())) {
            helper.setTextColor(R.id.tvMoney, Color.parseColor("#ee5e5e")).setText(R.id.tvMoney, item.getTransAmount());
        } else {
            helper.setTextColor(R.id.tvMoney, Color.parseColor("#3bb64d")).setText(R.id.tvMoney, "" + item.getTransAmount());
        }


    }
}
