/*
 * Holds one page of plan records plus paging values, where each record is a ProductBean with an
 * investment's plan identity, dates, amounts, rates, status and attached lists. Both classes
 * implement Serializable, and every accessor only reads or writes its field with no checking or
 * conversion. Page position, page size and row count are text while the page count is an int, so
 * paging arithmetic needs the caller to parse the strings, and totalPages reads 0 when never set.
 * Several list fields in ProductBean are public, so they can be changed without going through
 * their setters.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before such a change then fails to
 * deserialize.
 */
public class PlanExitBean implements Serializable {

    private String curPage;
    private String pageSize;
    /**
     * An int, unlike the neighbouring paging strings, so it defaults to 0; a caller testing for a
     * next page, for example curPage "3" against totalPages 3, must parse curPage first and then
     * finds no further page.
     */
    private int totalPages;
    private String totalRows;

    /**
     * Null until set, and the setter stores the caller's list itself, so later changes to that
     * list show through this bean.
     */
    private List<ProductBean> detailList;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public List<ProductBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ProductBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Default serialization writes every non-transient field, including the three lists of
     * PlanOrderBean.RowsBean element types, so serializing a record whose lists hold elements
     * throws NotSerializableException unless those element types are serializable too.
     */
    public static class ProductBean implements Serializable {
        private String planNo;
        private String planName;
        private String investDate;//投资时间
        private String beginInteraterDate;//开息时间
        private String redeemDate;//赎回时间
        private String totalIncome;//总收益
        private String expireDate;//到期时间
        private String status;
        private String investNum;
        private String backLockPeriod;
        private String lockPeriodEndDesc;
        private String repaymentType;
        private String tranFee;
        private String repaymentDesc;

        /**
         * Field declarations are interleaved with accessors in this class; since no field has an
         * initializer, moving them changes nothing.
         */
        public String getUseDays() {
            return useDays;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }

        private String useDays;

        /**
         * Public as well as reachable through its getter and setter, so code can replace or edit
         * this list directly without calling the setter.
         */
        public List<PlanOrderBean.RowsBean.ActivityPrizeListBean> activityPrizeList;
        private String productInterestRate;
        private String productBaseRate;
        private String productAddRate;
        /**
         * Public like activityPrizeList; this coupon list holds entry objects, whereas
         * PlanDetailBean keeps its coupon data as a single String.
         */
        public List<PlanOrderBean.RowsBean.CouponListBean> couponList;
        private String transSuccessDate;

        /**
         * expIncomeAmount, expIncomeTips and expAmount are separate text fields with no link kept
         * between them, so setting one leaves the others unchanged.
         */
        public String getExpIncomeAmount() {
            return expIncomeAmount;
        }

        public void setExpIncomeAmount(String expIncomeAmount) {
            this.expIncomeAmount = expIncomeAmount;
        }

        public String getExpIncomeTips() {
            return expIncomeTips;
        }

        public void setExpIncomeTips(String expIncomeTips) {
            this.expIncomeTips = expIncomeTips;
        }

        private String expIncomeAmount;
        private String expIncomeTips;

        public String getExpAmount() {
            return expAmount;
        }

        public void setExpAmount(String expAmount) {
            this.expAmount = expAmount;
        }

        private String expAmount; //预期收益

        /**
         * Stored as text next to investmentType, investMode and transferMode; none of these
         * constrains the others, so any combination of values can be stored.
         */
        private String investAmountType;

        public String getInvestAmountType() {
            return investAmountType;
        }

        public void setInvestAmountType(String investAmountType) {
            this.investAmountType = investAmountType;
        }

        public List<PlanOrderBean.RowsBean.InvestConfigListBean> getInvestConfigList() {
            return investConfigList;
        }

        public void setInvestConfigList(List<PlanOrderBean.RowsBean.InvestConfigListBean> investConfigList) {
            this.investConfigList = investConfigList;
        }

