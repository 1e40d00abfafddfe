/*
 * Carries a user's demand data as strings (wantBuy, price, houseType, location, like and dislike
 * tags), a nested PropDemand, an int rate and a tip. It is Parcelable: it writes all nine fields
 * and reads them back in the same order through the protected constructor and CREATOR. The class
 * is marked deprecated.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class MyDemands implements Parcelable {

    private String wantBuy;
    private String price;
    private String houseType;
    private String location;

    private String likeTags;
    private String dislikeTags;
    private PropDemand baseInfo;
    private int rate;
    private String tip;

    /**
     * Writes houseType, the same field setHouseType sets; whichever is called last wins.
     */
    public void setBedroom(String s) {
        this.houseType = s;
    }

    public String getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(String wantBuy) {
        this.wantBuy = wantBuy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Same field as setLikeTags; setDislikeTag likewise writes dislikeTags, the field
     * setDislikeTags sets.
     */
    public void setLikeTag(String s) {
        this.likeTags = s;
    }
    public void setDislikeTag(String s) {
        this.dislikeTags = s;
    }

    public PropDemand getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(PropDemand baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getLikeTags() {
        return likeTags;
    }

    public void setLikeTags(String likeTags) {
        this.likeTags = likeTags;
    }

    public String getDislikeTags() {
        return dislikeTags;
    }

    public void setDislikeTags(String dislikeTags) {
        this.dislikeTags = dislikeTags;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public MyDemands() {
    }

    /**
     * Lists only baseInfo, the tags, rate and tip; wantBuy, price, houseType and location are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "MyDemands{" +
                "baseInfo=" + baseInfo +
                ", likeTags='" + likeTags + '\'' +
                ", dislikeTags='" + dislikeTags + '\'' +
                ", rate=" + rate +
                ", tip='" + tip + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor reads the strings, then the
     * PropDemand, then rate and tip in exactly this sequence. Any reorder or added field must
     * change both sides together, or later values are read from the wrong positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wantBuy);
        dest.writeString(this.price);
        dest.writeString(this.houseType);
        dest.writeString(this.location);
        dest.writeString(this.likeTags);
        dest.writeString(this.dislikeTags);
        // Written with flags 0; a null baseInfo round-trips as null.
        dest.writeParcelable(this.baseInfo, 0);
        dest.writeInt(this.rate);
        dest.writeString(this.tip);
    }

    protected MyDemands(Parcel in) {
        this.wantBuy = in.readString();
        this.price = in.readString();
        this.houseType = in.readString();
        this.location = in.readString();
        this.likeTags = in.readString();
        this.dislikeTags = in.readString();
        // Uses PropDemand's class loader so the parcel can find that class when unmarshalling.
        this.baseInfo = in.readParcelable(PropDemand.class.getClassLoader());
        this.rate = in.readInt();
        this.tip = in.readString();
    }

    public static final Creator<MyDemands> CREATOR = new Creator<MyDemands>() {
        @Override
        public MyDemands createFromParcel(Parcel source) {
            return new MyDemands(source);
        }

        @Override
        public MyDemands[] newArray(int size) {
            return new MyDemands[size];
        }
    };
}
