/*
 * Holds one page of the user's messages with page and row counts and two id strings, xqId and
 * lcId; each message row carries its id, flag, title, time, content, trigger fields, push type and
 * link, all as strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageBean {

    private List<RowsBean> appTMessages;
    private int totalPages;
    /**
     * Both counts read 0 when the payload omits them.
     */
    private int totalRows;
    private String xqId;
    private String lcId;

    public List<RowsBean> getAppTMessages() {
        return appTMessages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public String getXqId() {
        return xqId;
    }

    public String getLcId() {
        return lcId;
    }

    public static class RowsBean {

        private String id;
        /**
         * flag is a string code; compare it with equals.
         */
        private String flag;
        private String title;
        private String giveTime;
        private String giveContent;
        /**
         * triggerType, triggerName and pushBizType are kept as text and are not checked against
         * each other.
         */
        private String triggerType;
        private String triggerName;
        private String pushBizType;
        private String url;

        public String getId() {
            return id;
        }

        public String getFlag() {
            return flag;
        }

        public String getTitle() {
            return title;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public String getGiveContent() {
            return giveContent;
        }

        public String getTriggerType() {
            return triggerType;
        }

        public String getTriggerName() {
            return triggerName;
        }

        public String getPushBizType() {
            return pushBizType;
        }

        public String getUrl() {
            return url;
        }
    }
}
