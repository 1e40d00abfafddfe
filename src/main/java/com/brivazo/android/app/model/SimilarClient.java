/*
 * Bundles a Client, a PropDemand and two inventory strings into one Parcelable record.
 * writeToParcel and the protected constructor agree on the order user, wantBuy, viewInventory,
 * indeedInventory, and a change to one side must be made on the other.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimilarClient implements Parcelable {

    private Client user;

    private PropDemand wantBuy; // 需求、标签

    private String viewInventory; // 浏览小区

    private String indeedInventory; // 意向小区

    public Client getUser() {
        return user;
    }

    public void setUser(Client user) {
        this.user = user;
    }

    public PropDemand getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(PropDemand wantBuy) {
        this.wantBuy = wantBuy;
    }

    public String getViewInventory() {
        return viewInventory;
    }

    public void setViewInventory(String viewInventory) {
        this.viewInventory = viewInventory;
    }

    public String getIndeedInventory() {
        return indeedInventory;
    }

    public void setIndeedInventory(String indeedInventory) {
        this.indeedInventory = indeedInventory;
    }

    public SimilarClient() {
    }

    /**
     * readParcelable needs Client and PropDemand to be Parcelable with their own CREATOR, and
     * their class loaders let it find them. A user or wantBuy written as null reads back as null.
     */
    protected SimilarClient(Parcel in) {
        this.user = in.readParcelable(Client.class.getClassLoader());
        this.wantBuy = in.readParcelable(PropDemand.class.getClassLoader());
        this.viewInventory = in.readString();
        this.indeedInventory = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags received here are passed on, so the nested objects see the same write context
        // as this one.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.wantBuy, flags);
        dest.writeString(this.viewInventory);
        dest.writeString(this.indeedInventory);
    }

    public static final Parcelable.Creator<SimilarClient> CREATOR = new Parcelable.Creator<SimilarClient>() {
        @Override
        public SimilarClient createFromParcel(Parcel in) {
            return new SimilarClient(in);
        }

        @Override
        public SimilarClient[] newArray(int size) {
            return new SimilarClient[size];
        }
    };
}
