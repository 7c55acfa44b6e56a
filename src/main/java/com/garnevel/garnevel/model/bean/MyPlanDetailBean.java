/*
 * Carries the full detail of one lending record: ids and status codes, amounts, dates, rates,
 * income, fees and transfer settings, with nested objects for transferred capital, the cash
 * calendar and its files, renewal or switch parameters, maturity options, coupons and activity
 * prizes. Nearly every value is a string, so amounts, rates and dates must be parsed before
 * arithmetic or comparison. The exceptions are addYearYield and dsPrincipalInterest, which are
 * doubles, and loanCount, an int; these read 0 rather than null when absent, so they cannot signal
 * a missing value. Only UsedCouponListBean implements Serializable.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的出借详情
 */
public class MyPlanDetailBean {

    /**
     * investNum and planNo are separate identifiers, each held as given.
     */
    private String investNum;
    private String planNo;
    /**
     * Online flag kept as a string; compare with equals.
     */
    private String isOnLine;
    private String name;
    private String planName;
    private String productName;
    private String productCode;
    /**
     * status and investStatus are two separate codes, both strings, and neither is derived from
     * the other here.
     */
    private String status;
    private String investStatus;
    private String matchFlag;
    /**
     * investAmount and its type code come as a pair of strings; the type is not checked against
     * the amount here.
     */
    private String investAmount;
    private String investAmountType;
    private String investDate;
    /**
     * joinAmount and describeJoinAmount are separate strings; the second is not computed from the
     * first.
     */
    private String joinAmount;
    private String describeJoinAmount;
    /**
     * All dates in this block are strings; parse them before comparing, e.g. to check expireDate
     * against nextRepayDate.
     */
    private String joinDate;
    private String beginInteraterDate;
    private String expireDate;
    private String nextRepayDate;
    /**
     * backLockPeriod, freePeriod and surPlusDays are strings, so day counts need parsing before
     * arithmetic.
     */
    private String backLockPeriod;
    private String lockPeriodEndDesc;
    private String freePeriod;
    private String surPlusDays;
    private String productInterestRate;
    /**
     * The only double among the rates, so it reads 0.0 when absent while expectedRate and plusRate
     * read null; e.g. parsing expectedRate "8.0" and adding 0.5 gives 8.5.
     */
    private double addYearYield;
    private String expectedRate;
    private String plusRate;
    /**
     * Income figures are strings; summing them needs parsing, as "10.00" + "1.20" joins to
     * "10.001.20".
     */
    private String accumulativeIncome;
    private String yesterDayIncome;
    private String totalIncome;
    private String expIncomeAmount;
    private String principalInterest;
    private String regRedPacketAmount;
    /**
     * repaymentType is a code and repaymentDesc its text; the two are filled separately.
     */
    private String repaymentType;
    private String repaymentDesc;
    private String loanNumber;
    /**
     * An int beside the string loanNumber; the two are separate fields, and loanCount reads 0 when
     * absent.
     */
    private int loanCount;
    /**
     * exitFee and tranFee are strings and exitFeeDesc is separate text; no fee is computed here.
     */
    private String exitFee;
    private String exitFeeDesc;
    private String tranFee;
    private String transSuccessDate;
    /**
     * Independent of capitalDetail's own transferMode; both are filled separately, so they can
     * differ.
     */
    private String transferMode;
    private String transferTips;
    private String tips;
    /**
     * availableTransferType, isCanTransferCancel and transferCancelTimes are strings, so a count
     * such as transferCancelTimes must be parsed before comparing.
     */
    private String availableTransferType;
    private String isCanTransferCancel;
    private String transferCancelTimes;
    /**
     * Contract address; null when absent.
     */
    private String contractUrl;
    private String introduce;
    /**
     * Each nested object below is null when the payload omits it, so check before reading its
     * fields.
     */
    private CapitalDetailBean capitalDetail;
    private CashCalendarMapBean cashCalendarMap;
    private ValidProductParamBean validProductParam;
    /**
     * Options offered at maturity; each entry's type is one of the codes listed on
     * InvestConfigListBean.
     */
    private List<InvestConfigListBean> investConfigList;
    /**
     * Coupons already applied, using the full Serializable type, while couponList uses the smaller
     * CouponListBean.
     */
    private List<UsedCouponListBean> usedCouponList;
    private List<CouponListBean> couponList;
    /**
     * Activity prizes, each with name, type and value as strings.
     */
    private List<ActivityPrizeListBean> activityPrizeList;

