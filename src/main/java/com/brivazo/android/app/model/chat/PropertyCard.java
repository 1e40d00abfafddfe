/*
 * Holds the display fields of a property chat card as strings, with no logic beyond getters and
 * setters.
 */
package com.brivazo.android.app.model.chat;

/**
 * A property sent as a chat card: picture, community name, a short description and the price,
 * with or without its 万, and the selling point the broker promotes.
 */
public class PropertyCard {

    private String img;
    private String name;
    private String des;
    /**
     * Stored as received and never normalised here, so code that appends 万 without checking may
     * show it twice.
     */
    private String price;
    /**
     * The broker's selling point, null when none was set.
     */
    private String promotionTitle;

    public PropertyCard() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }
}
