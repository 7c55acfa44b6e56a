/*
 * Holds a user's real name and ID card number as read-only strings.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 实名信息
 */
public class RealNameBean {

    private String realName;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
