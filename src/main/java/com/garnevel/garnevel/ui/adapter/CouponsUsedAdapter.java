/*
 * Binds each used-coupon record from a plan detail into a reused item_coupons_used row. convert
 * first fills the amount, name, validity range and minimum-amount text shared by all coupons. It
 * then branches on couponType ("2", "1", "3", "4") to set the amount's text size and unit, the
 * plus marker, the days label, the scale and limit rows and the divider lines. A separate check on
 * type "4" runs last and overrides the amount text, size and dividers set earlier. Because rows
 * are reused, each branch sets visibility explicitly instead of relying on layout defaults.
 */
package com.garnevel.garnevel.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.util.StringUtils;

import java.util.List;

/**
 * Rows use the item_coupons_used layout, and the list passed in becomes the adapter's data.
 */
public class CouponsUsedAdapter extends BaseQuickAdapter<MyPlanDetailBean.UsedCouponListBean> {

    public CouponsUsedAdapter(List<MyPlanDetailBean.UsedCouponListBean> list) {
        super(R.layout.item_coupons_used, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyPlanDetailBean.UsedCouponListBean item) {
        // Views are looked up on every bind. Any view a branch leaves untouched keeps whatever the
        // previous item bound to this row set on it.
        TextView tvInterest = helper.getView(R.id.tvInterest);
        TextView tvInterestUnit = helper.getView(R.id.tvInterestUnit);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPlus = helper.getView(R.id.tvPlus);
        TextView tvSubsidyDays = helper.getView(R.id.tvSubsidyDays);
        TextView tvUseTime = helper.getView(R.id.useTime);
        LinearLayout layoutDescRule = helper.getView(R.id.layout_desc_rule);
        View limitAmountLayout = helper.getView(R.id.limitAmountLayout);
        TextView scaleAmount = helper.getView(R.id.scaleAmount);
        TextView limitAmount = helper.getView(R.id.limitAmount);

        TextView tvCouponType = helper.getView(R.id.tv_coupontype);

        View viewLinePosition1 = helper.getView(R.id.view_line_position1);
        View viewLinePosition2 = helper.getView(R.id.view_line_position2);
        View viewLinePosition3 = helper.getView(R.id.view_line_position3);
        View viewLinePosition4 = helper.getView(R.id.view_line_position4);

        // The coupon amount goes in as raw text here; only a type "4" record replaces it below
        // with the type name.
        tvInterest.setText(item.getCouponAmt());
        tvName.setText(item.getSnName());
        // Validity shows as start-end, each date formatted by StringUtils.longToDate2 and joined
        // by a plain hyphen.
        tvUseTime.setText(StringUtils.longToDate2(item.getStartDate()) + "-" + StringUtils.longToDate2(item.getEndDate()));
        // An empty or null minimum amount clears the description so a reused row does not keep
        // another coupon's rule; otherwise, e.g., 100 becomes 满100元可用.
        if (!TextUtils.isEmpty(item.getForAmountLimit())) {
            tvDesc.setText("满" + item.getForAmountLimit() + "元可用");
        } else {
            tvDesc.setText("");
        }

        // With an empty couponType none of the branches run, so the type-specific views stay as
        // the row last had them. Types other than the four handled here are skipped the same way.
        if(!TextUtils.isEmpty(item.getCouponType())){
            if ("2".equals(item.getCouponType())) {
                //加息券
                tvCouponType.setText(item.getCouponTypeName());
                // Interest coupons always use the 36sp-named size and a percent unit, and hide all
                // three scale and limit views.
                tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_36sp_in_normal));
                tvInterestUnit.setText("%");
                limitAmountLayout.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);
                // isMore "1" shows the plus marker and only the first divider; any other value
                // hides the marker and shows both dividers.
                if ("1".equals(item.getIsMore())) {
                    //多选
                    tvPlus.setVisibility(View.VISIBLE);
                    viewLinePosition1.setVisibility(View.VISIBLE);
                    viewLinePosition2.setVisibility(View.GONE);
                } else {
                    //单选
                    tvPlus.setVisibility(View.GONE);
                    viewLinePosition1.setVisibility(View.VISIBLE);
                    viewLinePosition2.setVisibility(View.VISIBLE);
                }

                // The days label appears only when isLimitRateDays is exactly "1" and shows
                // limitRateDays; e.g. 30 gives 福利天数-30天.
                if ("1".equals(item.getIsLimitRateDays())) {
                    //,是否 为1是 使用期限
                    tvSubsidyDays.setVisibility(View.VISIBLE);
                    tvSubsidyDays.setText("福利天数-" + item.getLimitRateDays() + "天");
                } else {
                    tvSubsidyDays.setVisibility(View.GONE);
                }

            } else if ("1".equals(item.getCouponType())) {

                // subtagType "2" is the random cash coupon; anything else, including null, falls
                // to the ordinary cash branch.
                if ("2".equals(item.getSubtagType())) {
                    //          subtagType   1，普通现金   2，随机现金
                    //随机现金券
                    tvCouponType.setText(item.getCouponTypeName());
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_36sp_in_normal));
                    tvInterestUnit.setText("%");
                    tvSubsidyDays.setVisibility(View.GONE);
                    tvPlus.setVisibility(View.GONE);

