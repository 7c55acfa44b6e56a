/*
 * Holds one product or plan record as plain text fields, plus two lists of a nested prize or
 * activity entry type, so a record can be filled field by field and read back unchanged. Every
 * scalar value, whether a rate, amount, day count, date or flag, is stored as a String exactly as
 * set. Any parsing, formatting or comparison is therefore done by the code that calls the getters.
 * Each accessor pair reads or writes only its own field, with no checks, defaults or links between
 * fields, so no call order is required. The class is Serializable, so a whole instance can be
 * written out by Java serialization, provided the lists it holds are serializable.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品实体类
 */
public class ProductBean implements Serializable {
    /**
     * No field has an initializer, so every value, the lists included, reads as null until its
     * setter is called; callers must handle null for any field the data source left out.
     */
    private String creditId;    //标的id，产品id
    /**
     * Rates are held as text exactly as set. This class neither parses them nor checks their
     * format, so a caller must convert a value such as "8.5" before any arithmetic and decide for
     * itself whether it is a percent.
     */
    private String loanRate;    //年化收益率
    private String loanUse;     //信用标的借款用途
    private String loanPeriod;
    private String loanStatus;
    private String loanAmt;     //信用标的借款金额
    /**
     * The base rate and the added rate are separate fields and nothing here combines them, so any
     * total has to be computed by the caller from both parsed values.
     */
    private String productBaseRate;  //产品基本利率
    private String productAddRate;  //产品加息率
    private String investDate;
    /**
     * This end date and closePeriod, the period's length in days, are stored independently.
     * Setting one never updates the other, so a caller changing the period has to set both to keep
     * them consistent.
     */
    private String closePeriodDate;  //封闭期结束日期
    private String instruction;     //还款说明
    private String markerName;  //产品标签  名称

    private String cardContent;
    private String cardLinkAddress;
    /**
     * The codes in this field and the type fields that follow are kept as strings with no enum or
     * range check, so any value, even one not listed in the comment, is stored and returned
     * unchanged.
     */
    private String investmentType;  //投资类型：1 债权类， 2 股权类（理财计划）
    private String quitType;        //退出类型：1 自动退出， 2 现金退出（理财计划）
    private String addRate;         //加息率
    private String incomeTypeValue; // ：7-12个月,8-12个月(含)以上）产品收益期限（理财计划）
    private String investRate;      //利率
    private String depository;      //资金存管：1 民生，2 华瑞（理财计划）
    private String qualifiedFlag;   //是否需要合格投资人

    /**
     * This is not the same field as investTotalAmt below, despite the similar name. Each has its
     * own getter and setter, and neither is derived from the other.
     */
    private String totalInvestAmt;    //查询特定客户能投资的额度
    private String totalInvestCust;
    private String planInfoUrl;        //计划详情连接
    private String planNo;             //计划编号
    private String planName;           //计划名称
    private String productCode;        //产品编码
    private String productName;        //产品名称
    private String productVersion;      //产品版本
    /**
     * The unit is ten thousand, so a stored "5" stands for 5 × 10,000 = 50,000. The getter returns
     * the raw "5", and the scaling is up to the caller.
     */
    private String maxLimitAmt;        //限额上限（维护环节填写的值，按万）
    private String investTotalAmt;     //可投总额度
    /**
     * These per-order limits are separate from minAmount, maxAmountOnce and maxAmount further
     * down, and no value is ever copied between the two groups here.
     */
    private String singleMinAmt;       //单笔最小投资金额
    private String singleMaxAmt;       //单笔最大投资金额
    private String dueTimeType;        //封闭期类型
    private String closePeriod;        //封闭期天数
    private String productRate;        //预期利率

    /**
     * In these three flags "0" means yes and "1" means no, so a test for a novice product compares
     * against "0". Any other text, or null, matches neither.
     */
    private String isNovice;          //是否新手定期（0是，1否）
    private String isRecommend;       //是否推荐产品（0是，1否）
    private String isActivityProduct; //是否活动产品（0是，1否）
    private String couponMoney;       //现金券抵用金额
    private String couponYields;      //现金券加息收益率

    /**
     * The no-limit default mentioned here is not applied by this class. An unset count is simply
     * null, and treating null as unlimited is left to the code reading it.
     */
    private String voucherMaxNums;    //可用现金券最大张数,默认无限制
    private String voucherMaxAmnt;    //现金券金额上限
    private String intrateMaxNums;    //可用加息券最大张数,默认无限制
    private String intrateMaxAmnt;    //加息券金额上限

