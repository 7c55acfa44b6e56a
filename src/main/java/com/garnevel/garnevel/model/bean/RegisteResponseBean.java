/*
 * Holds an int id and two strings, and lets Android move them between components by flattening
 * them into a Parcel and rebuilding them through CREATOR.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisteResponseBean implements Parcelable {

    private int brokerUserRealInfoId;
    private String brokerName;
    private String brokerNo;

    public int getBrokerUserRealInfoId() {
        return brokerUserRealInfoId;
    }

    public void setBrokerUserRealInfoId(int brokerUserRealInfoId) {
        this.brokerUserRealInfoId = brokerUserRealInfoId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerNo() {
        return brokerNo;
    }

    public void setBrokerNo(String brokerNo) {
        this.brokerNo = brokerNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int, string, string) must match the read order in the Parcel
        // constructor; a Parcel stores no field names, so reordering or adding a field on one side
        // only shifts every later value.
        dest.writeInt(this.brokerUserRealInfoId);
        dest.writeString(this.brokerName);
        dest.writeString(this.brokerNo);
    }

    /**
     * Leaves brokerUserRealInfoId at 0 and both strings null until the setters run.
     */
    public RegisteResponseBean() {
    }

    protected RegisteResponseBean(Parcel in) {
        this.brokerUserRealInfoId = in.readInt();
        this.brokerName = in.readString();
        this.brokerNo = in.readString();
    }

    /**
     * Android finds this static field by name to unmarshal the class; createFromParcel hands off
     * to the protected constructor.
     */
    public static final Creator<RegisteResponseBean> CREATOR = new Creator<RegisteResponseBean>() {
        @Override
        public RegisteResponseBean createFromParcel(Parcel source) {
            return new RegisteResponseBean(source);
        }

        @Override
        public RegisteResponseBean[] newArray(int size) {
            return new RegisteResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }
}