        /**
         * Also public, so the setter is not the only way to replace this list.
         */
        public List<PlanOrderBean.RowsBean.InvestConfigListBean> investConfigList; ///购买模式列表

        public String getTransferMode() {
            return transferMode;
        }

        public void setTransferMode(String transferMode) {
            this.transferMode = transferMode;
        }

        private String transferMode;


        public String getInvestmentType() {
            return investmentType;
        }

        public void setInvestmentType(String investmentType) {
            this.investmentType = investmentType;
        }

        private String investmentType;

        /**
         * Amount, rate and yield fields are strings; adding investAmount "1000" to couponAmount
         * "20" to get 1020 requires parsing, because joining the strings gives "100020".
         */
        private String productName;
        private String investAmount;
        private String yearRate;
        private String couponAmount;
        private String oldYearYield;
        private String addYearYield;

        public String getInvestNum() {
            return investNum;
        }

        public void setInvestNum(String investNum) {
            this.investNum = investNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInvestMode() {
            return investMode;
        }

        public void setInvestMode(String investMode) {
            this.investMode = investMode;
        }

        private String investMode;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getInvestDate() {
            return investDate;
        }

        public void setInvestDate(String investDate) {
            this.investDate = investDate;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getRedeemDate() {
            return redeemDate;
        }

        public void setRedeemDate(String redeemDate) {
            this.redeemDate = redeemDate;
        }

        public String getYearRate() {
            return yearRate;
        }

        public void setYearRate(String yearRate) {
            this.yearRate = yearRate;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getOldYearYield() {
            return oldYearYield;
        }

        public void setOldYearYield(String oldYearYield) {
            this.oldYearYield = oldYearYield;
        }

        public String getAddYearYield() {
            return addYearYield;
        }

        public void setAddYearYield(String addYearYield) {
            this.addYearYield = addYearYield;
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

        public String getBackLockPeriod() {
            return backLockPeriod;
        }

        public void setBackLockPeriod(String backLockPeriod) {
            this.backLockPeriod = backLockPeriod;
        }

        public String getLockPeriodEndDesc() {
            return lockPeriodEndDesc;
        }

        public void setLockPeriodEndDesc(String lockPeriodEndDesc) {
            this.lockPeriodEndDesc = lockPeriodEndDesc;
        }

        public String getRepaymentType() {
            return repaymentType;
        }

        public void setRepaymentType(String repaymentType) {
            this.repaymentType = repaymentType;
        }

        public String getTranFee() {
            return tranFee;
        }

        public void setTranFee(String tranFee) {
            this.tranFee = tranFee;
        }


        public String getBeginInteraterDate() {
            return beginInteraterDate;
        }

        public void setBeginInteraterDate(String beginInteraterDate) {
            this.beginInteraterDate = beginInteraterDate;
        }

        public String getTransSuccessDate() {
            return transSuccessDate;
        }

        public void setTransSuccessDate(String transSuccessDate) {
            this.transSuccessDate = transSuccessDate;
        }

        public String getRepaymentDesc() {
            return repaymentDesc;
        }

        public void setRepaymentDesc(String repaymentDesc) {
            this.repaymentDesc = repaymentDesc;
        }

        /**
         * The three product rate strings are stored independently and never derived from one
         * another, so changing one does not update the others.
         */
        public String getProductInterestRate() {
            return productInterestRate;
        }

        public void setProductInterestRate(String productInterestRate) {
            this.productInterestRate = productInterestRate;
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

        public List<PlanOrderBean.RowsBean.CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<PlanOrderBean.RowsBean.CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * Returns the list object itself, not a copy, so a caller that adds to it alters this
         * record.
         */
        public List<PlanOrderBean.RowsBean.ActivityPrizeListBean> getActivityPrizeList() {
            return activityPrizeList;
        }

        public void setActivityPrizeList(List<PlanOrderBean.RowsBean.ActivityPrizeListBean> activityPrizeList) {
            this.activityPrizeList = activityPrizeList;
        }
    }
}
