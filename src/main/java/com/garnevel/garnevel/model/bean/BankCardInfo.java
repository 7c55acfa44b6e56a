/*
 * Carries a bank code and name as a Parcelable, so it can be passed in an Intent or Bundle.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡号查询到的银行信息
 */
public class BankCardInfo implements Parcelable {

    private String bankCode;
    private String bankName;

    public BankCardInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, code first and then name;
     * changing one order without the other swaps the two values.
     */
    protected BankCardInfo(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
    }

    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
