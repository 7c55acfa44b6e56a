/*
 * Wraps member-account values in an outer object that holds a retCode and a nested
 * ResponseBodyBean with the account data. The nested bean carries its own retCode and retMsg as
 * well, so two result codes can arrive together, and nothing here keeps them equal; callers decide
 * which one to check. responseBody is null until set, so reading any account value needs a null
 * check on getResponseBody first. Every leaf value, amounts and flags alike, is a string.
 */
package com.garnevel.garnevel.model.bean;

public class VipAccountBeandialog {

    /**
     * Holds the nested reference itself. getResponseBody returns that same object, so setters
     * called on it change what later readers see.
     */
    private ResponseBodyBean responseBody;
    /**
     * Separate from ResponseBodyBean.retCode; setting one leaves the other untouched.
     */
    private String retCode;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * Twenty-one string fields with the same names as VipAccountBean's, except that
     * distanceUpgradeAmtFormat is absent and two Format fields for the lend amounts are added.
     * Neither class has a method that converts to the other, so values must be copied field by
     * field when moving between them.
     */
    public static class ResponseBodyBean {

        private String actualAmountTotal;
        /**
         * The raw and formatted amounts are separate fields; updating actualAmountTotal leaves
         * actualAmountTotalFormat unchanged.
         */
        private String actualAmountTotalFormat;
        private String effectiveLevelDate;
        private String isFirstClickEquity;
        private String isFirstClickIntegralBalance;
        private String levelCodeShowFlag;
        /**
         * limitedIntegralPoit and useIntegralPoit are strings; parse them before any arithmetic,
         * because joining "30" and "20" as text would give "3020".
         */
        private String limitedIntegralPoit;
        private String membershipLevel;
        /**
         * Each lend amount has a raw field and a Format companion, for example
         * membershipLevelDownLend with membershipLevelDownLendFormat. The pair is not
         * synchronised, so set both together.
         */
        private String membershipLevelDownLend;
        private String membershipLevelDownLendFormat;
        private String membershipLevelUp;
        private String membershipLevelUpLend;
        private String membershipLevelUpLendFormat;
        private String sysSource;
        /**
         * todaySignStatus and the isFirstClick flags are text, so compare them with equals; null
         * means not yet set.
         */
        private String todaySignStatus;
        private String transNo;
        private String transTime;
        private String useIntegralPoit;
        private String userId;
        /**
         * This inner retCode/retMsg pair is separate from the outer retCode. If only the outer
         * code was filled, these two stay null.
         */
        private String retCode;
        private String retMsg;

        /**
         * The getters and setters follow a different order from the field list; only the names
         * matter to callers.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getActualAmountTotal() {
            return actualAmountTotal;
        }

        public void setActualAmountTotal(String actualAmountTotal) {
            this.actualAmountTotal = actualAmountTotal;
        }

        public String getActualAmountTotalFormat() {
            return actualAmountTotalFormat;
        }

        public void setActualAmountTotalFormat(String actualAmountTotalFormat) {
            this.actualAmountTotalFormat = actualAmountTotalFormat;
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

        public String getLevelCodeShowFlag() {
            return levelCodeShowFlag;
        }

        public void setLevelCodeShowFlag(String levelCodeShowFlag) {
            this.levelCodeShowFlag = levelCodeShowFlag;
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

        public String getMembershipLevelDownLendFormat() {
            return membershipLevelDownLendFormat;
        }

        public void setMembershipLevelDownLendFormat(String membershipLevelDownLendFormat) {
            this.membershipLevelDownLendFormat = membershipLevelDownLendFormat;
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

        public String getMembershipLevelUpLendFormat() {
            return membershipLevelUpLendFormat;
        }

        public void setMembershipLevelUpLendFormat(String membershipLevelUpLendFormat) {
            this.membershipLevelUpLendFormat = membershipLevelUpLendFormat;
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
}
