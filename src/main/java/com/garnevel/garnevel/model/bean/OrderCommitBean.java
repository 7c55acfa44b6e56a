/*
 * Describes the data shown when an order is about to be committed: product identity, coupon
 * choice, transfer amounts, rates, expected income and lock-up period, plus two nested lists for
 * coupon details and purchase prizes. Every scalar, including true/false flags and numeric
 * amounts, is stored as a String, so comparisons and arithmetic are left to the caller. The class
 * has no logic of its own apart from one field being reachable through two accessor pairs. The
 * sample shows how the rates relate (base 0.0830 plus add 0.0070 gives the summed 0.0900), but
 * nothing here computes or checks that.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class OrderCommitBean {


    /**
     * productCode : p0251
     * productVersion : 2
     * isSuperCoupon : true
     * couponSn : dfe4354746fafdf7816be51edee2c033 //红包编号
     * qualifiedFlag : 5931bf3b7da143
     * couponValueType : 1
     * tranConCapitalAmt : 100000.00  //转让合计承接本金
     * tranConIncomeAmt : 92.06   //转让合计承接收益
     * transferCapitalAmt : 0     //平台承接本金
     * transferIncomeAmt : 0.00    //平台承接收益
     * isMore : false //是否多品牌
     * addRate : 0.0070
     * couponsCount :
     * captial : 100000.00
     * productSumRate : 0.0900  //预期年化收益率
     * investAmount : 100000.00   //投入（承接）本金
     * capital : 100000
     * income : 1036.110000       //预期总收益
     * productBaseRate : 0.0830   //基本年化收益率
     * productAddRate : 0.0070    //加息收益率
     * dueTimeType : month        //产品时间类型 month 月份   day：天数
     * closePeriod : 11           //锁定期
     * detailList : []
     */

    private String productCode;  //产品编号
    /**
     * productCode and productVersion are both text and are kept separately, sample p0251 and 2.
     */
    private String productVersion;//产品版本
    /**
     * Held as text even though the sample value is true, so callers test it as a string, not as a
     * boolean.
     */
    private String isSuperCoupon;
    private String couponSn;
    private String qualifiedFlag;
    private String couponValueType; //  null 无卷，0，抵扣券，1，加息券，2，体验金，3，现金券
    /**
     * The tranCon pair and the transfer pair are separate; in the sample the first holds 100000.00
     * and 92.06 while the second holds zeros, and nothing here enforces any relation between them
     * or with investAmount.
     */
    private String tranConCapitalAmt;
    private String tranConIncomeAmt;
    private String transferCapitalAmt;
    private String transferIncomeAmt;
    /**
     * Stored as text like isSuperCoupon, so a check on it compares strings.
     */
    private String isMore;
    /**
     * addRate and productAddRate are separate fields; the sample gives both 0.0070, but each has
     * its own accessors and neither is copied into the other.
     */
    private String addRate;
    /**
     * Can be an empty string, as in the sample, so it cannot be treated as a number without
     * checking first.
     */
    private String couponsCount;
    /**
     * Backs both getCaptial/setCaptial and getCapital/setCapital; the sample lists captial and
     * capital as separate keys, but only this one field stores a value.
     */
    private String captial;
    private String productSumRate; //预期年化收益率
    private String investAmount;  //投入（承接）本金
    /**
     * Expected total income as text, sample 1036.110000 with six decimals, so display code has to
     * format it.
     */
    private String income;
    private String productBaseRate;
    private String productAddRate;
    private String dueTimeType;// month 为月份  day为天数
    /**
     * Read together with dueTimeType: the sample pair month and 11 means the period counts in
     * months, while day would count it in days.
     */
    private String closePeriod; //锁定期
    /**
     * Both lists stay null until set, and the sample shows detailList as an empty array, so
     * callers must handle null and empty alike.
     */
    private List<ActivityPrizeList> activityPrizeList; //购买得奖品
    private List<DetailList> detailList;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getIsSuperCoupon() {
        return isSuperCoupon;
    }

    public void setIsSuperCoupon(String isSuperCoupon) {
        this.isSuperCoupon = isSuperCoupon;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getQualifiedFlag() {
        return qualifiedFlag;
    }

    public void setQualifiedFlag(String qualifiedFlag) {
        this.qualifiedFlag = qualifiedFlag;
    }

    public String getCouponValueType() {
        return couponValueType;
    }

    public void setCouponValueType(String couponValueType) {
        this.couponValueType = couponValueType;
    }

    public String getTranConCapitalAmt() {
        return tranConCapitalAmt;
    }

    public void setTranConCapitalAmt(String tranConCapitalAmt) {
        this.tranConCapitalAmt = tranConCapitalAmt;
    }

    public String getTranConIncomeAmt() {
        return tranConIncomeAmt;
    }

    public void setTranConIncomeAmt(String tranConIncomeAmt) {
        this.tranConIncomeAmt = tranConIncomeAmt;
    }

    public String getTransferCapitalAmt() {
        return transferCapitalAmt;
    }

    public void setTransferCapitalAmt(String transferCapitalAmt) {
        this.transferCapitalAmt = transferCapitalAmt;
    }

    public String getTransferIncomeAmt() {
        return transferIncomeAmt;
    }

    public void setTransferIncomeAmt(String transferIncomeAmt) {
        this.transferIncomeAmt = transferIncomeAmt;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    public String getCaptial() {
        return captial;
    }

    public void setCaptial(String captial) {
        this.captial = captial;
    }

    public String getProductSumRate() {
        return productSumRate;
    }

    public void setProductSumRate(String productSumRate) {
        this.productSumRate = productSumRate;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    /**
     * Reads the same captial field as getCaptial, so the two getters always return the same value.
     */
    public String getCapital() {
        return captial;
    }

    /**
     * Writes the same field as setCaptial; whichever of the two setters runs last wins.
     */
    public void setCapital(String captial) {
        this.captial = captial;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getProductBaseRate() {
        return productBaseRate;
    }

    public void setProductBaseRate(String productBaseRate) {
        this.productBaseRate = productBaseRate;
    }

    public String getProductAddRate() {
        return productAddRate;
    }

    public void setProductAddRate(String productAddRate) {
        this.productAddRate = productAddRate;
    }

    public String getDueTimeType() {
        return dueTimeType;
    }

    public void setDueTimeType(String dueTimeType) {
        this.dueTimeType = dueTimeType;
    }

    public String getClosePeriod() {
        return closePeriod;
    }

    public void setClosePeriod(String closePeriod) {
        this.closePeriod = closePeriod;
    }

    public List<ActivityPrizeList> getActivityPrizeList() {
        return activityPrizeList;
    }

    public void setActivityPrizeList(List<ActivityPrizeList> activityPrizeList) {
        this.activityPrizeList = activityPrizeList;
    }

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }


    /**
     * One coupon entry of the detail list; every field is a String, the date fields hold date and
     * time as unparsed text, and useDays carries a day unit after the number in the sample, so it
     * must be stripped before any arithmetic.
     */
    public static class DetailList {
        /**
         * couponAmt :
         * couponSn : d4d9f9c7f1a65441ad4009000a5290c3
         * couponStatus :
         * couponType : 3
         * couponTypeName : 体验金
         * effectDate : 2020-04-20 18:39:31
         * expireDate : 2021-04-20 18:39:31
         * isMore : true
         * isSuperCoupon : true
         * isWillExpire : 2
         * planIncome : 1044
         * snName : 1
         * type : 1
         * useDays : 365天
         */

        private String couponAmt;
        private String couponSn;
        private String couponStatus;
        /**
         * couponType and type are distinct fields; the sample pairs couponType 3 with a display
         * name in couponTypeName, and this class does not derive the name from the code.
         */
        private String couponType;
        private String couponTypeName;
        private String effectDate;
        private String expireDate;
        private String isMore;
        private String isSuperCoupon;
        /**
         * A code held as text (sample 2); this class does not derive it from expireDate.
         */
        private String isWillExpire;
        private String planIncome;
        private String snName;
        private String type;
        private String useDays;

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponSn() {
            return couponSn;
        }

        public void setCouponSn(String couponSn) {
            this.couponSn = couponSn;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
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

        public String getEffectDate() {
            return effectDate;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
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

        public String getIsWillExpire() {
            return isWillExpire;
        }

        public void setIsWillExpire(String isWillExpire) {
            this.isWillExpire = isWillExpire;
        }

        public String getPlanIncome() {
            return planIncome;
        }

        public void setPlanIncome(String planIncome) {
            this.planIncome = planIncome;
        }

        public String getSnName() {
            return snName;
        }

        public void setSnName(String snName) {
            this.snName = snName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUseDays() {
            return useDays;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }
    }


    /**
     * One prize granted for the purchase; IDs, value and type stay text, as in the sample
     * activityId 42, prizeValue 50.00 and prizeType 3.
     */
    public static class ActivityPrizeList {
        /**
         * activityId : 42
         * prizeId : 42
         * prizeValue : 50.00
         * prizeType : 3
         */

        private String activityId;
        private String prizeId;
        private String prizeValue;
        private String prizeType;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public void setPrizeValue(String prizeValue) {
            this.prizeValue = prizeValue;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }
    }
}
