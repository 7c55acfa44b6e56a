/*
 * Mutable name and value pair, both strings, so rows can be built in code as well as filled from
 * data.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 利率明细的一行：名称和数值
 */
public class CommonRatesBean {

    private String rateName;
    private String rateValue;

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }
}
