package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 账户金明细
 */
public class GoldeAccountDetailBean {

    private List<DetailListBean> detailList;
    private String queryTime;
    private String totalPage;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * operateType 1 为收入
     */
    public static class DetailListBean {

        private String operateAmount;
        private String operateDate;
        private String operateInfo;
        private String operateType;

        public String getOperateAmount() {
            return operateAmount;
        }

        public void setOperateAmount(String operateAmount) {
            this.operateAmount = operateAmount;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public String getOperateInfo() {
            return operateInfo;
        }

        public void setOperateInfo(String operateInfo) {
            this.operateInfo = operateInfo;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }
    }
}