    /**
     * No check ties startDate to endDate, or ties the four listing times below to each other, so
     * an end earlier than its start is stored as given.
     */
    private String startDate;         //产品上线开始日期
    private String endDate;           //产品上线结束日期
    private String productType;       //产品类型(0:北交所产品,1：非北交所产品)
    private String billDayType;       //出账日类型（3:单利，4：复利）

    private String onlineTime;        //上架时间
    private String publishTime;       //发布时间
    private String saleTime;          //销售时间
    private String offlineTime;       //下架时间
    private String marketingDescription;  //营销语

    private String investMultiple;   //产品公告里面的数字
    private String trustType;        //有限责任
    private String isContainCredit;     //该商品是否包含债权

    private String label;            //产品标签，海投标记
    private String planStatus;       //计划状态（计划可售状态更新）
    private String interestType;     //付息类型
    /**
     * The remaining seconds are a snapshot taken when the field was set. The value does not count
     * down by itself, so "3600" stays "3600" until the setter is called again.
     */
    private String surplusSellTimeSecond; //倒计时剩余秒数

    private String blanceLimitAmt;     //开放申购额度
    private String realInvestDateType;

    private String loanSource;
    private String contractNo;
    private String repayType;
    private String collectionAmt;    //公告金额
    /**
     * These amounts and progress are stored independently, and progress is never derived from
     * them. A planAmount of "1000" with a remainAmount of "250" leaves progress at whatever was
     * last set, not 75.
     */
    private String remainAmount;     //剩余可投
    private String planAmount;       //计划额度
    private String progress;         //销售进度
    private String collectionMaxDays;
    private String incomeType; //起息方式
    private String paymentType; //还款方式
    private String exitType; //退出类型
    /**
     * The rank and the two scores are plain text, and this class never compares them. A score such
     * as "40" is just stored; matching the user score against the required one is left to callers.
     */
    private String riskAssessRank;//风险评级：1低，2中，3高
    private String riskAssessScore;//需求评级分数
    private String riskAssessScoreUser;//用户分数

    private String planType; //计划类型 1通用 2工资赚

    private String goodsBeginInteraterDate;
    private String limitInvestAmount;

    private String minAmount;//最小投资额
    private String maxAmountOnce;//单笔最大投资额
    private String maxAmount;//累计最大投资额

    /**
     * This list is public and also reachable through getPrePrizeList and setPrePrizeList, so code
     * may read or replace it directly. Both routes act on the same list reference.
     */
    public List<DetailListBean> prePrizeList;//资产转让专用

    private String repaymentDesc;
    private String exitDesc;
    private String productInterestRate;

    /**
     * Like prePrizeList, this list is public and also sits behind accessors, and the reference is
     * shared rather than copied.
     */
    public List<DetailListBean> detailList;

    /**
     * This type is Serializable so that a ProductBean holding a list of these entries can be
     * serialized whole, provided the stored list implementation is itself serializable, as
     * ArrayList is. The field names match the keys in the sample above.
     */
    public static class DetailListBean implements Serializable {
        /**
         * activityId : 12
         * activityName : 开户当天送现金1元
         * prizeId : 1
         * prizeType : 2
         * prizeValue : 1
         */

        public String activityId;
        public String activityName;
        public String prizeId;
        public String prizeType;
        public String prizeValue;

        /**
         * These accessors only read or write the public fields, so a value set through a field and
         * one set through a setter are the same value. Null and empty strings pass through
         * unchanged.
         */
        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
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

    /**
     * investRate is one of several unrelated rate fields, alongside loanRate, productBaseRate,
     * productAddRate, addRate, productRate and productInterestRate. This getter returns only its
     * own value, and none of the others affect it.
     */
    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after its accessors. Java lets methods use a field declared anywhere in the class,
     * and it starts as null like the rest.
     */
    private String status; //订单状态

    public String getCollectionAmt() {
        return collectionAmt;
    }

