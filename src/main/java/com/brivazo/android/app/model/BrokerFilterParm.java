/*
 * Holds a broker search filter made of an area, a business-district option and a free-text
 * keyword. It exposes the two options' ids as strings, with null meaning the option is unset, and
 * the whole filter can be passed through a Parcel.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerFilterParm implements Parcelable{

    /**
     * 所在区域
     */
    private District district;
    
    /**
     * 经纪人擅长商圈
     */
    private FilterOption goodBusiness;
    
    /**
     * 关键字
     */
    private String keyword;

    public District getDistrict() {
        return district;
    }
    
    /**
     * Returns null when no district is chosen; otherwise it turns the id into text by string
     * concatenation, so an id of 12 becomes "12".
     */
    public String getDistrictId(){
        return this.district == null ? null : ""+this.district.getId();
    }

    /**
     * Same pattern as getDistrictId: null when no option is selected, otherwise the id as text.
     */
    public String getGoodBusinessId() {
        return this.goodBusiness == null ? null : "" + this.goodBusiness.getId();
    }
    
    public void setDistrict(District district) {
        this.district = district;
    }

    public FilterOption getGoodBusiness() {
        return goodBusiness;
    }

    public void setGoodBusiness(FilterOption goodBusiness) {
        this.goodBusiness = goodBusiness;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public BrokerFilterParm() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order district, goodBusiness, keyword must match the protected Parcel
        // constructor. Both nested objects may be null and are written as such.
        dest.writeParcelable(this.district, 0);
        dest.writeParcelable(this.goodBusiness, 0);
        dest.writeString(this.keyword);
    }

    protected BrokerFilterParm(Parcel in) {
        this.district = in.readParcelable(District.class.getClassLoader());
        this.goodBusiness = in.readParcelable(PropertyTag.class.getClassLoader());
        this.keyword = in.readString();
    }

    public static final Parcelable.Creator<BrokerFilterParm> CREATOR = new Parcelable.Creator<BrokerFilterParm>() {
        public BrokerFilterParm createFromParcel(Parcel source) {
            return new BrokerFilterParm(source);
        }

        public BrokerFilterParm[] newArray(int size) {
            return new BrokerFilterParm[size];
        }
    };
}
