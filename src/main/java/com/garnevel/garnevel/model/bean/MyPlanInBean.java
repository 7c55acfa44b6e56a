/*
 * Holds one page of plan investment records: paging counters and an ecifId next to a list of
 * per-record entries. Nothing is computed or checked. Each value is the String it was set to, or
 * null until set. The list is stored and handed back by reference. The nested entry type has the
 * same simple name, DetailListBean, as the one in MyScatteredPlanBean, so code that uses both must
 * qualify it by outer class.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class MyPlanInBean {

    /**
     * Paging values are strings, so they must be parsed before any comparison. As strings,
     * "10".compareTo("9") is negative, which would put page 10 before page 9.
     */
    private String currentPage;
    private String pageSize;
    private String totalRows;
    private String totalPage;
    private String ecifId;
    /**
     * Null until setDetailList runs. An unset list and an empty page are therefore different
     * states that callers must tell apart.
     */
    private List<DetailListBean> detailList;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getEcifId() {
        return ecifId;
    }

    public void setEcifId(String ecifId) {
        this.ecifId = ecifId;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Describes one record of the page: plan name, amounts, dates, income, rates, status and
     * transfer mode. All are held as text with no relation enforced between them.
     */
    public static class DetailListBean {

        private String planName;
        private String investNum;
        private String interestType;
        private String investAmt;
        /**
         * The four date fields are unparsed text in whatever format the setter received. No check
         * keeps joinDate before expiredDate.
         */
        private String joinDate;
        private String transSuccessDate;
        private String investDate;
        private String expiredDate;
        private String totalIncome;
        private String increaseRate;
        /**
         * The base, add and total rates are three independent strings. Nothing here makes the
         * total equal the base plus the add rate. Base "6.0" and add "1.0" with total "8.0" are
         * stored exactly as given.
         */
        private String productBaseRate;
        private String productAddRate;
        private String productTotalRate;
        private String status;
        private String transferMode;

        /**
         * The accessors appear in a different order from the fields, but each pair reads or writes
         * only its own field.
         */
        public String getTransferMode() {
            return transferMode;
        }

        public void setTransferMode(String transferMode) {
            this.transferMode = transferMode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInterestType() {
            return interestType;
        }

        public void setInterestType(String interestType) {
            this.interestType = interestType;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getInvestNum() {
            return investNum;
        }

        public void setInvestNum(String investNum) {
            this.investNum = investNum;
        }

        public String getInvestAmt() {
            return investAmt;
        }

        public void setInvestAmt(String investAmt) {
            this.investAmt = investAmt;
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

        public String getProductTotalRate() {
            return productTotalRate;
        }

        public void setProductTotalRate(String productTotalRate) {
            this.productTotalRate = productTotalRate;
        }

        public String getIncreaseRate() {
            return increaseRate;
        }

        public void setIncreaseRate(String increaseRate) {
            this.increaseRate = increaseRate;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public String getTransSuccessDate() {
            return transSuccessDate;
        }

        public void setTransSuccessDate(String transSuccessDate) {
            this.transSuccessDate = transSuccessDate;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getInvestDate() {
            return investDate;
        }

        public void setInvestDate(String investDate) {
            this.investDate = investDate;
        }
    }
}
