/*
 * Summarises prices for one residential community: an id and name, a nested price range, the
 * average price, the listing total, the two-bedroom average and a change flag. It travels between
 * components as a Parcelable.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小区价格范围
 *
 */
public class CommunityPrice implements Parcelable {
    
    /**
     * 小区id
     */
    private long id;
    
    /**
     * 小区名称
     */
    private String name;
    
    /**
     * 小区价格区间
     */
    private PriceRange priceRange;
    
    /**
     * 小区均价
     */
    private String avgPrice;
    
    /**
     * 小区房源总数
     */
    private String total;
    
    /**
     * 小区二室均价
     */
    private String bedroomsAvgPrice;
    
    /**
     * 均价状况0涨1跌
     */
    private int avgPriceChangeStatus;
    
    /**
     * The flag is an int, so values other than 0 and 1 are accepted and stored as given.
     */
    public int getAvgPriceChangeStatus() {
        return avgPriceChangeStatus;
    }

    public void setAvgPriceChangeStatus(int avgPriceChangeStatus) {
        this.avgPriceChangeStatus = avgPriceChangeStatus;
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

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * Prices and the total are strings, so arithmetic or sorting needs parsing first, and an empty
     * or null value passes through untouched.
     */
    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBedroomsAvgPrice() {
        return bedroomsAvgPrice;
    }

    public void setBedroomsAvgPrice(String bedroomsAvgPrice) {
        this.bedroomsAvgPrice = bedroomsAvgPrice;
    }

    public CommunityPrice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, priceRange, avgPrice, total, bedroomsAvgPrice,
        // avgPriceChangeStatus is mirrored by the Parcel constructor. Inserting a field on only
        // one side misaligns every value after it.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.priceRange, 0);
        dest.writeString(this.avgPrice);
        dest.writeString(this.total);
        dest.writeString(this.bedroomsAvgPrice);
        dest.writeInt(this.avgPriceChangeStatus);
    }

    /**
     * protected, so only this class, its subclasses or its package can build from a Parcel
     * directly; other code goes through CREATOR.
     */
    protected CommunityPrice(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // PriceRange's class loader lets the Parcel find that class. A range written as null reads
        // back as null.
        this.priceRange = in.readParcelable(PriceRange.class.getClassLoader());
        this.avgPrice = in.readString();
        this.total = in.readString();
        this.bedroomsAvgPrice = in.readString();
        this.avgPriceChangeStatus = in.readInt();
    }

    public static final Parcelable.Creator<CommunityPrice> CREATOR = new Parcelable.Creator<CommunityPrice>() {
        public CommunityPrice createFromParcel(Parcel source) {
            return new CommunityPrice(source);
        }

        public CommunityPrice[] newArray(int size) {
            return new CommunityPrice[size];
        }
    };
}
