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

    public void setBankLimit(String bankLimit) {
        this.bankLimit = bankLimit;
    }

    public String getSingleQuota() {
        return singleQuota;
    }

    public void setSingleQuota(String singleQuota) {
        this.singleQuota = singleQuota;
    }
}
