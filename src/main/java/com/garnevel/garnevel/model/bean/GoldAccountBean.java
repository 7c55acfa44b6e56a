/*
 * Holds one account summary: a link, three amounts kept as doubles, and an expiry date and a
 * validity flag kept as Strings. The class only stores and returns values; it is not Serializable
 * and has no logic tying the amounts together.
 */
package com.garnevel.garnevel.model.bean;

/**
 * Description: 经验账户明细
 */
public class GoldAccountBean{

    /**
     * accountActivityUrl : string	N	经验账户页面活动地址
     * accountGoldTotalAmount : integer	N	经验值账户累计获得经验总值
     * accountGoldUseAmount : integer	N	经验值账户经验值可使用余额
     * accountGoldExpiredDate : string	N	最快过期日
     * accountGoldExpiredAmount : integer	N	最快过期金额
     */

    private String accountActivityUrl;
    /**
     * The three amounts are doubles, so an unset value reads as 0.0 and a whole number such as 120
     * comes back as 120.0 unless the caller formats it.
     */
    private double accountGoldTotalAmount;
    private double accountGoldUseAmount;
    /**
     * Kept as raw text; any date parsing or comparison with today is left to the caller.
     */
    private String accountGoldExpiredDate;
    private double accountGoldExpiredAmount;
    /**
     * Not in the field notes above; it is a String flag whose codes are not defined here, and it
     * stays null until set.
     */
    private String isActivityValid;

    public String getIsActivityValid() {
        return isActivityValid;
    }

    public void setIsActivityValid(String isActivityValid) {
        this.isActivityValid = isActivityValid;
    }

    public String getAccountActivityUrl() {
        return accountActivityUrl;
    }

    public void setAccountActivityUrl(String accountActivityUrl) {
        this.accountActivityUrl = accountActivityUrl;
    }

    public double getAccountGoldTotalAmount() {
        return accountGoldTotalAmount;
    }

    public void setAccountGoldTotalAmount(double accountGoldTotalAmount) {
        this.accountGoldTotalAmount = accountGoldTotalAmount;
    }

    public double getAccountGoldUseAmount() {
        return accountGoldUseAmount;
    }

    public void setAccountGoldUseAmount(double accountGoldUseAmount) {
        this.accountGoldUseAmount = accountGoldUseAmount;
    }

    public double getAccountGoldExpiredAmount() {
        return accountGoldExpiredAmount;
    }

    public void setAccountGoldExpiredAmount(double accountGoldExpiredAmount) {
        this.accountGoldExpiredAmount = accountGoldExpiredAmount;
    }

    public String getAccountGoldExpiredDate() {
        return accountGoldExpiredDate;
    }

    public void setAccountGoldExpiredDate(String accountGoldExpiredDate) {
        this.accountGoldExpiredDate = accountGoldExpiredDate;
    }
}
