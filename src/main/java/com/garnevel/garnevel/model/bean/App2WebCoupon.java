/*
 * Extends App2WebInfo with a coupon number and a transfer record id, so one object carries the
 * inherited fields plus these two.
 */
package com.garnevel.garnevel.model.bean;

/**
 * app跳转h5凭证需要包含字段
 */
public class App2WebCoupon extends App2WebInfo{

    private String couponSn; //优惠券编号
    private String transferId;//充值记录ID，提现传空

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }
}
