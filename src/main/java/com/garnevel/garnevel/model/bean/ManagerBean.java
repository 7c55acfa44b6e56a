/*
 * Holds one financial manager's mobile number, name and broker number as read-only strings.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 理财经理
 */
public class ManagerBean {

    /**
     * No setters exist, so these stay null unless something writes the private fields directly.
     */
    private String brokerMobile;
    private String brokerName;
    private String brokerNo;

    public String getBrokerMobile() {
        return brokerMobile;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerNo() {
        return brokerNo;
    }
}