    public void setCollectionAmt(String collectionAmt) {
        this.collectionAmt = collectionAmt;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getLoanSource() {
        return loanSource;
    }

    public void setLoanSource(String loanSource) {
        this.loanSource = loanSource;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Also declared below its accessors, with the same effect as status above.
     */
    private String loanType;        //单月享、月月升、季季升标的

    public String getRealInvestDateType() {
        return realInvestDateType;
    }

    public void setRealInvestDateType(String realInvestDateType) {
        this.realInvestDateType = realInvestDateType;
    }


    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }


    public String getCollectionMaxDays() {
        return collectionMaxDays;
    }

    public void setCollectionMaxDays(String collectionMaxDays) {
        this.collectionMaxDays = collectionMaxDays;
    }


    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmountOnce() {
        return maxAmountOnce;
    }

    public void setMaxAmountOnce(String maxAmountOnce) {
        this.maxAmountOnce = maxAmountOnce;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<DetailListBean> getPrePrizeList() {
        return prePrizeList;
    }

    /**
     * Keeps the given reference without copying it. Later changes to the caller's list show up
     * here, and passing null clears the field.
     */
    public void setPrePrizeList(List<DetailListBean> prePrizeList) {
        this.prePrizeList = prePrizeList;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    /**
     * Amounts are raw text too, so callers must parse them before comparing. As strings "900"
     * sorts after "10000", although it is the smaller number.
     */
    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getProductBaseRate() {
        return productBaseRate;
    }

    public void setProductBaseRate(String productBaseRate) {
        this.productBaseRate = productBaseRate;
    }

    public String getProductAddRate() {
        return productAddRate;
    }

    public void setProductAddRate(String productAddRate) {
        this.productAddRate = productAddRate;
    }

    public String getInvestDate() {
        return investDate;
    }

    public void setInvestDate(String investDate) {
        this.investDate = investDate;
    }

    public String getClosePeriodDate() {
        return closePeriodDate;
    }

    public void setClosePeriodDate(String closePeriodDate) {
        this.closePeriodDate = closePeriodDate;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getMarkerName() {
        return markerName;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getCardLinkAddress() {
        return cardLinkAddress;
    }

    public void setCardLinkAddress(String cardLinkAddress) {
        this.cardLinkAddress = cardLinkAddress;
    }

    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }

    public String getQuitType() {
        return quitType;
    }

    public void setQuitType(String quitType) {
        this.quitType = quitType;
    }

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public String getIncomeTypeValue() {
        return incomeTypeValue;
    }

    public void setIncomeTypeValue(String incomeTypeValue) {
        this.incomeTypeValue = incomeTypeValue;
    }

    public String getQualifiedFlag() {
        return qualifiedFlag;
    }

    public void setQualifiedFlag(String qualifiedFlag) {
        this.qualifiedFlag = qualifiedFlag;
    }

    public String getTotalInvestAmt() {
        return totalInvestAmt;
    }

    public void setTotalInvestAmt(String totalInvestAmt) {
        this.totalInvestAmt = totalInvestAmt;
    }

    public String getTotalInvestCust() {
        return totalInvestCust;
    }

    public void setTotalInvestCust(String totalInvestCust) {
        this.totalInvestCust = totalInvestCust;
    }

    public String getPlanInfoUrl() {
        return planInfoUrl;
    }

    public void setPlanInfoUrl(String planInfoUrl) {
        this.planInfoUrl = planInfoUrl;
    }

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getMaxLimitAmt() {
        return maxLimitAmt;
    }

    public void setMaxLimitAmt(String maxLimitAmt) {
        this.maxLimitAmt = maxLimitAmt;
    }

    public String getInvestTotalAmt() {
        return investTotalAmt;
    }

    public void setInvestTotalAmt(String investTotalAmt) {
        this.investTotalAmt = investTotalAmt;
    }

    public String getSingleMinAmt() {
        return singleMinAmt;
    }

    public void setSingleMinAmt(String singleMinAmt) {
        this.singleMinAmt = singleMinAmt;
    }

    public String getSingleMaxAmt() {
        return singleMaxAmt;
    }

    public void setSingleMaxAmt(String singleMaxAmt) {
        this.singleMaxAmt = singleMaxAmt;
    }

    public String getDueTimeType() {
        return dueTimeType;
    }

    public void setDueTimeType(String dueTimeType) {
        this.dueTimeType = dueTimeType;
    }

    /**
     * Returns the length as text, such as "30", not as a date. The matching end date is read
     * separately through getClosePeriodDate.
     */
    public String getClosePeriod() {
        return closePeriod;
    }

    public void setClosePeriod(String closePeriod) {
        this.closePeriod = closePeriod;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }

    public String getIsNovice() {
        return isNovice;
    }

    public void setIsNovice(String isNovice) {
        this.isNovice = isNovice;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsActivityProduct() {
        return isActivityProduct;
    }

    public void setIsActivityProduct(String isActivityProduct) {
        this.isActivityProduct = isActivityProduct;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponYields() {
        return couponYields;
    }

    public void setCouponYields(String couponYields) {
        this.couponYields = couponYields;
    }

    public String getVoucherMaxNums() {
        return voucherMaxNums;
    }

    public void setVoucherMaxNums(String voucherMaxNums) {
        this.voucherMaxNums = voucherMaxNums;
    }

    public String getVoucherMaxAmnt() {
        return voucherMaxAmnt;
    }

    public void setVoucherMaxAmnt(String voucherMaxAmnt) {
        this.voucherMaxAmnt = voucherMaxAmnt;
    }

    public String getIntrateMaxNums() {
        return intrateMaxNums;
    }

    public void setIntrateMaxNums(String intrateMaxNums) {
        this.intrateMaxNums = intrateMaxNums;
    }

    public String getIntrateMaxAmnt() {
        return intrateMaxAmnt;
    }

    public void setIntrateMaxAmnt(String intrateMaxAmnt) {
        this.intrateMaxAmnt = intrateMaxAmnt;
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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getBillDayType() {
        return billDayType;
    }

    public void setBillDayType(String billDayType) {
        this.billDayType = billDayType;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getMarketingDescription() {
        return marketingDescription;
    }

    public void setMarketingDescription(String marketingDescription) {
        this.marketingDescription = marketingDescription;
    }

    public String getInvestMultiple() {
        return investMultiple;
    }

    public void setInvestMultiple(String investMultiple) {
        this.investMultiple = investMultiple;
    }

    public String getTrustType() {
        return trustType;
    }

    public void setTrustType(String trustType) {
        this.trustType = trustType;
    }

    public String getDepository() {
        return depository;
    }

    public void setDepository(String depository) {
        this.depository = depository;
    }

    public String getIsContainCredit() {
        return isContainCredit;
    }

    public void setIsContainCredit(String isContainCredit) {
        this.isContainCredit = isContainCredit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInterestType() {
        return interestType;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public String getSurplusSellTimeSecond() {
        return surplusSellTimeSecond;
    }

    public void setSurplusSellTimeSecond(String surplusSellTimeSecond) {
        this.surplusSellTimeSecond = surplusSellTimeSecond;
    }

    public String getBlanceLimitAmt() {
        return blanceLimitAmt;
    }

    public void setBlanceLimitAmt(String blanceLimitAmt) {
        this.blanceLimitAmt = blanceLimitAmt;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getExitType() {
        return exitType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    /**
     * Returns the rank text as set. There is no range check, so a value outside 1 to 3, or an
     * empty string, comes back as is.
     */
    public String getRiskAssessRank() {
        return riskAssessRank;
    }

    public void setRiskAssessRank(String riskAssessRank) {
        this.riskAssessRank = riskAssessRank;
    }

    public String getRiskAssessScore() {
        return riskAssessScore;
    }

    public void setRiskAssessScore(String riskAssessScore) {
        this.riskAssessScore = riskAssessScore;
    }

    public String getRiskAssessScoreUser() {
        return riskAssessScoreUser;
    }

    public void setRiskAssessScoreUser(String riskAssessScoreUser) {
        this.riskAssessScoreUser = riskAssessScoreUser;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getGoodsBeginInteraterDate() {
        return goodsBeginInteraterDate;
    }

    public void setGoodsBeginInteraterDate(String goodsBeginInteraterDate) {
        this.goodsBeginInteraterDate = goodsBeginInteraterDate;
    }

    public String getLimitInvestAmount() {
        return limitInvestAmount;
    }

    public void setLimitInvestAmount(String limitInvestAmount) {
        this.limitInvestAmount = limitInvestAmount;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public void setRepaymentDesc(String repaymentDesc) {
        this.repaymentDesc = repaymentDesc;
    }

    public String getExitDesc() {
        return exitDesc;
    }

    public void setExitDesc(String exitDesc) {
        this.exitDesc = exitDesc;
    }

    public String getProductInterestRate() {
        return productInterestRate;
    }

    public void setProductInterestRate(String productInterestRate) {
        this.productInterestRate = productInterestRate;
    }

    /**
     * Returns the live list, or null if no list was ever set, so callers iterating it must allow
     * for null.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }
}
