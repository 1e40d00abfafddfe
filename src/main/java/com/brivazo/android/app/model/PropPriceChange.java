/*
 * Holds one entry of a property's price history and parcels it for passing between Android
 * components: price and date as strings kept exactly as received, and change as a float.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price change of a property: the new price and the change, both in 万, and its date. A
 * positive change is a rise, zero or less a drop.
 */
public class PropPriceChange implements Parcelable {

    private String price;
    private float change;
    private String date;

    public PropPriceChange() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getChange() {
        return change;
    }

    public void setChange(float change) {
        this.change = change;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order price, change, date must match the constructor, since a Parcel has no field
        // names and a mismatch misreads every later value.
        dest.writeString(this.price);
        // writeFloat keeps the sign and the fractional part, so a change of -2.5 reads back as
        // -2.5 in the constructor below.
        dest.writeFloat(this.change);
        dest.writeString(this.date);
    }

    protected PropPriceChange(Parcel in) {
        this.price = in.readString();
        this.change = in.readFloat();
        this.date = in.readString();
    }

    public static final Creator<PropPriceChange> CREATOR = new Creator<PropPriceChange>() {
        @Override
        public PropPriceChange createFromParcel(Parcel source) {
            return new PropPriceChange(source);
        }

        @Override
        public PropPriceChange[] newArray(int size) {
            return new PropPriceChange[size];
        }
    };
}
