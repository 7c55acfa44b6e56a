/*
 * Holds the result of a balance payment: a record id, title, amount and expected interest, all
 * strings returned exactly as set.
 */
package com.garnevel.garnevel.model.bean;

public class BalancePayResponse {

    private String loanBidRecordId; // 投资记录ID
    private String loanTitle; // 项目标题
    /**
     * Amounts stay strings, so any sum or formatting must parse them first; an unset value reads
     * as null.
     */
    private String joinedMoney; // 投资金额
    private String interest; // 预期收益

    public String getLoanBidRecordId() {
        return loanBidRecordId;
    }

    public void setLoanBidRecordId(String loanBidRecordId) {
        this.loanBidRecordId = loanBidRecordId;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public String getJoinedMoney() {
        return joinedMoney;
    }

    public void setJoinedMoney(String joinedMoney) {
        this.joinedMoney = joinedMoney;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
