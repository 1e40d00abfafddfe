/*
 * Wraps one name string so lists of names can be stored as objects and passed through a Parcel.
 */
package com.brivazo.android.app.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single name, as the config's review phrases and a broker's team come: {"name": "..."}.
 */
public class StringValue implements Parcelable {

    private String name;

    public StringValue() {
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
        dest.writeString(this.name);
    }

    /**
     * Reads back the single string written by writeToParcel; a null name stays null.
     */
    protected StringValue(Parcel in) {
        this.name = in.readString();
    }

    /**
     * CREATOR is the static field Android requires to rebuild instances and arrays of this
     * Parcelable.
     */
    public static final Creator<StringValue> CREATOR = new Creator<StringValue>() {
        @Override
        public StringValue createFromParcel(Parcel source) {
            return new StringValue(source);
        }

        @Override
        public StringValue[] newArray(int size) {
            return new StringValue[size];
        }
    };
}
