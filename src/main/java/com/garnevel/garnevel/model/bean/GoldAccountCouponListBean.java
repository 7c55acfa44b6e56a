/*
 * List of coupon packages that can be exchanged. Each row holds the convertible amount, the
 * package id, the exchange type and a plan amount, all as strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 账户金可兑换的券包
 */
public class GoldAccountCouponListBean {

    /**
     * Has no initial value, so it stays null until filled; check it before iterating.
     */
    private List<ExchangeListBean> exchangeList;

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public static class ExchangeListBean {

        private String convertibleAccount;
        private String couponPackageId;
        private String exchangeType;
        private String planAccountDown;

        public String getConvertibleAccount() {
            return convertibleAccount;
        }

        public String getCouponPackageId() {
            return couponPackageId;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public String getPlanAccountDown() {
            return planAccountDown;
        }
    }
}
