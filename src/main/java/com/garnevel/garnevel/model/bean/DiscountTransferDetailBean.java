/*
 * Read-only settings for the discount transfer block: display flags and status text, plus the list
 * URL and the detail jump URL.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 首页折让转让区
 */
public class DiscountTransferDetailBean {

    /**
     * The flag fields are strings, so checks compare text values rather than booleans.
     */
    private String showDiscountFlag;
    private String showStatus;
    private String showStatusName;
    private String discountListUrl;
    private String detailJumpUrl;
    private String withdrawExtraFlag;

    public String getShowDiscountFlag() {
        return showDiscountFlag;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getShowStatusName() {
        return showStatusName;
    }

    public String getDiscountListUrl() {
        return discountListUrl;
    }

    public String getDetailJumpUrl() {
        return detailJumpUrl;
    }

    public String getWithdrawExtraFlag() {
        return withdrawExtraFlag;
    }
}
