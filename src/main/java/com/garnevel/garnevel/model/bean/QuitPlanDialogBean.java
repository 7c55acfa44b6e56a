/*
 * Holds the image URL and link URL for the exit-plan popup as read-only strings.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 退出计划活动弹窗
 */
public class QuitPlanDialogBean {

    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
