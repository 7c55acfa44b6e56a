package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageBean {

    private List<RowsBean> appTMessages;
    private int totalPages;
    private int totalRows;
    private String xqId;
    private String lcId;

    public List<RowsBean> getAppTMessages() {
        return appTMessages;
    }

    public void setAppTMessages(List<RowsBean> appTMessages) {
        this.appTMessages = appTMessages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }

    public String getLcId() {
        return lcId;
    }

    public void setLcId(String lcId) {
        this.lcId = lcId;
    }

    public static class RowsBean {

        private String id;
        private String flag;
        private String title;
        private String giveTime;
        private String giveContent;
        private String triggerType;
        private String triggerName;
        private String pushBizType;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        public String getGiveContent() {
            return giveContent;
        }

        public void setGiveContent(String giveContent) {
            this.giveContent = giveContent;
        }

        public String getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        public String getTriggerName() {
            return triggerName;
        }

        public void setTriggerName(String triggerName) {
            this.triggerName = triggerName;
        }

        public String getPushBizType() {
            return pushBizType;
        }

        public void setPushBizType(String pushBizType) {
            this.pushBizType = pushBizType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
