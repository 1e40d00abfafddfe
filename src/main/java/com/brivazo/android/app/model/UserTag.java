/*
 * Pairs a tag or user id with its name and carries two editor flags. It can pass through an
 * Android Parcel, so the flags travel with the tag.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag a user gives themself, or a user named in a diary's likes and comments: an id and a name.
 * id 0 is a tag the server has not stored yet. isNew and isFromRecomend are the tag editor's own
 * marks: added in this edit, and picked from the recommended tags. Parcelled as id, name, isNew,
 * isFromRecomend.
 */
public class UserTag implements Parcelable {

    private long id;
    private String name;

    /**
     * Public and false by default. Only the Parcel constructor sets them, so a tag built with (id,
     * name) starts unmarked.
     */
    public boolean isNew;
    public boolean isFromRecomend;

    public UserTag() {
    }

    public UserTag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Each boolean is written as one byte, 1 or 0. The reading constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromRecomend ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the four values in exactly the order writeToParcel wrote them. Changing either order
     * without the other shifts every later field.
     */
    protected UserTag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.isNew = in.readByte() != 0;
        this.isFromRecomend = in.readByte() != 0;
    }

    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel source) {
            return new UserTag(source);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
