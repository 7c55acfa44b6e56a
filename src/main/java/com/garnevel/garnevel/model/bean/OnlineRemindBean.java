/*
 * Holds one text remark for display, with a single getter and setter and no processing of the
 * value.
 */
package com.garnevel.garnevel.model.bean;

public class OnlineRemindBean {
    /**
     * onlineCardRemark : *\服务时间周一至周六9:00-17:00\
     */

    private String onlineCardRemark;

    public String getOnlineCardRemark() {
        return onlineCardRemark;
    }

    public void setOnlineCardRemark(String onlineCardRemark) {
        this.onlineCardRemark = onlineCardRemark;
    }
}
