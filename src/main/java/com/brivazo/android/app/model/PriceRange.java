/*
 * Holds a price range, its default, its listing count and its change status, and parcels all five
 * as ints for passing between Android components. Nothing here keeps min below max or the default
 * between them; the values are stored as given.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price range in 万: min, max and a default inside them, with the number of listings (total) and
 * how the price moved (changeStatus: 0 not known, 1 no change, 2 up, 3 down). The JSON key of the
 * default is "default", which Java cannot use as a field name, hence defaultPrice. Parcelled as
 * min, max, default, total, changeStatus.
 */
public class PriceRange implements Parcelable {

    private int min;
    private int max;
    private int defaultPrice;
    private int total;
    /**
     * Codes outside 0 to 3 are stored unchanged; callers decide how to show them.
     */
    private int changeStatus;

    public PriceRange() {
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Returns defaultPrice, which is 0 until set.
     */
    public int getDefault() {
        return defaultPrice;
    }

    public void setDefault(int defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five ints go out in a fixed order with no names, so the constructor must read them in
        // the same order. Swapping two lines here would swap values such as min and max without
        // any error.
        dest.writeInt(this.min);
        dest.writeInt(this.max);
        dest.writeInt(this.defaultPrice);
        dest.writeInt(this.total);
        dest.writeInt(this.changeStatus);
    }

    protected PriceRange(Parcel in) {
        this.min = in.readInt();
        this.max = in.readInt();
        this.defaultPrice = in.readInt();
        this.total = in.readInt();
        this.changeStatus = in.readInt();
    }

    public static final Creator<PriceRange> CREATOR = new Creator<PriceRange>() {
        @Override
        public PriceRange createFromParcel(Parcel source) {
            return new PriceRange(source);
        }

        @Override
        public PriceRange[] newArray(int size) {
            return new PriceRange[size];
        }
    };
}
