package com.garnevel.garnevel.model.bean;

import java.io.Serializable;

/**
 * 出借成功获得的现金红包及分享内容
 */
public class RedpacketListBean implements Serializable {

    private String activityAmt;
    private String shareName;
    private String shareDesc;
    private String shareImageUrl;
    private String shareLinkUrl;

    public String getActivityAmt() {
        return activityAmt;
    }

    public void setActivityAmt(String activityAmt) {
        this.activityAmt = activityAmt;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
}
