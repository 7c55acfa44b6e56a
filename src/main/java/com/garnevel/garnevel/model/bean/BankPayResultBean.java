/*
 * Carries five payment result strings between Android components by implementing Parcelable.
 * writeToParcel writes payType, dealId, bankNo, bidLoanMoney and bankRechargeMoney in that order,
 * and the protected Parcel constructor reads them back in the same order. Adding or reordering a
 * field means changing both places together, or values shift into the wrong fields. CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新生流水号，提示订单详情
 */
public class BankPayResultBean implements Parcelable {
    private String payType;
    private String dealId;
    private String bankNo;
    private String bidLoanMoney;
    private String bankRechargeMoney;

    /**
     * This is the only constructor declared, so instances come from CREATOR; each readString must
     * match the write order in writeToParcel.
     */
    protected BankPayResultBean(Parcel in) {
        payType = in.readString();
        dealId = in.readString();
        bankNo = in.readString();
        bidLoanMoney = in.readString();
        bankRechargeMoney= in.readString();
    }

    /**
     * The platform finds this field by its name CREATOR, so it must stay public static final;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<BankPayResultBean> CREATOR = new Creator<BankPayResultBean>() {
        @Override
        public BankPayResultBean createFromParcel(Parcel in) {
            return new BankPayResultBean(in);
        }

        @Override
        public BankPayResultBean[] newArray(int size) {
            return new BankPayResultBean[size];
        }
    };

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBidLoanMoney() {
        return bidLoanMoney;
    }

    public void setBidLoanMoney(String bidLoanMoney) {
        this.bidLoanMoney = bidLoanMoney;
    }

    public String getBankRechargeMoney() {
        return bankRechargeMoney;
    }

    public void setBankRechargeMoney(String bankRechargeMoney) {
        this.bankRechargeMoney = bankRechargeMoney;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payType);
        dest.writeString(dealId);
        dest.writeString(bankNo);
        dest.writeString(bidLoanMoney);
        dest.writeString(bankRechargeMoney);
    }
}
