/*
 * Mixes public fields for date, amount and product with private fields that are exposed only
 * through getters; the public fields have getters as well.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 回款日历中的一条回款
 * 年月日、金额、日期和产品名直接按字段读取
 */
public class CalendarDateEntity {

    public String year;
    public String month;
    public String day;
    /**
     * This is the only numeric field. Every other value, including year, month and day, is text,
     * so callers must parse them before doing date arithmetic.
     */
    public double incomeAmount;  //回款金额
    public String incomeDate;    //回款日期
    public String productName;
    private String incomeType;
    private String interestType;
    private String investNum;
    private String isBreakup;
    private String status;

    public String getIncomeType() {
        return incomeType;
    }

    public String getInterestType() {
        return interestType;
    }

    public String getInvestNum() {
        return investNum;
    }

    public String getIsBreakup() {
        return isBreakup;
    }

    public String getStatus() {
        return status;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public String getIncomeDate() {
        return incomeDate;
    }
}
