/*
 * Holds one customer record with every value kept as a String, and exposes four of them through
 * the CN methods: chinese() returns custName, mobile() returns mobile, amount() returns
 * holdingInvestAmount and userNo() returns null. Fields and accessors are declared in mixed order,
 * which Java permits, so the layout has no effect on behaviour.
 */
package com.garnevel.garnevel.model.bean;

import com.garnevel.garnevel.util.pinyin.CN;

/**
 * 客户 信息
 */
public class ManagerInvestUserBean implements CN {




    public String getLeavlName() {
        return leavlName;
    }

    public void setLeavlName(String leavlName) {
        this.leavlName = leavlName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * custName	:	string 	客户姓名
     *     	 	custCode	:	string 	客户号
     * regDate	:	string 	注册时间
     * authDate	:	string 	实名认证时间
     * holdingInvestCount	:	string 	持有标的笔数（盛金盈在投笔数）
     * totalInvestCount	:	string 	累计投资笔数
     * totalInvestAmt	:	string 	累计投资金额
     * holdingInvestAmount	:	string 	持有投资金额
     * latestInvestDate	:	string 	最新投资日期
     * latestExpireDate	:	string 	最近到期日期
     * mobile	:	string 	手机号
     * sex	:	string 	性别(0:女，1:男)
     * birthday	:	string 	生日
     */
    /**
     *	totalInvestCount	string	N	累计投资笔数
     */
    private String totalInvestCount;

    /**
     * totalInvestAmt is text, so sums or comparisons need a parse first; an unset value stays
     * null.
     */
    public String getTotalInvestAmt() {
        return totalInvestAmt;
    }

    public void setTotalInvestAmt(String totalInvestAmt) {
        this.totalInvestAmt = totalInvestAmt;
    }

    public String getTotalInvestCount() {
        return totalInvestCount;
    }

    public void setTotalInvestCount(String totalInvestCount) {
        this.totalInvestCount = totalInvestCount;
    }

    /**
     *	totalInvestAmt	string	N	累计投资金额
     */
    private String totalInvestAmt;

    /**
     * custName drives both chinese() and the tie-break in ManagerComparatorValues, so a null here
     * throws there when this entry is on the left of compareTo.
     */
    private String custName;

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }
    /**
     *	custCode	string	N	客户编号
     */
    private String custCode;

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getAuthDate() {
        return authDate;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    /**
     * Dates and counts are stored as text even where the notes name Date or Long types, so callers
     * parse them.
     */
    private String regDate;//	Date	Y	注册时间
    private String authDate;//	Date	Y	实名时间
    private String birthday;//	String	Y	生日
    private  String latestInvestDate;//	Date	Y	最新投资时间
    private String latestExpireDate;//	Date	Y	最近到期日期
    private String holdingInvestCount;//	Long	Y	持有投资数
    /**
     * Read by amount() and, through getHoldingInvestAmount, by ManagerComparatorValues, which
     * turns it into an int; if MoneyUtils.getIntMoney does not yield a plain int string, sorting
     * throws NumberFormatException.
     */
    private  String holdingInvestAmount;//	Long	Y	持有投资额
    private String openDepositoryTime;//	Long	投资人开户时间

    /**
     *	leavlName	string	N	层级名字
     */
    private String leavlName;
    /**
     * Feeds mobile() directly, so the interface sees the same value setMobile stored.
     */
    private String mobile;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLatestInvestDate() {
        return latestInvestDate;
    }

    public void setLatestInvestDate(String latestInvestDate) {
        this.latestInvestDate = latestInvestDate;
    }

    public String getLatestExpireDate() {
        return latestExpireDate;
    }

    public void setLatestExpireDate(String latestExpireDate) {
        this.latestExpireDate = latestExpireDate;
    }

    public String getHoldingInvestCount() {
        return holdingInvestCount;
    }

    public void setHoldingInvestCount(String holdingInvestCount) {
        this.holdingInvestCount = holdingInvestCount;
    }

    public String getHoldingInvestAmount() {
        return holdingInvestAmount;
    }

    public void setHoldingInvestAmount(String holdingInvestAmount) {
        this.holdingInvestAmount = holdingInvestAmount;
    }

    public String getOpenDepositoryTime() {
        return openDepositoryTime;
    }

    public void setOpenDepositoryTime(String openDepositoryTime) {
        this.openDepositoryTime = openDepositoryTime;
    }
    public String getCustName() {

        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
    /**
     * Set separately and not computed from custName here, so updating the name leaves it unchanged
     * until setCustNamePinYin is called.
     */
    private String custNamePinYin;

    public String getCustNamePinYin() {
        return custNamePinYin;
    }

    public void setCustNamePinYin(String custNamePinYin) {
        this.custNamePinYin = custNamePinYin;
    }

    @Override
    public String chinese() {
        return custName;
    }
    @Override
    public String mobile() {
        return mobile;
    }
    /**
     * Always returns null, so callers of userNo() on this type must handle a missing value.
     */
    @Override
    public String userNo() {
        return null;
    }

    /**
     * Returns the raw holding amount text, with no formatting or parsing.
     */
    @Override
    public String amount() {
        return holdingInvestAmount;
    }

}
