/*
 * Holds one page of the user's coupons, the total page count and a count of coupons about to
 * expire. Only the row type implements Serializable, and since every row field is a string a row
 * can be serialized on its own, while the page wrapper cannot. Three row setters let callers
 * rewrite couponAmt, couponRateOrAmt and isSelect after mapping; every other field is read-only.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponBean {

    private List<DetailRowBean> detailList;
    private int totalPage;
    /**
     * A string, unlike the int totalPage, so parse it before numeric use.
     */
    private String willExpireCount;

    /**
     * Returns the stored list itself, so setter changes on its rows are seen by every reader of
     * this page.
     */
    public List<DetailRowBean> getDetailList() {
        return detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getWillExpireCount() {
        return willExpireCount;
    }

    /**
     * 一张优惠券
     * couponType：1 现金券，2 加息券，3 抵扣券，4 福利券；status：0 可用
     */
    public static class DetailRowBean implements Serializable {

        private String couponSn;
        private String couponName;
        private String couponType;
        private String couponTypeName;
        /**
         * couponAmt and couponRateOrAmt are the only amount fields with setters; changes apply to
         * this shared row object.
         */
        private String couponAmt;
        private String couponRateOrAmt;
        private String type;
        private String subtagType;
        private String status;
        private String startDate;
        private String endDate;
        /**
         * forAmountLimit and forAmountLimite are independent fields, each returned only by its own
         * getter.
         */
        private String forAmountLimit;
        private String forAmountLimite;
        private String forProductLimit;
        private String isLimitRateDays;
        private String limitRateDays;
        private String useDays;
        private String isMore;
        private String isSuperCoupon;
        /**
         * The selection flag is a string, not a boolean, and is the one flag with a setter.
         */
        private String isSelect;
        private String isRead;
        private String isWillExpire;
        private String canTransfer;
        /**
         * Both scale amounts are strings; parse before arithmetic.
         */
        private String scaleCouponAmt;
        private String scaleCouponLimitAmt;

        public String getCouponSn() {
            return couponSn;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        /**
         * Overwrites the mapped amount in place; nothing validates the text.
         */
        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponRateOrAmt() {
            return couponRateOrAmt;
        }

        public void setCouponRateOrAmt(String couponRateOrAmt) {
            this.couponRateOrAmt = couponRateOrAmt;
        }

        public String getType() {
            return type;
        }

        public String getSubtagType() {
            return subtagType;
        }

        public String getStatus() {
            return status;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getForAmountLimit() {
            return forAmountLimit;
        }

        public String getForAmountLimite() {
            return forAmountLimite;
        }

        public String getForProductLimit() {
            return forProductLimit;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public String getUseDays() {
            return useDays;
        }

        public String getIsMore() {
            return isMore;
        }

        public String getIsSuperCoupon() {
            return isSuperCoupon;
        }

        public String getIsSelect() {
            return isSelect;
        }

        /**
         * Stores any string as given, e.g. "1", with no check against other rows, so any rule
         * across rows, such as one selection at a time, is up to the caller.
         */
        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getIsWillExpire() {
            return isWillExpire;
        }

        public String getCanTransfer() {
            return canTransfer;
        }

        public String getScaleCouponAmt() {
            return scaleCouponAmt;
        }

        public String getScaleCouponLimitAmt() {
            return scaleCouponLimitAmt;
        }
    }
}
