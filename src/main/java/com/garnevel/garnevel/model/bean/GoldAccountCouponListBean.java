package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 账户金可兑换的券包
 */
public class GoldAccountCouponListBean {

    private List<ExchangeListBean> exchangeList;

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<ExchangeListBean> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public static class ExchangeListBean {

        private String convertibleAccount;
        private String couponPackageId;
        private String exchangeType;
        private String planAccountDown;

        public String getConvertibleAccount() {
            return convertibleAccount;
        }

        public void setConvertibleAccount(String convertibleAccount) {
            this.convertibleAccount = convertibleAccount;
        }

        public String getCouponPackageId() {
            return couponPackageId;
        }

        public void setCouponPackageId(String couponPackageId) {
            this.couponPackageId = couponPackageId;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getPlanAccountDown() {
            return planAccountDown;
        }

        public void setPlanAccountDown(String planAccountDown) {
            this.planAccountDown = planAccountDown;
        }
    }
}
