/*
 * Carries a map centre point and a combined total through an Android Parcel as two nested
 * Parcelables.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指导书 - 看房地图
 *
 */
public class GuideMapInfo implements Parcelable {

    // 中间点
    private LatLng location;

    // 看房和签单总数
    private BrivazoTotal total;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public BrivazoTotal getTotal() {
        return total;
    }

    public void setTotal(BrivazoTotal total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Location goes first and total second, both with flags 0; the Parcel constructor reads in
        // that same order.
        dest.writeParcelable(this.location, 0);
        dest.writeParcelable(this.total, 0);
    }

    public GuideMapInfo() {
    }

    /**
     * Private, so outside this class CREATOR is the only way to build an instance from a Parcel;
     * null fields written above come back as null.
     */
    private GuideMapInfo(Parcel in) {
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.total = in.readParcelable(BrivazoTotal.class.getClassLoader());
    }

    public static final Parcelable.Creator<GuideMapInfo> CREATOR = new Parcelable.Creator<GuideMapInfo>() {
        public GuideMapInfo createFromParcel(Parcel source) {
            return new GuideMapInfo(source);
        }

        public GuideMapInfo[] newArray(int size) {
            return new GuideMapInfo[size];
        }
    };
}