    public String getInvestNum() {
        return investNum;
    }

    public String getPlanNo() {
        return planNo;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public String getName() {
        return name;
    }

    public String getPlanName() {
        return planName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getStatus() {
        return status;
    }

    public String getInvestStatus() {
        return investStatus;
    }

    public String getMatchFlag() {
        return matchFlag;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public String getInvestAmountType() {
        return investAmountType;
    }

    public String getInvestDate() {
        return investDate;
    }

    public String getJoinAmount() {
        return joinAmount;
    }

    public String getDescribeJoinAmount() {
        return describeJoinAmount;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getBeginInteraterDate() {
        return beginInteraterDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getNextRepayDate() {
        return nextRepayDate;
    }

    public String getBackLockPeriod() {
        return backLockPeriod;
    }

    public String getLockPeriodEndDesc() {
        return lockPeriodEndDesc;
    }

    public String getFreePeriod() {
        return freePeriod;
    }

    public String getSurPlusDays() {
        return surPlusDays;
    }

    public String getProductInterestRate() {
        return productInterestRate;
    }

    public double getAddYearYield() {
        return addYearYield;
    }

    public String getExpectedRate() {
        return expectedRate;
    }

    public String getPlusRate() {
        return plusRate;
    }

    public String getAccumulativeIncome() {
        return accumulativeIncome;
    }

    public String getYesterDayIncome() {
        return yesterDayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getExpIncomeAmount() {
        return expIncomeAmount;
    }

    public String getPrincipalInterest() {
        return principalInterest;
    }

    public String getRegRedPacketAmount() {
        return regRedPacketAmount;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public int getLoanCount() {
        return loanCount;
    }

    public String getExitFee() {
        return exitFee;
    }

    public String getExitFeeDesc() {
        return exitFeeDesc;
    }

    public String getTranFee() {
        return tranFee;
    }

    public String getTransSuccessDate() {
        return transSuccessDate;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public String getTransferTips() {
        return transferTips;
    }

    public String getTips() {
        return tips;
    }

    public String getAvailableTransferType() {
        return availableTransferType;
    }

    public String getIsCanTransferCancel() {
        return isCanTransferCancel;
    }

    public String getTransferCancelTimes() {
        return transferCancelTimes;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public CapitalDetailBean getCapitalDetail() {
        return capitalDetail;
    }

    public CashCalendarMapBean getCashCalendarMap() {
        return cashCalendarMap;
    }

    public ValidProductParamBean getValidProductParam() {
        return validProductParam;
    }

    /**
     * Returned without copying, so caller edits reach this bean.
     */
    public List<InvestConfigListBean> getInvestConfigList() {
        return investConfigList;
    }

    public List<UsedCouponListBean> getUsedCouponList() {
        return usedCouponList;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public List<ActivityPrizeListBean> getActivityPrizeList() {
        return activityPrizeList;
    }

    /**
     * 转让后的本金、收益
     */
    public static class CapitalDetailBean {

        /**
         * An array, unlike the List fields elsewhere in this file; iterate by index after a null
         * check.
         */
        private String[] investDetailTips;
        /**
         * Capital, date and income for the transfer are all strings.
         */
        private String tranConCapitalAmt;
        private String transContDate;
        private String transferIncomeAmt;
        private String transferMode;

        /**
         * Returns the stored array itself, so writing into it changes this bean.
         */
        public String[] getInvestDetailTips() {
            return investDetailTips;
        }

        public String getTranConCapitalAmt() {
            return tranConCapitalAmt;
        }

        public String getTransContDate() {
            return transContDate;
        }

        public String getTransferIncomeAmt() {
            return transferIncomeAmt;
        }

        public String getTransferMode() {
            return transferMode;
        }
    }

    public static class CashCalendarMapBean {

        /**
         * A double, so it reads 0.0 when absent and cannot tell a zero sum from a missing one.
         */
        private double dsPrincipalInterest;
        /**
         * Attached files, each a name and a path; null when absent.
         */
        private List<FileListBean> fileList;

        public double getDsPrincipalInterest() {
            return dsPrincipalInterest;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {

            private String fileName;
            private String filePath;

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }

    /**
     * 续投 / 转投
     */
    public static class ValidProductParamBean {

        /**
         * capitalAmt and totalAmt are strings; parse both before comparing, e.g. "900" against
         * "1000" orders wrongly as text.
         */
        private String capitalAmt;
        private String totalAmt;
        /**
         * Renewal and switching each carry their own amount type and tip, so each option reads its
         * own pair.
         */
        private String continueInvestAmountType;
        private String continueTip;
        private String switchInvestAmountType;
        private String switchTip;

        public String getCapitalAmt() {
            return capitalAmt;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getContinueInvestAmountType() {
            return continueInvestAmountType;
        }

        public String getContinueTip() {
            return continueTip;
        }

        public String getSwitchInvestAmountType() {
            return switchInvestAmountType;
        }

        public String getSwitchTip() {
            return switchTip;
        }
    }

    /**
     * 到期处理方式，type：2 续投，3 转投，50 申请转让
     */
    public static class InvestConfigListBean {

        /**
         * Compare with equals against the listed codes, e.g. "50" for the transfer application; a
         * numeric 50 never equals this string.
         */
        private String type;
        /**
         * isCoupon and onSaleTypes are per-option strings; onSaleTypes is held as one string, not
         * a list.
         */
        private String isCoupon;
        private String onSaleTypes;
        /**
         * Remark text for this option; null when absent.
         */
        private String indestTypeRemark;

        public String getType() {
            return type;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public String getOnSaleTypes() {
            return onSaleTypes;
        }

        public String getIndestTypeRemark() {
            return indestTypeRemark;
        }
    }

    /**
     * 已使用的优惠券
     */
    public static class UsedCouponListBean implements Serializable {

        /**
         * Uses snName where MyCouponBean rows carry couponSn and couponName; every field is a
         * string, so the whole row can be serialized.
         */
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
        /**
         * useDays, limitRateDays and isMore are strings; parse day counts before arithmetic.
         */
        private String useDays;
        private String isMore;
        /**
         * Scale amounts as text; parse before use.
         */
        private String scaleCouponAmt;
        private String scaleCouponLimitAmt;

        public String getSnName() {
            return snName;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getType() {
            return type;
        }

        public String getSubtagType() {
            return subtagType;
        }

        public String getStatus() {
            return status;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getForAmountLimit() {
            return forAmountLimit;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public String getUseDays() {
            return useDays;
        }

        public String getIsMore() {
            return isMore;
        }

        public String getScaleCouponAmt() {
            return scaleCouponAmt;
        }

        public String getScaleCouponLimitAmt() {
            return scaleCouponLimitAmt;
        }
    }

    public static class CouponListBean {

        /**
         * A lighter coupon type than UsedCouponListBean: type, name, amount and rate-day fields
         * only, and not Serializable.
         */
        private String couponType;
        private String couponTypeName;
        private String couponAmt;
        private String isLimitRateDays;
        private String limitRateDays;

        public String getCouponType() {
            return couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }
    }

    public static class ActivityPrizeListBean {

        private String activityName;
        /**
         * prizeType and prizeValue are separate strings, and nothing here checks one against the
         * other.
         */
        private String prizeType;
        private String prizeValue;

        public String getActivityName() {
            return activityName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getPrizeValue() {
            return prizeValue;
        }
    }
}
