/*
 * Shows one share subscription record per row: the application time, then the amount and the
 * share, each formatted by MoneyUtils with a yuan suffix, and a status label coloured by its code.
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyShareDealListBean;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StringUtils;

public class MyShareDealAdapter extends BaseQuickAdapter<MyShareDealListBean.RowsBean> {

    public MyShareDealAdapter() {
        super(R.layout.item_my_share_deal,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareDealListBean.RowsBean item) {
        helper.setText(R.id.tv_exchange_time, "申请时间：" + StringUtils.longToDate3(item.getExchangeTime()));
        helper.setText(R.id.tv_exchange_amount, MoneyUtils.dotDouble(Double.valueOf(item.getExchangeMoney()))+"元");
        helper.setText(R.id.tv_exchange_share, MoneyUtils.dotDouble(Double.valueOf(item.getExchangeShare()))+"元");

        TextView tv_exchange_status = helper.getView(R.id.tv_exchange_status);
        //申购状态 01-认购成功 02-认购失败
        switch (item.getExchangeStatus()) {
            case "01":
                tv_exchange_status.setText("认购成功");
                tv_exchange_status.setTextColor(Color.parseColor("#5FE55A"));
                break;
            case "02":
                tv_exchange_status.setText("认购失败");
                tv_exchange_status.setTextColor(Color.parseColor("#F65245"));
                break;
            default:
                // Any other code blanks the label, so a recycled row does not show a previous
                // record's status.
                tv_exchange_status.setText("");
                break;
        }
    }
}
