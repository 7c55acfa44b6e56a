/*
 * Shows each prize coupon's value in a vertical dialog row, with a unit chosen by the coupon's
 * value type.
 */
package com.garnevel.garnevel.ui.adapter;

import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.PrizeBean;

import java.util.List;

public class CouponsDialogAdapterVertical extends BaseQuickAdapter<PrizeBean.CouponPrizeListEntity> {

    public CouponsDialogAdapterVertical(List<PrizeBean.CouponPrizeListEntity> data) {
        super(R.layout.list_item_coupons_dialog_vertical, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrizeBean.CouponPrizeListEntity item) {
        TextView tvValue = holder.getView(R.id.tv_value);
        // Type "1" appends 元 and "2" appends % (3 gives "3%"); other types keep the old text, and
        // a null type throws NullPointerException.
        switch (item.getCouponValueType()) {
            case "1"://优惠券
                tvValue.setText(item.getCouponValue() + "元");
                break;
            case "2"://加息券
                tvValue.setText(item.getCouponValue() + "%");
                break;
        }
    }
}
