/*
 * Holds seven text values on investment totals, investing users, an invite QR code, sharing and an
 * about text, and lets Android carry them between components inside a Parcel. A Parcel stores
 * values in sequence without field names. For that reason writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. CREATOR is the static entry point the platform
 * calls to rebuild an instance from that stream.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyManagerBean implements Parcelable {

    /**
     * Each field keeps the exact String it was given, with no parsing or checks, and is null until
     * set. Parcel.writeString and readString carry a null through unchanged.
     */
    private String totalInvestAmount;
    private String monthInvestAmount;
    private String monthInvestUser;
    private String investUser;
    private String inviteQrCode;
    private String shareUser;
    private String about;

    public String getTotalInvestAmount() {
        return totalInvestAmount;
    }

    public void setTotalInvestAmount(String totalInvestAmount) {
        this.totalInvestAmount = totalInvestAmount;
    }

    public String getMonthInvestAmount() {
        return monthInvestAmount;
    }

    public void setMonthInvestAmount(String monthInvestAmount) {
        this.monthInvestAmount = monthInvestAmount;
    }

    public String getMonthInvestUser() {
        return monthInvestUser;
    }

    public void setMonthInvestUser(String monthInvestUser) {
        this.monthInvestUser = monthInvestUser;
    }

    public String getInvestUser() {
        return investUser;
    }

    public void setInvestUser(String investUser) {
        this.investUser = investUser;
    }

    public String getInviteQrCode() {
        return inviteQrCode;
    }

    public void setInviteQrCode(String inviteQrCode) {
        this.inviteQrCode = inviteQrCode;
    }

    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven writes run in declaration order. A new field must be written here and read at
        // the same position in the Parcel constructor. Otherwise every later value shifts into the
        // wrong field when rebuilt.
        dest.writeString(this.totalInvestAmount);
        dest.writeString(this.monthInvestAmount);
        dest.writeString(this.monthInvestUser);
        dest.writeString(this.investUser);
        dest.writeString(this.inviteQrCode);
        dest.writeString(this.shareUser);
        dest.writeString(this.about);
    }

    /**
     * Creates an empty instance for the setters to fill; all seven fields start null.
     */
    public MoneyManagerBean() {
    }

    /**
     * Reads the values back in the exact sequence writeToParcel wrote them.
     */
    protected MoneyManagerBean(Parcel in) {
        this.totalInvestAmount = in.readString();
        this.monthInvestAmount = in.readString();
        this.monthInvestUser = in.readString();
        this.investUser = in.readString();
        this.inviteQrCode = in.readString();
        this.shareUser = in.readString();
        this.about = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract requires this public static field named CREATOR. newArray only
     * allocates an array of the given size whose slots are all null.
     */
    public static final Creator<MoneyManagerBean> CREATOR = new Creator<MoneyManagerBean>() {
        @Override
        public MoneyManagerBean createFromParcel(Parcel source) {
            return new MoneyManagerBean(source);
        }

        @Override
        public MoneyManagerBean[] newArray(int size) {
            return new MoneyManagerBean[size];
        }
    };
}
