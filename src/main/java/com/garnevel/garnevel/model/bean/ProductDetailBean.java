/*
 * Carries investment detail values as text, plus two string arrays of tips, all filled and read
 * through plain accessors with no validation and no derived values. Unlike ProductBean it is not
 * Serializable. Field declarations are mixed in among their accessors, which has no effect in
 * Java. Every field starts as null.
 */
package com.garnevel.garnevel.model.bean;

public class ProductDetailBean {

    private String ecifId;
    private String investNum;

    public String getInvestNum() {
        return investNum;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public String getEcifId() {
        return ecifId;
    }

    public void setEcifId(String ecifId) {
        this.ecifId = ecifId;
    }

    private String payDate;

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getTransContDate() {
        return transContDate;
    }

    public void setTransContDate(String transContDate) {
        this.transContDate = transContDate;
    }

    private String transContDate;
    private String transferMode;

    public String getTransferMode() {
        return transferMode;
    }

    public void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    //条转投资总额
    private String tranConCapitalAmt;
    //条转投资预期总收益
    private String tranConIncomeAmt;
    //直接投资总额
    private String transferCapitalAmt;
    //直接投资预期总收益
    private String transferIncomeAmt;

    /**
     * The totals for the two investment routes are stored separately, and no combined figure is
     * computed here. A caller wanting the overall capital must parse and add tranConCapitalAmt and
     * transferCapitalAmt; for example, "100" and "200" give 300.
     */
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

    /**
     * The arrays are returned and stored by reference, not copied, so editing an element through
     * the returned array changes this bean's tips.
     */
    public String[] getInvestDetailTips() {
        return investDetailTips;
    }

    public void setInvestDetailTips(String[] investDetailTips) {
        this.investDetailTips = investDetailTips;
    }

    private String[] investDetailTips; //只做页面详情展示用
    public String[] getInvestTips() {
        return investTips;
    }

    public void setInvestTips(String[] investTips) {
        this.investTips = investTips;
    }

    private String[] investTips;
}
