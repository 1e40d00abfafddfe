/*
 * One selectable filter option, carried between components as a Parcelable. Its id and name are
 * written and read back in that order, so both methods must change together.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选项里的一个选项, 如 "1公里内" 或一个商圈
 */
public class FilterOption implements Parcelable {

    /**
     * Reads 0 until it is set; as a long it is parcelled with writeLong and readLong.
     */
    private long id;

    private String name;

    public FilterOption() {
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
    }

    /**
     * Reads id before name, matching writeToParcel; swapping the two reads would fail on the type
     * mismatch.
     */
    protected FilterOption(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android rebuilds options and arrays of them through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<FilterOption> CREATOR = new Creator<FilterOption>() {
        @Override
        public FilterOption createFromParcel(Parcel source) {
            return new FilterOption(source);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return new FilterOption[size];
        }
    };
}
