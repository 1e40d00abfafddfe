/*
 * Holds a selling owner's id, display name, avatar, login text and assigned phone, and parcels
 * them for passing between Android components. The id is a long and travels with writeLong. The
 * other four are strings that may be null and come back as null.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The owner selling a property, as its detail page shows them. Parcelled as id, alias, avatar,
 * loginInfo, assignedPhone.
 */
public class Seller implements Parcelable {

    private long id;
    private String alias;
    private String avatar;
    private String loginInfo;
    private String assignedPhone;

    public Seller() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getAssignedPhone() {
        return assignedPhone;
    }

    public void setAssignedPhone(String assignedPhone) {
        this.assignedPhone = assignedPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must be written as a long to match readLong in the constructor; writing an int
        // here would misalign every string after it.
        dest.writeLong(this.id);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        dest.writeString(this.loginInfo);
        // assignedPhone is the last field both written and read, so a new field goes after it in
        // both places.
        dest.writeString(this.assignedPhone);
    }

    protected Seller(Parcel in) {
        this.id = in.readLong();
        this.alias = in.readString();
        this.avatar = in.readString();
        this.loginInfo = in.readString();
        this.assignedPhone = in.readString();
    }

    public static final Creator<Seller> CREATOR = new Creator<Seller>() {
        @Override
        public Seller createFromParcel(Parcel source) {
            return new Seller(source);
        }

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }
    };
}
