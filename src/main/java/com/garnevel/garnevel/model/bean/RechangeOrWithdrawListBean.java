/*
 * Holds the bank cards available for top-up or withdrawal. Each card carries its names, numbers,
 * icon, limits, withdrawal amounts and reserved mobile as strings. The card type is Parcelable so
 * one card can be passed between screens, but the outer list holder is not.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 充值 / 提现银行卡列表
 */
public class RechangeOrWithdrawListBean {

    /**
     * Null until filled. Callers should check it before iterating.
     */
    private List<BanksBean> banks;

    public List<BanksBean> getBanks() {
        return banks;
    }

    /**
     * 一张银行卡
     */
    public static class BanksBean implements Parcelable {

        private String bankName;
        private String bankCode;
        private String bankNo;
        private String bankCardNo;
        private String bankNoSuffix;
        private String bankIcon;
        private String bankLimit;
        private String isFastPay;
        /**
         * The fast-pay flag is a String, not a boolean, so any check on it is a text comparison.
         */
        private String limitAmountEveTime;
        private String maxWithdraw;
        private String maxWithdrawDesc;
        private String withdrawAmount;
        private String reservedMobile;

        /**
         * Leaves every field null. A card built this way has nothing to show until it is filled.
         */
        public BanksBean() {
        }

        /**
         * Reads the thirteen fields in exactly the order writeToParcel writes them. A Parcel has
         * no field names, so reordering or skipping one line shifts every later value into the
         * wrong field.
         */
        protected BanksBean(Parcel in) {
            bankName = in.readString();
            bankCode = in.readString();
            bankNo = in.readString();
            bankCardNo = in.readString();
            bankNoSuffix = in.readString();
            bankIcon = in.readString();
            bankLimit = in.readString();
            isFastPay = in.readString();
            limitAmountEveTime = in.readString();
            maxWithdraw = in.readString();
            maxWithdrawDesc = in.readString();
            withdrawAmount = in.readString();
            reservedMobile = in.readString();
        }

        /**
         * Android uses this to rebuild cards from a Parcel. newArray supplies a correctly typed
         * array when a card array is unparcelled.
         */
        public static final Creator<BanksBean> CREATOR = new Creator<BanksBean>() {
            @Override
            public BanksBean createFromParcel(Parcel in) {
                return new BanksBean(in);
            }

            @Override
            public BanksBean[] newArray(int size) {
                return new BanksBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the Parcel constructor's read order field for field. A new
         * field has to be added at the same position in both methods, or every value after it is
         * read into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeString(bankCode);
            dest.writeString(bankNo);
            dest.writeString(bankCardNo);
            dest.writeString(bankNoSuffix);
            dest.writeString(bankIcon);
            dest.writeString(bankLimit);
            dest.writeString(isFastPay);
            dest.writeString(limitAmountEveTime);
            dest.writeString(maxWithdraw);
            dest.writeString(maxWithdrawDesc);
            dest.writeString(withdrawAmount);
            dest.writeString(reservedMobile);
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBankNoSuffix() {
            return bankNoSuffix;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public String getBankLimit() {
            return bankLimit;
        }

        public String getIsFastPay() {
            return isFastPay;
        }

        public String getLimitAmountEveTime() {
            return limitAmountEveTime;
        }

        public String getMaxWithdraw() {
            return maxWithdraw;
        }

        public String getMaxWithdrawDesc() {
            return maxWithdrawDesc;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getReservedMobile() {
            return reservedMobile;
        }
    }
}
