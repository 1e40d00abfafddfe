/*
 * Parcelable with no fields: it writes and reads nothing, so every instance passes through a
 * parcel unchanged and two instances cannot be told apart.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房源的变价信息. Property carries it through parcels, but no screen reads its contents yet, so
 * it holds nothing.
 */
public class ChangePrice implements Parcelable {

    public ChangePrice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes; any field added later must be read back in the Parcel constructor in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ChangePrice(Parcel in) {
    }

    public static final Creator<ChangePrice> CREATOR = new Creator<ChangePrice>() {
        @Override
        public ChangePrice createFromParcel(Parcel source) {
            return new ChangePrice(source);
        }

        @Override
        public ChangePrice[] newArray(int size) {
            return new ChangePrice[size];
        }
    };
}
