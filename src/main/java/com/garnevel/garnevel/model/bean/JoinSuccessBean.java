/*
 * Result of a successful lending order: the amount, total income and rates as strings, plus lists
 * of coupons, prizes, member prizes, cash red packets and lottery chances. The class and its
 * nested types implement Serializable, so the whole object can travel in an Intent extra or a
 * Bundle.
 */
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
    /**
     * Both rates are text, so comparing or combining them needs parsing first.
     */
    private String addRate;
    /**
     * Java serialization writes every list element, so the element types here must also be
     * Serializable, including PrizeListBean and RedpacketListBean, which are declared elsewhere;
     * otherwise writing throws NotSerializableException.
     */
    private List<CouponListEntity> couponList;
    private List<ActivityPrizeListEntity> activityPrizeList;
    private List<PrizeListEntity> prizeList;
    private List<PrizeListBean> memberPrizeList;
    private List<RedpacketListBean> cashWrappedInRedList;
    private List<ActiveListEntity> activeList;

    public String getInvestAmount() {
        return investAmount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getProductSumRate() {
        return productSumRate;
    }

    public String getAddRate() {
        return addRate;
    }

    public List<CouponListEntity> getCouponList() {
        return couponList;
    }

    public List<ActivityPrizeListEntity> getActivityPrizeList() {
        return activityPrizeList;
    }

    public List<PrizeListEntity> getPrizeList() {
        return prizeList;
    }

    public List<PrizeListBean> getMemberPrizeList() {
        return memberPrizeList;
    }

    public List<RedpacketListBean> getCashWrappedInRedList() {
        return cashWrappedInRedList;
    }

    public List<ActiveListEntity> getActiveList() {
        return activeList;
    }

    /**
     * 抽奖机会
     */
    public static class ActiveListEntity implements Serializable {

        private String activeLinkUrl;
        private String prizeCount;
        /**
         * payActivityMaps is a single string; the class does not parse it.
         */
        private String payActivityMaps;

        public String getActiveLinkUrl() {
            return activeLinkUrl;
        }

        public String getPrizeCount() {
            return prizeCount;
        }

        public String getPayActivityMaps() {
            return payActivityMaps;
        }
    }

    /**
     * Coupon amount, name, type and validity days as strings. The class is static nested, so it
     * can be created and serialized without a JoinSuccessBean.
     */
    public static class CouponListEntity implements Serializable {

        private String couponAmt;
        private String couponName;
        private String couponType;
        /**
         * Flag fields such as isLimitRateDays, isMore and isSuperCoupon are strings, so checks
         * compare text values.
         */
        private String isLimitRateDays;
        private String limitRateDays;
        private String isMore;
        private String isSuperCoupon;
        private String useDays;

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public String getIsMore() {
            return isMore;
        }

        public String getIsSuperCoupon() {
            return isSuperCoupon;
        }

        public String getUseDays() {
            return useDays;
        }
    }

    /**
     * ActivityPrizeListEntity and PrizeListEntity have the same two fields but are separate types,
     * so a row of one cannot be stored in the other's list.
     */
    public static class ActivityPrizeListEntity implements Serializable {

        private String prizeType;
        private String prizeValue;

        public String getPrizeType() {
            return prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }
    }

    public static class PrizeListEntity implements Serializable {

        private String prizeType;
        private String prizeValue;

        public String getPrizeType() {
            return prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }
    }
}
