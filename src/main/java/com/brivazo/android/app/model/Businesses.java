/*
 * One business area an agent is good at, holding only its name and passed between screens as a
 * Parcel with that single string.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纪人擅长的商圈
 */
public class Businesses implements Parcelable {

    private String name;

    public Businesses() {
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
        // The name is the only field, so one string is the whole parcel format; a null name reads
        // back as null.
        dest.writeString(this.name);
    }

    protected Businesses(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<Businesses> CREATOR = new Creator<Businesses>() {
        @Override
        public Businesses createFromParcel(Parcel source) {
            return new Businesses(source);
        }

        @Override
        public Businesses[] newArray(int size) {
            return new Businesses[size];
        }
    };
}
