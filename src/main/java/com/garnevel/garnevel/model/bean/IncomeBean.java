/*
 * One page of daily income: rows of date and interest as strings, plus totalPage as an int for
 * paging.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 每日收益
 */
public class IncomeBean {

    private List<RowsBean> rows;
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class RowsBean {

        private String date;
        private String interest;

        public String getDate() {
            return date;
        }

        public String getInterest() {
            return interest;
        }
    }
}
