/*
 * Handles the reply to an order-commit request from the plan detail screen. On success it closes
 * the interest option dialog if it is showing, hides loading, and parses the order bean into the
 * activity. It then copies the isMore and super-coupon flags, loads any optimized coupon list into
 * the activity's selection, and calls commitOrder. A failed reply changes nothing, including the
 * loading state.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;

import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.OrderCommitBean;
import com.garnevel.garnevel.util.GsonTools;

import org.json.JSONException;

class OrderCommitCallBack extends StringCallBack {
    final MyPlanInDetailActivity detailActivity;

    OrderCommitCallBack(MyPlanInDetailActivity activity, Context context) {
        super(context);
        this.detailActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse response, int id) {
        if (response.isOk()) {
            if (detailActivity.dialogInterestOption.isShowing()) {
                detailActivity.dialogInterestOption.dismiss();
            }
            detailActivity.hideLoading();
            detailActivity. orderCommitBean = GsonTools.changeGsonToBean(response.getData(), OrderCommitBean.class);
            // A null parse result skips commitOrder entirely.
            if (detailActivity. orderCommitBean != null) {
                detailActivity. isMore = detailActivity. orderCommitBean.getIsMore();
                detailActivity.isSuperCoupon = detailActivity. orderCommitBean.getIsSuperCoupon();
                // detailList is read as a raw string and parsed again into coupon rows; if
                // getString throws, the stack trace is printed and null is passed to stringToList.
                if (response.getDataJSONObject().has("detailList")) {
                    String detailList = null;
                    try {
                        detailList = response.getDataJSONObject().getString("detailList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    detailActivity.optimizationList = GsonTools.stringToList(detailList, MyCouponBean.DetailRowBean.class);
                    if (detailActivity.optimizationList != null && detailActivity.optimizationList.size() > 0) {
                        // Each row's rate-or-amount field is set from its coupon amount.
                        for (int i = 0; i < detailActivity.optimizationList.size(); i++) {
                            ((MyCouponBean.DetailRowBean) detailActivity.optimizationList.get(i)).setCouponRateOrAmt(((MyCouponBean.DetailRowBean) detailActivity.optimizationList.get(i)).getCouponAmt());
                        }
                    }
                    // selectList is replaced only when the new list has rows; a null or empty list
                    // keeps the previous selection.
                    if (detailActivity.optimizationList != null && detailActivity.optimizationList.size() > 0) {
                        detailActivity.selectList.clear();
                        detailActivity.selectList.addAll(detailActivity.optimizationList);
                    }
                }
                // Runs whether or not detailList was present, after the flags and selection above
                // are set.
                detailActivity. commitOrder();
            }
        }
    }
}
