/*
 * Holds a like count with the users who gave the likes, and parcels both for passing between
 * Android components. count is stored apart from the list, so nothing here keeps it equal to the
 * list size.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The likes of a diary: how many, and the users who gave them. Parcelled as count, user; a null
 * user list reads back as null.
 */
public class Support implements Parcelable {

    private int count;
    private List<UserTag> user;

    public Support() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserTag> getUser() {
        return user;
    }

    public void setUser(List<UserTag> user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // The list is written without element class names, so the constructor must read it with
        // UserTag's CREATOR.
        dest.writeTypedList(this.user);
    }

    protected Support(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList builds a new ArrayList, so an empty list written out comes back
        // empty, not null.
        this.user = in.createTypedArrayList(UserTag.CREATOR);
    }

    public static final Creator<Support> CREATOR = new Creator<Support>() {
        @Override
        public Support createFromParcel(Parcel source) {
            return new Support(source);
        }

        @Override
        public Support[] newArray(int size) {
            return new Support[size];
        }
    };
}
