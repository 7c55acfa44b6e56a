/*
 * Carries the text shown after a recharge, plus an order number, and implements Android's
 * Parcelable so an instance can be passed inside an Intent or Bundle. writeToParcel writes the
 * five strings, and the Parcel constructor reads them back, in the same order: name,
 * rechargeMoney, remark, buttonText, orderNo. A Parcel is read by position, so any field added to
 * one of them must be added at the same place in the other. CREATOR is the factory Android uses to
 * rebuild instances.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeSuccessBean implements Parcelable {

    /**
     * buttonText : 继续充值
     * name : 银行名称
     * remark : 预计2-3分钟到账，大额充值需1-2个工作日，请耐心等待，如有疑问，请咨询客服
     * rechargeMoney : 充值金额：100.00元
     */

    private String name;
    private String rechargeMoney;
    private String remark;
    private String buttonText;
    private String orderNo;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads would
     * silently put one field's text into another.
     */
    protected RechargeSuccessBean(Parcel in) {
        name = in.readString();
        rechargeMoney = in.readString();
        remark = in.readString();
        buttonText = in.readString();
        orderNo=in.readString();
    }

    public static final Creator<RechargeSuccessBean> CREATOR = new Creator<RechargeSuccessBean>() {
        @Override
        public RechargeSuccessBean createFromParcel(Parcel in) {
            return new RechargeSuccessBean(in);
        }

        @Override
        public RechargeSuccessBean[] newArray(int size) {
            return new RechargeSuccessBean[size];
        }
    };

    /**
     * Lets code build an instance and fill it with setters. All fields start as null, and
     * writeString and readString carry null through a Parcel.
     */
    public RechargeSuccessBean() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(rechargeMoney);
        dest.writeString(remark);
        dest.writeString(buttonText);
        dest.writeString(orderNo);
    }
}
