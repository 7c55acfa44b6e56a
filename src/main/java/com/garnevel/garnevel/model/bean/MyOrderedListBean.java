/*
 * Holds one page of the user's reservations; each row carries id, product name, amount, expected
 * and added rates, and date, all as strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 我的预约
 */
public class MyOrderedListBean {

    private List<RowsBean> rows;
    /**
     * Reads 0 when absent.
     */
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class RowsBean {

        private String preOrderId;
        private String name;
        private String joinAmount;
        /**
         * Rates are strings: joining "8.0" and "0.5" with + gives "8.00.5", so parse both before
         * adding.
         */
        private String expectedRate;
        private String plusRate;
        private String preorderDate;

        public String getPreOrderId() {
            return preOrderId;
        }

        public String getName() {
            return name;
        }

        public String getJoinAmount() {
            return joinAmount;
        }

        public String getExpectedRate() {
            return expectedRate;
        }

        public String getPlusRate() {
            return plusRate;
        }

        public String getPreorderDate() {
            return preorderDate;
        }
    }
}
