/*
 * Read-only pair of limit strings for one card: the overall bank limit and the single-payment
 * quota.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 银行卡限额
 */
public class BankCardLimitBean {

    private String bankLimit;
    private String singleQuota;

    public String getBankLimit() {
        return bankLimit;
    }

    public String getSingleQuota() {
        return singleQuota;
    }
}
