package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 我的预约
 */
public class MyOrderedListBean {

    private List<RowsBean> rows;
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class RowsBean {

        private String preOrderId;
        private String name;
        private String joinAmount;
        private String expectedRate;
        private String plusRate;
        private String preorderDate;

        public String getPreOrderId() {
            return preOrderId;
        }

        public void setPreOrderId(String preOrderId) {
            this.preOrderId = preOrderId;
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

        public String getExpectedRate() {
            return expectedRate;
        }

        public void setExpectedRate(String expectedRate) {
            this.expectedRate = expectedRate;
        }

        public String getPlusRate() {
            return plusRate;
        }

        public void setPlusRate(String plusRate) {
            this.plusRate = plusRate;
        }

        public String getPreorderDate() {
            return preorderDate;
        }

        public void setPreorderDate(String preorderDate) {
            this.preorderDate = preorderDate;
        }
    }
}
