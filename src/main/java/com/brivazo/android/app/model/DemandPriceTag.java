/*
 * Extends the parent tag with a long bedroomId and an int type, and carries both through an
 * Android Parcel after the parent's own fields.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DemandPriceTag extends PropertyTag {

    private long bedroomId;

    // 价格类型：2 为高价段，喜欢和不喜欢的选项随之不同
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBedroomId() {
        return bedroomId;
    }

    public void setBedroomId(long bedroomId) {
        this.bedroomId = bedroomId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent fields go first, then bedroomId and type. The Parcel constructor reads in this same order,
     * so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.bedroomId);
        dest.writeInt(this.type);
    }

    /**
     * Leaves bedroomId and type at 0, so under the price-type note above a fresh tag counts as not
     * type 2.
     */
    public DemandPriceTag() {
    }

    /**
     * Reached through CREATOR; super(in) must consume the parent fields first so the two trailing
     * reads land on bedroomId and type.
     */
    protected DemandPriceTag(Parcel in) {
        super(in);
        this.bedroomId = in.readLong();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<DemandPriceTag> CREATOR = new Parcelable.Creator<DemandPriceTag>() {
        @Override
        public DemandPriceTag createFromParcel(Parcel source) {
            return new DemandPriceTag(source);
        }

        @Override
        public DemandPriceTag[] newArray(int size) {
            return new DemandPriceTag[size];
        }
    };
}
