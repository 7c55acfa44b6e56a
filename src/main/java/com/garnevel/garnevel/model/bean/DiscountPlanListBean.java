/*
 * Holds a list of discount rows as one outer object with a single list field and a nested row type
 * whose fields are all Strings. Code that fills it sets the list through setDetailList and each
 * row through its setters. Readers get the same list back and must parse amounts, ratios and times
 * themselves, since nothing here converts or checks them.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountPlanListBean {
    /**
     * Null until setDetailList is called; the getter hands back this exact list, so changes a
     * caller makes to it show up in the bean.
     */
    private List<RowsBean> detailList;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RowsBean> detailList) {
        this.detailList = detailList;
    }


    /**
     * Static, so rows can be built without an outer instance. It implements Serializable while the
     * outer class does not, so rows can go through Java serialization but the list holder cannot.
     * With no serialVersionUID declared, the runtime derives one from the class shape, so adding
     * or renaming a field stops rows written before from being read back.
     */
    public static class RowsBean implements Serializable{
        private String discountId;
        private String ecifId;
        private String discountInvestNums;
        /**
         * Amounts are kept as text, so arithmetic needs a parse first, and the caller must handle
         * an empty or null value.
         */
        private String capitalAmount;//				协议投资金额
        private String incomeAmount;//				协议预期收益
        private String discountType;//				协议类型
        private String discountBodyType;//                        适用的身份，01普通投资者，02渠道投资者
        private String discountRadio;//	string	Y	阅读比率（%）
        private String replayTime;//	string	Y	回访时间
        private String invalidTime;//	string	Y	失效时间
        private String signTime;//	string	Y	签约时间
        private String payAmount;//	string	Y	付费金额（投资需交付的金额）
        private String signAddress;//	string	Y	签约地点
        /**
         * status has no note giving its codes; it is stored and returned unchanged.
         */
        private String status;
        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getEcifId() {
            return ecifId;
        }

        public void setEcifId(String ecifId) {
            this.ecifId = ecifId;
        }

        public String getDiscountInvestNums() {
            return discountInvestNums;
        }

        public void setDiscountInvestNums(String discountInvestNums) {
            this.discountInvestNums = discountInvestNums;
        }

        public String getCapitalAmount() {
            return capitalAmount;
        }

        public void setCapitalAmount(String capitalAmount) {
            this.capitalAmount = capitalAmount;
        }

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public void setIncomeAmount(String incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getDiscountBodyType() {
            return discountBodyType;
        }

        public void setDiscountBodyType(String discountBodyType) {
            this.discountBodyType = discountBodyType;
        }

        public String getDiscountRadio() {
            return discountRadio;
        }

        public void setDiscountRadio(String discountRadio) {
            this.discountRadio = discountRadio;
        }

        public String getReplayTime() {
            return replayTime;
        }

        public void setReplayTime(String replayTime) {
            this.replayTime = replayTime;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSignAddress() {
            return signAddress;
        }

        public void setSignAddress(String signAddress) {
            this.signAddress = signAddress;
        }


    }
}
