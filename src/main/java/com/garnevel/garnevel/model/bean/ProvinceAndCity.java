/*
 * Wraps a province or city name so it can be passed between Android components as a Parcelable.
 */
package com.garnevel.garnevel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省 / 市
 */
public class ProvinceAndCity implements Parcelable {

    private String name;

    public ProvinceAndCity() {
    }

    /**
     * Reads the single name field from the parcel. Any new field must be read here at the same
     * position where writeToParcel writes it.
     */
    protected ProvinceAndCity(Parcel in) {
        name = in.readString();
    }

    public static final Creator<ProvinceAndCity> CREATOR = new Creator<ProvinceAndCity>() {
        @Override
        public ProvinceAndCity createFromParcel(Parcel in) {
            return new ProvinceAndCity(in);
        }

        @Override
        public ProvinceAndCity[] newArray(int size) {
            return new ProvinceAndCity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public String getName() {
        return name;
    }
}
