package com.garnevel.garnevel.model.bean;

/**
 * 首页折让转让区
 */
public class DiscountTransferDetailBean {

    private String showDiscountFlag;
    private String showStatus;
    private String showStatusName;
    private String discountListUrl;
    private String detailJumpUrl;
    private String withdrawExtraFlag;

    public String getShowDiscountFlag() {
        return showDiscountFlag;
    }

    public void setShowDiscountFlag(String showDiscountFlag) {
        this.showDiscountFlag = showDiscountFlag;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getShowStatusName() {
        return showStatusName;
    }

    public void setShowStatusName(String showStatusName) {
        this.showStatusName = showStatusName;
    }

    public String getDiscountListUrl() {
        return discountListUrl;
    }

    public void setDiscountListUrl(String discountListUrl) {
        this.discountListUrl = discountListUrl;
    }

    public String getDetailJumpUrl() {
        return detailJumpUrl;
    }

    public void setDetailJumpUrl(String detailJumpUrl) {
        this.detailJumpUrl = detailJumpUrl;
    }

    public String getWithdrawExtraFlag() {
        return withdrawExtraFlag;
    }

    public void setWithdrawExtraFlag(String withdrawExtraFlag) {
        this.withdrawExtraFlag = withdrawExtraFlag;
    }
}
