/*
 * One page of account gold history: rows with an amount, date, description and type, plus the
 * query time and the total page count.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 账户金明细
 */
public class GoldeAccountDetailBean {

    private List<DetailListBean> detailList;
    private String queryTime;
    /**
     * totalPage is a string here, so page comparisons need parsing first.
     */
    private String totalPage;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public String getTotalPage() {
        return totalPage;
    }

    /**
     * operateType 1 为收入
     */
    public static class DetailListBean {

        /**
         * Amounts are text rather than numbers, so sums need parsing first.
         */
        private String operateAmount;
        private String operateDate;
        private String operateInfo;
        private String operateType;

        public String getOperateAmount() {
            return operateAmount;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getOperateInfo() {
            return operateInfo;
        }

        public String getOperateType() {
            return operateType;
        }
    }
}
