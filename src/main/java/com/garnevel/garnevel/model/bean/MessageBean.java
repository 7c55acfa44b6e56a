/*
 * Holds one page of messages, each with id, read flag, send time and title; the page count lives
 * in totalPage, singular.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean {

    private List<RowsBean> rows;
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class RowsBean {

        private String id;
        /**
         * Read state kept as a string, so compare its text.
         */
        private String isRead;
        private String sendTime;
        private String title;

        public String getId() {
            return id;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
