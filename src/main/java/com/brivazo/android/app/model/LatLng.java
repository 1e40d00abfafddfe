/*
 * The app's own coordinate pair. It can be parcelled and converted into the map library's LatLng
 * for drawing. Because it shares its simple name with com.amap.api.maps.model.LatLng, the
 * conversion spells the other class out in full. An instance built empty holds 0, 0.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纬度
 */
public class LatLng implements Parcelable {

    // 纬度
    private double lat;

    // 经度
    private double lng;

    public LatLng() {
    }

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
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

    /**
     * 地图(com.amap.api.maps)上的坐标
     */
    public com.amap.api.maps.model.LatLng toLatLng() {
        // Creates a new map object on every call, so later changes to this object do not reach one
        // made earlier.
        return new com.amap.api.maps.model.LatLng(lat, lng);
    }

    @Override
    public String toString() {
        return "LatLng{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    /**
     * Reads lat before lng, the order writeToParcel writes them. Both are doubles, so reversing
     * the order would swap the values silently rather than fail.
     */
    protected LatLng(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel source) {
            return new LatLng(source);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
