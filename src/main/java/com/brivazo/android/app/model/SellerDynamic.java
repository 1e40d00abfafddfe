/*
 * Holds an inventory id and four strings (date, content, minute text and a link) and carries them
 * through a Parcel as a Parcelable. Values arrive through the setters or through the Parcel
 * constructor. writeToParcel and the protected constructor must handle the five fields in the same
 * order, or a round trip will restore the wrong values.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卖家动态
 */
public class SellerDynamic implements Parcelable {

    private String twHouseUrl;
    private long inventoryId;
    private String date;
    private String content;
    private String minute;

    public String getTwHouseUrl() {
        return twHouseUrl;
    }

    public void setTwHouseUrl(String twHouseUrl) {
        this.twHouseUrl = twHouseUrl;
    }

    public long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public SellerDynamic() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is inventoryId, date, content, minute, twHouseUrl, which differs from
        // the field declaration order. The Parcel constructor follows this write order, so both
        // sides must change together.
        dest.writeLong(this.inventoryId);
        dest.writeString(this.date);
        dest.writeString(this.content);
        dest.writeString(this.minute);
        dest.writeString(this.twHouseUrl);
    }

    /**
     * Only CREATOR calls this constructor. A string written as null by writeString comes back as
     * null, so any getter may return null after a round trip.
     */
    protected SellerDynamic(Parcel in) {
        this.inventoryId = in.readLong();
        this.date = in.readString();
        this.content = in.readString();
        this.minute = in.readString();
        this.twHouseUrl = in.readString();
    }

    public static final Parcelable.Creator<SellerDynamic> CREATOR = new Parcelable.Creator<SellerDynamic>() {
        @Override
        public SellerDynamic createFromParcel(Parcel source) {
            return new SellerDynamic(source);
        }

        @Override
        public SellerDynamic[] newArray(int size) {
            return new SellerDynamic[size];
        }
    };
}