                    // Each optional rule is shown only when its value is non-empty.
                    // limitAmountLayout is made visible by whichever of the two is present, while
                    // each text view is hidden on its own when its value is empty.
                    if (!StringUtils.isEmpty(item.getScaleCouponAmt())) {
                        limitAmountLayout.setVisibility(View.VISIBLE);
                        scaleAmount.setVisibility(View.VISIBLE);
                        scaleAmount.setText("以" + item.getScaleCouponAmt() + "元的整数倍数计算抵扣金额");
                    } else {
                        scaleAmount.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.getScaleCouponLimitAmt())) {
                        limitAmountLayout.setVisibility(View.VISIBLE);
                        limitAmount.setVisibility(View.VISIBLE);
                        limitAmount.setText("减免上限" + item.getScaleCouponLimitAmt() + "元");
                    } else {
                        limitAmount.setVisibility(View.GONE);
                    }
                    viewLinePosition1.setVisibility(View.GONE);
                    viewLinePosition2.setVisibility(View.GONE);

                } else {
                    //普通现金券
                    if ("1".equals(item.getIsMore())) {
                        //多选
                        tvCouponType.setText(item.getCouponTypeName());
                        viewLinePosition1.setVisibility(View.VISIBLE);
                        viewLinePosition2.setVisibility(View.GONE);
                    } else {
                        //单选
                        tvCouponType.setText(item.getCouponTypeName());
                        viewLinePosition1.setVisibility(View.VISIBLE);
                        viewLinePosition2.setVisibility(View.VISIBLE);
                    }
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_36sp_in_normal));
                    tvInterestUnit.setText("元");
                    limitAmountLayout.setVisibility(View.GONE);
                    tvSubsidyDays.setVisibility(View.GONE);
                }

                // This runs after both cash sub-branches and decides the plus marker for every
                // type "1" coupon. So a random cash coupon with isMore "1" ends with the marker
                // visible even though its branch hid it.
                if ("1".equals(item.getIsMore())) {
                    tvPlus.setVisibility(View.VISIBLE);
                } else {
                    tvPlus.setVisibility(View.GONE);
                }
            } else if (item.getCouponType().equals("3")) {
                //返现券
                tvCouponType.setText(item.getCouponTypeName());
                tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_36sp_in_normal));
                tvInterestUnit.setText("元");
                tvSubsidyDays.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);
                tvPlus.setVisibility(View.GONE);

                viewLinePosition1.setVisibility(View.VISIBLE);
                viewLinePosition2.setVisibility(View.VISIBLE);
            } else if (item.getCouponType().equals("4")) {
                //体验金
                tvCouponType.setText(item.getCouponTypeName());
                //设置自适应
                if (item.getCouponAmt().length() == 7) {
                    // Text size follows the amount's character count so long values fit: 7
                    // characters use the 18sp-named dimension, 6 the 20sp, 5 the 23sp, 4 the 28sp
                    // and any other length the 36sp. For example, "100000" has 6 characters and
                    // gets the 20sp size.
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal));
                } else if (item.getCouponAmt().length() == 6) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal));
                } else if (item.getCouponAmt().length() == 5) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal));
                } else if (item.getCouponAmt().length() == 4) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal));
                } else {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_36sp_in_normal));
                }
                tvInterestUnit.setText("元");
                limitAmountLayout.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);

                if ("1".equals(item.getIsMore())) {
                    //多选
                    tvPlus.setVisibility(View.VISIBLE);
                    viewLinePosition1.setVisibility(View.VISIBLE);
                    viewLinePosition2.setVisibility(View.GONE);
                } else {
                    //单选
                    tvPlus.setVisibility(View.GONE);
                    viewLinePosition1.setVisibility(View.VISIBLE);
                    viewLinePosition2.setVisibility(View.VISIBLE);
                }

                // The experience coupon's days label comes from useDays rather than limitRateDays,
                // and is hidden when that value is empty.
                if (!TextUtils.isEmpty(item.getUseDays())) {
                    tvSubsidyDays.setVisibility(View.VISIBLE);
                    tvSubsidyDays.setText("福利天数-" + item.getUseDays() + "天");
                } else {
                    tvSubsidyDays.setVisibility(View.GONE);
                }
            }
        }


        // This is checked after the couponType branches so a type "4" record overrides whatever
        // they set. The type name replaces the amount, the unit is cleared, all four dividers
        // show, and the rule area, plus marker and days label are hidden.
        if (!TextUtils.isEmpty(item.getType()) && "4".equals(item.getType())) {
            tvCouponType.setText(item.getCouponTypeName());
            viewLinePosition1.setVisibility(View.VISIBLE);
            viewLinePosition2.setVisibility(View.VISIBLE);
            viewLinePosition3.setVisibility(View.VISIBLE);
            viewLinePosition4.setVisibility(View.VISIBLE);
            // Only status "0" gets the F6C555 background; any other status, including null, gets
            // C7C9CD.
            if ("0".equals(item.getStatus())) {
                //可用
                tvCouponType.setBackgroundResource(R.color.color_F6C555);
            } else {
                tvCouponType.setBackgroundResource(R.color.color_C7C9CD);
            }
            tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_26sp_in_normal));
            tvInterest.setText(item.getCouponTypeName());
            tvInterestUnit.setText("");
            layoutDescRule.setVisibility(View.GONE);
            tvPlus.setVisibility(View.GONE);
            tvSubsidyDays.setVisibility(View.GONE);
        } else {
            // Every record that is not type "4" shows the rule area and hides dividers 3 and 4,
            // undoing an earlier type "4" binding on a reused row.
            layoutDescRule.setVisibility(View.VISIBLE);
            viewLinePosition3.setVisibility(View.GONE);
            viewLinePosition4.setVisibility(View.GONE);
        }

    }
}
