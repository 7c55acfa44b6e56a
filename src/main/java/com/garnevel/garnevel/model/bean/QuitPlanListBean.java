package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 退出计划列表
 */
public class QuitPlanListBean {

    private List<QuitListBean> planList;
    private String totalPage;

    public List<QuitListBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<QuitListBean> planList) {
        this.planList = planList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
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
        private long saleRemainingTime;
        private List<String> cardList;
        private String h5Url;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(String planStatus) {
            this.planStatus = planStatus;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getExchangedAmount() {
            return exchangedAmount;
        }

        public void setExchangedAmount(String exchangedAmount) {
            this.exchangedAmount = exchangedAmount;
        }

        public String getMarkerName() {
            return markerName;
        }

        public void setMarkerName(String markerName) {
            this.markerName = markerName;
        }

        public String getQuitWayShow() {
            return quitWayShow;
        }

        public void setQuitWayShow(String quitWayShow) {
            this.quitWayShow = quitWayShow;
        }

        public long getSaleRemainingTime() {
            return saleRemainingTime;
        }

        public void setSaleRemainingTime(long saleRemainingTime) {
            this.saleRemainingTime = saleRemainingTime;
        }

        public List<String> getCardList() {
            return cardList;
        }

        public void setCardList(List<String> cardList) {
            this.cardList = cardList;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }
}
