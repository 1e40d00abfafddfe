/*
 * Holds the option lists offered when a user describes a housing demand: price tags, bedroom tags,
 * several other tag groups and four like and dislike tag lists. It is a plain holder with no
 * Parcel support, and every list stays null until its setter runs. Two lookup methods scan the
 * price and bedroom lists by id, so those lists must be set before either lookup is called.
 */
package com.brivazo.android.app.model;

import java.util.List;

public class DemandConfig {
    /**
     * Typed as DemandPriceTag so each entry carries the extra bedroomId and type, though
     * getPricesTag hands entries back as plain PropertyTag.
     */
    private List<DemandPriceTag> prices;

    private List<PropertyTag> bedrooms;

    //楼盘偏好
    private List<PropertyTag> communityLike;

    //想卖类型
    private List<PropertyTag> selfType;

    //房屋类型
    private List<PropertyTag> propertyType;

    // 喜欢和不喜欢的选项：价格类型 2 用 up，其余用 down
    private List<PropertyTag> likeUpTag;
    private List<PropertyTag> likeDownTag;
    private List<PropertyTag> disLikeUpTag;
    private List<PropertyTag> disLikeDownTag;

    public List<PropertyTag> getLikeUpTag() {
        return likeUpTag;
    }

    public void setLikeUpTag(List<PropertyTag> likeUpTag) {
        this.likeUpTag = likeUpTag;
    }

    public List<PropertyTag> getLikeDownTag() {
        return likeDownTag;
    }

    public void setLikeDownTag(List<PropertyTag> likeDownTag) {
        this.likeDownTag = likeDownTag;
    }

    public List<PropertyTag> getDisLikeUpTag() {
        return disLikeUpTag;
    }

    public void setDisLikeUpTag(List<PropertyTag> disLikeUpTag) {
        this.disLikeUpTag = disLikeUpTag;
    }

    public List<PropertyTag> getDisLikeDownTag() {
        return disLikeDownTag;
    }

    public void setDisLikeDownTag(List<PropertyTag> disLikeDownTag) {
        this.disLikeDownTag = disLikeDownTag;
    }

    /**
     * Linear scan that returns the first entry whose id equals the argument, or null when none
     * does; with ids 10 and 20 in the list, an id of 20 returns the second entry and 30 returns
     * null. A null prices list makes the loop throw NullPointerException.
     */
    public PropertyTag getPricesTag(long id) {

        for (PropertyTag tag : prices) {
            if (tag.getId() == id) {
                return tag;
            }
        }

        return null;
    }

    /**
     * Same first-match scan over bedrooms, returning null on no match; any later entry with a
     * duplicate id is never reached.
     */
    public PropertyTag getBedroomTag(long id) {

        for (PropertyTag tag : bedrooms) {
            if (tag.getId() == id) {
                return tag;
            }
        }

        return null;
    }

    public List<DemandPriceTag> getPrices() {
        return prices;
    }

    public void setPrices(List<DemandPriceTag> prices) {
        this.prices = prices;
    }

    public List<PropertyTag> getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(List<PropertyTag> bedrooms) {
        this.bedrooms = bedrooms;
    }

    public List<PropertyTag> getSelfType() {
        return selfType;
    }

    public void setSelfType(List<PropertyTag> selfType) {
        this.selfType = selfType;
    }

    public List<PropertyTag> getCommunityLike() {
        return communityLike;
    }

    public void setCommunityLike(List<PropertyTag> communityLike) {
        this.communityLike = communityLike;
    }

    public List<PropertyTag> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<PropertyTag> propertyType) {
        this.propertyType = propertyType;
    }
}
