/*
 * Holds one page of friend updates with the page count; each row carries title, time, content and
 * link as strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 好友动态
 */
public class MessageFriendsUpdatesBean {

    private List<RowsBean> detailList;
    private int totalPages;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class RowsBean {

        private String title;
        /**
         * Time kept as text; parse before sorting or comparing.
         */
        private String giveTime;
        private String giveContent;
        /**
         * Null when the row omits a link.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public String getGiveContent() {
            return giveContent;
        }

        public String getUrl() {
            return url;
        }
    }
}
