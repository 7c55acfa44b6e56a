/*
 * Holds one page of featured activities with the page count; each row carries title, time,
 * content, link, an end flag and an icon whose form depends on iconType.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 精选活动
 */
public class MessageFeaturedEventsBean {

    private List<RowsBean> detailList;
    private int totalPages;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * endFlag：0 已结束，1 进行中；iconType：1 base64 图片，2 图片地址
     */
    public static class RowsBean {

        private String title;
        private String giveTime;
        private String giveContent;
        private String url;
        /**
         * Kept as a string; a value other than "0" or "1" fits neither listed state.
         */
        private String endFlag;
        /**
         * Holds base64 data or an image address depending on iconType, so read iconType before
         * using it.
         */
        private String icon;
        private String iconType;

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

        public String getEndFlag() {
            return endFlag;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconType() {
            return iconType;
        }
    }
}
