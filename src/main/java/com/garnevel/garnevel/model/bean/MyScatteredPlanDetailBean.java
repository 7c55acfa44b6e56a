/*
 * Holds the full detail of one scattered-plan investment. Scalar fields cover identifiers, product
 * data, periods, amount, dates, rates, coupon amount, repayment type, income figures, a transfer
 * flag and a detail link. Four lists hold nested records for activity prizes, coupons, add-rate
 * items and protocols. Each scalar is the String set, or null until set. Each list is stored and
 * returned by reference, so edits to a returned list change this object. Three nested entry types
 * are defined here. Coupon entries instead reuse the nested UsedCouponListBean type of
 * MyPlanDetailBean.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class MyScatteredPlanDetailBean {

    /**
     * Every scalar is text with no parsing or validation. Numeric-looking and date-looking values
     * keep whatever format the setter received.
     */
    private String status;
    private String planNo;
    private String investNum;
    private String planName;
    private String contractNo;
    private String productCode;
    private String productName;
    private String loanPeriod;
    /**
     * Like loanPeriod, unRepaiedLoanPeriod is a separate string. Periods repaid must be derived by
     * parsing both, so "12" and "3" give 9.
     */
    private String unRepaiedLoanPeriod;
    private String investAmt;
    private String joinDate;
    private String realInvestDate;
    private String expiredDate;
    private String realQuitTime;
    /**
     * repayBillDate is unparsed text. No rule ties it to joinDate, realInvestDate or expiredDate.
     */
    private String repayBillDate;
    private String increaseRate;
    private String loanRate;
    /**
     * The top-level addRate is independent of the entries in addRateList. Entries "0.5" and "1.0"
     * can sit beside a top-level value "1.2" unchanged.
     */
    private String addRate;
    private String totalRate;
    private String couponAmt;
    private String repayType;
    /**
     * The received, unpaid and monthly income strings are stored independently. Nothing keeps
     * received plus unpaid equal to any total.
     */
    private String receivedCapitalIncome;
    private String unPaidCapitalIncome;
    private String monthCapitalIncome;
    /**
     * isTransfer is a String, not a boolean. Null, empty or any other text passes through
     * unchanged, so callers must compare it as text.
     */
    private String isTransfer;
    /**
     * lendDetailUrl is stored as given, with no check that it is a well-formed address.
     */
    private String lendDetailUrl;

    public String getLendDetailUrl() {
        return lendDetailUrl;
    }

    public void setLendDetailUrl(String lendDetailUrl) {
        this.lendDetailUrl = lendDetailUrl;
    }

    /**
     * The list fields are declared after the first accessor pair but behave like the other fields.
     * Each stays null until its setter runs, which differs from an empty list.
     */
    private List<ActivityPrizeListBean> activityPrizeList;

    /**
     * The element type comes from MyPlanDetailBean, so any change to that nested type also changes
     * what this list holds.
     */
    private List<MyPlanDetailBean.UsedCouponListBean> couponList;

    private List<AddRateListBean> addRateList;

    private List<ProtocolListBean> protocolList;

    public String getInvestNum() {
        return investNum;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(String increaseRate) {
        this.increaseRate = increaseRate;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public String getUnRepaiedLoanPeriod() {
        return unRepaiedLoanPeriod;
    }

    public void setUnRepaiedLoanPeriod(String unRepaiedLoanPeriod) {
        this.unRepaiedLoanPeriod = unRepaiedLoanPeriod;
    }

    public String getInvestAmt() {
        return investAmt;
    }

    public void setInvestAmt(String investAmt) {
        this.investAmt = investAmt;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getRealInvestDate() {
        return realInvestDate;
    }

    public void setRealInvestDate(String realInvestDate) {
        this.realInvestDate = realInvestDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getRealQuitTime() {
        return realQuitTime;
    }

    public void setRealQuitTime(String realQuitTime) {
        this.realQuitTime = realQuitTime;
    }

    public String getRepayBillDate() {
        return repayBillDate;
    }

    public void setRepayBillDate(String repayBillDate) {
        this.repayBillDate = repayBillDate;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public String getReceivedCapitalIncome() {
        return receivedCapitalIncome;
    }

    public void setReceivedCapitalIncome(String receivedCapitalIncome) {
        this.receivedCapitalIncome = receivedCapitalIncome;
    }

    public String getUnPaidCapitalIncome() {
        return unPaidCapitalIncome;
    }

    public void setUnPaidCapitalIncome(String unPaidCapitalIncome) {
        this.unPaidCapitalIncome = unPaidCapitalIncome;
    }

    public String getMonthCapitalIncome() {
        return monthCapitalIncome;
    }

    public void setMonthCapitalIncome(String monthCapitalIncome) {
        this.monthCapitalIncome = monthCapitalIncome;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(String isTransfer) {
        this.isTransfer = isTransfer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ActivityPrizeListBean> getActivityPrizeList() {
        return activityPrizeList;
    }

    public void setActivityPrizeList(List<ActivityPrizeListBean> activityPrizeList) {
        this.activityPrizeList = activityPrizeList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MyPlanDetailBean.UsedCouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<MyPlanDetailBean.UsedCouponListBean> couponList) {
        this.couponList = couponList;
    }

    public List<AddRateListBean> getAddRateList() {
        return addRateList;
    }

    public void setAddRateList(List<AddRateListBean> addRateList) {
        this.addRateList = addRateList;
    }

    public List<ProtocolListBean> getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List<ProtocolListBean> protocolList) {
        this.protocolList = protocolList;
    }

    /**
     * Describes one activity prize entry as five strings. prizeType and prizeValue are kept side
     * by side, but nothing ties the value's format to the type.
     */
    public static class ActivityPrizeListBean {
        private String activityId;
        private String activityName;
        private String prizeId;
        private String prizeType;
        private String prizeValue;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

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


    /**
     * Describes one add-rate entry: a name and a rate, both as text.
     */
    public static class AddRateListBean {
        /**
         * Within this static nested class, addRate names only the entry's own field, never the
         * outer bean's addRate.
         */
        private String addRate;
        private String addRateName;

        public String getAddRateName() {
            return addRateName;
        }

        public void setAddRateName(String addRateName) {
            this.addRateName = addRateName;
        }

        public String getAddRate() {
            return addRate;
        }

        public void setAddRate(String addRate) {
            this.addRate = addRate;
        }
    }

    /**
     * Describes one protocol entry: a name, a code and a file path. The path is stored as given,
     * without checking that anything exists there.
     */
    public static class ProtocolListBean {
        private String protocolName;
        private String filePath;
        private String protocolCode;

        public String getProtocolName() {
            return protocolName;
        }

        public void setProtocolName(String protocolName) {
            this.protocolName = protocolName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getProtocolCode() {
            return protocolCode;
        }

        public void setProtocolCode(String protocolCode) {
            this.protocolCode = protocolCode;
        }
    }
}
