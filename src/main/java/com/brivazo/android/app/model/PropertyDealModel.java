/*
 * Holds one property record for the deal list as a plain data object that Android can pass between
 * components as a Parcelable. Three long ids come first, then nested Community, District and Block
 * objects, then text fields for layout, price, status, commission and listing flags, with the
 * cover PropImage placed among them. writeToParcel flattens every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together. Two helpers, getBedroomsString and getFloorAreaString, turn raw
 * fields into display text.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 正在成交房源的数据解析
 */
public class PropertyDealModel implements Parcelable{

    /**
     * 成交房源ID
     */
    private long id;

    /**
     * Read and written as the second long in the parcel, between id and cityId.
     */
    private long aId;

    /**
     * Third long in the parcel order, written right after aId and before the nested objects.
     */
    private long cityId;

    /**
     * 当前房源所属小区信息
     */
    private Community community;

    /**
     * 当前房源所属行政区域
     */
    private District district;

    /**
     * 当前房源所属板块信息
     */
    private Block block;

    /**
     * 房屋面积
     */
    private String floorArea;

    /**
     * 楼层
     */
    private String floor;

    /**
     * 总楼层
     */
    private String totalFloors;

    /**
     * 楼栋号
     */
    private String buildingNum;

    /**
     * 房门号
     */
    private String buildingUnit;

    /**
     * 房屋面积单位
     */
    private String floorAreaUnit;

    /**
     * 室(255显示为10+)
     */
    private String bedrooms;

    /**
     * 中文单位
     */
    private String bedroomsUnit;

    /**
     * 厅
     */
    private String livingRooms;

    /**
     * 中文单位
     */
    private String livingRoomsUnit;

    /**
     * 卫
     */
    private String bathrooms;

    /**
     * 中文单位
     */
    private String bathroomsUnit;

    /**
     * 房源总价
     */
    private String price;

    /**
     * 中文单位
     */
    private String priceUnit;

    /**
     * 发布时间
     */
    private String publishedAt;

    /**
     * 勘察状态
     */
    private String surveyStatus;

    /**
     * 房源状态
     */
    private String status;

    /**
     * 朝向
     */
    private String orientation;

    /**
     * 默认封面图
     */
    private PropImage image;

    /**
     * 贬值eg: 您的房源因30万贬值的可能性
     */
    private String depreciate;

    /**
     * 佣金eg: 佣金万八，交易可获得<b>3790元</b>
     */
    private String commissionInfo;

    /**
     * 1-真实，0-伪真实
     */
    private String isReal;

    /**
     * 在售房源原文链接
     */
    private String inventoryUrl;

    /**
     * 赚房币分享地址
     */
    private String url;

    /**
     * 1-表示卖房者自己发布的信息，0-表示经纪人帮发布得信息
     */
    private String isSellerInput;

    /**
     * 建造年代(-1-表示未填)
     */
    private String builtYear;

    /**
     * is_flash_inventory
     */
    private String isFlashInventory;

    /***************************** 以下关于独家的字段 ***********************************/
    /**
     * exclusive
     * Y表示独家，N表示不是独家，-1 表示未知
     */
    private String isExclusive;

    /**
     * exclusive_broker_uid
     * 拥有该独家房源的经纪人的uid
     */
    private String exclusiveBrokerUid;

    /***************************** 以上关于独家的字段 ***********************************/

    /**
     * is_quality
     * 1-认证，0-未认证
     */
    private String isQuality;

    /**
     * bambooPlateTitle
     * 标题
     */
    private String bambooPlateTitle;

    /**
     * isCommissionPerOne
     * 是否万一计算佣金
     */
    private String isCommissionPerOne;

    /**
     * commissionRate
     * 佣金
     */
    private String commissionRate;

    /**
     * signDate
     * 签约时间
     */
    private String signDate;

    /**
     * unitPrice
     * 单位均价
     */
    private String unitPrice;

    /**
     * unitPriceUnit
     * 中文单位均价
     */
    private String unitPriceUnit;

    /**
     * doorNum
     * 门牌号
     */
    private String doorNum;

