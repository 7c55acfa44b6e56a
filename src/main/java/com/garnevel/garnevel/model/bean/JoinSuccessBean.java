package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出借成功结果
 */
public class JoinSuccessBean implements Serializable {

    private String investAmount;
    private String totalIncome;
    private String productSumRate;
    private String addRate;
    private List<CouponListEntity> couponList;
    private List<ActivityPrizeListEntity> activityPrizeList;
    private List<PrizeListEntity> prizeList;
    private List<PrizeListBean> memberPrizeList;
    private List<RedpacketListBean> cashWrappedInRedList;
    private List<ActiveListEntity> activeList;

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getProductSumRate() {
        return productSumRate;
    }

    public void setProductSumRate(String productSumRate) {
        this.productSumRate = productSumRate;
    }

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public List<CouponListEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListEntity> couponList) {
        this.couponList = couponList;
    }

    public List<ActivityPrizeListEntity> getActivityPrizeList() {
        return activityPrizeList;
    }

    public void setActivityPrizeList(List<ActivityPrizeListEntity> activityPrizeList) {
        this.activityPrizeList = activityPrizeList;
    }

    public List<PrizeListEntity> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeListEntity> prizeList) {
        this.prizeList = prizeList;
    }

    public List<PrizeListBean> getMemberPrizeList() {
        return memberPrizeList;
    }

    public void setMemberPrizeList(List<PrizeListBean> memberPrizeList) {
        this.memberPrizeList = memberPrizeList;
    }

    public List<RedpacketListBean> getCashWrappedInRedList() {
        return cashWrappedInRedList;
    }

    public void setCashWrappedInRedList(List<RedpacketListBean> cashWrappedInRedList) {
        this.cashWrappedInRedList = cashWrappedInRedList;
    }

    public List<ActiveListEntity> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveListEntity> activeList) {
        this.activeList = activeList;
    }

    /**
     * 抽奖机会
     */
    public static class ActiveListEntity implements Serializable {

        private String activeLinkUrl;
        private String prizeCount;
        private String payActivityMaps;

        public String getActiveLinkUrl() {
            return activeLinkUrl;
        }

        public void setActiveLinkUrl(String activeLinkUrl) {
            this.activeLinkUrl = activeLinkUrl;
        }

        public String getPrizeCount() {
            return prizeCount;
        }

        public void setPrizeCount(String prizeCount) {
            this.prizeCount = prizeCount;
        }

        public String getPayActivityMaps() {
            return payActivityMaps;
        }

        public void setPayActivityMaps(String payActivityMaps) {
            this.payActivityMaps = payActivityMaps;
        }
    }

    public static class CouponListEntity implements Serializable {

        private String couponAmt;
        private String couponName;
        private String couponType;
        private String isLimitRateDays;
        private String limitRateDays;
        private String isMore;
        private String isSuperCoupon;
        private String useDays;

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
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

        public String getUseDays() {
            return useDays;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }
    }

    public static class ActivityPrizeListEntity implements Serializable {

        private String prizeType;
        private String prizeValue;

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public void setPrizeValue(String prizeValue) {
            this.prizeValue = prizeValue;
        }
    }

    public static class PrizeListEntity implements Serializable {

        private String prizeType;
        private String prizeValue;

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public void setPrizeValue(String prizeValue) {
            this.prizeValue = prizeValue;
        }
    }
}
