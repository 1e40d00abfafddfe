/*
 * Pairs an id with a Property, a Community and a link string, and carries them through a Parcel as
 * a Parcelable. writeToParcel and the protected constructor must agree on the order id, inventory,
 * community, twHouseUrl.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未认房
 */
public class UnclaimedProp implements Parcelable {

    private long id;
    private Property inventory;
    private Community community;
    private String twHouseUrl;

    public String getTwHouseUrl() {
        return twHouseUrl;
    }

    public void setTwHouseUrl(String twHouseUrl) {
        this.twHouseUrl = twHouseUrl;
    }

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public Property getInventory() {
        return inventory;
    }

    public void setInventory(Property inventory) {
        this.inventory = inventory;
    }

    public UnclaimedProp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Both nested objects are written with flags 0 rather than the flags received, so they
        // always see a write context of 0.
        dest.writeParcelable(this.inventory, 0);
        dest.writeParcelable(this.community, 0);
        dest.writeString(this.twHouseUrl);
    }

    /**
     * Property and Community must be Parcelable. An inventory or community written as null reads
     * back as null, so callers of the getters must expect null.
     */
    protected UnclaimedProp(Parcel in) {
        this.id = in.readLong();
        this.inventory = in.readParcelable(Property.class.getClassLoader());
        this.community = in.readParcelable(Community.class.getClassLoader());
        this.twHouseUrl = in.readString();
    }

    public static final Parcelable.Creator<UnclaimedProp> CREATOR = new Parcelable.Creator<UnclaimedProp>() {
        @Override
        public UnclaimedProp createFromParcel(Parcel source) {
            return new UnclaimedProp(source);
        }

        @Override
        public UnclaimedProp[] newArray(int size) {
            return new UnclaimedProp[size];
        }
    };
}
