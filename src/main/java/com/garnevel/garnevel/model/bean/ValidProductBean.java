/*
 * Stores eight string values about a product: three amounts, flag-and-tip pairs for continue and
 * switch, and switchInvestAmountType. No amount is derived from another, and nothing checks that
 * totalAmt equals capitalAmt plus incomeAmt.
 */
package com.garnevel.garnevel.model.bean;

public class ValidProductBean {
    private String totalAmt;
    private String capitalAmt;
    private String incomeAmt;
    private String continueFlag;
    private String continueTip;
    /**
     * The field, its getter and its setter are all spelled switchFalg, so callers must use
     * getSwitchFalg and setSwitchFalg.
     */
    private String switchFalg;
    private String switchTip;
    private String switchInvestAmountType;
    /**
     * Every value, flags included, is a string that stays null until its setter runs.
     */
    public String getSwitchInvestAmountType() {
        return switchInvestAmountType;
    }
    public void setSwitchInvestAmountType(String switchInvestAmountType) {
        this.switchInvestAmountType = switchInvestAmountType;
    }

    public String getContinueFlag() {
        return continueFlag;
    }

    public void setContinueFlag(String continueFlag) {
        this.continueFlag = continueFlag;
    }

    public String getSwitchFalg() {
        return switchFalg;
    }

    public void setSwitchFalg(String switchFalg) {
        this.switchFalg = switchFalg;
    }

    public String getCapitalAmt() {
        return capitalAmt;
    }

    public void setCapitalAmt(String capitalAmt) {
        this.capitalAmt = capitalAmt;
    }

    public String getIncomeAmt() {
        return incomeAmt;
    }

    public void setIncomeAmt(String incomeAmt) {
        this.incomeAmt = incomeAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getContinueTip() {
        return continueTip;
    }

    public void setContinueTip(String continueTip) {
        this.continueTip = continueTip;
    }

    public String getSwitchTip() {
        return switchTip;
    }

    public void setSwitchTip(String switchTip) {
        this.switchTip = switchTip;
    }
}
