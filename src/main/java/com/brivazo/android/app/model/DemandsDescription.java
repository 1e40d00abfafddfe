/*
 * Three display strings that describe a demand on the recommended-broker page. Price is text like
 * the others, so no number formatting or parsing happens here.
 */
package com.brivazo.android.app.model;

/**
 * 推荐经纪人页的需求描述: 位置, 户型, 价格
 */
public class DemandsDescription {

    private String location;

    private String houseType;

    private String price;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
