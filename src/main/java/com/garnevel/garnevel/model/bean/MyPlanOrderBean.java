/*
 * Holds seventeen text values describing one plan order: income figures, preorder date, days and
 * rates, descriptive texts, a button label, a name, a join amount and a planId. Nothing is parsed
 * or computed. Each field holds the String last set, or null. Most fields have a getter and setter
 * pair, but four of them can only be read through this class's methods.
 */
package com.garnevel.garnevel.model.bean;

public class MyPlanOrderBean {

    /**
     * Amounts and rates stay as strings, so any arithmetic needs parsing first. Joined as strings,
     * "1.5" and "2" give "1.52", not 3.5.
     */
    private String preOrderIncome;
    private String buttonText;
    private String preorderDate;
    private String introduce;
    private String preorderDayRate;
    private String preorderDays;
    private String fillRateType;
    private String name;
    private String joinAmount;
    private String accumulativeIncome;//累计已赚
    private String planId;
    private String yesterdayPreOrderIncome;
    private String plusRateDesc;
    private String cashDesc;
    private String expectedRate;
    private String preOrderIncomeDesc;
    private String preorderDayRateDesc;


    /**
     * No method in this class assigns preOrderIncomeDesc, expectedRate, cashDesc or plusRateDesc.
     * Their getters return null unless the field is filled without going through a setter.
     */
    public String getPreOrderIncomeDesc() {
        return preOrderIncomeDesc;
    }

    public String getExpectedRate() {
        return expectedRate;
    }


    public String getCashDesc() {
        return cashDesc;
    }


    public String getPlusRateDesc() {
        return plusRateDesc;
    }


    /**
     * Unlike the four description fields above, preorderDayRateDesc has both a getter and a
     * setter.
     */
    public String getPreorderDayRateDesc() {
        return preorderDayRateDesc;
    }

    public void setPreorderDayRateDesc(String preorderDayRateDesc) {
        this.preorderDayRateDesc = preorderDayRateDesc;
    }

    /**
     * yesterdayPreOrderIncome and preOrderIncome are separate fields. Setting one never changes
     * the other.
     */
    public String getYesterdayPreOrderIncome() {
        return yesterdayPreOrderIncome;
    }

    public void setYesterdayPreOrderIncome(String yesterdayPreOrderIncome) {
        this.yesterdayPreOrderIncome = yesterdayPreOrderIncome;
    }

    public String getAccumulativeIncome() {
        return accumulativeIncome;
    }

    public void setAccumulativeIncome(String accumulativeIncome) {
        this.accumulativeIncome = accumulativeIncome;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPreOrderIncome() {
        return preOrderIncome;
    }

    public void setPreOrderIncome(String preOrderIncome) {
        this.preOrderIncome = preOrderIncome;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPreorderDate() {
        return preorderDate;
    }

    public void setPreorderDate(String preorderDate) {
        this.preorderDate = preorderDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPreorderDayRate() {
        return preorderDayRate;
    }

    public void setPreorderDayRate(String preorderDayRate) {
        this.preorderDayRate = preorderDayRate;
    }

    /**
     * preorderDays is a count held as text. An empty string or non-digit text is stored like any
     * other value.
     */
    public String getPreorderDays() {
        return preorderDays;
    }

    public void setPreorderDays(String preorderDays) {
        this.preorderDays = preorderDays;
    }

    public String getFillRateType() {
        return fillRateType;
    }

    public void setFillRateType(String fillRateType) {
        this.fillRateType = fillRateType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoinAmount() {
        return joinAmount;
    }

    public void setJoinAmount(String joinAmount) {
        this.joinAmount = joinAmount;
    }
}
