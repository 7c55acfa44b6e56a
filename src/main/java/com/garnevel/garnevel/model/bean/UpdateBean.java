package com.garnevel.garnevel.model.bean;

/**
 * 版本更新及启动广告
 * forceState：0 不更新，1 强制更新
 */
public class UpdateBean {

    private String newAppVersion;
    private String versionContent;
    private String forceState;
    private String appURL;
    private String appAndroidURL;
    private String imgUrl;
    private String linkUrl;

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getForceState() {
        return forceState;
    }

    public void setForceState(String forceState) {
        this.forceState = forceState;
    }

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public String getAppAndroidURL() {
        return appAndroidURL;
    }

    public void setAppAndroidURL(String appAndroidURL) {
        this.appAndroidURL = appAndroidURL;
    }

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
}
