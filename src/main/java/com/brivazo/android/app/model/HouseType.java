/*
 * Describes a requested layout by bedroom and living room counts, a display name and a bedroom id,
 * and can move through an Android Parcel or be turned into a small fastjson object.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 需求户型的配置类
 *
 */
public class HouseType implements Parcelable {

    // 数据库中对应的户型名称
    private String houseTypeName;

    // 数据库中对应的室
    private int bedrooms;

    // 数据库中对应的厅
    private int livingRooms;

    private long bedroomId;

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public int getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(int bedrooms) {
        this.bedrooms = bedrooms;
    }

    public int getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(int livingRooms) {
        this.livingRooms = livingRooms;
    }

    public HouseType() {

    }

    /**
     * Builds the display name from the counts, so (3, 2) gives 3室2厅; the no-argument constructor
     * and the setters leave the name as it was, so it can drift from the counts.
     */
    public HouseType(int bedrooms, int livingRooms) {
        this.bedrooms = bedrooms;
        this.livingRooms = livingRooms;
        this.houseTypeName = bedrooms + "室" + livingRooms + "厅";
    }

    public long getBedroomId() {
        return bedroomId;
    }

    public void setBedroomId(long bedroomId) {
        this.bedroomId = bedroomId;
    }

    /**
     * Only the two counts go into the object, under snake_case keys; the name and bedroomId are
     * left out, so the (3, 2) example yields {"bedrooms":3,"living_rooms":2}.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bedrooms", this.bedrooms);
        jsonObject.put("living_rooms", this.livingRooms);

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order bedrooms, livingRooms, name, bedroomId, which differs from the
        // field order; the private Parcel constructor reads in this same order.
        dest.writeInt(this.bedrooms);
        dest.writeInt(this.livingRooms);
        dest.writeString(this.houseTypeName);
        dest.writeLong(this.bedroomId);
    }

    private HouseType(Parcel in) {
        this.bedrooms = in.readInt();
        this.livingRooms = in.readInt();
        this.houseTypeName = in.readString();
        this.bedroomId = in.readLong();
    }

    public static final Parcelable.Creator<HouseType> CREATOR = new Parcelable.Creator<HouseType>() {
        @Override
        public HouseType createFromParcel(Parcel source) {
            return new HouseType(source);
        }

        @Override
        public HouseType[] newArray(int size) {
            return new HouseType[size];
        }
    };
}
