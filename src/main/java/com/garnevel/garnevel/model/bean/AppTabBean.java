/*
 * Holds the bottom-tab configuration: a list of per-tab icon pairs and one centre button with an
 * image, a link and a name. All values are strings and the class is read-only.
 */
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

    public CenterAPPTabBean getCenterAPPTab() {
        return centerAPPTab;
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

        public String getImgUrlUnchecked() {
            return imgUrlUnchecked;
        }
    }

    /**
     * Has the same image, link and name shape as BannerBean but is a separate type, used for the
     * single centre button.
     */
    public static class CenterAPPTabBean {

        private String imgUrl;
        private String linkUrl;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }
    }
}
