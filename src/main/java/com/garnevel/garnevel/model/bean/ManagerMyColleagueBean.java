/*
 * Carries one colleague's name, user number and mobile, and answers the CN methods from those same
 * fields.
 */
package com.garnevel.garnevel.model.bean;

import com.garnevel.garnevel.util.pinyin.CN;

/**
 * 同事信息
 */
public class ManagerMyColleagueBean implements CN {

    private String userName;
    private String userNo;
    private String mobile;

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String chinese() {
        return userName;
    }

    @Override
    public String mobile() {
        return mobile;
    }

    @Override
    public String userNo() {
        return userNo;
    }

    /**
     * A colleague has no amount here, so this always returns null and callers must allow for that.
     */
    @Override
    public String amount() {
        return null;
    }
}
