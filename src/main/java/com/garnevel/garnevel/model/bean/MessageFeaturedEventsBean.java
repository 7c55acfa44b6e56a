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

    public void setDetailList(List<RowsBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * endFlag：0 已结束，1 进行中；iconType：1 base64 图片，2 图片地址
     */
    public static class RowsBean {

        private String title;
        private String giveTime;
        private String giveContent;
        private String url;
        private String endFlag;
        private String icon;
        private String iconType;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEndFlag() {
            return endFlag;
        }

        public void setEndFlag(String endFlag) {
            this.endFlag = endFlag;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }
    }
}
