/*
 * Collects the account and profile state returned at login into one flat object: identity data,
 * many status codes held as Strings, five yes/no flags held as booleans, links, and two lists of
 * nested PrizeBean and ImageBean items. Each field has a plain getter and setter with no checks or
 * conversion, so callers read exactly what was stored. Neither the outer class nor the nested ones
 * implement Serializable, so passing the object by Java serialization needs that added first.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class LoginBean {
    /**
     * Status codes in this class are Strings, so compare them with the literal first, as in
     * "1".equals(activateStatus). That gives false rather than a NullPointerException when the
     * value was never set.
     */
    private String activateStatus;//  1 开通中 2 未开通
    private String depositoryAccountStatus;//  1 没开户，2 开户中
    private String boughtNovice;
    private String boughtWelfare;
    /**
     * Stored exactly as received; the class neither checks nor refreshes it, so keeping it current
     * is the job of whoever calls setToken.
     */
    private String token;
    private String ecifId;
    /**
     * Its note lists an old and a new code set that both use 1 and 2 with different meanings, so
     * the same stored value reads differently depending on which set the caller assumes.
     */
    private String accOpenStatus;//[string]	账户开通状态(老：0未签约未开通，1协议签约，2银行开通)    新 1 开通 2 未开通
    private String customerName;
    private String customerNameBase;
    private String protocolStatus;//[string]	协议签约状态
    private String isOnline;//	是否显示电子保单入口
    private String isWelfareAvailable;
    /**
     * Two-digit text codes, so "00" and "0" are different values; compare the exact string.
     */
    private String accStatus;//	[string]	账号状态：(00:正常,01:挂失,02:注销,03:合并)
    private String email;
    private String idCard;
    /**
     * Boolean flags default to false, so a login result that omits one reads as not done rather
     * than unknown.
     */
    private boolean isRealAuth;//	是否实名认证
    private boolean hasBindBank;//	是否绑定银行卡
    private boolean hasPayPassword;//	是否设置交易密码(true-已设置；false-未设置)
    /**
     * hasBroker has no note of its own; like the other booleans it is false until set.
     */
    private boolean hasBroker;
    private String deptId;
    private String managerUserId;//	string	投顾id
    private String managerUserName;//	string	投顾昵称
    private String managerUserMobile;//	string	投顾手机号
    private String deptName;
    private boolean hasBindManager;//	是否绑定投顾
    private String cardNo;
    private String nickName;
    private String serviceMobile;//[string]	测试服务电话            在线投顾电话（是否显示跟投顾联系）
    /**
     * mobile and serviceMobile are separate fields; nothing here copies one into the other.
     */
    private String mobile;
    private String investCount;
    /**
     * Held as a String, so the codes must be compared as text, e.g. "1" rather than the number 1.
     */
    private String source;//  1=Android   2=IOS
    private String userRegId;
    private String lastLoginTime;
    private String aboutUrl;//	关于我们
    private String insurance;//	保险提示
    private String help;//	帮助反馈
    /**
     * Held as text exactly as set; nothing here keeps it current as time passes.
     */
    private String nowDate;//	当前时间
    private String isNewCust;//	是否新客户
    private String isAuthorized;//	是否已授权
    private String tranPwdSet;//	交易密码是否设置  
    /**
     * Codes here are text; a value other than the two listed is stored as given and no default is
     * applied.
     */
    private String customerType;//	0 否则投顾 1 是
    private String isFinanceManager;// 是否是理财师
    private String brokerUrl;//经济公司注册优惠链接
    private String depository;//存管标识
    private String userNo;
    private String memberEquitiesUrl;
    /**
     * Stored as a String code, unlike the boolean flags above, so compare it with the literal
     * first as well.
     */
    private String discountStatus;//0代表没优惠，1代表有

    private String sex;
    private String photoAddress;

    /**
     * Null until set, not an empty list, so check for null before iterating; the getter returns
     * this same list object, so edits through it change the bean.
     */
    private List<PrizeBean> newPrizeList;//新手福利
    private String validStatus;//1 未完成  2 已完成
    /**
     * Same null and shared-reference rules as newPrizeList.
     */
    private List<ImageBean> imageUrlList;

    public String getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(String discountStatus) {
        this.discountStatus = discountStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhotoAddress() {
        return photoAddress;
    }

    public void setPhotoAddress(String photoAddress) {
        this.photoAddress = photoAddress;
    }

    public String getInvestCount() {
        return investCount;
    }

    public void setInvestCount(String investCount) {
        this.investCount = investCount;
    }

    public List<PrizeBean> getNewPrizeList() {
        return newPrizeList;
    }

    public void setNewPrizeList(List<PrizeBean> newPrizeList) {
        this.newPrizeList = newPrizeList;
    }

    public String getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public String getAccOpenStatus() {
        return accOpenStatus;
    }

    public void setAccOpenStatus(String accOpenStatus) {
        this.accOpenStatus = accOpenStatus;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The realName field is declared further down; Java allows members in any order, so its place
     * in the file has no effect.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String realName;//	string	真实姓名

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools see this property as hasPayPassword.
     */
    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    /**
     * The field is named isRealAuth but this getter and setRealAuth below make the bean property
     * realAuth, so a mapper matching field names and one matching accessor names look for
     * different keys.
     */
    public boolean isRealAuth() {
        return isRealAuth;
    }

    /**
     * Assigns without this. because the parameter is named realAuth and does not shadow the field
     * isRealAuth.
     */
    public void setRealAuth(boolean realAuth) {
        isRealAuth = realAuth;
    }

    public boolean isHasBroker() {
        return hasBroker;
    }

    public void setHasBroker(boolean hasBroker) {
        this.hasBroker = hasBroker;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public boolean isHasBindBank() {
        return hasBindBank;
    }

    public void setHasBindBank(boolean hasBindBank) {
        this.hasBindBank = hasBindBank;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public boolean isHasBindManager() {
        return hasBindManager;
    }

    public void setHasBindManager(boolean hasBindManager) {
        this.hasBindManager = hasBindManager;
    }

    public String getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The same ecifId name also appears in DiscountPlanListBean rows; nothing in this class links
     * the two.
     */
    public String getEcifId() {
        return ecifId;
    }

    public void setEcifId(String ecifId) {
        this.ecifId = ecifId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    public String getManagerUserMobile() {
        return managerUserMobile;
    }

    public void setManagerUserMobile(String managerUserMobile) {
        this.managerUserMobile = managerUserMobile;
    }

    public String getManagerUserName() {
        return managerUserName;
    }

    public void setManagerUserName(String managerUserName) {
        this.managerUserName = managerUserName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserRegId() {
        return userRegId;
    }

    public void setUserRegId(String userRegId) {
        this.userRegId = userRegId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getIsNewCust() {
        return isNewCust;
    }

    public void setIsNewCust(String isNewCust) {
        this.isNewCust = isNewCust;
    }

    public String getTranPwdSet() {
        return tranPwdSet;
    }

    public void setTranPwdSet(String tranPwdSet) {
        this.tranPwdSet = tranPwdSet;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getIsFinanceManager() {
        return isFinanceManager;
    }

    public void setIsFinanceManager(String isFinanceManager) {
        this.isFinanceManager = isFinanceManager;
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    public String getDepository() {
        return depository;
    }

    public void setDepository(String depository) {
        this.depository = depository;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getMemberEquitiesUrl() {
        return memberEquitiesUrl;
    }

    public void setMemberEquitiesUrl(String memberEquitiesUrl) {
        this.memberEquitiesUrl = memberEquitiesUrl;
    }


    /**
     * customerNameBase is stored separately from customerName and is not derived from it here;
     * setting one leaves the other unchanged.
     */
    public String getCustomerNameBase() {
        return customerNameBase;
    }

    public void setCustomerNameBase(String customerNameBase) {
        this.customerNameBase = customerNameBase;
    }


    public String getBoughtNovice() {
        return boughtNovice;
    }

    public void setBoughtNovice(String boughtNovice) {
        this.boughtNovice = boughtNovice;
    }

    public String getBoughtWelfare() {
        return boughtWelfare;
    }

    public void setBoughtWelfare(String boughtWelfare) {
        this.boughtWelfare = boughtWelfare;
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

    /**
     * isWelfareAvailable and boughtWelfare are separate String fields set independently; the class
     * does not keep them consistent.
     */
    public String getIsWelfareAvailable() {
        return isWelfareAvailable;
    }

    public void setIsWelfareAvailable(String isWelfareAvailable) {
        this.isWelfareAvailable = isWelfareAvailable;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public String getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(String protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public List<ImageBean> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<ImageBean> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }



    /**
     * Static nested entry type for newPrizeList; all three values are Strings, so prizeValue must
     * be parsed before any arithmetic.
     */
    public static class PrizeBean {

        /**
         * prizeType : 投资金			投资金)、redcertifi(返现)
         * prizeName : 名称
         * prizeValue : 值
         */

        private String prizeType;
        private String prizeName;
        private String prizeValue;

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public void setPrizeValue(String prizeValue) {
            this.prizeValue = prizeValue;
        }
    }


    /**
     * Static nested entry type for imageUrlList, holding a title and two URL strings; nothing
     * checks that the URLs are well formed.
     */
    public static class ImageBean {

        /**
         * name : string	N	题
         * imgUrl : string	N	URL
         * linkUrl : string	N	URL
         */

        private String name;
        private String imgUrl;
        private String linkUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * Sets the link only; imgUrl and linkUrl are independent, so one can be set while the
         * other stays null.
         */
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
