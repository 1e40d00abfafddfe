/*
 * One row of a new-home floor plan analysis: two text fields that travel as a Parcelable.
 * writeToParcel puts name and then desc, and the Parcel constructor must read them back in the
 * same order. Because both fields are strings, swapping either side would silently swap the values
 * rather than fail.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新房户型解析的一行: 名称和说明
 */
public class HouseTypeAnalysis implements Parcelable {

    private String name;

    private String desc;

    public HouseTypeAnalysis() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
    }

    /**
     * Reads name first and then desc, mirroring writeToParcel exactly.
     */
    protected HouseTypeAnalysis(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR to rebuild rows and
     * arrays of rows.
     */
    public static final Creator<HouseTypeAnalysis> CREATOR = new Creator<HouseTypeAnalysis>() {
        @Override
        public HouseTypeAnalysis createFromParcel(Parcel source) {
            return new HouseTypeAnalysis(source);
        }

        @Override
        public HouseTypeAnalysis[] newArray(int size) {
            return new HouseTypeAnalysis[size];
        }
    };
}
