/*
 * Holds a compact property listing used in chat cards: ids, an image, location objects (Community,
 * District, Block), layout and size values kept mostly as strings, price strings, tag objects and
 * a tag list. It travels between components as a Parcelable. The Parcel constructor reads the
 * values back in exactly the sequence writeToParcel produces them, and both methods list all
 * thirty fields, so adding or moving one means editing both at the same position. Numeric-looking
 * values such as floor, bedrooms or price are strings here and are copied through unchanged, with
 * no parsing or checking.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.PropertyTag;

import java.util.ArrayList;
import java.util.List;

public class PropertySimple implements Parcelable {
    private long id;
    private String image;
    private String bambooPlateTitle;
    private String bambooPlateSellingPoint;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt and readInt. The code shown
     * gives no meaning to particular values.
     */
    private int isFlashInventory;
    private Community community;
    private District district;
    private Block block;
    private String doorNum;
    private String unitNum;
    /**
     * Stored as a String, unlike commissionId, which is an int. Each is therefore parcelled with
     * its matching writeString or writeInt call.
     */
    private String orientationId;
    private String totalFloors;
    private String bedroomsAvgPrice;
    private int commissionId;
    private String floorArea;
    private String floorAreaUnit;
    private String floor;
    private String buildingNum;
    private String bedrooms;
    private String livingRooms;
    private String bathrooms;
    private String price;
    private String unitPrice;
    private String orientation;
    /**
     * fitment and buildingType reuse PropertyTag, the same type as the entries in tags. Each is
     * parcelled as a nested Parcelable that may be null.
     */
    private PropertyTag fitment;
    private String publishAt;
    private PropertyTag buildingType;
    private String builtYear;
    /**
     * Starts as an empty list for instances made with the no-arg constructor, so getTags returns
     * non-null until setTags passes null. The Parcel constructor replaces it with whatever
     * createTypedArrayList returns, which is null if a null list was written.
     */
    private List<PropertyTag> tags = new ArrayList<PropertyTag>();
    private String sellReason;

    /**
     * Leaves every field at its Java default (0 for numbers, null for strings and objects) except
     * tags, which holds its initial empty list. Callers fill the object through the setters.
     */
    public PropertySimple() {
    }

    /**
     * Reads the values back in writeToParcel's order. Swapping a same-typed pair, such as reading
     * unitNum before doorNum, would silently exchange those strings, while a swap across types
     * would misalign every later read.
     */
    protected PropertySimple(Parcel in) {
        this.id = in.readLong();
        this.image = in.readString();
        this.bambooPlateTitle = in.readString();
        this.bambooPlateSellingPoint = in.readString();
        this.isFlashInventory = in.readInt();
        // Each nested object uses its own class's loader so readParcelable can locate that class's
        // CREATOR. A null written there comes back as null.
        this.community = in.readParcelable(Community.class.getClassLoader());
        this.district = in.readParcelable(District.class.getClassLoader());
        this.block = in.readParcelable(Block.class.getClassLoader());
        this.doorNum = in.readString();
        this.unitNum = in.readString();
        this.orientationId = in.readString();
        this.totalFloors = in.readString();
        this.bedroomsAvgPrice = in.readString();
        this.commissionId = in.readInt();
        this.floorArea = in.readString();
        this.floorAreaUnit = in.readString();
        this.floor = in.readString();
        this.buildingNum = in.readString();
        this.bedrooms = in.readString();
        this.livingRooms = in.readString();
        this.bathrooms = in.readString();
        this.price = in.readString();
        this.unitPrice = in.readString();
        this.orientation = in.readString();
        this.fitment = in.readParcelable(PropertyTag.class.getClassLoader());
        this.publishAt = in.readString();
        this.buildingType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.builtYear = in.readString();
        // Uses PropertyTag.CREATOR directly because writeTypedList stores no class names. A list
        // written empty comes back as an empty ArrayList, and one written as null comes back as
        // null.
        this.tags = in.createTypedArrayList(PropertyTag.CREATOR);
        this.sellReason = in.readString();
    }

    public String getBambooPlateSellingPoint() {
        return bambooPlateSellingPoint;
    }

    public void setBambooPlateSellingPoint(String bambooPlateSellingPoint) {
        this.bambooPlateSellingPoint = bambooPlateSellingPoint;
    }

    public String getBambooPlateTitle() {
        return bambooPlateTitle;
    }

    public void setBambooPlateTitle(String bambooPlateTitle) {
        this.bambooPlateTitle = bambooPlateTitle;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBedroomsAvgPrice() {
        return bedroomsAvgPrice;
    }

    public void setBedroomsAvgPrice(String bedroomsAvgPrice) {
        this.bedroomsAvgPrice = bedroomsAvgPrice;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public PropertyTag getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(PropertyTag buildingType) {
        this.buildingType = buildingType;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public District getDistrict() {
        return district;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public PropertyTag getFitment() {
        return fitment;
    }

    public void setFitment(PropertyTag fitment) {
        this.fitment = fitment;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public String getFloorAreaUnit() {
        return floorAreaUnit;
    }

    public void setFloorAreaUnit(String floorAreaUnit) {
        this.floorAreaUnit = floorAreaUnit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsFlashInventory() {
        return isFlashInventory;
    }

    public void setIsFlashInventory(int isFlashInventory) {
        this.isFlashInventory = isFlashInventory;
    }

    public String getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(String livingRooms) {
        this.livingRooms = livingRooms;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientationId() {
        return orientationId;
    }

    public void setOrientationId(String orientationId) {
        this.orientationId = orientationId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    public String getSellReason() {
        return sellReason;
    }

    public void setSellReason(String sellReason) {
        this.sellReason = sellReason;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this
     * object's tags.
     */
    public List<PropertyTag> getTags() {
        return tags;
    }

    /**
     * Stores the reference as given, including null, which replaces the initial empty list.
     */
    public void setTags(List<PropertyTag> tags) {
        this.tags = tags;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }


    @Override
    public int describeContents() {
        // Returning 0 means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first as a long, so the reader must consume it with readLong before
        // reading the image string.
        dest.writeLong(this.id);
        dest.writeString(this.image);
        dest.writeString(this.bambooPlateTitle);
        dest.writeString(this.bambooPlateSellingPoint);
        dest.writeInt(this.isFlashInventory);
        // Flag 0 is passed to each nested object instead of the incoming flags, so flags such as
        // PARCELABLE_WRITE_RETURN_VALUE are not forwarded.
        dest.writeParcelable(this.community, 0);
        dest.writeParcelable(this.district, 0);
        dest.writeParcelable(this.block, 0);
        dest.writeString(this.doorNum);
        dest.writeString(this.unitNum);
        dest.writeString(this.orientationId);
        dest.writeString(this.totalFloors);
        dest.writeString(this.bedroomsAvgPrice);
        dest.writeInt(this.commissionId);
        dest.writeString(this.floorArea);
        dest.writeString(this.floorAreaUnit);
        dest.writeString(this.floor);
        dest.writeString(this.buildingNum);
        dest.writeString(this.bedrooms);
        dest.writeString(this.livingRooms);
        dest.writeString(this.bathrooms);
        dest.writeString(this.price);
        dest.writeString(this.unitPrice);
        dest.writeString(this.orientation);
        dest.writeParcelable(this.fitment, 0);
        dest.writeString(this.publishAt);
        dest.writeParcelable(this.buildingType, 0);
        dest.writeString(this.builtYear);
        // Writes the tag count, then each tag's own fields, without class names. A PropertyTag
        // subclass in the list would therefore be rebuilt as a plain PropertyTag.
        dest.writeTypedList(this.tags);
        // sellReason is the last value written, so the reader's final readString must stay after
        // createTypedArrayList.
        dest.writeString(this.sellReason);
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild PropertySimple
     * instances, including the PropertySimple inside each PropertyPromotion.
     */
    public static final Creator<PropertySimple> CREATOR = new Creator<PropertySimple>() {
        @Override
        public PropertySimple createFromParcel(Parcel source) {
            return new PropertySimple(source);
        }

        @Override
        public PropertySimple[] newArray(int size) {
            return new PropertySimple[size];
        }
    };

}
