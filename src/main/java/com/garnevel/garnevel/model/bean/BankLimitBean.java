/*
 * Wraps a list of per-bank rows, each holding a bank name and its limit as text. The list has no
 * default value, so it stays null unless filled.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 各银行支付限额列表
 */
public class BankLimitBean {

    private List<BankListBean> bankList;

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public static class BankListBean {

        private String bankName;
        private String bankLimit;

        public String getBankName() {
            return bankName;
        }

        public String getBankLimit() {
            return bankLimit;
        }
    }
}
