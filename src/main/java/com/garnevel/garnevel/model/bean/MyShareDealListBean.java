/*
 * Models a list of exchange records: the outer object only wraps a list of rows, and each row is a
 * flat record of string fields with paired getters and setters. Every value, amounts and ratios
 * included, is kept as text, so any parsing or formatting is left to the code that reads a row.
 * Only the row type is Serializable, so a single row can go through Java serialization on its own
 * while the wrapper itself cannot.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

public class MyShareDealListBean {

    /**
     * Stays null until set, so callers must check before iterating; the setter stores the caller's
     * list reference as is, so later changes to that list show up here.
     */
    private List<RowsBean> exchangeList;

    public List<RowsBean> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<RowsBean> exchangeList) {
        this.exchangeList = exchangeList;
    }


    /**
     * Every field is a String, so the whole row serializes with no extra handling; no
     * serialVersionUID is declared, so adding or removing a field changes the computed one and
     * rows serialized before such a change will not read back.
     */
    public static class RowsBean implements Serializable{
        public String getBusinessNo() {
            return businessNo;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getSurplusMoney() {
            return surplusMoney;
        }

        public void setSurplusMoney(String surplusMoney) {
            this.surplusMoney = surplusMoney;
        }

        /**
         * exchangeMoney, exchangeShare and exchangeRadio are independent strings; nothing here
         * derives one from another or checks that they agree, so any ratio arithmetic is up to the
         * caller.
         */
        public String getExchangeMoney() {
            return exchangeMoney;
        }

        public void setExchangeMoney(String exchangeMoney) {
            this.exchangeMoney = exchangeMoney;
        }

        public String getExchangeShare() {
            return exchangeShare;
        }

        public void setExchangeShare(String exchangeShare) {
            this.exchangeShare = exchangeShare;
        }

        public String getExchangeRadio() {
            return exchangeRadio;
        }

        public void setExchangeRadio(String exchangeRadio) {
            this.exchangeRadio = exchangeRadio;
        }

        public String getExchangeWayCode() {
            return exchangeWayCode;
        }

        public void setExchangeWayCode(String exchangeWayCode) {
            this.exchangeWayCode = exchangeWayCode;
        }

        public String getExchangeStatus() {
            return exchangeStatus;
        }

        public void setExchangeStatus(String exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public String getDetailPath() {
            return detailPath;
        }

        public void setDetailPath(String detailPath) {
            this.detailPath = detailPath;
        }

        private String businessNo;   // 业务编号
        private String cardNo;       // 身份证号码
        private String customerName;   // 客户姓名
        private String surplusMoney; //可兑换金额
        private String exchangeRadio;   // 兑换比例
        private String exchangeWayCode; //兑换方式
        private String exchangeStatus;  //兑换状态
        /**
         * The fields from here on have no inline note; each is only read and written through its
         * own accessor pair.
         */
        private String email;
        private String filePath;
        private String exchangeTime;
        private String detailPath;
        private String mobile;
        private String exchangeMoney;
        private String exchangeShare;


    }
}
