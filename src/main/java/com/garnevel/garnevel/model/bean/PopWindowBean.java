/*
 * Carries three independent strings, a picture reference, a target page and a target URL; each
 * starts null and the setters store values without any checking.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 功能描述：获取弹窗
 */
public class PopWindowBean {

    private String popupPic;
    private String jumpPage;
    private String jumpPageUrl;

    public String getPopupPic() {
        return popupPic;
    }

    public void setPopupPic(String popupPic) {
        this.popupPic = popupPic;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public String getJumpPageUrl() {
        return jumpPageUrl;
    }

    public void setJumpPageUrl(String jumpPageUrl) {
        this.jumpPageUrl = jumpPageUrl;
    }
}
