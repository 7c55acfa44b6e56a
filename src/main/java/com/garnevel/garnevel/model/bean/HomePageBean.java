package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 首页数据
 */
public class HomePageBean {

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

    public void setActivityList(List<ProductBean> activityList) {
        this.activityList = activityList;
    }

    public List<ProductBean> getActivityListMore() {
        return activityListMore;
    }

    public void setActivityListMore(List<ProductBean> activityListMore) {
        this.activityListMore = activityListMore;
    }

    public List<ProductBean> getNoviceList() {
        return noviceList;
    }

    public void setNoviceList(List<ProductBean> noviceList) {
        this.noviceList = noviceList;
    }

    public List<ProductBean> getQualifiedList() {
        return qualifiedList;
    }

    public void setQualifiedList(List<ProductBean> qualifiedList) {
        this.qualifiedList = qualifiedList;
    }

    public List<QuitPlanListBean.QuitListBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<QuitPlanListBean.QuitListBean> planList) {
        this.planList = planList;
    }

    public List<LimitPlanListBean> getLimitPlanList() {
        return limitPlanList;
    }

    public void setLimitPlanList(List<LimitPlanListBean> limitPlanList) {
        this.limitPlanList = limitPlanList;
    }

    public List<FooterBean> getFooter() {
        return footer;
    }

    public void setFooter(List<FooterBean> footer) {
        this.footer = footer;
    }

    public SafeDescribeBean getSafeDescribe() {
        return safeDescribe;
    }

    public void setSafeDescribe(SafeDescribeBean safeDescribe) {
        this.safeDescribe = safeDescribe;
    }

    public static class IconsBean {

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

    /**
     * 公告
     */
    public static class AffichesBean {

        private String title;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public static class LimitPlanListBean {
    }

    public static class PlanGroupListBean {
    }

    public static class FooterBean {

        private String icon;
        private String remark;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class SafeDescribeBean {

        private String icon;
        private String remark;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
