/*
 * Carries the version-update result (new version, release notes, force flag and download URLs)
 * together with the launch ad's image and link.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 版本更新及启动广告
 * forceState：0 不更新，1 强制更新
 */
public class UpdateBean {

    private String newAppVersion;
    private String versionContent;
    /**
     * The force flag is text, so callers should compare it as a string, such as "1" for a forced
     * update, rather than as a number.
     */
    private String forceState;
    private String appURL;
    private String appAndroidURL;
    private String imgUrl;
    private String linkUrl;

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getForceState() {
        return forceState;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getAppAndroidURL() {
        return appAndroidURL;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
