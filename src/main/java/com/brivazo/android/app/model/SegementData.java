/*
 * Implements Parcelable with empty write and read steps, so whatever object it sits in can still
 * parcel it. CREATOR always returns a fresh empty instance.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sectioned figures of a property's marketing feedback. The app passes it along with its
 * MarketingFeedback and reads none of it, so it holds nothing and parcels nothing.
 */
public class SegementData implements Parcelable {

    public SegementData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If fields are added, they must be written here and read in the Parcel constructor in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SegementData(Parcel in) {
    }

    public static final Creator<SegementData> CREATOR = new Creator<SegementData>() {
        @Override
        public SegementData createFromParcel(Parcel source) {
            return new SegementData(source);
        }

        @Override
        public SegementData[] newArray(int size) {
            return new SegementData[size];
        }
    };
}
