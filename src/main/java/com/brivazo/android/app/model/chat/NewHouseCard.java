/*
 * Holds one new-house listing for a chat card as plain fields with getters and setters. It is not
 * Parcelable, so it does not go through a Parcel.
 */
package com.brivazo.android.app.model.chat;

/**
 * A new house sent as a chat card: its id, title, area (district and block), tags, unit price,
 * discount and cover picture.
 */
public class NewHouseCard {

    /**
     * A long that defaults to 0 when no id is set.
     */
    private long id;
    private String title;
    private String districtName;
    private String blockName;
    /**
     * The array is stored and returned as the same reference, so changes made through the getter
     * show in the card. It is null until set.
     */
    private String[] tags;
    /**
     * Kept as text, so any unit or formatting comes with the value, and nothing here parses it.
     */
    private String unitPrice;
    private String discountDesc;
    private String coverImage;

    public NewHouseCard() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
