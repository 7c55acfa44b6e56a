/*
 * Holds one page of exit plans. Each plan has a name, sale status, amounts, labels, card strings,
 * a page link and the milliseconds left until sale starts.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 退出计划列表
 */
public class QuitPlanListBean {

    private List<QuitListBean> planList;
    /**
     * Unlike the int totals in the other list beans, this page total is a String, so callers must
     * parse it before comparing pages.
     */
    private String totalPage;

    public List<QuitListBean> getPlanList() {
        return planList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    /**
     * planStatus：1 即将开售，2 销售中，3 已售罄；saleRemainingTime 为距开售的毫秒数
     */
    public static class QuitListBean {

        private String planName;
        private String planStatus;
        private String planAmount;
        private String exchangedAmount;
        private String markerName;
        private String quitWayShow;
        /**
         * A primitive long, so it reads as 0 when never assigned. That is the same as zero
         * milliseconds left before sale.
         */
        private long saleRemainingTime;
        private List<String> cardList;
        private String h5Url;

        public String getPlanName() {
            return planName;
        }

        public String getPlanStatus() {
            return planStatus;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public String getExchangedAmount() {
            return exchangedAmount;
        }

        public String getMarkerName() {
            return markerName;
        }

        public String getQuitWayShow() {
            return quitWayShow;
        }

        public long getSaleRemainingTime() {
            return saleRemainingTime;
        }

        public List<String> getCardList() {
            return cardList;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
