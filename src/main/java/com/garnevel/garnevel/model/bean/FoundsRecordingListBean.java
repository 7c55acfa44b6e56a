/*
 * One page of fund records: rows of type, remark, amount and time, plus totalPages for paging.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 资金记录列表
 */
public class FoundsRecordingListBean {

    private List<RecordBean> detailList;
    /**
     * An int here, while GoldeAccountDetailBean keeps its page count as a string.
     */
    private int totalPages;

    public List<RecordBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * operateType 1 为收入
     */
    public static class RecordBean {

        /**
         * Kept as a string, so the income check must compare against the text value.
         */
        private String operateType;
        private String remark;
        private String transAmount;
        private String transTime;

        public String getOperateType() {
            return operateType;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public String getTransTime() {
            return transTime;
        }
    }
}
