/*
 * Holds one account's summary as a plain data object with a getter and a setter for each field:
 * profile and level, money totals, coupon info, broker contact, unread-message state, and switches
 * with their web addresses for features such as the monthly bill and the withdraw notice. Each
 * setter stores the given value with no check or conversion, and each getter returns it unchanged.
 * Money values are kept as strings, so nothing here parses or rounds them and callers must parse
 * them before any arithmetic. Fields never set stay null, except the int counter, which is 0, and
 * the two booleans, which are false.
 */
package com.garnevel.garnevel.model.bean;

public class AccountBean {

    //是否展示客户经理ID 0：不展示 1：展示
    private String isShowManagerUserId;
    private String name;
    private String sex;
    /**
     * Stored as a plain string with no check on its form; it stays null if never set, so a caller
     * must check it before loading the page.
     */
    private String membershipGradeUrl;
    private String levelName;
    //佣金换借投宝时，换借投宝状态，1:展示按钮  2:隐藏按钮
    private String exchangeStatus;
    //金额（服务费，换借投宝）
    private String exchangeMoney;
    //份额(换借投宝入口展示)
    private String exchangeShare;
    //配比(比例）
    private String exchangeRadio;
    //累计交易
    private String redeemTotal;
    /**
     * totalAsset and totalIncome are separate from accountAmount and incomeTotal further down;
     * each has its own accessors, so setting one never changes the other.
     */
    private String totalAsset;
    private String totalIncome;
    private String couponUseRule;
    private String photoAddress;
    /**
     * couponNumber is the only int counter in this class and reads 0 when unset, while
     * couponsCount below is a string that reads null when unset, so the two can hold different
     * values.
     */
    private int couponNumber;
    //待还收益
    private String yesterdayIncome;
    //可用余额
    private String availAbleMoney;
    //客户经理姓名
    private String brokerUserName;
    //客户经理电话
    private String brokerUserPhone;
    //    总金额
    private String accountAmount;
    //    当日开始收益
    private String sumYield;
    //    可用余额
    private String useAmount;
    /**
     * incomeTotal, frozenAmount and yestIncome sit beside totalIncome, frozenMoney and
     * yesterdayIncome as independent fields; a caller must read the one its data source actually
     * fills.
     */
    private String incomeTotal;
    private String frozenAmount;
    private String yestIncome;
    private String couponsCount;
    /**
     * Free text kept beside couponUseRule; neither is derived from the coupon counts.
     */
    private String couponDesc;
    //累计参投额
    private String actualAmountTotal;

    // 已参投金额
    private String loanInvestTotalAmount;

    /**
     * tabFlag is declared below its accessors, which Java allows for fields, so the order has no
     * effect on behaviour.
     */
    public String getTabFlag() {
        return tabFlag;
    }

    public void setTabFlag(String tabFlag) {
        this.tabFlag = tabFlag;
    }

    private String tabFlag;

    public String getLoanInvestTotalAmount() {
        return loanInvestTotalAmount;
    }

    public void setLoanInvestTotalAmount(String loanInvestTotalAmount) {
        this.loanInvestTotalAmount = loanInvestTotalAmount;
    }

    public String getPhotoAddress() {
        return photoAddress;
    }

    public void setPhotoAddress(String photoAddress) {
        this.photoAddress = photoAddress;
    }

    /**
     * The unread count is a string kept beside the hasNotReadMessage boolean and
     * notReadMessageType; nothing here keeps them in step, so a count of "3" can sit with
     * hasNotReadMessage still false.
     */
    private String notReadMessageCount;

    // 会员权益
    private String memberEquitiesUrl;

    // 转月度账单开关 1-开通，0-未开通
    private String monthlyBillSwitch;

    // 转月度账单网页地址
    private String monthlyBillUrl;


    private String notReadMessageType;

    // 提现页面是否显示提示文案和倒计时 1-显示
    private String withdrawExtraFlag;

    // 提现页面提示文案和倒计时网页
    private String withdrawExtraUrl;

