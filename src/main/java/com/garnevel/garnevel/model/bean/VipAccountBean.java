/*
 * Flat record of member-account values: twenty string fields covering amounts and their formatted
 * forms, level data, click and sign flags, integral counts and the retCode/retMsg result pair,
 * each with a plain getter and setter. Unlike VipAccountBeandialog, the result code sits beside
 * the data instead of around a nested body. This class has no Format fields for the lend amounts,
 * and distanceUpgradeAmtFormat exists only here.
 */
package com.garnevel.garnevel.model.bean;

public class VipAccountBean {

    /**
     * actualAmountTotal and actualAmountTotalFormat are stored independently. Setting the raw
     * amount does not update the formatted text, so a caller that changes one must also set the
     * other to keep them in step.
     */
    private String actualAmountTotal;
    /**
     * The isFirstClick flags and the other flags are strings, not booleans; compare them with
     * equals and treat null as unset.
     */
    private String isFirstClickIntegralBalance;
    private String actualAmountTotalFormat;
    private String distanceUpgradeAmtFormat;
    private String userId;
    /**
     * The level, level-up and lend fields are independent strings; nothing here orders them or
     * derives one from another.
     */
    private String membershipLevelUp;
    private String membershipLevelDownLend;
    private String isFirstClickEquity;
    private String retMsg;
    private String sysSource;
    private String levelCodeShowFlag;
    private String todaySignStatus;
    /**
     * transTime and effectiveLevelDate are plain strings, and no date parsing or format check
     * happens here.
     */
    private String transTime;
    private String effectiveLevelDate;
    /**
     * useIntegralPoit and limitedIntegralPoit are kept as text and need parsing before they can be
     * summed; joining "30" and "20" as strings gives "3020", not 50.
     */
    private String useIntegralPoit;
    private String membershipLevelUpLend;
    private String membershipLevel;
    private String transNo;
    /**
     * retCode and retMsg live on the same object as the account data, so a caller reads both the
     * result and the data from one instance.
     */
    private String retCode;
    private String limitedIntegralPoit;

    /**
     * The accessors are grouped differently from the field declarations, and their order carries
     * no meaning.
     */
    public String getActualAmountTotalFormat() {
        return actualAmountTotalFormat;
    }

    public void setActualAmountTotalFormat(String actualAmountTotalFormat) {
        this.actualAmountTotalFormat = actualAmountTotalFormat;
    }

    public String getDistanceUpgradeAmtFormat() {
        return distanceUpgradeAmtFormat;
    }

    public void setDistanceUpgradeAmtFormat(String distanceUpgradeAmtFormat) {
        this.distanceUpgradeAmtFormat = distanceUpgradeAmtFormat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLevelCodeShowFlag() {
        return levelCodeShowFlag;
    }

    public void setLevelCodeShowFlag(String levelCodeShowFlag) {
        this.levelCodeShowFlag = levelCodeShowFlag;
    }

    public String getActualAmountTotal() {
        return actualAmountTotal;
    }

    public void setActualAmountTotal(String actualAmountTotal) {
        this.actualAmountTotal = actualAmountTotal;
    }

    public String getEffectiveLevelDate() {
        return effectiveLevelDate;
    }

    public void setEffectiveLevelDate(String effectiveLevelDate) {
        this.effectiveLevelDate = effectiveLevelDate;
    }

    public String getIsFirstClickEquity() {
        return isFirstClickEquity;
    }

    public void setIsFirstClickEquity(String isFirstClickEquity) {
        this.isFirstClickEquity = isFirstClickEquity;
    }

    public String getIsFirstClickIntegralBalance() {
        return isFirstClickIntegralBalance;
    }

    public void setIsFirstClickIntegralBalance(String isFirstClickIntegralBalance) {
        this.isFirstClickIntegralBalance = isFirstClickIntegralBalance;
    }

    public String getLimitedIntegralPoit() {
        return limitedIntegralPoit;
    }

    public void setLimitedIntegralPoit(String limitedIntegralPoit) {
        this.limitedIntegralPoit = limitedIntegralPoit;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public String getMembershipLevelDownLend() {
        return membershipLevelDownLend;
    }

    public void setMembershipLevelDownLend(String membershipLevelDownLend) {
        this.membershipLevelDownLend = membershipLevelDownLend;
    }

    public String getMembershipLevelUp() {
        return membershipLevelUp;
    }

    public void setMembershipLevelUp(String membershipLevelUp) {
        this.membershipLevelUp = membershipLevelUp;
    }

    public String getMembershipLevelUpLend() {
        return membershipLevelUpLend;
    }

    public void setMembershipLevelUpLend(String membershipLevelUpLend) {
        this.membershipLevelUpLend = membershipLevelUpLend;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(String todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getUseIntegralPoit() {
        return useIntegralPoit;
    }

    public void setUseIntegralPoit(String useIntegralPoit) {
        this.useIntegralPoit = useIntegralPoit;
    }
}
