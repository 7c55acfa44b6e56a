/*
 * Holds a repayment summary: unpaid and already repaid principal-and-interest totals, counts of
 * repaid and remaining installments, and a list of per-installment entries. All values are text
 * exposed through plain getters and setters, and unlike PlanExitBean this class is not
 * Serializable.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class PlanUnderpayBean {

    private String unpayPrincipalInterest;
    private String alreadyPrincipalInterest;
    /**
     * Both counts are strings, so getting a total from "4" repaid and "8" remaining needs parsing
     * to reach 12, since concatenation gives "48"; nothing here keeps the counts in step with the
     * list below.
     */
    private String alreadyRepayNumber;
    private String surplusRepayNumber;
    private List<RepayDetailVoListBean> repayDetailVoList;

    public String getUnpayPrincipalInterest() {
        return unpayPrincipalInterest;
    }

    public void setUnpayPrincipalInterest(String unpayPrincipalInterest) {
        this.unpayPrincipalInterest = unpayPrincipalInterest;
    }

    public String getAlreadyPrincipalInterest() {
        return alreadyPrincipalInterest;
    }

    public void setAlreadyPrincipalInterest(String alreadyPrincipalInterest) {
        this.alreadyPrincipalInterest = alreadyPrincipalInterest;
    }

    public String getAlreadyRepayNumber() {
        return alreadyRepayNumber;
    }

    public void setAlreadyRepayNumber(String alreadyRepayNumber) {
        this.alreadyRepayNumber = alreadyRepayNumber;
    }

    public String getSurplusRepayNumber() {
        return surplusRepayNumber;
    }

    public void setSurplusRepayNumber(String surplusRepayNumber) {
        this.surplusRepayNumber = surplusRepayNumber;
    }

    public List<RepayDetailVoListBean> getRepayDetailVoList() {
        return repayDetailVoList;
    }

    public void setRepayDetailVoList(List<RepayDetailVoListBean> repayDetailVoList) {
        this.repayDetailVoList = repayDetailVoList;
    }

    /**
     * Each entry holds its phase number, date, amount and status as strings; the list keeps
     * whatever order it is given, so sorting by phase needs the numeric value, because "10" sorts
     * before "9" as text.
     */
    public static class RepayDetailVoListBean {

        private String phaseNumber;
        private String planRepayDate;
        private String planRepayMoney;
        private String repayStatus;

        public String getPhaseNumber() {
            return phaseNumber;
        }

        public void setPhaseNumber(String phaseNumber) {
            this.phaseNumber = phaseNumber;
        }

        public String getPlanRepayDate() {
            return planRepayDate;
        }

        public void setPlanRepayDate(String planRepayDate) {
            this.planRepayDate = planRepayDate;
        }

        public String getPlanRepayMoney() {
            return planRepayMoney;
        }

        public void setPlanRepayMoney(String planRepayMoney) {
            this.planRepayMoney = planRepayMoney;
        }

        public String getRepayStatus() {
            return repayStatus;
        }

        public void setRepayStatus(String repayStatus) {
            this.repayStatus = repayStatus;
        }
    }
}
