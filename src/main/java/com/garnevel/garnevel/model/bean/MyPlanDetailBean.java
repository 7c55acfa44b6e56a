package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的出借详情
 */
public class MyPlanDetailBean {

    private String investNum;
    private String planNo;
    private String isOnLine;
    private String name;
    private String planName;
    private String productName;
    private String productCode;
    private String status;
    private String investStatus;
    private String matchFlag;
    private String investAmount;
    private String investAmountType;
    private String investDate;
    private String joinAmount;
    private String describeJoinAmount;
    private String joinDate;
    private String beginInteraterDate;
    private String expireDate;
    private String nextRepayDate;
    private String backLockPeriod;
    private String lockPeriodEndDesc;
    private String freePeriod;
    private String surPlusDays;
    private String productInterestRate;
    private double addYearYield;
    private String expectedRate;
    private String plusRate;
    private String accumulativeIncome;
    private String yesterDayIncome;
    private String totalIncome;
    private String expIncomeAmount;
    private String principalInterest;
    private String regRedPacketAmount;
    private String repaymentType;
    private String repaymentDesc;
    private String loanNumber;
    private int loanCount;
    private String exitFee;
    private String exitFeeDesc;
    private String tranFee;
    private String transSuccessDate;
    private String transferMode;
    private String transferTips;
    private String tips;
    private String availableTransferType;
    private String isCanTransferCancel;
    private String transferCancelTimes;
    private String contractUrl;
    private String introduce;
    private CapitalDetailBean capitalDetail;
    private CashCalendarMapBean cashCalendarMap;
    private ValidProductParamBean validProductParam;
    private List<InvestConfigListBean> investConfigList;
    private List<UsedCouponListBean> usedCouponList;
    private List<CouponListBean> couponList;
    private List<ActivityPrizeListBean> activityPrizeList;

