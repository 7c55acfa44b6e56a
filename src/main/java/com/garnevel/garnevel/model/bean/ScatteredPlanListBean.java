package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 散标列表
 */
public class ScatteredPlanListBean {

    private List<RowsBean> detailList;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RowsBean> detailList) {
        this.detailList = detailList;
    }

    public static class RowsBean implements Serializable {

        private String creditId;
        private String loanUse;
        private String loanAmt;
        private String loanRate;
        private String loanPeriod;
        private String loanStatus;

        public String getCreditId() {
            return creditId;
        }

        public void setCreditId(String creditId) {
            this.creditId = creditId;
        }

        public String getLoanUse() {
            return loanUse;
        }

        public void setLoanUse(String loanUse) {
            this.loanUse = loanUse;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(String loanAmt) {
            this.loanAmt = loanAmt;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public void setLoanRate(String loanRate) {
            this.loanRate = loanRate;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public void setLoanPeriod(String loanPeriod) {
            this.loanPeriod = loanPeriod;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }
    }
}