    /**
     * Both amounts are strings; for example "100.50" is returned exactly as set, with no numeric
     * form or default of zero.
     */
    private String rechargeMoney;
    private String withdrawalMoney;

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public void setWithdrawalMoney(String withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    /**
     * Returns the raw status string, so callers must compare it as text, and a null comes back
     * when the value was never set.
     */
    public String getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(String exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    /**
     * The amount string is returned as set; it has no link to exchangeShare or exchangeRadio,
     * which are stored separately.
     */
    public String getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(String exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public String getExchangeShare() {
        return exchangeShare;
    }

    public void setExchangeShare(String exchangeShare) {
        this.exchangeShare = exchangeShare;
    }

    /**
     * Returns the stored string with no numeric conversion, so a value such as "1:2" or "0.5"
     * reaches the caller unchanged.
     */
    public String getExchangeRadio() {
        return exchangeRadio;
    }

    public void setExchangeRadio(String exchangeRadio) {
        this.exchangeRadio = exchangeRadio;
    }

    public String getNotReadMessageCount() {
        return notReadMessageCount;
    }

    public void setNotReadMessageCount(String notReadMessageCount) {
        this.notReadMessageCount = notReadMessageCount;
    }

    public String getMemberEquitiesUrl() {
        return memberEquitiesUrl;
    }

    public void setMemberEquitiesUrl(String memberEquitiesUrl) {
        this.memberEquitiesUrl = memberEquitiesUrl;
    }

    /**
     * Defaults to false, so an object whose value was never set cannot be told apart from one set
     * to false.
     */
    private boolean withdrawals;

    private boolean hasNotReadMessage;

    private String brokerFinanceUrl;

    /**
     * frozenMoney and frozenAmount are separate fields with separate accessors.
     */
    private String frozenMoney;

    /**
     * Kept as a string like the other amounts; no interest or principal is computed here.
     */
    private String unpayPrincipalInterest;

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    /**
     * availAbleMoney and useAmount are separate fields, so callers must know which one their data
     * fills.
     */
    public String getAvailAbleMoney() {
        return availAbleMoney;
    }

    public void setAvailAbleMoney(String availAbleMoney) {
        this.availAbleMoney = availAbleMoney;
    }

    public String getBrokerUserName() {
        return brokerUserName;
    }

    public void setBrokerUserName(String brokerUserName) {
        this.brokerUserName = brokerUserName;
    }

    public String getBrokerUserPhone() {
        return brokerUserPhone;
    }

    public void setBrokerUserPhone(String brokerUserPhone) {
        this.brokerUserPhone = brokerUserPhone;
    }

    public boolean isWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(boolean withdrawals) {
        this.withdrawals = withdrawals;
    }

    /**
     * The boolean getter uses the is prefix followed by the full field name, hence
     * isHasNotReadMessage.
     */
    public boolean isHasNotReadMessage() {
        return hasNotReadMessage;
    }

    public void setHasNotReadMessage(boolean hasNotReadMessage) {
        this.hasNotReadMessage = hasNotReadMessage;
    }

    public String getNotReadMessageType() {
        return notReadMessageType;
    }

    public void setNotReadMessageType(String notReadMessageType) {
        this.notReadMessageType = notReadMessageType;
    }

    public String getBrokerFinanceUrl() {
        return brokerFinanceUrl;
    }

    public void setBrokerFinanceUrl(String brokerFinanceUrl) {
        this.brokerFinanceUrl = brokerFinanceUrl;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public String getUnpayPrincipalInterest() {
        return unpayPrincipalInterest;
    }

    public void setUnpayPrincipalInterest(String unpayPrincipalInterest) {
        this.unpayPrincipalInterest = unpayPrincipalInterest;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(String totalAsset) {
        this.totalAsset = totalAsset;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }



    public String getCouponUseRule() {
        return couponUseRule;
    }

    public void setCouponUseRule(String couponUseRule) {
        this.couponUseRule = couponUseRule;
    }



    /**
     * Returns 0 when never set, which matches a real count of zero; the string couponsCount gives
     * null in that case instead.
     */
    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getSumYield() {
        return sumYield;
    }

    public void setSumYield(String sumYield) {
        this.sumYield = sumYield;
    }

    public String getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(String useAmount) {
        this.useAmount = useAmount;
    }

    public String getRedeemTotal() {
        return redeemTotal;
    }

    public void setRedeemTotal(String redeemTotal) {
        this.redeemTotal = redeemTotal;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getYestIncome() {
        return yestIncome;
    }

    public void setYestIncome(String yestIncome) {
        this.yestIncome = yestIncome;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    public String getActualAmountTotal() {
        return actualAmountTotal;
    }

    public void setActualAmountTotal(String actualAmountTotal) {
        this.actualAmountTotal = actualAmountTotal;
    }

    public String getMembershipGradeUrl() {
        return membershipGradeUrl;
    }

    public void setMembershipGradeUrl(String membershipGradeUrl) {
        this.membershipGradeUrl = membershipGradeUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the flag string as stored; a caller that tests it for equality with "1" treats null
     * and any other value as not showing.
     */
    public String getIsShowManagerUserId() {
        return isShowManagerUserId;
    }

    public void setIsShowManagerUserId(String isShowManagerUserId) {
        this.isShowManagerUserId = isShowManagerUserId;
    }

    /**
     * Declared late in the class but handled like the other amount strings, with its own
     * accessors.
     */
    private String todayIncomeAmount;

    public String getTodayIncomeAmount() {
        return todayIncomeAmount;
    }

    public void setTodayIncomeAmount(String todayIncomeAmount) {
        this.todayIncomeAmount = todayIncomeAmount;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    /**
     * The switch and monthlyBillUrl are stored independently, so the address can be present while
     * the switch reads "0".
     */
    public String getMonthlyBillSwitch() {
        return monthlyBillSwitch;
    }

    public void setMonthlyBillSwitch(String monthlyBillSwitch) {
        this.monthlyBillSwitch = monthlyBillSwitch;
    }

    public String getMonthlyBillUrl() {
        return monthlyBillUrl;
    }

    public void setMonthlyBillUrl(String monthlyBillUrl) {
        this.monthlyBillUrl = monthlyBillUrl;
    }

    /**
     * Only the flag string is checked by callers here; withdrawExtraUrl is set separately and may
     * be null even when the flag is "1".
     */
    public String getWithdrawExtraFlag() {
        return withdrawExtraFlag;
    }

    public void setWithdrawExtraFlag(String withdrawExtraFlag) {
        this.withdrawExtraFlag = withdrawExtraFlag;
    }

    public String getWithdrawExtraUrl() {
        return withdrawExtraUrl;
    }

    public void setWithdrawExtraUrl(String withdrawExtraUrl) {
        this.withdrawExtraUrl = withdrawExtraUrl;
    }
}