    /**
     * unitNum
     * 室号
     */
    private String unitNum;

    /**
     * commissionTitle
     * 返佣额
     */
    private String commissionTitle;

    /**
     * alias
     * 小区别名
     */
    private String alias;

    /**
     * downPrice  降价
     */
    private String downPrice;

    /**
     * downPriceUnit 降价文案  比如：已降12万
     */
    private String downPriceUnit;

    /**
     * 标签
     */
    private String tags;

    /**
     * 卖点三句话
     */
    private String bambooPlateSellingPoint;

    /**
     * 促销
     */
    private String isPromotion;

    /**
     * 质检后没通过 N
     */
    private String isQualityOfImages;

    /**
     * 质检后没通过文案
     */
    private String inventoryStatus;


    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * so reading this class back from a Parcel needs it to stay public, static and under this
     * name.
     */
    public static final Creator<PropertyDealModel> CREATOR = new Creator<PropertyDealModel>() {
        @Override
        public PropertyDealModel createFromParcel(Parcel in) {
            return new PropertyDealModel(in);
        }

        @Override
        public PropertyDealModel[] newArray(int size) {
            return new PropertyDealModel[size];
        }
    };

    /**
     * Leaves every field at its default, with the ids at 0 and the objects and strings null, so
     * any getter may return null until a setter runs.
     */
    public PropertyDealModel() {
    }

