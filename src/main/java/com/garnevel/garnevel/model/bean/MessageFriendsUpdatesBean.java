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

    public void setDetailList(List<RowsBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class RowsBean {

        private String title;
        private String giveTime;
        private String giveContent;
        private String url;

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
    }
}
