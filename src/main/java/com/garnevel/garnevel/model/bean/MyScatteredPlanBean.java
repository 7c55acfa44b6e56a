/*
 * Holds one page of scattered-plan investment records. The outer shape matches MyPlanInBean:
 * paging counters, an ecifId and a list of entries. Its own DetailListBean, however, carries loan
 * periods, quit details and received income. Every value is the String set, or null until set, and
 * nothing here validates or derives anything. The list is stored and returned by reference. The
 * shared nested name DetailListBean means references to it must be qualified by outer class when
 * both beans are in use.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class MyScatteredPlanBean {

    /**
     * All four paging values are strings, so callers must parse them before any comparison. As
     * text, "10" sorts before "9".
     */
    private String currentPage;
    private String pageSize;
    private String totalRows;
    private String totalPage;
    private String ecifId;
    /**
     * Null until setDetailList runs, which is a different state from an empty list.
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
     * Returns the stored list itself rather than a copy, so edits to it change this object.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Describes one scattered-plan record: amount, rates, periods, status, dates, received income
     * and quit type, each held as independent text.
     */
    public static class DetailListBean {

        private String investNum;
        private String investAmt;
        /**
         * loanRate, addRate and totalRate are stored separately. Nothing keeps totalRate equal to
         * loanRate plus addRate.
         */
        private String loanRate;
        private String addRate;
        private String totalRate;
        private String planName;
        /**
         * loanPeriod and unRepaiedLoanPeriod are separate strings with no check that the unpaid
         * count stays within the total. To get periods already repaid from "12" and "3", a caller
         * parses both and subtracts to get 9.
         */
        private String loanPeriod;
        private String unRepaiedLoanPeriod;
        private String increaseRate;
        private String status;
        /**
         * The four date and time fields are unparsed text. No ordering between them is enforced.
         */
        private String joinDate;
        private String realInvestDate;
        private String expiredDate;
        private String realQuitTime;
        private String receivedIncome;
        /**
         * lendPeriod is held apart from loanPeriod. Setting one leaves the other unchanged.
         */
        private String lendPeriod;
        private String quitType;

        /**
         * The accessors are ordered differently from the fields, but each pair touches only its
         * own field.
         */
        public String getQuitType() {
            return quitType;
        }

        public void setQuitType(String quitType) {
            this.quitType = quitType;
        }

        public String getReceivedIncome() {
            return receivedIncome;
        }

        public void setReceivedIncome(String receivedIncome) {
            this.receivedIncome = receivedIncome;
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

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getLendPeriod() {
            return lendPeriod;
        }

        public void setLendPeriod(String lendPeriod) {
            this.lendPeriod = lendPeriod;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public void setLoanPeriod(String loanPeriod) {
            this.loanPeriod = loanPeriod;
        }

        public String getIncreaseRate() {
            return increaseRate;
        }

        public void setIncreaseRate(String increaseRate) {
            this.increaseRate = increaseRate;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public void setLoanRate(String loanRate) {
            this.loanRate = loanRate;
        }

        public String getUnRepaiedLoanPeriod() {
            return unRepaiedLoanPeriod;
        }

        public void setUnRepaiedLoanPeriod(String unRepaiedLoanPeriod) {
            this.unRepaiedLoanPeriod = unRepaiedLoanPeriod;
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

    }
}
