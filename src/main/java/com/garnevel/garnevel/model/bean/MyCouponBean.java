package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponBean {

    private List<DetailRowBean> detailList;
    private int totalPage;
    private String willExpireCount;

    public List<DetailRowBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailRowBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getWillExpireCount() {
        return willExpireCount;
    }

    public void setWillExpireCount(String willExpireCount) {
        this.willExpireCount = willExpireCount;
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
        private String couponAmt;
        private String couponRateOrAmt;
        private String type;
        private String subtagType;
        private String status;
        private String startDate;
        private String endDate;
        private String forAmountLimit;
        private String forAmountLimite;
        private String forProductLimit;
        private String isLimitRateDays;
        private String limitRateDays;
        private String useDays;
        private String isMore;
        private String isSuperCoupon;
        private String isSelect;
        private String isRead;
        private String isWillExpire;
        private String canTransfer;
        private String scaleCouponAmt;
        private String scaleCouponLimitAmt;

        public String getCouponSn() {
            return couponSn;
        }

        public void setCouponSn(String couponSn) {
            this.couponSn = couponSn;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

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

        public void setType(String type) {
            this.type = type;
        }

        public String getSubtagType() {
            return subtagType;
        }

        public void setSubtagType(String subtagType) {
            this.subtagType = subtagType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getForAmountLimit() {
            return forAmountLimit;
        }

        public void setForAmountLimit(String forAmountLimit) {
            this.forAmountLimit = forAmountLimit;
        }

        public String getForAmountLimite() {
            return forAmountLimite;
        }

        public void setForAmountLimite(String forAmountLimite) {
            this.forAmountLimite = forAmountLimite;
        }

        public String getForProductLimit() {
            return forProductLimit;
        }

        public void setForProductLimit(String forProductLimit) {
            this.forProductLimit = forProductLimit;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public void setIsLimitRateDays(String isLimitRateDays) {
            this.isLimitRateDays = isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public void setLimitRateDays(String limitRateDays) {
            this.limitRateDays = limitRateDays;
        }

        public String getUseDays() {
            return useDays;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }

        public String getIsMore() {
            return isMore;
        }

        public void setIsMore(String isMore) {
            this.isMore = isMore;
        }

        public String getIsSuperCoupon() {
            return isSuperCoupon;
        }

        public void setIsSuperCoupon(String isSuperCoupon) {
            this.isSuperCoupon = isSuperCoupon;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getIsWillExpire() {
            return isWillExpire;
        }

        public void setIsWillExpire(String isWillExpire) {
            this.isWillExpire = isWillExpire;
        }

        public String getCanTransfer() {
            return canTransfer;
        }

        public void setCanTransfer(String canTransfer) {
            this.canTransfer = canTransfer;
        }

        public String getScaleCouponAmt() {
            return scaleCouponAmt;
        }

        public void setScaleCouponAmt(String scaleCouponAmt) {
            this.scaleCouponAmt = scaleCouponAmt;
        }

        public String getScaleCouponLimitAmt() {
            return scaleCouponLimitAmt;
        }

        public void setScaleCouponLimitAmt(String scaleCouponLimitAmt) {
            this.scaleCouponLimitAmt = scaleCouponLimitAmt;
        }
    }
}
