/*
 * Binds each MyCouponBean.DetailRowBean to a list_item_my_coupons_new row in convert, styling it
 * in a fixed order. Common texts are set first. A switch on couponType then sets the value unit,
 * font size, tag colour and divider lines. A super-coupon check and a type "4" check overwrite
 * parts of that result. Finally the status decides whether the card looks usable or greyed, and
 * only status "0" counts as usable. The canTransfer field and the listener from setListener are
 * read only while a row is bound, so changes to them show after the next bind.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;

public class CouponAdapter extends BaseQuickAdapter<MyCouponBean.DetailRowBean> {
    /**
     * Used to resolve dimension and colour resources and to convert 48dp into pixels for the
     * collapsed details height.
     */
    private Context mContext;
    /**
     * When true, usable coupons hide the immediate-use button; convert reads it on each bind.
     */
    private boolean canTransfer;

    /**
     * Only stores the flag; rows already on screen keep their button until convert runs for them
     * again.
     */
    public void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public CouponAdapter(Context mContext, boolean canTransfer) {
        // The adapter starts with no data, since null is passed as the list.
        super(R.layout.list_item_my_coupons_new, null);
        this.mContext = mContext;
        this.canTransfer = canTransfer;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponBean.DetailRowBean item) {
        // The holder may have shown another coupon before, so texts, sizes, colours and visibility
        // are set per branch; anything a branch leaves untouched keeps the previous item's value.
        View mContainView = helper.getView(R.id.mContainView);
        //可用优惠券，利率或金额
        TextView mTvGiveSomethingOrQuantity = helper.getView(R.id.tvInterest);
        //可用优惠券，记息单位
        TextView mTvGiveOther = helper.getView(R.id.tvInterestUnit);
        //可用优惠券，可用描述
        TextView tvDesc = helper.getView(R.id.tvDesc);
        //可用优惠券，券名
        TextView tvName = helper.getView(R.id.tvName);
        //可用优惠券，+号
        TextView tvPlus = helper.getView(R.id.tvPlus);
        //可用优惠券，福利天数
        TextView tvSubsidy = helper.getView(R.id.tvSubsidyDays);
        TextView useTime = helper.getView(R.id.useTime);
        //可用，不可用优惠券 详情说明
        LinearLayout mFLDetails = helper.getView(R.id.flDetails);
        ImageView mIvCouponDetails = helper.getView(R.id.ivCouponDetail);
        TextView mTvTransfer = helper.getView(R.id.tvTransfer);
        TextView tvUse = helper.getView(R.id.tv_promptly_use);

        TextView mTvCouponDetails = helper.getView(R.id.tvDetails);
        //不可用优惠券状态标识  ivstaus
        ImageView iv_status = helper.getView(R.id.ivStatus);
        //可用优惠券, 即将过期
        ImageView mSlantedTextView = helper.getView(R.id.slantedTextView);
        View mRlCouponsBottom = helper.getView(R.id.rlCouponsBottom);
        LinearLayout layoutDescRule = helper.getView(R.id.layout_desc_rule);
        View limitAmountLayout = helper.getView(R.id.limitAmountLayout);
        TextView scaleAmount = helper.getView(R.id.scaleAmount);
        TextView limitAmount = helper.getView(R.id.limitAmount);
        TextView tv_coupontype = helper.getView(R.id.tv_coupontype);

        View view_line_position1 = helper.getView(R.id.view_line_position1);
        View view_line_position2 = helper.getView(R.id.view_line_position2);
        View view_line_position3 = helper.getView(R.id.view_line_position3);
        View view_line_position4 = helper.getView(R.id.view_line_position4);
        View middle_line = helper.getView(R.id.middle_line);
        // Shown as given for most rows; the type "4" block further down replaces it with a fixed
        // label, and the font size is chosen per coupon type from this string's length.
        mTvGiveSomethingOrQuantity.setText(item.getCouponRateOrAmt());
        tvName.setText(item.getCouponName());
        // Start and end dates, each formatted by StringUtils.longToDate2, joined by a hyphen.
        useTime.setText(StringUtils.longToDate2(item.getStartDate()) + "-" + StringUtils.longToDate2(item.getEndDate()));

        //优惠券使用描述
        if (!TextUtils.isEmpty(item.getForAmountLimit())) {
            tvDesc.setText(item.getForAmountLimit());
            layoutDescRule.setVisibility(View.VISIBLE);
        } else {
            // Cleared as well as hidden, so a reused row never carries another coupon's limit
            // text.
            tvDesc.setText("");
            layoutDescRule.setVisibility(View.GONE);
        }


        // An empty type skips the switch, and a non-empty type other than "1" to "4" matches no
        // case; either way tag, unit, size and lines keep their earlier values unless the later
        // overrides set them.
        if (!TextUtils.isEmpty(item.getCouponType())) {
            switch (item.getCouponType()) {
                case "2":
                    // A usable coupon with isMore "1" gets color_FF685D and a plain one gets
                    // color_81C1CB; any status other than "0" gets color_C7C9CD.
                    if ("1".equals(item.getIsMore())) {
                        tv_coupontype.setText(item.getCouponTypeName());
                        if ("0".equals(item.getStatus())) {
                            tv_coupontype.setBackgroundResource(R.color.color_FF685D);
                        } else {
                            tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                        }
                    } else {
                        tv_coupontype.setText(item.getCouponTypeName());
                        if ("0".equals(item.getStatus())) {
                            tv_coupontype.setBackgroundResource(R.color.color_81C1CB);
                        } else {
                            tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                        }
                    }
                    // Longer values get a smaller font: length 8 gives 16sp, 7 gives 18sp, 6 gives
                    // 20sp, 5 gives 23sp, 4 gives 28sp, and any other length, shorter or longer,
                    // gives 32sp; "12.5" has length 4, so it gets 28sp. getDimensionPixelSize
                    // already returns pixels, hence COMPLEX_UNIT_PX, so the size is not scaled
                    // twice. The value must be non-null because length() is called on it.
                    if (item.getCouponRateOrAmt().length() == 8) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 7) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 6) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 5) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 4) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal));
                    } else {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
                    }
                    mTvGiveOther.setText("%");
                    limitAmountLayout.setVisibility(View.GONE);
                    limitAmount.setVisibility(View.GONE);
                    scaleAmount.setVisibility(View.GONE);
                    // With isMore "1" the plus sign appears and the second divider is hidden;
                    // otherwise the plus sign is hidden and both dividers show.
                    if ("1".equals(item.getIsMore())) {
                        tvPlus.setVisibility(View.VISIBLE);
                        view_line_position1.setVisibility(View.VISIBLE);
                        view_line_position2.setVisibility(View.GONE);
                    } else {
                        tvPlus.setVisibility(View.GONE);
                        view_line_position1.setVisibility(View.VISIBLE);
                        view_line_position2.setVisibility(View.VISIBLE);
                    }
                    // Days come from limitRateDays only when its flag is "1"; for example "30"
                    // gives "福利天数-30天".
                    if ("1".equals(item.getIsLimitRateDays())) {
                        tvSubsidy.setVisibility(View.VISIBLE);
                        tvSubsidy.setText("福利天数-" + item.getLimitRateDays() + "天");
                    } else {
                        tvSubsidy.setVisibility(View.GONE);
                    }
                    break;
                case "1":
                    // Subtag "2" is a scaled deduction coupon: a % unit, a fixed 32sp size,
                    // optional multiple and cap texts inside limitAmountLayout, and both dividers
                    // hidden.
                    if ("2".equals(item.getSubtagType())) {
                        tv_coupontype.setText(item.getCouponTypeName());
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
                        mTvGiveOther.setText("%");
                        tvSubsidy.setVisibility(View.GONE);
                        tvPlus.setVisibility(View.GONE);
                        if ("0".equals(item.getStatus())) {
                            tv_coupontype.setBackgroundResource(R.color.color_B1A9EC);
                        } else {
                            tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                        }
                        // Either non-empty text makes the layout visible, and each text hides
                        // itself when StringUtils.isEmpty reports its value empty; a cap of "100"
                        // with no multiple shows only "减免上限100元".
                        if (!StringUtils.isEmpty(item.getScaleCouponAmt())) {
                            limitAmountLayout.setVisibility(View.VISIBLE);
                            scaleAmount.setVisibility(View.VISIBLE);
                            //赋值
                            scaleAmount.setText("以" + item.getScaleCouponAmt() + "元的整数倍数计算抵扣金额");
                        } else {
                            scaleAmount.setVisibility(View.GONE);
                        }
                        if (!StringUtils.isEmpty(item.getScaleCouponLimitAmt())) {
                            limitAmountLayout.setVisibility(View.VISIBLE);
                            limitAmount.setVisibility(View.VISIBLE);
                            //赋值
                            limitAmount.setText("减免上限" + item.getScaleCouponLimitAmt() + "元");
                        } else {
                            limitAmount.setVisibility(View.GONE);
                        }
                        view_line_position1.setVisibility(View.GONE);
                        view_line_position2.setVisibility(View.GONE);
                    } else {
                        // Otherwise an amount coupon in 元, with the same isMore tag colour and
                        // divider rules as the rate case but color_80A8EB for a plain usable tag.
                        if ("1".equals(item.getIsMore())) {
                            tv_coupontype.setText(item.getCouponTypeName());

                            if ("0".equals(item.getStatus())) {
                                tv_coupontype.setBackgroundResource(R.color.color_FF685D);
                            } else {
                                tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                            }
                            view_line_position1.setVisibility(View.VISIBLE);
                            view_line_position2.setVisibility(View.GONE);
                        } else {
                            tv_coupontype.setText(item.getCouponTypeName());
                            if ("0".equals(item.getStatus())) {

                                tv_coupontype.setBackgroundResource(R.color.color_80A8EB);
                            } else {
                                tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                            }
                            view_line_position1.setVisibility(View.VISIBLE);
                            view_line_position2.setVisibility(View.VISIBLE);
                        }
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
                        mTvGiveOther.setText("元");
                        limitAmountLayout.setVisibility(View.GONE);
                        tvSubsidy.setVisibility(View.GONE);
                    }
                    // This check runs after both sub-branches, so isMore "1" shows the plus sign
                    // even for subtag "2" and overrides the GONE set there.
                    if ("1".equals(item.getIsMore())) {
                        tvPlus.setVisibility(View.VISIBLE);
                    } else {
                        tvPlus.setVisibility(View.GONE);
                    }
                    break;
                // Type "3" shows an amount in 元 with the length-based font size, no plus sign, no
                // subsidy days and both dividers, with a color_DDBA87 tag when usable.
                case "3":
                    tv_coupontype.setText(item.getCouponTypeName());
                    if (item.getCouponRateOrAmt().length() == 8) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 7) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 6) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 5) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 4) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal));
                    } else {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
                    }
                    mTvGiveOther.setText("元");
                    tvSubsidy.setVisibility(View.GONE);
                    limitAmount.setVisibility(View.GONE);
                    scaleAmount.setVisibility(View.GONE);
                    tvPlus.setVisibility(View.GONE);
                    view_line_position1.setVisibility(View.VISIBLE);
                    view_line_position2.setVisibility(View.VISIBLE);
                    if ("0".equals(item.getStatus())) {
                        tv_coupontype.setBackgroundResource(R.color.color_DDBA87);
                    } else {
                        tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                    }
                    break;
                case "4":
                    // Type "4" shows an amount in 元 with a color_7582B8 tag when usable, and takes
                    // subsidy days from useDays rather than limitRateDays.
                    tv_coupontype.setText(item.getCouponTypeName());
                    if ("0".equals(item.getStatus())) {
                        tv_coupontype.setBackgroundResource(R.color.color_7582B8);
                    } else {
                        tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
                    }

                    // Only lengths 7 down to 4 are checked here, so a length-8 value falls through
                    // to 32sp, unlike types "2" and "3".
                    if (item.getCouponRateOrAmt().length() == 7) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 6) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 5) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal));
                    } else if (item.getCouponRateOrAmt().length() == 4) {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal));
                    } else {
                        mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
                    }
                    mTvGiveOther.setText("元");
                    limitAmountLayout.setVisibility(View.GONE);
                    limitAmount.setVisibility(View.GONE);
                    scaleAmount.setVisibility(View.GONE);
                    if ("1".equals(item.getIsMore())) {
                        tvPlus.setVisibility(View.VISIBLE);
                        view_line_position1.setVisibility(View.VISIBLE);
                            view_line_position2.setVisibility(View.GONE);
                    } else {
                        tvPlus.setVisibility(View.GONE);
                        view_line_position1.setVisibility(View.VISIBLE);
                        view_line_position2.setVisibility(View.VISIBLE);
                    }
                    // Shown whenever useDays is non-empty, with no separate flag as in type "2";
                    // "7" gives "福利天数-7天".
                    if (!TextUtils.isEmpty(item.getUseDays())) {
                        tvSubsidy.setVisibility(View.VISIBLE);
                        tvSubsidy.setText("福利天数-" + item.getUseDays() + "天");
                    } else {
                        tvSubsidy.setVisibility(View.GONE);
                    }
                    break;
            }

        }


        // Super coupons override what the switch set, which is why this runs after it:
        // color_75B876 when usable, a fixed 32sp size, a % unit, limit texts hidden and dividers
        // set by isMore. Subsidy days stay as the switch left them.
        if (!TextUtils.isEmpty(item.getIsSuperCoupon()) && item.getIsSuperCoupon().equals("1")) {
            tv_coupontype.setText(item.getCouponTypeName());
            if ("0".equals(item.getStatus())) {
                tv_coupontype.setBackgroundResource(R.color.color_75B876);
            } else {
                tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
            }
            mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal));
            mTvGiveOther.setText("%");
            limitAmountLayout.setVisibility(View.GONE);
            limitAmount.setVisibility(View.GONE);
            scaleAmount.setVisibility(View.GONE);
            if ("1".equals(item.getIsMore())) {
                tvPlus.setVisibility(View.VISIBLE);
                view_line_position1.setVisibility(View.VISIBLE);
                view_line_position2.setVisibility(View.GONE);
            } else {
                tvPlus.setVisibility(View.GONE);
                view_line_position1.setVisibility(View.VISIBLE);
                view_line_position2.setVisibility(View.VISIBLE);
            }
        }


        // Uses getType, a field separate from couponType, and runs last among the styling steps,
        // so it wins over both the switch and the super-coupon block. All four dividers show, and
        // the value becomes a fixed label at 20sp with an empty unit.
        if (!TextUtils.isEmpty(item.getType()) && "4".equals(item.getType())) {
            tv_coupontype.setText(item.getCouponTypeName());

            view_line_position1.setVisibility(View.VISIBLE);
            view_line_position2.setVisibility(View.VISIBLE);
            view_line_position3.setVisibility(View.VISIBLE);
            view_line_position4.setVisibility(View.VISIBLE);
            if ("0".equals(item.getStatus())) {
                tv_coupontype.setBackgroundResource(R.color.color_F6C555);
            } else {
                tv_coupontype.setBackgroundResource(R.color.color_C7C9CD);
            }
            mTvGiveSomethingOrQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal));
            mTvGiveSomethingOrQuantity.setText("专享特供");
            mTvGiveOther.setText("");
            tvPlus.setVisibility(View.GONE);
            tvSubsidy.setVisibility(View.GONE);
        } else {
            // Dividers 3 and 4 are hidden on every row whose type is not "4", so only that type
            // can show them.
            view_line_position3.setVisibility(View.GONE);
            view_line_position4.setVisibility(View.GONE);
        }

        //优惠券查看详情
        ImageView finalMIvOpenDetails = mIvCouponDetails;
        // Each bind resets the details to collapsed, with the open icon and the forProductLimit
        // text hidden; only the click listener below changes the bottom area's height.
        finalMIvOpenDetails.setImageResource(R.drawable.icon_coupons_open);
        View view = mRlCouponsBottom;
        TextView finalMTvCouponDetails = mTvCouponDetails;
        finalMTvCouponDetails.setText(item.getForProductLimit());
        finalMTvCouponDetails.setVisibility(View.GONE);
        // Toggles the details, reading the current state from the text's visibility instead of a
        // stored flag. Collapsing sets the bottom area to 48dp, converted to pixels by
        // DensityUtil.dip2px, and hides the text; expanding sets WRAP_CONTENT and shows it.
        View.OnClickListener onClickListener = v -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (finalMTvCouponDetails.getVisibility() == View.VISIBLE) {
                layoutParams.height = DensityUtil.dip2px(mContext, 48);
                finalMIvOpenDetails.setImageResource(R.drawable.icon_coupons_open);
                finalMTvCouponDetails.setVisibility(View.GONE);
            } else {
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                finalMIvOpenDetails.setImageResource(R.drawable.icon_coupons_close);
                finalMTvCouponDetails.setVisibility(View.VISIBLE);
            }
            // Setting the params again requests a new layout, so the changed height is applied.
            view.setLayoutParams(layoutParams);
        };

        // Status "0" is the usable card; only this branch shows the bottom details area and the
        // dashed line, and it also decides whether the expiry marker appears.
        if ("0".equals(item.getStatus())) {
            mContainView.setBackgroundResource(R.drawable.bg_coupon1);
            mRlCouponsBottom.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.GONE);

            // The marker shows only when isWillExpire is "1".
            if (!TextUtils.isEmpty(item.getIsWillExpire()) && "1".equals(item.getIsWillExpire())) {
                mSlantedTextView.setVisibility(View.VISIBLE);
            } else {
                mSlantedTextView.setVisibility(View.GONE);
            }
            // 虚线
            middle_line.setVisibility(View.VISIBLE);
            //转让借款人不可用按钮 true 不可用 false 可用
            if (canTransfer) {
                tvUse.setVisibility(View.GONE);
            } else {
                tvUse.setVisibility(View.VISIBLE);
            }

            // Usable cards use color_333333 for the main texts and color_686D73 for the secondary
            // ones.
            mTvGiveSomethingOrQuantity.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mTvGiveOther.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvSubsidy.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            tvPlus.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            useTime.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            scaleAmount.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            limitAmount.setTextColor(mContext.getResources().getColor(R.color.color_686D73));
            //只有是借款人才有权限转让
            if (SPUtils.getBoolean("is_broker", false) && "1".equals(item.getCanTransfer())) {
                mTvTransfer.setVisibility(View.VISIBLE);
            } else {
                mTvTransfer.setVisibility(View.GONE);
            }

        } else {
            // Any non-zero status gets the greyed background, hides the bottom area and the expiry
            // marker, and shows the status image.
            mContainView.setBackgroundResource(R.drawable.coupon_pass_bg);
            mRlCouponsBottom.setVisibility(View.GONE);
            iv_status.setVisibility(View.VISIBLE);
            mSlantedTextView.setVisibility(View.GONE);
            // 虚线
            middle_line.setVisibility(View.GONE);

            // Only "2" and "5" set an image; any other non-zero status keeps whatever image the
            // reused view last had.
            if ("2".equals(item.getStatus())) {
                iv_status.setImageResource(R.drawable.icon_coupons_used);
            } else if ("5".equals(item.getStatus())) {
                iv_status.setImageResource(R.drawable.icon_coupons_overdue);
            }

            // Every text on a non-usable card is greyed with color_8D929A.
            mTvGiveSomethingOrQuantity.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            mTvGiveOther.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            tvSubsidy.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            tvPlus.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            useTime.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            scaleAmount.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
            limitAmount.setTextColor(mContext.getResources().getColor(R.color.color_8D929A));
        }
        // Replaced on each bind, so the listener closes over this row's views.
        mFLDetails.setOnClickListener(onClickListener);
        // Wired only if setListener was called before this row was bound; getAdapterPosition is
        // read at click time, so the position reflects any moves since binding.
        if (mOnTextViewClickListener != null) {
            mTvTransfer.setOnClickListener(v -> {
                mOnTextViewClickListener.onTextListener(mTvTransfer, helper.getAdapterPosition());
            });
        }
    }

    /**
     * Receives transfer clicks; it stays null until setListener is called.
     */
    private onTextViewClickListener mOnTextViewClickListener;

    public void setListener(onTextViewClickListener listener) {
        this.mOnTextViewClickListener = listener;
    }

    /**
     * Callback for the transfer text, given the clicked view and the row's adapter position.
     */
    public interface onTextViewClickListener {
        void onTextListener(TextView view, int pos);
    }
}
