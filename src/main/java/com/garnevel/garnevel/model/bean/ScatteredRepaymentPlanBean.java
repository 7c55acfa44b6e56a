/*
 * Carries one page of a repayment schedule, with paging counters on the outer object and the
 * schedule rows as a list of nested DetailListBean entries. Nothing here checks that the counters
 * agree with each other or with the list size; each value is stored exactly as set.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class ScatteredRepaymentPlanBean {
    private String contractNo;
    /**
     * currentPage, pageSize, totalPage and totalRows are ints, so an unset value reads as 0, not
     * null; for example, a fresh instance reports page 0 of 0.
     */
    private int currentPage;
    private String loanPeriod;
    private int pageSize;
    private int totalPage;
    private int totalRows;
    private String unRepaiedLoanPeriod;
    /**
     * Null until setDetailList is called; getDetailList returns the stored reference itself, so
     * changes made to the returned list show through this bean.
     */
    private List<DetailListBean> detailList;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public String getUnRepaiedLoanPeriod() {
        return unRepaiedLoanPeriod;
    }

    public void setUnRepaiedLoanPeriod(String unRepaiedLoanPeriod) {
        this.unRepaiedLoanPeriod = unRepaiedLoanPeriod;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * One schedule row. repayMonthNum is an int that defaults to 0, while the date, amount and
     * status stay strings that are null until set.
     */
    public static class DetailListBean {

        private String planRepayDate;
        private String repayMonthCapitalIncome;
        private int repayMonthNum;
        private String status;

        public String getPlanRepayDate() {
            return planRepayDate;
        }

        public void setPlanRepayDate(String planRepayDate) {
            this.planRepayDate = planRepayDate;
        }

        public String getRepayMonthCapitalIncome() {
            return repayMonthCapitalIncome;
        }

        public void setRepayMonthCapitalIncome(String repayMonthCapitalIncome) {
            this.repayMonthCapitalIncome = repayMonthCapitalIncome;
        }

        public int getRepayMonthNum() {
            return repayMonthNum;
        }

        public void setRepayMonthNum(int repayMonthNum) {
            this.repayMonthNum = repayMonthNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
