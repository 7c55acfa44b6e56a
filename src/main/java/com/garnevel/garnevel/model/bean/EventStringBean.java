/*
 * Mutable holder for one phone number string; set it before posting the event.
 */
package com.garnevel.garnevel.model.bean;

/**
 * EventBus 传递手机号
 */
public class EventStringBean {

    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
