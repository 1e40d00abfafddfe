/*
 * Implements Parcelable with nothing to write or read, so it can still travel inside a Parcel next
 * to parcelable data.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A visit reminder on the home page, for the buyer or the seller. The app passes it along with
 * HomeModel and reads none of it, so it holds nothing and parcels nothing.
 */
public class VisitRemind implements Parcelable {

    public VisitRemind() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel; any field added later must be written there and read
     * here in the same order.
     */
    protected VisitRemind(Parcel in) {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object; each call returns an
     * empty instance.
     */
    public static final Creator<VisitRemind> CREATOR = new Creator<VisitRemind>() {
        @Override
        public VisitRemind createFromParcel(Parcel source) {
            return new VisitRemind(source);
        }

        @Override
        public VisitRemind[] newArray(int size) {
            return new VisitRemind[size];
        }
    };
}
