/*
 * Holds the cash red packet amount earned by a successful loan, plus the share title, description,
 * image and link. All are read-only strings, and the class is Serializable so it can go into an
 * Intent.
 */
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

    public String getShareName() {
        return shareName;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }
}
