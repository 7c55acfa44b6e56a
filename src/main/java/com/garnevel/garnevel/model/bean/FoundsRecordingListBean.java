package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 资金记录列表
 */
public class FoundsRecordingListBean {

    private List<RecordBean> detailList;
    private int totalPages;

    public List<RecordBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RecordBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * operateType 1 为收入
     */
    public static class RecordBean {

        private String operateType;
        private String remark;
        private String transAmount;
        private String transTime;

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public void setTransAmount(String transAmount) {
            this.transAmount = transAmount;
        }

        public String getTransTime() {
            return transTime;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }
    }
}
