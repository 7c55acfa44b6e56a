/*
 * Renders each coupon from a join-success result as its name plus a value string, choosing a
 * percent or a yuan amount from the coupon's flags and type.
 */
package com.garnevel.garnevel.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.JoinSuccessBean;

import java.util.List;

public class JoinSuccessCouponAdapter extends BaseQuickAdapter<JoinSuccessBean.CouponListEntity> {

    public JoinSuccessCouponAdapter(List<JoinSuccessBean.CouponListEntity> datas) {
        super(R.layout.item_join_success_coupons, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinSuccessBean.CouponListEntity item) {
        TextView couponName = helper.getView(R.id.tv_coupon_name);
        TextView couponValue = helper.getView(R.id.tv_coupon_value);
        couponName.setText(item.getCouponName());
        // Super coupons always show a plain percent and skip every check below.
        if (!TextUtils.isEmpty(item.getIsSuperCoupon()) && "1".equals(item.getIsSuperCoupon())) {
            couponValue.setText(item.getCouponAmt() + "%");
        } else {
            // In each branch the percent text is written first, and the coupon-type check may then
            // overwrite it, so the last setText wins. For example, amount "5" with isMore "0" and
            // type "3" ends as "5元", even if a days suffix had been written.
            if ("1".equals(item.getIsMore())) {
                if ("1".equals(item.getIsLimitRateDays())) {
                    couponValue.setText(item.getCouponAmt() + "%(" + item.getLimitRateDays() + "天福利天数)");
                } else {
                    couponValue.setText(item.getCouponAmt() + "%");
                }
                // In this branch only type "4" switches to yuan, with a useDays suffix when one is
                // present, e.g. "10元(7天福利天数)".
                if ("4".equals(item.getCouponType())) {
                    if (!TextUtils.isEmpty(item.getUseDays())) {
                        couponValue.setText(item.getCouponAmt() + "元(" + item.getUseDays() + "天福利天数)");
                    } else {
                        couponValue.setText(item.getCouponAmt() + "元");
                    }
                }
            } else {
                if ("1".equals(item.getIsLimitRateDays())) {
                    couponValue.setText(item.getCouponAmt() + "%(" + item.getLimitRateDays() + "天福利天数)");
                } else {
                    couponValue.setText(item.getCouponAmt() + "%");
                }
                if ("3".equals(item.getCouponType()) || "4".equals(item.getCouponType())) {
                    couponValue.setText(item.getCouponAmt() + "元");
                }
            }
        }
    }
}