    /**
     * Restores an instance in exactly the order writeToParcel wrote it; a Parcel stores no field
     * names, so one value read out of place shifts every later field and gives garbled values.
     */
    protected PropertyDealModel(Parcel in) {
        // The three long ids come first, matching the first three writeLong calls.
        id = in.readLong();
        aId = in.readLong();
        cityId = in.readLong();
        // Each nested object is read with its own class's loader so the Parcel can resolve that
        // class; a null written by writeParcelable comes back as null here.
        community = in.readParcelable(Community.class.getClassLoader());
        district = in.readParcelable(District.class.getClassLoader());
        block = in.readParcelable(Block.class.getClassLoader());
        // The strings from floorArea through orientation follow in write order; readString returns
        // null wherever null was written.
        floorArea = in.readString();
        floor = in.readString();
        totalFloors = in.readString();
        buildingNum = in.readString();
        buildingUnit = in.readString();
        floorAreaUnit = in.readString();
        bedrooms = in.readString();
        bedroomsUnit = in.readString();
        livingRooms = in.readString();
        livingRoomsUnit = in.readString();
        bathrooms = in.readString();
        bathroomsUnit = in.readString();
        price = in.readString();
        priceUnit = in.readString();
        publishedAt = in.readString();
        surveyStatus = in.readString();
        status = in.readString();
        orientation = in.readString();
        // The cover image sits between orientation and depreciate in the stream, not next to the
        // other nested objects, so it must keep this position on both the read and the write side.
        image = in.readParcelable(PropImage.class.getClassLoader());
        // The remaining fields are all strings, read in write order through inventoryStatus, the
        // last value in the parcel.
        depreciate = in.readString();
        commissionInfo = in.readString();
        isReal = in.readString();
        inventoryUrl = in.readString();
        url = in.readString();
        isSellerInput = in.readString();
        builtYear = in.readString();
        isFlashInventory = in.readString();
        isExclusive = in.readString();
        exclusiveBrokerUid = in.readString();
        isQuality = in.readString();
        bambooPlateTitle = in.readString();
        isCommissionPerOne = in.readString();
        commissionRate = in.readString();
        signDate = in.readString();
        unitPrice = in.readString();
        unitPriceUnit = in.readString();
        doorNum = in.readString();
        unitNum = in.readString();
        commissionTitle = in.readString();
        alias = in.readString();
        downPrice = in.readString();
        downPriceUnit = in.readString();
        tags = in.readString();
        bambooPlateSellingPoint = in.readString();
        isPromotion = in.readString();
        isQualityOfImages = in.readString();
        // Final read: a field added to the class needs a read here and a write at the same
        // position in writeToParcel, or its value is lost when the object crosses a Parcel.
        inventoryStatus = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getaId() {
        return aId;
    }

    public void setaId(long aId) {
        this.aId = aId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * May return null: the default constructor leaves it unset, and the Parcel constructor
     * restores null if null was written.
     */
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

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getBuildingUnit() {
        return buildingUnit;
    }

    public void setBuildingUnit(String buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public String getFloorAreaUnit() {
        return floorAreaUnit;
    }

    public void setFloorAreaUnit(String floorAreaUnit) {
        this.floorAreaUnit = floorAreaUnit;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBedroomsUnit() {
        return bedroomsUnit;
    }

    public void setBedroomsUnit(String bedroomsUnit) {
        this.bedroomsUnit = bedroomsUnit;
    }

    public String getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(String livingRooms) {
        this.livingRooms = livingRooms;
    }

    public String getLivingRoomsUnit() {
        return livingRoomsUnit;
    }

    public void setLivingRoomsUnit(String livingRoomsUnit) {
        this.livingRoomsUnit = livingRoomsUnit;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getBathroomsUnit() {
        return bathroomsUnit;
    }

    public void setBathroomsUnit(String bathroomsUnit) {
        this.bathroomsUnit = bathroomsUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public void setSurveyStatus(String surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * May return null for the same reasons as the other nested objects; the image is restored
     * between orientation and depreciate.
     */
    public PropImage getImage() {
        return image;
    }

    public void setImage(PropImage image) {
        this.image = image;
    }

    public String getDepreciate() {
        return depreciate;
    }

    public void setDepreciate(String depreciate) {
        this.depreciate = depreciate;
    }

    public String getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(String commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    /**
     * The flag is held as a String, so a check must compare against the text "1" rather than a
     * number.
     */
    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getInventoryUrl() {
        return inventoryUrl;
    }

    public void setInventoryUrl(String inventoryUrl) {
        this.inventoryUrl = inventoryUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Also held as text, so "1" and "0" are compared as strings, never as ints.
     */
    public String getIsSellerInput() {
        return isSellerInput;
    }

    public void setIsSellerInput(String isSellerInput) {
        this.isSellerInput = isSellerInput;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public String getIsFlashInventory() {
        return isFlashInventory;
    }

    public void setIsFlashInventory(String isFlashInventory) {
        this.isFlashInventory = isFlashInventory;
    }

    /**
     * The Y, N and -1 codes are all strings; a null value, for example on an instance built with
     * the default constructor, matches none of them.
     */
    public String getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(String isExclusive) {
        this.isExclusive = isExclusive;
    }

    public String getExclusiveBrokerUid() {
        return exclusiveBrokerUid;
    }

    public void setExclusiveBrokerUid(String exclusiveBrokerUid) {
        this.exclusiveBrokerUid = exclusiveBrokerUid;
    }

    public String getIsQuality() {
        return isQuality;
    }

    public void setIsQuality(String isQuality) {
        this.isQuality = isQuality;
    }

    public String getBambooPlateTitle() {
        return bambooPlateTitle;
    }

    public void setBambooPlateTitle(String bambooPlateTitle) {
        this.bambooPlateTitle = bambooPlateTitle;
    }

    public String getIsCommissionPerOne() {
        return isCommissionPerOne;
    }

    public void setIsCommissionPerOne(String isCommissionPerOne) {
        this.isCommissionPerOne = isCommissionPerOne;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitPriceUnit() {
        return unitPriceUnit;
    }

    public void setUnitPriceUnit(String unitPriceUnit) {
        this.unitPriceUnit = unitPriceUnit;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getCommissionTitle() {
        return commissionTitle;
    }

    public void setCommissionTitle(String commissionTitle) {
        this.commissionTitle = commissionTitle;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public String getDownPriceUnit() {
        return downPriceUnit;
    }

    public void setDownPriceUnit(String downPriceUnit) {
        this.downPriceUnit = downPriceUnit;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getBambooPlateSellingPoint() {
        return bambooPlateSellingPoint;
    }

    public void setBambooPlateSellingPoint(String bambooPlateSellingPoint) {
        this.bambooPlateSellingPoint = bambooPlateSellingPoint;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getIsQualityOfImages() {
        return isQualityOfImages;
    }

    public void setIsQualityOfImages(String isQualityOfImages) {
        this.isQualityOfImages = isQualityOfImages;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(String inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    /**
     * Builds the room text for display: the raw value 255 is shown as 10+, every other value
     * passes through unchanged, and the character 室 is appended in every case. For example,
     * bedrooms "255" gives "10+室" and "3" gives "3室", while a null bedrooms gives "null室" because
     * string concatenation turns null into the word null.
     */
    public String getBedroomsString() {
        String bedroomsStr = "";
        // Calling equals on the literal keeps this check from throwing when bedrooms is null.
        if ("255".equals(bedrooms)) {
            bedroomsStr = "10+";
        } else {
            bedroomsStr = bedrooms;
        }

        // The fixed character 室 is appended here; the bedroomsUnit field is not read.
        return bedroomsStr + "室";
    }

    /**
     * Joins number and unit with no space, so "90" and "㎡" give "90㎡"; a null on either side
     * appears as the text null.
     */
    public String getFloorAreaString() {
        return floorArea + floorAreaUnit;
    }

    /**
     * Reports no special contents, such as file descriptors, for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the object in the order the Parcel constructor reads it; flags is passed unchanged
     * to each nested object so they write in the same context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ids first, as three longs, matching the first three readLong calls.
        dest.writeLong(this.id);
        dest.writeLong(this.aId);
        dest.writeLong(this.cityId);
        // writeParcelable records the nested object's class name before its data, which lets the
        // reader find the right CREATOR; a null field is written as a null marker.
        dest.writeParcelable(this.community, flags);
        dest.writeParcelable(this.district, flags);
        dest.writeParcelable(this.block, flags);
        // The strings from floorArea through orientation, in the same order as the reads.
        dest.writeString(this.floorArea);
        dest.writeString(this.floor);
        dest.writeString(this.totalFloors);
        dest.writeString(this.buildingNum);
        dest.writeString(this.buildingUnit);
        dest.writeString(this.floorAreaUnit);
        dest.writeString(this.bedrooms);
        dest.writeString(this.bedroomsUnit);
        dest.writeString(this.livingRooms);
        dest.writeString(this.livingRoomsUnit);
        dest.writeString(this.bathrooms);
        dest.writeString(this.bathroomsUnit);
        dest.writeString(this.price);
        dest.writeString(this.priceUnit);
        dest.writeString(this.publishedAt);
        dest.writeString(this.surveyStatus);
        dest.writeString(this.status);
        dest.writeString(this.orientation);
        // The image goes between orientation and depreciate, mirroring the read side.
        dest.writeParcelable(this.image, flags);
        // The rest are strings through inventoryStatus; reordering any of them without the same
        // change in the constructor scrambles every field that follows.
        dest.writeString(this.depreciate);
        dest.writeString(this.commissionInfo);
        dest.writeString(this.isReal);
        dest.writeString(this.inventoryUrl);
        dest.writeString(this.url);
        dest.writeString(this.isSellerInput);
        dest.writeString(this.builtYear);
        dest.writeString(this.isFlashInventory);
        dest.writeString(this.isExclusive);
        dest.writeString(this.exclusiveBrokerUid);
        dest.writeString(this.isQuality);
        dest.writeString(this.bambooPlateTitle);
        dest.writeString(this.isCommissionPerOne);
        dest.writeString(this.commissionRate);
        dest.writeString(this.signDate);
        dest.writeString(this.unitPrice);
        dest.writeString(this.unitPriceUnit);
        dest.writeString(this.doorNum);
        dest.writeString(this.unitNum);
        dest.writeString(this.commissionTitle);
        dest.writeString(this.alias);
        dest.writeString(this.downPrice);
        dest.writeString(this.downPriceUnit);
        dest.writeString(this.tags);
        dest.writeString(this.bambooPlateSellingPoint);
        dest.writeString(this.isPromotion);
        dest.writeString(this.isQualityOfImages);
        // Last write; it must stay aligned with the last read in the Parcel constructor.
        dest.writeString(this.inventoryStatus);
    }
}
