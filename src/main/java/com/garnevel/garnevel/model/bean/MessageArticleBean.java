package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 平台公告
 */
public class MessageArticleBean {

    private List<RowsBean> articleAfficheList;
    private int totalPages;

    public List<RowsBean> getArticleAfficheList() {
        return articleAfficheList;
    }

    public void setArticleAfficheList(List<RowsBean> articleAfficheList) {
        this.articleAfficheList = articleAfficheList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class RowsBean {

        private String title;
        private String description;
        private String createDate;
        private String detailUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
