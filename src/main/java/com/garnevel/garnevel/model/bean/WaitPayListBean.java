/*
 * Holds one page of unpaid orders. Each order is a Parcelable holding its number, goods name,
 * rates, amount, remaining time and remark as strings, so it can be handed between screens.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 待支付订单
 */
public class WaitPayListBean {

    private List<RowsBean> rows;
    /**
     * An int page total, so a missing value reads as 0.
     */
    private int totalPage;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class RowsBean implements Parcelable {

        private String orderNo;
        private String goodsName;
        private String goodsRate;
        private String plusRate;
        private String joinAmount;
        /**
         * Remaining time is a String. Callers must parse it before running any countdown.
         */
        private String residualTime;
        private String remark;

        /**
         * Leaves every field null.
         */
        public RowsBean() {
        }

        /**
         * Reads the seven fields in the same order writeToParcel writes them. A Parcel matches
         * values by position, not by name, so the two methods must change together.
         */
        protected RowsBean(Parcel in) {
            orderNo = in.readString();
            goodsName = in.readString();
            goodsRate = in.readString();
            plusRate = in.readString();
            joinAmount = in.readString();
            residualTime = in.readString();
            remark = in.readString();
        }

        /**
         * Android uses this to rebuild single orders and typed order arrays from a Parcel.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here and read at the same position in the Parcel
         * constructor, or every later field will be read wrong.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNo);
            dest.writeString(goodsName);
            dest.writeString(goodsRate);
            dest.writeString(plusRate);
            dest.writeString(joinAmount);
            dest.writeString(residualTime);
            dest.writeString(remark);
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsRate() {
            return goodsRate;
        }

        public String getPlusRate() {
            return plusRate;
        }

        public String getJoinAmount() {
            return joinAmount;
        }

        public String getResidualTime() {
            return residualTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
