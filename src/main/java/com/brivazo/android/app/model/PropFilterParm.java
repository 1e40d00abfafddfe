/*
 * Collects the filters of a property search as public string fields and turns them into the query
 * map that getParm builds, taking the city from the app rather than from cityId. An empty value or
 * an id of "0" means no filter for district, block, metro line and metro station, while several
 * other keys are sent even when null. clearDistance and clearLocation reset groups of filters, and
 * the copy constructor, clone and the Parcelable methods each copy their own set of fields.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivazo.android.app.BrivazoApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索页面查询所需参数
 */
public class PropFilterParm implements Parcelable, Cloneable {


    public String cityId;
    public String districtId;
    public String blockId;
    public String tagId;
    public String priceId;
    public String bedroomsId;
    public String distanceId;
    public String sortId;
    public String communityId;
    public String keyword;
    public String brokerId;
    public String lng;
    public String lat;

    public String nearby;

    public String propertyType;

    // 地铁线id
    public String metroLineId;

    // 地铁站id
    public String metroStationId;

    public String maxPrice;

    public String minPrice;

    public PropFilterParm() {
    }

    /**
     * Copies every field except cityId, which the new object leaves null; getParm does not read
     * cityId, so its map is unaffected.
     */
    public PropFilterParm(PropFilterParm parm) {
        this.districtId = parm.districtId;
        this.blockId = parm.blockId;
        this.tagId = parm.tagId;
        this.priceId = parm.priceId;
        this.bedroomsId = parm.bedroomsId;
        this.distanceId = parm.distanceId;
        this.sortId = parm.sortId;
        this.communityId = parm.communityId;
        this.keyword = parm.keyword;
        this.brokerId = parm.brokerId;
        this.lng = parm.lng;
        this.lat = parm.lat;
        this.propertyType = parm.propertyType;
        this.nearby = parm.nearby;
        this.metroLineId = parm.metroLineId;
        this.metroStationId = parm.metroStationId;
        this.maxPrice = parm.maxPrice;
        this.minPrice = parm.minPrice;
    }

    public Map<String, String> getParm() {
        Map<String, String> parm = new HashMap<String, String>();
        // city_id always comes from the app's current city, whatever cityId holds; the "" + turns
        // the value into text.
        parm.put("city_id", "" + BrivazoApp.getInstance().getCurrentCityId());
        // "0" counts as no district, so districtId "0" adds no district_id key; the same rule
        // holds for block, metro line and metro station.
        if (!TextUtils.isEmpty(districtId) && !districtId.equals("0"))
            parm.put("district_id", districtId);

        if (!TextUtils.isEmpty(blockId) && !blockId.equals("0"))
            parm.put("block_id", blockId);

        if (brokerId != null && brokerId.length() > 0) {
            parm.put("broker_id", brokerId);
        }
        // These keys are put unconditionally, so a null filter appears in the map as a null value,
        // which HashMap allows; nearby below is treated the same way.
        parm.put("tag_id", tagId);
        parm.put("price_id", priceId);
        parm.put("bedroom_id", bedroomsId);
        parm.put("distance_id", distanceId);
        parm.put("sort_id", sortId);
        parm.put("community_id", communityId);
        parm.put("keyword", keyword);
        if (!TextUtils.isEmpty(lng)) {
            parm.put("lng", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            parm.put("lat", lat);
        }

        if (!TextUtils.isEmpty(propertyType)) {
            parm.put("property_type", propertyType);
        }

        parm.put("nearby", nearby);

        if (!TextUtils.isEmpty(metroLineId) && !metroLineId.equals("0"))
            parm.put("metro_line_id", metroLineId);

        if (!TextUtils.isEmpty(metroStationId) && !metroStationId.equals("0"))
            parm.put("metro_station_id", metroStationId);

        // Price bounds are sent only when non-empty; unlike the ids, "0" is passed through.
        if (!TextUtils.isEmpty(maxPrice))
            parm.put("max_price", maxPrice);

        if (!TextUtils.isEmpty(minPrice))
            parm.put("min_price", minPrice);

        return parm;
    }

    /**
     * Drops the distance filter and the lng/lat pair, leaving district, block and metro filters
     * set.
     */
    public void clearDistance() {
        distanceId = null;
        lng = null;
        lat = null;
    }

    /**
     * Clears every place filter (distance, coordinates, district, block, metro line and metro
     * station); keyword, price and the other filters stay.
     */
    public void clearLocation() {
        distanceId = null;
        lng = null;
        lat = null;
        districtId = null;
        blockId = null;
        metroStationId = null;
        metroLineId = null;
    }

    @Override
    public Object clone() {
        // super.clone makes a field-by-field copy of all fields, cityId, maxPrice and minPrice
        // included; because the class implements Cloneable the catch cannot fire, so null is not
        // returned in practice.
        PropFilterParm o = null;
        try {
            o = (PropFilterParm) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sixteen strings in a fixed order that the Parcel constructor reads back in the
        // same order.
        dest.writeString(this.districtId);
        dest.writeString(this.blockId);
        dest.writeString(this.tagId);
        dest.writeString(this.priceId);
        dest.writeString(this.bedroomsId);
        dest.writeString(this.distanceId);
        dest.writeString(this.sortId);
        dest.writeString(this.communityId);
        dest.writeString(this.keyword);
        dest.writeString(this.brokerId);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.nearby);
        dest.writeString(this.propertyType);
        dest.writeString(this.metroLineId);
        dest.writeString(this.metroStationId);
    }

    /**
     * Reads the same sixteen strings in write order; since every field is a String, a swapped line
     * would move values between filters without any error.
     */
    protected PropFilterParm(Parcel in) {
        this.districtId = in.readString();
        this.blockId = in.readString();
        this.tagId = in.readString();
        this.priceId = in.readString();
        this.bedroomsId = in.readString();
        this.distanceId = in.readString();
        this.sortId = in.readString();
        this.communityId = in.readString();
        this.keyword = in.readString();
        this.brokerId = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.nearby = in.readString();
        this.propertyType = in.readString();
        this.metroLineId = in.readString();
        this.metroStationId = in.readString();
    }

    public static final Parcelable.Creator<PropFilterParm> CREATOR = new Parcelable.Creator<PropFilterParm>() {
        @Override
        public PropFilterParm createFromParcel(Parcel source) {
            return new PropFilterParm(source);
        }

        @Override
        public PropFilterParm[] newArray(int size) {
            return new PropFilterParm[size];
        }
    };
}
