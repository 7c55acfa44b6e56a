/*
 * Holds the detail of one plan: sale totals split into label, value and unit strings, a rate,
 * purchase limits, dates, flags, button and calculator state, and a list of titled entries. The
 * outer class has no constructor or setters, so its private fields keep the defaults null and
 * false unless written from outside by reflective field access, and every getter just returns its
 * stored field. Amounts, counts, rates and dates are all text, so any arithmetic or date
 * comparison needs the caller to parse them and handle null or malformed values.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class PlanDetailBean {

    /**
     * Each of the four totals below is stored as three separate strings, a label, a value and a
     * unit, so a caller can show them apart; nothing here checks that a group is complete.
     */
    private String totalPreCountText;
    private String totalPreCount;
    private String totalPreCountUnit;
    private String totalPreAmountText;
    private String totalPreAmount;
    private String totalPreAmountUnit;
    private String totalBuyCountText;
    private String totalBuyCount;
    private String totalBuyCountUnit;
    private String totalBuyAmountText;
    private String totalBuyAmount;
    private String totalBuyAmountUnit;
    private String expectedRate;
    private String name;
    private String preSalePeriod;
    private String repaymentName;
    private String backLockPeriod;
    /**
     * The single-purchase limits are text, so comparing an amount such as 1000 against a minimum
     * of "100" and a maximum of "50000" needs the caller to parse all three and decide what a null
     * limit means.
     */
    private String singleMultipleAmount;
    private String singleMinAmount;
    private String singleMaxAmount;
    /**
     * Boolean fields that are never written read as false, so an absent value cannot be told apart
     * from an explicit false.
     */
    private boolean isOnlineLoan;
    private boolean isPreorder;
    private String productType;
    private String preorderBeginInterestDays;
    private String joinFeeAmount;
    private String intestType;
    private String exitType;
    private String exitDate;
    private String beginInterestDate;
    private String beginSellDate;
    private String repaymentType;
    private String current;
    private boolean isPrePlan;
    private String planInfoUrl;
    private String planInfoUrlV121;
    private String tenThousandIncomeDesc;
    private String buyRightDesc;
    private boolean hasNeedBuyRight;
    private String planType;
    private String tasteAmount;
    private boolean isBuyRight;
    private String surplusMoney;

    /**
     * The calculator values and the flag canUseCalculator are stored independently, so the days
     * and interest text may still be null when the flag is true.
     */
    private String calculatorTotalDays;
    private String calculatorInterest;
    private boolean canUseCalculator;
    private boolean buttonStatus;
    private String buttonText;

    /**
     * The coupon data here is one String, while PlanExitBean.ProductBean keeps a list of entry
     * objects, so values cannot be assigned directly from one type to the other.
     */
    private String couponList;

    /**
     * Null until written from outside, so a caller iterating it must check for null first.
     */
    private List<DetailsBean> details;

    public String getRepaymentName() {
        return repaymentName;
    }

    public String getPreSalePeriod() {
        return preSalePeriod;
    }

    public String getName() {
        return name;
    }

    public String getExpectedRate() {
        return expectedRate;
    }

    public String getBackLockPeriod() {
        return backLockPeriod;
    }

    public String getSingleMultipleAmount() {
        return singleMultipleAmount;
    }

    public String getSingleMinAmount() {
        return singleMinAmount;
    }

    public String getSingleMaxAmount() {
        return singleMaxAmount;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isButtonStatus() {
        return buttonStatus;
    }

    public boolean isCanUseCalculator() {
        return canUseCalculator;
    }

    public String getCalculatorTotalDays() {
        return calculatorTotalDays;
    }

    public String getCalculatorInterest() {
        return calculatorInterest;
    }

    public String getPlanInfoUrl() {
        return planInfoUrl;
    }

    public String getProductType() {
        return productType;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public boolean isOnlineLoan() {
        return isOnlineLoan;
    }

    public boolean isPreorder() {
        return isPreorder;
    }

    public String getTotalPreCountText() {
        return totalPreCountText;
    }

    public String getTotalPreCount() {
        return totalPreCount;
    }

    public String getTotalPreCountUnit() {
        return totalPreCountUnit;
    }

    public String getTotalPreAmountText() {
        return totalPreAmountText;
    }

    public String getTotalPreAmount() {
        return totalPreAmount;
    }

    public String getTotalPreAmountUnit() {
        return totalPreAmountUnit;
    }

    public String getTotalBuyCountText() {
        return totalBuyCountText;
    }

    public String getTotalBuyCount() {
        return totalBuyCount;
    }

    public String getTotalBuyCountUnit() {
        return totalBuyCountUnit;
    }

    public String getTotalBuyAmountText() {
        return totalBuyAmountText;
    }

    public String getTotalBuyAmount() {
        return totalBuyAmount;
    }

    public String getTotalBuyAmountUnit() {
        return totalBuyAmountUnit;
    }

    public String getPlanType() {
        return planType;
    }

    public String getTasteAmount() {
        return tasteAmount;
    }

    public boolean isBuyRight() {
        return isBuyRight;
    }

    public String getBuyRightDesc() {
        return buyRightDesc;
    }

    public boolean isHasNeedBuyRight() {
        return hasNeedBuyRight;
    }

    public String getBeginInterestDate() {
        return beginInterestDate;
    }

    public String getExitDate() {
        return exitDate;
    }

    public String getBeginSellDate() {
        return beginSellDate;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getCurrent() {
        return current;
    }

    public String getExitType() {
        return exitType;
    }

    public String getIntestType() {
        return intestType;
    }

    public String getJoinFeeAmount() {
        return joinFeeAmount;
    }

    public String getPreorderBeginInterestDays() {
        return preorderBeginInterestDays;
    }

    public String getTenThousandIncomeDesc() {
        return tenThousandIncomeDesc;
    }

    public boolean isPrePlan() {
        return isPrePlan;
    }

    public String getPlanInfoUrlV121() {
        return planInfoUrlV121;
    }

    public String getCouponList() {
        return couponList;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by every later reader of this bean.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Unlike the outer class, this entry type has setters, so callers can create and fill entries
     * directly; both fields start null.
     */
    public static class DetailsBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
