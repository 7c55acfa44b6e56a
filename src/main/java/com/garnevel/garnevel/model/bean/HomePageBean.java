/*
 * Groups the home page sections: four product lists, a plan list typed by
 * QuitPlanListBean.QuitListBean, limit plans, footer entries and one safety description. Only the
 * outer fields have getters, and each getter returns the stored object itself. The nested classes
 * define the row shapes.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 首页数据
 */
public class HomePageBean {

    /**
     * The four product lists share the ProductBean row type and differ only by section.
     */
    private List<ProductBean> activityList;
    private List<ProductBean> activityListMore;
    private List<ProductBean> noviceList;
    private List<ProductBean> qualifiedList;
    private List<QuitPlanListBean.QuitListBean> planList;
    private List<LimitPlanListBean> limitPlanList;
    private List<FooterBean> footer;
    private SafeDescribeBean safeDescribe;

    public List<ProductBean> getActivityList() {
        return activityList;
    }

    public List<ProductBean> getActivityListMore() {
        return activityListMore;
    }

    public List<ProductBean> getNoviceList() {
        return noviceList;
    }

    public List<ProductBean> getQualifiedList() {
        return qualifiedList;
    }

    public List<QuitPlanListBean.QuitListBean> getPlanList() {
        return planList;
    }

    public List<LimitPlanListBean> getLimitPlanList() {
        return limitPlanList;
    }

    public List<FooterBean> getFooter() {
        return footer;
    }

    public SafeDescribeBean getSafeDescribe() {
        return safeDescribe;
    }

    /**
     * Image, link and name, the same shape as BannerBean.
     */
    public static class IconsBean {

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

    /**
     * 公告
     */
    public static class AffichesBean {

        /**
         * Announcement title and the link it points to.
         */
        private String title;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * Declares no fields, so each entry holds no data of its own.
     */
    public static class LimitPlanListBean {
    }

    public static class PlanGroupListBean {
    }

    /**
     * FooterBean and SafeDescribeBean have the same icon, remark and URL fields but are separate
     * types; footer is a list, while safeDescribe is a single object.
     */
    public static class FooterBean {

        private String icon;
        private String remark;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class SafeDescribeBean {

        private String icon;
        private String remark;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}
