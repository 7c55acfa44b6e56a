/*
 * The outer class declares no fields. It only groups PayRecordBean, which holds a creation time
 * and an amount as strings.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 支付记录
 */
public class FoundsPayRecordBean {

    public static class PayRecordBean {

        private String createTime;
        private String transAmount;

        public String getCreateTime() {
            return createTime;
        }

        public String getTransAmount() {
            return transAmount;
        }
    }
}
