package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 底部导航图标及中间浮动按钮配置
 */
public class AppTabBean {

    private List<AppTabListBean> appTabList;
    private CenterAPPTabBean centerAPPTab;

    public List<AppTabListBean> getAppTabList() {
        return appTabList;
    }

    public void setAppTabList(List<AppTabListBean> appTabList) {
        this.appTabList = appTabList;
    }

    public CenterAPPTabBean getCenterAPPTab() {
        return centerAPPTab;
    }

    public void setCenterAPPTab(CenterAPPTabBean centerAPPTab) {
        this.centerAPPTab = centerAPPTab;
    }

    /**
     * 选中 / 未选中图标
     */
    public static class AppTabListBean {

        private String imgUrl;
        private String imgUrlUnchecked;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrlUnchecked() {
            return imgUrlUnchecked;
        }

        public void setImgUrlUnchecked(String imgUrlUnchecked) {
            this.imgUrlUnchecked = imgUrlUnchecked;
        }
    }

    public static class CenterAPPTabBean {

        private String imgUrl;
        private String linkUrl;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
