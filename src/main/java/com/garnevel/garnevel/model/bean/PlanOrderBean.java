package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的计划订单
 */
public class PlanOrderBean {

    private List<RowsBean> rows;
    private List<RowsBean> detailList;
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RowsBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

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

        public void setPlanOrderId(String planOrderId) {
            this.planOrderId = planOrderId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInterestType() {
            return interestType;
        }

        public void setInterestType(String interestType) {
            this.interestType = interestType;
        }

        public String getPrincipalMoney() {
            return principalMoney;
        }

        public void setPrincipalMoney(String principalMoney) {
            this.principalMoney = principalMoney;
        }

        public String getDescribeMoney() {
            return describeMoney;
        }

        public void setDescribeMoney(String describeMoney) {
            this.describeMoney = describeMoney;
        }

        public String getExitBaseIncome() {
            return exitBaseIncome;
        }

        public void setExitBaseIncome(String exitBaseIncome) {
            this.exitBaseIncome = exitBaseIncome;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getExitDate() {
            return exitDate;
        }

        public void setExitDate(String exitDate) {
            this.exitDate = exitDate;
        }

        public static class ActivityPrizeListBean implements Serializable {
        }

        public static class CouponListBean implements Serializable {
        }

        public static class InvestConfigListBean implements Serializable {
        }
    }
}
