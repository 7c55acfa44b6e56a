/*
 * Holds one page of platform announcements, read from articleAfficheList, plus the total page
 * count.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 平台公告
 */
public class MessageArticleBean {

    private List<RowsBean> articleAfficheList;
    /**
     * Reads 0 when the payload omits it.
     */
    private int totalPages;

    public List<RowsBean> getArticleAfficheList() {
        return articleAfficheList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class RowsBean {

        private String title;
        private String description;
        /**
         * Date kept as text; parse before comparing or reformatting.
         */
        private String createDate;
        /**
         * Address of the full announcement; null when absent.
         */
        private String detailUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
