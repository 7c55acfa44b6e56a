/*
 * Holds the details of one order (amounts, rates, coupon and prize data) and lets them pass
 * between Android components through Parcelable. writeToParcel writes every field in a fixed
 * sequence, and the protected Parcel constructor reads them back in that same sequence; CREATOR is
 * the entry point the framework uses to rebuild instances. The two prize lists are written with
 * writeList and read back with the class loader of their element types. Amounts and rates stay
 * strings throughout, as in the sample money 50000.00 and yearRate 0.0750.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderBean implements Parcelable {


    /**
     * orderNo : Order20201231173201025011
     * bigCustomer : 0
     * couponName :
     * cashCouponName :
     * money : 50000.00
     * yearRate : 0.0750
     */


    private String name;

    private String orderNo;
    private String money;//支付金额
    private String rechargeMoney;//充值金额
    private String cashMoney;//提现金额
    private String yearRate;//加息收益利率
    private String chanType;//加息券类型 0=全部产品（不是购美B不能用） 31321135=X PREMIER B
    /**
     * randomRate and yearRate carry the same note but are separate fields, each written and read
     * on its own.
     */
    private String randomRate;//加息收益利率
    private String interestCoupon;//是否有加息券 1=有 2=无
    private String bigCustomer;//大客户标识 0 普通，1 大客户
    private String prizeValue;//预估奖品金额以及描述，中间用英文分号隔开
    private String scaleCouponDeductAmt;//抵扣券金额
    private String couponName;//加息券名称
    private String cashCouponAmt;//现金券抵用金额
    private String cashCouponName;//现金券名称



    /**
     * Both lists go through writeList, so their elements must be types a Parcel can write,
     * otherwise writeToParcel throws at runtime.
     */
    private List<PrizeBean.CouponPrizeListEntity> newPrizelist;//优惠券
    private List<PrizeBean.ActiveCodeBean> activeCodeList;//兑换码


    private String experienceAmt; //体验金金额
    private String experienceName; //体验金名称

    public String getExperienceAmt() {
        return experienceAmt;
    }

    public void setExperienceAmt(String experienceAmt) {
        this.experienceAmt = experienceAmt;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRechargeMoney(){
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getChanType() {
        return chanType;
    }

    public void setChanType(String chanType) {
        this.chanType = chanType;
    }

    public String getRandomRate() {
        return randomRate;
    }

    public void setRandomRate(String randomRate) {
        this.randomRate = randomRate;
    }

    public String getInterestCoupon() {
        return interestCoupon;
    }

    public void setInterestCoupon(String interestCoupon) {
        this.interestCoupon = interestCoupon;
    }

    public String getBigCustomer() {
        return bigCustomer;
    }

    public void setBigCustomer(String bigCustomer) {
        this.bigCustomer = bigCustomer;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }

    public String getScaleCouponDeductAmt() {
        return scaleCouponDeductAmt;
    }

    public void setScaleCouponDeductAmt(String scaleCouponDeductAmt) {
        this.scaleCouponDeductAmt = scaleCouponDeductAmt;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCashCouponAmt() {
        return cashCouponAmt;
    }

    public void setCashCouponAmt(String cashCouponAmt) {
        this.cashCouponAmt = cashCouponAmt;
    }

    public String getCashCouponName() {
        return cashCouponName;
    }

    public void setCashCouponName(String cashCouponName) {
        this.cashCouponName = cashCouponName;
    }

    public    List<PrizeBean.CouponPrizeListEntity>getNewPrizelist() {
        return newPrizelist;
    }

    public void setNewPrizelist(List<PrizeBean.CouponPrizeListEntity> newPrizelist) {
        this.newPrizelist = newPrizelist;
    }

    public  List<PrizeBean.ActiveCodeBean> getActiveCodeList() {
        return activeCodeList;
    }

    public void setActiveCodeList(List<PrizeBean.ActiveCodeBean> activeCodeList) {
        this.activeCodeList = activeCodeList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor: adding, removing or
        // reordering a field in one place without the same change in the other shifts every later
        // read, and fields come back holding the wrong values.
        dest.writeString(this.name);
        dest.writeString(this.orderNo);
        dest.writeString(this.money);
        dest.writeString(this.rechargeMoney);
        dest.writeString(this.cashMoney);
        dest.writeString(this.yearRate);
        dest.writeString(this.chanType);
        dest.writeString(this.randomRate);
        dest.writeString(this.interestCoupon);
        dest.writeString(this.bigCustomer);
        dest.writeString(this.prizeValue);
        dest.writeString(this.scaleCouponDeductAmt);
        dest.writeString(this.couponName);
        dest.writeString(this.cashCouponAmt);
        dest.writeString(this.cashCouponName);
        // writeList writes a length of -1 for a null list, so a null here comes back as the empty
        // list the constructor allocates.
        dest.writeList(this.newPrizelist);
        dest.writeList(this.activeCodeList);
        dest.writeString(this.experienceAmt);
        dest.writeString(this.experienceName);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public OrderBean() {
    }

    /**
     * Mirrors writeToParcel step for step; it is protected so that callers rebuild instances
     * through CREATOR.
     */
    protected OrderBean(Parcel in) {
        this.name = in.readString();
        this.orderNo = in.readString();
        this.money = in.readString();
        this.rechargeMoney = in.readString();
        this.cashMoney = in.readString();
        this.yearRate = in.readString();
        this.chanType = in.readString();
        this.randomRate = in.readString();
        this.interestCoupon = in.readString();
        this.bigCustomer = in.readString();
        this.prizeValue = in.readString();
        this.scaleCouponDeductAmt = in.readString();
        this.couponName = in.readString();
        this.cashCouponAmt = in.readString();
        this.cashCouponName = in.readString();
        // Each list is allocated before readList fills it, so after unparceling both lists are
        // non-null even if null was written; the element class's loader lets the Parcel resolve
        // the PrizeBean nested types.
        this.newPrizelist = new ArrayList<PrizeBean.CouponPrizeListEntity>();
        in.readList(this.newPrizelist, PrizeBean.CouponPrizeListEntity.class.getClassLoader());
        this.activeCodeList = new ArrayList<PrizeBean.ActiveCodeBean>();
        in.readList(this.activeCodeList, PrizeBean.ActiveCodeBean.class.getClassLoader());
        this.experienceAmt = in.readString();
        this.experienceName = in.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * OrderBean and newArray to make typed arrays, whose slots start null.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
