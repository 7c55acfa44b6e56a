/*
 * Read-only carousel item holding an image URL, a link URL and a display name, all as strings.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 轮播图
 */
public class BannerBean {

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
