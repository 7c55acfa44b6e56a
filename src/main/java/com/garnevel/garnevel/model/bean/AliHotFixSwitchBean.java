/*
 * Carries one on/off switch string that its getter and setter pass through unchanged; it stays
 * null until set.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 阿里热更新-接口返回的数据
 */

public class AliHotFixSwitchBean {
    // 版本热更新开关 1-开启，0-关闭
    private String aliHotFixSwitch;


    public String getAliHotFixSwitch() {
        return aliHotFixSwitch;
    }

    public void setAliHotFixSwitch(String aliHotFixSwitch) {
        this.aliHotFixSwitch = aliHotFixSwitch;
    }
}
