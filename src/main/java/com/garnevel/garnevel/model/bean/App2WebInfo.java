/*
 * Bundles the user and app values needed when the app hands over to a web page: version, login and
 * broker flags, identity numbers, bank card details, status strings, sex and an announcement id.
 * Every field is a plain value with a getter that returns it and a setter that stores it
 * unchanged, with no validation or formatting. App2WebCoupon extends this class to add coupon
 * fields on top of these.
 */
package com.garnevel.garnevel.model.bean;

/**
 * app跳转h5凭证需要包含字段
 */
public class App2WebInfo {

    private String appVersion;
    private String hasBroker;
    private String pid;
    private String mobile;
    private String ecifId;
    /**
     * isLogin is the only int field here; it is 0 until set, so an object that was never filled
     * reads as 0 rather than null.
     */
    private int isLogin;
    private String picShowFlag;
    /**
     * bankName and bankCardNo are stored apart from cardNo, so setting one leaves the other
     * untouched.
     */
    private String bankName;
    private String bankCardNo;
    /**
     * name and customerName are distinct fields with their own accessors; neither is filled from
     * the other.
     */
    private String name;
    private String cardNo;
    private String customerName;//经纪人昵称
    private String managerUserId;//服务人id
    private String userRegId;//用户注册id
    /**
     * These status values are free strings; no allowed set of values is checked here, so any text
     * a setter receives is stored.
     */
    private String isRealAuth;
    private String activateStatus;
    private String depositoryAccountStatus;
    private String sex;
    private String announcementId;

    /**
     * Returns cardNo as stored, independent of bankCardNo.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    public String getUserRegId() {
        return userRegId;
    }

    public void setUserRegId(String userRegId) {
        this.userRegId = userRegId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEcifId() {
        return ecifId;
    }

    public void setEcifId(String ecifId) {
        this.ecifId = ecifId;
    }

    /**
     * Returns 0 when never set, so a caller cannot tell an unset object from one whose value was
     * set to 0.
     */
    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getPicShowFlag() {
        return picShowFlag;
    }

    public void setPicShowFlag(String picShowFlag) {
        this.picShowFlag = picShowFlag;
    }

    public String getHasBroker() {
        return hasBroker;
    }

    public void setHasBroker(String hasBroker) {
        this.hasBroker = hasBroker;
    }

    public String getIsRealAuth() {
        return isRealAuth;
    }

    public void setIsRealAuth(String isRealAuth) {
        this.isRealAuth = isRealAuth;
    }

    public String getActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(String activateStatus) {
        this.activateStatus = activateStatus;
    }

    public String getDepositoryAccountStatus() {
        return depositoryAccountStatus;
    }

    public void setDepositoryAccountStatus(String depositoryAccountStatus) {
        this.depositoryAccountStatus = depositoryAccountStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the version string a caller set; nothing here reads it from the platform.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