    public String getInvestNum() {
        return investNum;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(String isOnLine) {
        this.isOnLine = isOnLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvestStatus() {
        return investStatus;
    }

    public void setInvestStatus(String investStatus) {
        this.investStatus = investStatus;
    }

    public String getMatchFlag() {
        return matchFlag;
    }

    public void setMatchFlag(String matchFlag) {
        this.matchFlag = matchFlag;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getInvestAmountType() {
        return investAmountType;
    }

    public void setInvestAmountType(String investAmountType) {
        this.investAmountType = investAmountType;
    }

    public String getInvestDate() {
        return investDate;
    }

    public void setInvestDate(String investDate) {
        this.investDate = investDate;
    }

    public String getJoinAmount() {
        return joinAmount;
    }

    public void setJoinAmount(String joinAmount) {
        this.joinAmount = joinAmount;
    }

    public String getDescribeJoinAmount() {
        return describeJoinAmount;
    }

    public void setDescribeJoinAmount(String describeJoinAmount) {
        this.describeJoinAmount = describeJoinAmount;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getBeginInteraterDate() {
        return beginInteraterDate;
    }

    public void setBeginInteraterDate(String beginInteraterDate) {
        this.beginInteraterDate = beginInteraterDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getNextRepayDate() {
        return nextRepayDate;
    }

    public void setNextRepayDate(String nextRepayDate) {
        this.nextRepayDate = nextRepayDate;
    }

    public String getBackLockPeriod() {
        return backLockPeriod;
    }

    public void setBackLockPeriod(String backLockPeriod) {
        this.backLockPeriod = backLockPeriod;
    }

    public String getLockPeriodEndDesc() {
        return lockPeriodEndDesc;
    }

    public void setLockPeriodEndDesc(String lockPeriodEndDesc) {
        this.lockPeriodEndDesc = lockPeriodEndDesc;
    }

    public String getFreePeriod() {
        return freePeriod;
    }

    public void setFreePeriod(String freePeriod) {
        this.freePeriod = freePeriod;
    }

    public String getSurPlusDays() {
        return surPlusDays;
    }

    public void setSurPlusDays(String surPlusDays) {
        this.surPlusDays = surPlusDays;
    }

    public String getProductInterestRate() {
        return productInterestRate;
    }

    public void setProductInterestRate(String productInterestRate) {
        this.productInterestRate = productInterestRate;
    }

    public double getAddYearYield() {
        return addYearYield;
    }

    public void setAddYearYield(double addYearYield) {
        this.addYearYield = addYearYield;
    }

    public String getExpectedRate() {
        return expectedRate;
    }

    public void setExpectedRate(String expectedRate) {
        this.expectedRate = expectedRate;
    }

    public String getPlusRate() {
        return plusRate;
    }

    public void setPlusRate(String plusRate) {
        this.plusRate = plusRate;
    }

    public String getAccumulativeIncome() {
        return accumulativeIncome;
    }

    public void setAccumulativeIncome(String accumulativeIncome) {
        this.accumulativeIncome = accumulativeIncome;
    }

    public String getYesterDayIncome() {
        return yesterDayIncome;
    }

    public void setYesterDayIncome(String yesterDayIncome) {
        this.yesterDayIncome = yesterDayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getExpIncomeAmount() {
        return expIncomeAmount;
    }

    public void setExpIncomeAmount(String expIncomeAmount) {
        this.expIncomeAmount = expIncomeAmount;
    }

    public String getPrincipalInterest() {
        return principalInterest;
    }

    public void setPrincipalInterest(String principalInterest) {
        this.principalInterest = principalInterest;
    }

    public String getRegRedPacketAmount() {
        return regRedPacketAmount;
    }

    public void setRegRedPacketAmount(String regRedPacketAmount) {
        this.regRedPacketAmount = regRedPacketAmount;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public void setRepaymentDesc(String repaymentDesc) {
        this.repaymentDesc = repaymentDesc;
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public int getLoanCount() {
        return loanCount;
    }

    public void setLoanCount(int loanCount) {
        this.loanCount = loanCount;
    }

    public String getExitFee() {
        return exitFee;
    }

    public void setExitFee(String exitFee) {
        this.exitFee = exitFee;
    }

    public String getExitFeeDesc() {
        return exitFeeDesc;
    }

    public void setExitFeeDesc(String exitFeeDesc) {
        this.exitFeeDesc = exitFeeDesc;
    }

    public String getTranFee() {
        return tranFee;
    }

    public void setTranFee(String tranFee) {
        this.tranFee = tranFee;
    }

    public String getTransSuccessDate() {
        return transSuccessDate;
    }

    public void setTransSuccessDate(String transSuccessDate) {
        this.transSuccessDate = transSuccessDate;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    public String getTransferTips() {
        return transferTips;
    }

    public void setTransferTips(String transferTips) {
        this.transferTips = transferTips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAvailableTransferType() {
        return availableTransferType;
    }

    public void setAvailableTransferType(String availableTransferType) {
        this.availableTransferType = availableTransferType;
    }

    public String getIsCanTransferCancel() {
        return isCanTransferCancel;
    }

    public void setIsCanTransferCancel(String isCanTransferCancel) {
        this.isCanTransferCancel = isCanTransferCancel;
    }

    public String getTransferCancelTimes() {
        return transferCancelTimes;
    }

    public void setTransferCancelTimes(String transferCancelTimes) {
        this.transferCancelTimes = transferCancelTimes;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public CapitalDetailBean getCapitalDetail() {
        return capitalDetail;
    }

    public void setCapitalDetail(CapitalDetailBean capitalDetail) {
        this.capitalDetail = capitalDetail;
    }

    public CashCalendarMapBean getCashCalendarMap() {
        return cashCalendarMap;
    }

    public void setCashCalendarMap(CashCalendarMapBean cashCalendarMap) {
        this.cashCalendarMap = cashCalendarMap;
    }

    public ValidProductParamBean getValidProductParam() {
        return validProductParam;
    }

    public void setValidProductParam(ValidProductParamBean validProductParam) {
        this.validProductParam = validProductParam;
    }

    public List<InvestConfigListBean> getInvestConfigList() {
        return investConfigList;
    }

    public void setInvestConfigList(List<InvestConfigListBean> investConfigList) {
        this.investConfigList = investConfigList;
    }

    public List<UsedCouponListBean> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(List<UsedCouponListBean> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public List<ActivityPrizeListBean> getActivityPrizeList() {
        return activityPrizeList;
    }

    public void setActivityPrizeList(List<ActivityPrizeListBean> activityPrizeList) {
        this.activityPrizeList = activityPrizeList;
    }

    /**
     * 转让后的本金、收益
     */
    public static class CapitalDetailBean {

        private String[] investDetailTips;
        private String tranConCapitalAmt;
        private String transContDate;
        private String transferIncomeAmt;
        private String transferMode;

        public String[] getInvestDetailTips() {
            return investDetailTips;
        }

        public void setInvestDetailTips(String[] investDetailTips) {
            this.investDetailTips = investDetailTips;
        }

        public String getTranConCapitalAmt() {
            return tranConCapitalAmt;
        }

        public void setTranConCapitalAmt(String tranConCapitalAmt) {
            this.tranConCapitalAmt = tranConCapitalAmt;
        }

        public String getTransContDate() {
            return transContDate;
        }

        public void setTransContDate(String transContDate) {
            this.transContDate = transContDate;
        }

        public String getTransferIncomeAmt() {
            return transferIncomeAmt;
        }

        public void setTransferIncomeAmt(String transferIncomeAmt) {
            this.transferIncomeAmt = transferIncomeAmt;
        }

        public String getTransferMode() {
            return transferMode;
        }

        public void setTransferMode(String transferMode) {
            this.transferMode = transferMode;
        }
    }

    public static class CashCalendarMapBean {

        private double dsPrincipalInterest;
        private List<FileListBean> fileList;

        public double getDsPrincipalInterest() {
            return dsPrincipalInterest;
        }

        public void setDsPrincipalInterest(double dsPrincipalInterest) {
            this.dsPrincipalInterest = dsPrincipalInterest;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        public static class FileListBean {

            private String fileName;
            private String filePath;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }
    }

    /**
     * 续投 / 转投
     */
    public static class ValidProductParamBean {

        private String capitalAmt;
        private String totalAmt;
        private String continueInvestAmountType;
        private String continueTip;
        private String switchInvestAmountType;
        private String switchTip;

        public String getCapitalAmt() {
            return capitalAmt;
        }

        public void setCapitalAmt(String capitalAmt) {
            this.capitalAmt = capitalAmt;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public String getContinueInvestAmountType() {
            return continueInvestAmountType;
        }

        public void setContinueInvestAmountType(String continueInvestAmountType) {
            this.continueInvestAmountType = continueInvestAmountType;
        }

        public String getContinueTip() {
            return continueTip;
        }

        public void setContinueTip(String continueTip) {
            this.continueTip = continueTip;
        }

        public String getSwitchInvestAmountType() {
            return switchInvestAmountType;
        }

        public void setSwitchInvestAmountType(String switchInvestAmountType) {
            this.switchInvestAmountType = switchInvestAmountType;
        }

        public String getSwitchTip() {
            return switchTip;
        }

        public void setSwitchTip(String switchTip) {
            this.switchTip = switchTip;
        }
    }

    /**
     * 到期处理方式，type：2 续投，3 转投，50 申请转让
     */
    public static class InvestConfigListBean {

        private String type;
        private String isCoupon;
        private String onSaleTypes;
        private String indestTypeRemark;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(String isCoupon) {
            this.isCoupon = isCoupon;
        }

        public String getOnSaleTypes() {
            return onSaleTypes;
        }

        public void setOnSaleTypes(String onSaleTypes) {
            this.onSaleTypes = onSaleTypes;
        }

        public String getIndestTypeRemark() {
            return indestTypeRemark;
        }

        public void setIndestTypeRemark(String indestTypeRemark) {
            this.indestTypeRemark = indestTypeRemark;
        }
    }

    /**
     * 已使用的优惠券
     */
    public static class UsedCouponListBean implements Serializable {

        private String snName;
        private String couponType;
        private String couponTypeName;
        private String couponAmt;
        private String type;
        private String subtagType;
        private String status;
        private String startDate;
        private String endDate;
        private String forAmountLimit;
        private String isLimitRateDays;
        private String limitRateDays;
        private String useDays;
        private String isMore;
        private String scaleCouponAmt;
        private String scaleCouponLimitAmt;

        public String getSnName() {
            return snName;
        }

        public void setSnName(String snName) {
            this.snName = snName;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubtagType() {
            return subtagType;
        }

        public void setSubtagType(String subtagType) {
            this.subtagType = subtagType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getForAmountLimit() {
            return forAmountLimit;
        }

        public void setForAmountLimit(String forAmountLimit) {
            this.forAmountLimit = forAmountLimit;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public void setIsLimitRateDays(String isLimitRateDays) {
            this.isLimitRateDays = isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public void setLimitRateDays(String limitRateDays) {
            this.limitRateDays = limitRateDays;
        }

        public String getUseDays() {
            return useDays;
        }

        public void setUseDays(String useDays) {
            this.useDays = useDays;
        }

        public String getIsMore() {
            return isMore;
        }

        public void setIsMore(String isMore) {
            this.isMore = isMore;
        }

        public String getScaleCouponAmt() {
            return scaleCouponAmt;
        }

        public void setScaleCouponAmt(String scaleCouponAmt) {
            this.scaleCouponAmt = scaleCouponAmt;
        }

        public String getScaleCouponLimitAmt() {
            return scaleCouponLimitAmt;
        }

        public void setScaleCouponLimitAmt(String scaleCouponLimitAmt) {
            this.scaleCouponLimitAmt = scaleCouponLimitAmt;
        }
    }

    public static class CouponListBean {

        private String couponType;
        private String couponTypeName;
        private String couponAmt;
        private String isLimitRateDays;
        private String limitRateDays;

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public void setIsLimitRateDays(String isLimitRateDays) {
            this.isLimitRateDays = isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public void setLimitRateDays(String limitRateDays) {
            this.limitRateDays = limitRateDays;
        }
    }

    public static class ActivityPrizeListBean {

        private String activityName;
        private String prizeType;
        private String prizeValue;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public void setPrizeValue(String prizeValue) {
            this.prizeValue = prizeValue;
        }
    }
}
