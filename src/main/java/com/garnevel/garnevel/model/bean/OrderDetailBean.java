/*
 * Models order confirmation details: the amount to pay and the amount available, fee, goods type,
 * display and balance flags, coupon information, the bound bank card and the list of payment
 * options. Most fields have getter and setter pairs, but three have only a getter, so nothing in
 * this class can change them after creation. Amounts remain strings, and two nested types hold the
 * bank card and each payment option.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * bankRechargeMoney : 0
     * orderNo : Order20210106110400057354
     * joinMoney : 9999.00
     * availableMoney : 10.00
     * feeAmount : 0
     * goodsType : 1
     * hasShowBuyRight : false
     * useBalance : false
     * usableCoupon :
     * couponCount : 不可用
     * incomeDayMsg : (购买后次日可查看收益)
     */

    private String bankRechargeMoney;
    private String orderNo;
    private String joinMoney;//投入本金
    /**
     * Kept as text, as in the sample joinMoney 9999.00 against availableMoney 10.00; nothing here
     * compares the two, so any shortfall check is up to the caller.
     */
    private String availableMoney;
    private String feeAmount;
    private String goodsType;
    /**
     * Has only an is-getter; with no setter it stays false unless something writes the field
     * directly.
     */
    private boolean hasShowBuyRight;//显示"*****"
    /**
     * Like hasShowBuyRight, it has a getter only and defaults to false.
     */
    private boolean useBalance;
    private String usableCoupon;
    /**
     * Typed Object because the value is not always numeric: the sample holds text instead of a
     * count, so callers must check the runtime type before using it as a number.
     */
    private Object couponCount;//优惠券数量
    private String incomeDayMsg;
    private String brokerUser;//经纪人
    private BankEntity bank; //银行卡信息
    private List<PayMentVoListEntity> payMentVoList;  //支付方式,1.平台支付 2.银行连接支付


    public boolean isHasShowBuyRight() {
        return hasShowBuyRight;
    }

    public String getUsableCoupon() {
        return usableCoupon;
    }

    public void setUsableCoupon(String usableCoupon) {
        this.usableCoupon = usableCoupon;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getJoinMoney() {
        return joinMoney;
    }

    public void setJoinMoney(String joinMoney) {
        this.joinMoney = joinMoney;
    }

    public String getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    public String getBankRechargeMoney() {
        return bankRechargeMoney;
    }

    public void setBankRechargeMoney(String bankRechargeMoney) {
        this.bankRechargeMoney = bankRechargeMoney;
    }

    public String getIncomeDayMsg() {
        return incomeDayMsg;
    }

    public boolean isUseBalance() {
        return useBalance;
    }

    public void setIncomeDayMsg(String incomeDayMsg) {
        this.incomeDayMsg = incomeDayMsg;
    }

    public Object getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Object couponCount) {
        this.couponCount = couponCount;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getBrokerUser() {
        return brokerUser;
    }

    public void setBrokerUser(String brokerUser) {
        this.brokerUser = brokerUser;
    }

    public BankEntity getBank() {
        return bank;
    }

    public void setBank(BankEntity bank) {
        this.bank = bank;
    }

    public List<PayMentVoListEntity> getPayMentVoList() {
        return payMentVoList;
    }

    public void setPayMentVoList(List<PayMentVoListEntity> payMentVoList) {
        this.payMentVoList = payMentVoList;
    }

    /**
     * feeAmount has this getter but no setter, so it stays null unless the field is filled
     * directly.
     */
    public String getFeeAmount(){
        return feeAmount;
    }

    /**
     * Bound bank card shown on the order; in the sample bankNoSuffix 8888 is the last four digits
     * of bankNo, but this class keeps them as independent strings and never derives one from the
     * other.
     */
    public static class BankEntity {
        /**
         * bankIcon : null
         * bankName : 中国工商银行
         * bankNo : 8888888888888888888
         * bankNoSuffix : 8888
         * maxWithdraw : 2000000
         * bankLimit : 单笔0元  单日0万
         */

        private String bankLimit;
        private String bankIcon;
        private String bankName;
        private String bankNo;
        private String bankNoSuffix;
        /**
         * maxWithdraw is text (sample 2000000), so it needs parsing before any limit check.
         */
        private String maxWithdraw;
        /**
         * Not in the sample; when it is absent it stays false.
         */
        private boolean onlyBinded;

        public String getBankLimit() {
            return bankLimit;
        }

        public void setBankLimit(String bankLimit) {
            this.bankLimit = bankLimit;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankNoSuffix() {
            return bankNoSuffix;
        }

        public void setBankNoSuffix(String bankNoSuffix) {
            this.bankNoSuffix = bankNoSuffix;
        }

        public String getMaxWithdraw() {
            return maxWithdraw;
        }

        public void setMaxWithdraw(String maxWithdraw) {
            this.maxWithdraw = maxWithdraw;
        }

        public boolean isOnlyBinded() {
            return onlyBinded;
        }

        public void setOnlyBinded(boolean onlyBinded) {
            this.onlyBinded = onlyBinded;
        }
    }

    /**
     * One payment option: payMent holds the option code as text (sample 1) and recommend marks the
     * suggested option, false by default.
     */
    public static class PayMentVoListEntity {
        /**
         * payMent : 1
         * recommend : false
         */

        private String payMent;
        private boolean recommend;

        public String getPayMent() {
            return payMent;
        }

        public void setPayMent(String payMent) {
            this.payMent = payMent;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }
    }
}
