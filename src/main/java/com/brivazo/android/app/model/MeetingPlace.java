/*
 * Holds a visit's meeting place, made up of coordinates, a place name and a check-in status, and
 * moves it between components as a Parcelable.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the broker meets the buyer for a visit. lat and lng 0 mean no position. checkStatus 1
 * means the broker has checked in there; parcelled as lat, lng, location, checkStatus.
 */
public class MeetingPlace implements Parcelable {

    /**
     * Zero by default, so a place built empty, or from a reply without coordinates, reads as
     * having no position.
     */
    private double lat;
    private double lng;
    private String location;
    /**
     * Kept as the raw int: getCheckStatus returns the number and isArrive gives the boolean view.
     */
    private int checkStatus;

    public MeetingPlace() {
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * True once the broker has reached the place, that is checkStatus is 1.
     */
    public boolean isArrive() {
        // Any other value, including the default 0, means the broker has not arrived yet.
        return checkStatus == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.location);
        dest.writeInt(this.checkStatus);
    }

    /**
     * Must mirror writeToParcel's order. Reading location before the two doubles would misread
     * every field that follows.
     */
    protected MeetingPlace(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.location = in.readString();
        this.checkStatus = in.readInt();
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR to rebuild places and
     * arrays of places.
     */
    public static final Creator<MeetingPlace> CREATOR = new Creator<MeetingPlace>() {
        @Override
        public MeetingPlace createFromParcel(Parcel source) {
            return new MeetingPlace(source);
        }

        @Override
        public MeetingPlace[] newArray(int size) {
            return new MeetingPlace[size];
        }
    };
}
