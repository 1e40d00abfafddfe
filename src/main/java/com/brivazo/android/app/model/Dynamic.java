/*
 * A Parcelable holder for one broker feed entry: content and time kept as text, plus an optional
 * nested Visit. The Parcel constructor reads the fields in the same order writeToParcel writes
 * them. A null visit survives the round trip as null, because writeParcelable and readParcelable
 * both carry null through.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纪人的一条动态. visit is set when the entry is about a visit, else null.
 */
public class Dynamic implements Parcelable {

    private String content;

    // 形如 "yyyy-MM-dd HH:mm:ss"
    private String dateTime;

    private Visit visit;

    public Dynamic() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Visit getVisit() {
        return visit;
    }

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.dateTime);
        // Visit travels as a nested Parcelable, so Visit must implement Parcelable for this to
        // compile.
        dest.writeParcelable(this.visit, flags);
    }

    protected Dynamic(Parcel in) {
        this.content = in.readString();
        this.dateTime = in.readString();
        // Passing Visit's class loader lets the nested object be instantiated; the read order
        // matches the write above.
        this.visit = in.readParcelable(Visit.class.getClassLoader());
    }

    public static final Creator<Dynamic> CREATOR = new Creator<Dynamic>() {
        @Override
        public Dynamic createFromParcel(Parcel source) {
            return new Dynamic(source);
        }

        @Override
        public Dynamic[] newArray(int size) {
            return new Dynamic[size];
        }
    };
}
