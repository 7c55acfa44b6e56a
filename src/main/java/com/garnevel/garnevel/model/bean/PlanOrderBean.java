/*
 * Holds a user's plan orders as rows, along with a page total. Each row carries its order id,
 * name, interest type, amounts, rates, state and exit date as read-only strings. Rows can come
 * from either of two lists of the same type, which are separate fields.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的计划订单
 */
public class PlanOrderBean {

    /**
     * rows and detailList share one row type but are independent. Nothing here copies one into the
     * other, so either can be null while the other is filled.
     */
    private List<RowsBean> rows;
    private List<RowsBean> detailList;
    /**
     * The page total is an int, so a missing value reads as 0.
     */
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * One order. Every value here is a String, amounts and rates included, so callers must parse
     * before doing any arithmetic or comparison.
     */
    public static class RowsBean {

        private String planOrderId;
        private String name;
        private String interestType;
        private String principalMoney;
        private String describeMoney;
        private String exitBaseIncome;
        private String expectedRate;
        private String plusRate;
        private String state;
        private String exitDate;

        public String getPlanOrderId() {
            return planOrderId;
        }

        public String getName() {
            return name;
        }

        public String getInterestType() {
            return interestType;
        }

        public String getPrincipalMoney() {
            return principalMoney;
        }

        public String getDescribeMoney() {
            return describeMoney;
        }

        public String getExitBaseIncome() {
            return exitBaseIncome;
        }

        public String getExpectedRate() {
            return expectedRate;
        }

        public String getPlusRate() {
            return plusRate;
        }

        public String getState() {
            return state;
        }

        public String getExitDate() {
            return exitDate;
        }

        public static class ActivityPrizeListBean implements Serializable {
        }

        public static class CouponListBean implements Serializable {
        }

        public static class InvestConfigListBean implements Serializable {
        }
    }
}
