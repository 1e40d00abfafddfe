/*
 * A demand location that leaves this class in two forms: a snake_case JSON object built by
 * toJSONObject for the server, and a Parcelable passed between screens. The ids narrow from city
 * to district to block, with 0 meaning no narrowing at that level. Only a map pick carries a
 * point. isSelected keeps the server's int, shows it as a boolean, and is not part of
 * toJSONObject's output.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 需求中的一个位置: 整个城市, 一个区 (blockId 为 0), 一个板块, 或地图上选的一个点
 */
public class Location implements Parcelable {

    private long cityId;

    // 0: 不限区
    private long districtId;

    // 0: 整个区
    private long blockId;

    // 显示的名称, 如区名, 板块名或地图上选的地点
    private String locationName;

    // 地图上选的点, 按区或板块选的位置没有
    private LatLng point;

    /**
     * 1 when the server marks this location as a match (shown highlighted); any other value is
     * not.
     */
    private int isSelected;

    public Location() {
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public long getBlockId() {
        return blockId;
    }

    public void setBlockId(long blockId) {
        this.blockId = blockId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    /**
     * Gives the boolean view the key isSelected when the location is serialized.
     */
    @JSONField(name = "isSelected")
    public boolean isSelected() {
        return isSelected == 1;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The location as the demand request sends it, with snake_case keys. lat and lng are put only
     * for a point picked on the map.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // The id keys are always written, even when a value is 0. A whole district with districtId
        // 5 sends district_id 5 and block_id 0.
        jsonObject.put("city_id", cityId);
        jsonObject.put("district_id", districtId);
        jsonObject.put("block_id", blockId);
        jsonObject.put("location_name", locationName);
        // Without a point the object has no lat or lng keys at all, rather than 0 values.
        if (point != null) {
            jsonObject.put("lat", point.getLat());
            jsonObject.put("lng", point.getLng());
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cityId);
        dest.writeLong(this.districtId);
        dest.writeLong(this.blockId);
        dest.writeString(this.locationName);
        // A null point is written as a null marker and read back as null below.
        dest.writeParcelable(this.point, flags);
        dest.writeInt(this.isSelected);
    }

    /**
     * Reads in exactly the order writeToParcel writes; isSelected comes last on both sides.
     */
    protected Location(Parcel in) {
        this.cityId = in.readLong();
        this.districtId = in.readLong();
        this.blockId = in.readLong();
        this.locationName = in.readString();
        // Passing LatLng's class loader lets the nested Parcelable be instantiated.
        this.point = in.readParcelable(LatLng.class.getClassLoader());
        this.isSelected = in.readInt();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
