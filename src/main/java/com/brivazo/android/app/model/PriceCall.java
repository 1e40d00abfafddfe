/*
 * Price and call count carried as two ints and made Parcelable so they can travel in Bundles and
 * Intents; writeToParcel and the Parcel constructor must keep the same order, price then call
 * count.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 价格和咨询量
 * Class PriceCall
 */

public class PriceCall implements Parcelable {
    private int price;
    private int callCount;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.price);
        dest.writeInt(this.callCount);
    }

    public PriceCall() {
    }

    /**
     * Reads the ints in the order writeToParcel wrote them; swapping these two lines would
     * exchange price and call count with no error.
     */
    protected PriceCall(Parcel in) {
        this.price = in.readInt();
        this.callCount = in.readInt();
    }

    public static final Parcelable.Creator<PriceCall> CREATOR = new Parcelable.Creator<PriceCall>() {
        @Override
        public PriceCall createFromParcel(Parcel source) {
            return new PriceCall(source);
        }

        @Override
        public PriceCall[] newArray(int size) {
            return new PriceCall[size];
        }
    };
}
