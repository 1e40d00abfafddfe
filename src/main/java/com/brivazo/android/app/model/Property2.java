/*
 * Holds one property listing as a mutable bean filled through setters, builds display strings from
 * its fields, and travels between Android components as a Parcelable. Several getters return a
 * placeholder object instead of null. Community, district, block, fitment, buildingType and broker
 * get one from ClassUtil.createEmptyObj, and seller gets one that is created and stored on first
 * access. toSellJsonObject packs the listing fields and an image list passed in by the caller into
 * a fastjson object with snake_case keys. writeToParcel and the Parcel constructor share one fixed
 * field order, and only the fields written there survive a parcel round trip.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.commonutils.common.ClassUtil;
import com.brivazo.android.imageupload.model.BaseImage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Most int flag fields are exposed through boolean getters that compare the stored value with 1,
 * so any value other than 1 reads as false. Their setters take the raw int and store it unchanged.
 */
public class Property2 implements Parcelable {

    /**
     * getSimpleStatus compares the status field against these codes. Values 0, 1 and 3 produce the
     * off-shelf label and 4 produces the sold label. Published (2) and any other value, such as
     * STATUS_UNPUBLISH, produce an empty string.
     */
    public static final int STATUS_ABANDON = 0; /*放弃*/
    public static final int STATUS_NOT_SEAL = 1;  /*未封盘*/
    public static final int STATUS_PUBLISHED = 2; /*发布*/
    public static final int STATUS_DEALING = 3; /*交易中*/
    public static final int STATUS_SOLD = 4; /*已售出*/
    public static final int SOURCE_MINE = 7;

    // 待发布狀態
    public static final int STATUS_UNPUBLISH = 100;

    /**
     * Written first in writeToParcel as a long, and read first by the Parcel constructor.
     */
    private long id;

    /* 默认图*/
    private PropImage image;

    /**
     * Both lists start empty. Their setters and the Parcel constructor can replace them with null,
     * because createTypedArrayList returns null when a null list was written.
     */
    private List<BaseImage> indoorImages = new ArrayList<BaseImage>(); // 室内图
    private List<BaseImage> communityImages = new ArrayList<BaseImage>(); // 小区图

    /* 房源所有图片,功能等同于indoorImages */
    private List<BaseImage> images = new ArrayList<BaseImage>();

    private String bambooPlateTitle; // 竹筒标题
    private String bambooPlateSellingPoint; // 竹筒卖点
    /**
     * Read only through isFlash(), which treats exactly 1 as true.
     */
    private int isFlashInventory;// 是否是闪电出售
    /* 小区*/
    private Community community;

    /* 区 */
    private District district;

    /* 组团*/
    private Block block;

    /* 面积*/
    private String floorArea;
    /**
     * getFloorAreaString appends this unit directly after the raw floorArea string.
     */
    private String floorAreaUnit;

    /* 楼层*/
    private String floor;

    /* 栋座*/
    private String buildingNum;

    /* 室*/
    private String bedrooms;

    /* 厅*/
    private String livingRooms;

    /* 卫*/
    private String bathrooms;

    /* 平米价格*/
    private String unitPrice;

    /* 方位*/
    private String orientation;

    /* 装修 */
    private PropertyTag fitment;

    /* 发布时间*/
    private String publishAt;

    /* 建筑类型*/
    private PropertyTag buildingType;

    /* 建成年代*/
    private String builtYear;

    /* 标签*/
    private List<PropertyTag> tags = new ArrayList<PropertyTag>();

    /* 格式确定的价格*/
    private String[] price;

    /**
     * The price is kept as an array and goes into the sell JSON as-is under the "price" key.
     * writeToParcel does not write it, so an unparceled copy has price null.
     */
    public String[] getPrice() {
        return price;
    }

    public void setPrice(String[] price) {
        this.price = price;
    }

    /* 卖房理由*/
    private String sellReason;

    /* 房源状态*/
    private int status = STATUS_PUBLISHED;

    /**
     * Builds a short status label from status and isReal. Example: status 4 (sold) with isReal 0
     * matches the first condition through !isReal() and returns the off-shelf label, not the sold
     * label. With isReal 1 the same status falls to the second branch and returns the sold label.
     */
    public String getSimpleStatus() {

        // isReal is tested in the same condition as the off-shelf codes, so a listing that is not
        // real is labelled off-shelf before its sold status is ever checked.
        if (getStatus() == STATUS_ABANDON ||
                getStatus() == STATUS_DEALING ||
                getStatus() == STATUS_NOT_SEAL ||
                !isReal()) {
            return "已下架";
        } else if (getStatus() == STATUS_SOLD) {
            return "已售出";
        }
        // Reached for STATUS_PUBLISHED, STATUS_UNPUBLISH and any unlisted code, provided isReal is
        // 1.
        return "";
    }

    /**
     * 房源所属小区
     */
    private List<Community> communities;

    /**
     * Returns the stored list itself, which may be null. It is parceled as a typed list near the
     * end of the field order.
     */
    public List<Community> getCommunities() {
        return communities;
    }

    public void setCommunities(List<Community> communities) {
        this.communities = communities;
    }

    /* 总价单位*/
    private String priceUnit;

    /* 平米价格单位*/
    private String unitPriceUnit;

    /* 委托经理*/
    private Broker broker;

    /* 调价次数*/
    private int priceChangeCount;

    /* 房源描述*/
    private String propDescription;

    /* 看房时间列表*/
    private List<VisitTime> visitTime = new ArrayList<VisitTime>();

    /* 带看次数*/
    private int visitCount;

    /* 带看反馈次数*/
    private int visitFeedbackCount;

    /* 调价信息*/
    private List<PropPriceChange> priceChangeList = new ArrayList<PropPriceChange>();

    /* 是否愿意降价*/
    @Deprecated
    private int depreciate;

    /* 是否已收藏*/
    private int isWished;

    /* 到期时间*/
    private int remainingNoticeSec;

    /* 待确认预约*/
    private int pendingVisitCount;

    /* 判断是否来源于用户需求*/
    private List<PropertyTag> fromUserDemand;

    /* 旧反馈*/
    private VisitFeed feedback;

    /* 原批次价格*/
    private String formerPrice;

    /* 原批次单位*/
    private String formerPriceUnit;

    /* 原批次单元*/
    private String buildingUnit;

    /* 是否调研过*/
    private int isSurveyed;

    /* 是否是真实房源*/
    private int isReal = 1;

    /* 开发记录数量*/
    private int developmentsTotal;

    /* 开发记录*/
    private List<PropDevelopment> developments = new LinkedList<PropDevelopment>();

    /* 委托说明*/
    private String reportRemark;

    /* 佣金*/
    private String commissionInfo;

    /* 经纪人委托报备奖励*/
    private String reportReward;

    /* 微信分享参数*/
    private Share share;

    /* 猜你喜欢*/
    private List<Property2> guessYouLike;

    /* 房源出现数*/
    private int consultingCount;

    /* 是否独家*/
    private int isExclusive;

    /* 小区最近降价*/
    private String nearPriceChange;

    /* 同小区均价*/
    private String communitySimilarUnitPrice;

    /* 闪电出售跳转URL*/
    private String flashInventoryUrl;

    /* 是否是高质量房源（有优质图如高清图，全景图等）*/
    private int isQualityOfImages;

    /* 是否是卖家自录的房源*/
    private int isSellerInput;

    /**
     * Written last by writeToParcel as a long and read last by the Parcel constructor.
     */
    private long aid;

    /* 是否是独卖*/
    private int isCommissionPerOne;

    /* 价格认证*/
    private ChangePrice changePrice;

    /* 合作（与经纪人之间）*/
    private BrokerTransaction brokerTransaction;

    /* 房源浏览数*/
    private int viewCount;

    /* 是否是经纪人独卖 */
    private int isBrokerSell;

    /* 现价低于原价*/
    private int isLowerPrice;

    /* 用户新反馈数*/
    private int unreadVisitFeedbackCount;

    /* 所属小区均价*/
    private CommunityPrice communityPrice;

    /* 常用房源筛选参数*/
    private PropFilterParm commonFilter;

    /* 周边小区均价*/
    private NearbyCommunityPrice nearbyCommunityPrice;

    /* 看房时间*/
    private ArrayList<InspectionTime> inspectionTime;

    /* 营销反馈*/
    private MarketingFeedback marketingFeedback;

    /**
     * Both are sent by toSellJsonObject. door_num is always put, but unit_num is added only when
     * this field is non-empty.
     */
    private String doorNum;
    private String unitNum;

    /**
     * toSellJsonObject sends this id under the "orientation" key. The display text in the
     * orientation field is not sent.
     */
    private String orientationId;

    /**
     * Sent as total_floors in the sell JSON and parceled as a string.
     */
    private String totalFloors;

    private String bedroomsAvgPrice;

    private String inventoryHouseType;

    private String inventoriesFromWhere;

    /**
     * Neither this list nor isDescriptionImagesShow is written to the Parcel. After unparceling,
     * this list is the empty list from its initializer and the flag is 0.
     */
    private List<BaseImage> descriptionImages = new ArrayList<BaseImage>(); // 说明大图

    /**
     * These nested listings are parceled recursively. writeTypedList calls each element's
     * writeToParcel, and the constructor rebuilds them through Property2.CREATOR.
     */
    private List<Property2> similarInventories;

    private String tradedAt;

    public List<Property2> getSimilarInventories() {
        return similarInventories;
    }

    public void setSimilarInventories(List<Property2> similarInventories) {
        this.similarInventories = similarInventories;
    }

    public String getInventoriesFromWhere() {
        return inventoriesFromWhere;
    }

    public void setInventoriesFromWhere(String inventoriesFromWhere) {
        this.inventoriesFromWhere = inventoriesFromWhere;
    }

    public String getInventoryHouseType() {
        return inventoryHouseType;
    }

    public void setInventoryHouseType(String inventoryHouseType) {
        this.inventoryHouseType = inventoryHouseType;
    }

    /**
     * True only when the stored flag is exactly 1.
     */
    public boolean isDescriptionImagesShow() {
        return isDescriptionImagesShow == 1;
    }

    public void setIsDescriptionImagesShow(int isDescriptionImagesShow) {
        this.isDescriptionImagesShow = isDescriptionImagesShow;
    }

    public List<BaseImage> getDescriptionImages() {
        return descriptionImages;
    }

    public void setDescriptionImages(List<BaseImage> descriptionImages) {
        this.descriptionImages = descriptionImages;
    }

    /**
     * This field is declared below the accessors that use it. It is not part of the Parcel layout,
     * so it resets to 0 on an unparceled copy.
     */
    private int isDescriptionImagesShow; // 是否显示说明大图

    /**
     * A new instance starts with status STATUS_PUBLISHED, isReal 1 and empty image, tag,
     * visit-time, price-change and development lists. Every other reference field starts null.
     */
    public Property2() {

    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public CommunityPrice getCommunityPrice() {
        return communityPrice;
    }

    public void setCommunityPrice(CommunityPrice communityPrice) {
        this.communityPrice = communityPrice;
    }

    public String getBedroomsAvgPrice() {
        return bedroomsAvgPrice;
    }

    public void setBedroomsAvgPrice(String bedroomsAvgPrice) {
        this.bedroomsAvgPrice = bedroomsAvgPrice;
    }

    public NearbyCommunityPrice getNearbyCommunityPrice() {
        return nearbyCommunityPrice;
    }

    public void setNearbyCommunityPrice(NearbyCommunityPrice nearbyCommunityPrice) {
        this.nearbyCommunityPrice = nearbyCommunityPrice;
    }

    public List<PropertyTag> getFromUserDemand() {
        return fromUserDemand;
    }

    public void setFromUserDemand(List<PropertyTag> fromUserDemand) {
        this.fromUserDemand = fromUserDemand;
    }

    public int getUnreadVisitFeedbackCount() {
        return unreadVisitFeedbackCount;
    }

    public void setUnreadVisitFeedbackCount(int unreadVisitFeedbackCount) {
        this.unreadVisitFeedbackCount = unreadVisitFeedbackCount;
    }

    /**
     * Like the other flag getters, this treats only 1 as true. A stored 2 therefore reads as false
     * here.
     */
    public boolean isLowerPrice() {
        return isLowerPrice == 1;
    }

    public void setIsLowerPrice(int isLowerPrice) {
        this.isLowerPrice = isLowerPrice;
    }

    public boolean isBrokerSell() {
        return isBrokerSell == 1;
    }

    public void setIsBrokerSell(int isBrokerSell) {
        this.isBrokerSell = isBrokerSell;
    }

    public int getConsultingCount() {
        return consultingCount;
    }

    public void setConsultingCount(int consultingCount) {
        this.consultingCount = consultingCount;
    }

    public int getVisitFeedbackCount() {
        return visitFeedbackCount;
    }

    public void setVisitFeedbackCount(int visitFeedbackCount) {
        this.visitFeedbackCount = visitFeedbackCount;
    }

    public List<BaseImage> getIndoorImages() {
        return indoorImages;
    }

    public void setIndoorImages(List<BaseImage> indoorImages) {
        this.indoorImages = indoorImages;
    }

    public List<BaseImage> getCommunityImages() {
        return communityImages;
    }

    public void setCommunityImages(List<BaseImage> communityImages) {
        this.communityImages = communityImages;
    }

    public PropFilterParm getCommonFilter() {
        return commonFilter;
    }

    public void setCommonFilter(PropFilterParm commonFilter) {
        this.commonFilter = commonFilter;
    }

    public String getBambooPlateSellingPoint() {
        return bambooPlateSellingPoint;
    }

    public void setBambooPlateSellingPoint(String bambooPlateSellingPoint) {
        this.bambooPlateSellingPoint = bambooPlateSellingPoint;
    }

    public boolean isCommissionPerOne() {
        return isCommissionPerOne == 1;
    }

    public void setIsCommissionPerOne(int isCommissionPerOne) {
        this.isCommissionPerOne = isCommissionPerOne;
    }

    public boolean isSellerInput() {
        return isSellerInput == 1;
    }

    public void setIsSellerInput(int isSellerInput) {
        this.isSellerInput = isSellerInput;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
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

    private Seller seller;

    /**
     * Creates a Seller on first access when none is set, with id 0 and an empty alias. The new
     * Seller is stored in the field, so later calls return that same object. writeToParcel, which
     * reads the field directly, then writes it too.
     */
    public Seller getSeller() {

        // Unlike the createEmptyObj getters, this branch keeps the placeholder. After one call,
        // seller is never null again unless setSeller(null) is called.
        if (seller == null) {
            seller = new Seller();
            seller.setId(0);
            seller.setAlias("");
            return seller;
        }

        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public ChangePrice getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(ChangePrice changePrice) {
        this.changePrice = changePrice;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * This is the only flag getter that tests != 0 rather than == 1. A stored 2 reads as true
     * here, although the same value would read as false in isExclusive or isReal.
     */
    public boolean IsQualityOfImages() {
        return isQualityOfImages != 0;
    }

    public void setIsQualityOfImages(int isQualityOfImages) {
        this.isQualityOfImages = isQualityOfImages;
    }

    public boolean isExclusive() {
        return isExclusive == 1;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public String getNearPriceChange() {
        return nearPriceChange;
    }

    public void setNearPriceChange(String nearPriceChange) {
        this.nearPriceChange = nearPriceChange;
    }

    public String getCommunitySimilarUnitPrice() {
        return communitySimilarUnitPrice;
    }

    public void setCommunitySimilarUnitPrice(String communitySimilarUnitPrice) {
        this.communitySimilarUnitPrice = communitySimilarUnitPrice;
    }

    public String getFlashInventoryUrl() {
        return flashInventoryUrl;
    }

    public void setFlashInventoryUrl(String flashInventoryUrl) {
        this.flashInventoryUrl = flashInventoryUrl;
    }

    public List<Property2> getGuessYouLike() {
        return guessYouLike;
    }

    public void setGuessYouLike(List<Property2> guessYouLike) {
        this.guessYouLike = guessYouLike;
    }

    public String getBambooPlateTitle() {
        return bambooPlateTitle;
    }

    public void setBambooPlateTitle(String bambooPlateTitle) {
        this.bambooPlateTitle = bambooPlateTitle;
    }

    /**
     * True only for 1. The value set through setIsFlashInventory is parceled as an int right after
     * the bambooPlate strings.
     */
    public boolean isFlash() {
        return isFlashInventory == 1;
    }

    public void setIsFlashInventory(int isFlashInventory) {
        this.isFlashInventory = isFlashInventory;
    }

    public String getInventoryUrl() {
        return inventoryUrl;
    }

    public void setInventoryUrl(String inventoryUrl) {
        this.inventoryUrl = inventoryUrl;
    }

    /**
     * Declared after its accessors. It is parceled as a string just before seller and aid.
     */
    private String inventoryUrl;

    public String getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(String commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public int getDevelopmentsTotal() {
        return developmentsTotal;
    }

    public void setDevelopmentsTotal(int developmentsTotal) {
        this.developmentsTotal = developmentsTotal;
    }

    /**
     * The list starts as a LinkedList. After unparceling, createTypedArrayList returns an
     * ArrayList or null, so callers should not rely on the concrete list type.
     */
    public List<PropDevelopment> getDevelopments() {
        return developments;
    }

    public void setDevelopments(List<PropDevelopment> developments) {
        this.developments = developments;
    }

    public String getReportRemark() {
        return reportRemark;
    }

    public void setReportRemark(String reportRemark) {
        this.reportRemark = reportRemark;
    }

    public String getFormerPrice() {
        return formerPrice;
    }

    public String getBuildingUnit() {
        return buildingUnit;
    }

    public void setBuildingUnit(String buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public void setFormerPrice(String formerPrice) {
        this.formerPrice = formerPrice;
    }

    public String getFormerPriceUnit() {
        return formerPriceUnit;
    }

    public void setFormerPriceUnit(String formerPriceUnit) {
        this.formerPriceUnit = formerPriceUnit;
    }

    public VisitFeed getFeedback() {
        return feedback;
    }

    public void setFeedback(VisitFeed feedback) {
        this.feedback = feedback;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * When the field is null, this returns an object from ClassUtil.createEmptyObj without storing
     * it. The field stays null, and writeToParcel still writes null. toSellJsonObject reads
     * community_id through this getter.
     */
    public Community getCommunity() {
        return community == null ? ClassUtil.createEmptyObj(Community.class) : community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    /**
     * Uses the same null handling as getCommunity, and the placeholder is not kept in the field.
     */
    public District getDistrict() {

        return district == null ? ClassUtil.createEmptyObj(District.class) : district;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    /**
     * Uses the same null handling as getCommunity, and the placeholder is not kept in the field.
     */
    public Block getBlock() {
        return block == null ? ClassUtil.createEmptyObj(Block.class) : block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    /**
     * Returns floorArea after passing it through BrivazoUtil.convertFloatToInt. getArea,
     * getFloorAreaString and toSellJsonObject use the unconverted string instead.
     */
    public String getFloorArea() {
        return BrivazoUtil.convertFloatToInt(floorArea);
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

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getLivingRooms() {
        return livingRooms;
    }

    public void setLivingRooms(String livingRooms) {
        this.livingRooms = livingRooms;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns a createEmptyObj placeholder when fitment is null, without storing it.
     * toSellJsonObject reads the fitment field directly rather than calling this getter.
     */
    public PropertyTag getFitment() {
        return fitment == null ? ClassUtil.createEmptyObj(PropertyTag.class) : fitment;
    }

    public void setFitment(PropertyTag fitment) {
        this.fitment = fitment;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    /**
     * Uses the same non-storing placeholder rule as getFitment.
     */
    public PropertyTag getBuildingType() {
        return buildingType == null ? ClassUtil.createEmptyObj(PropertyTag.class) : buildingType;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public String getSellReason() {
        return sellReason;
    }

    public void setSellReason(String sellReason) {
        this.sellReason = sellReason;
    }

    /**
     * The value is one of the STATUS_ codes in normal use. getSimpleStatus reads it through this
     * getter.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getUnitPriceUnit() {
        return unitPriceUnit;
    }

    public void setUnitPriceUnit(String unitPriceUnit) {
        this.unitPriceUnit = unitPriceUnit;
    }

    /**
     * isWished() gives the boolean view, where exactly 1 counts as wished, and getIsWished gives
     * the raw int.
     */
    public boolean isWished() {
        return isWished == 1;
    }

    public void setIsWished(int isWish) {
        this.isWished = isWish;
    }

    /**
     * Returns a createEmptyObj placeholder when broker is null, without storing it. writeToParcel
     * writes the field, which stays null in that case.
     */
    public Broker getBroker() {
        if (broker == null) {
            return ClassUtil.createEmptyObj(Broker.class);
        }
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public void setBuildingType(PropertyTag buildingType) {
        this.buildingType = buildingType;
    }

    /**
     * Joins the tag names with a full-width comma. Example: tags named A, B and C give "A，B，C". A
     * null list or an empty list gives an empty string.
     */
    public String getTagsString() {
        String tagString = "";
        // An early return so that a tags list set to null, or one that arrived null from the
        // Parcel, does not reach the loop.
        if (tags == null) {
            return tagString;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {

            sb.append(tags.get(i).getName());
            // The separator goes only between names, so no comma trails the last tag.
            if (i < tags.size() - 1) {
                sb.append("，");
            }
        }
        tagString = sb.toString();
        return tagString;
    }

    public List<PropertyTag> getTags() {
        return tags;
    }

    public void setTags(List<PropertyTag> tags) {
        this.tags = tags;
    }

    public PropImage getImage() {
        return image;
    }

    public void setImage(PropImage image) {
        this.image = image;
    }

    /**
     * Returns the stored list, which starts empty but can be null after setImages(null) or
     * unparceling.
     */
    public List<BaseImage> getImages() {
        return images;
    }

    /**
     * The setter accepts only an ArrayList, although the field and getter use List.
     */
    public void setImages(ArrayList<BaseImage> images) {
        this.images = images;
    }

    public int getPriceChangeCount() {
        return priceChangeCount;
    }

    public void setPriceChangeCount(int priceChangeCount) {
        this.priceChangeCount = priceChangeCount;
    }

    public List<PropPriceChange> getPriceChangeList() {
        return priceChangeList;
    }

    public void setPriceChangeList(List<PropPriceChange> priceChangeList) {
        this.priceChangeList = priceChangeList;
    }

    public List<VisitTime> getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(List<VisitTime> visitTime) {
        this.visitTime = visitTime;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Joins each visit time as its week, a full-width colon and a space, then its time, with
     * full-width semicolons between entries. Example: entries (Mon, 9:00) and (Sat, 14:00) give
     * "Mon： 9:00；Sat： 14:00". An empty list gives "".
     */
    public String getVisitTimeString() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < visitTime.size(); i++) {
            sb.append(visitTime.get(i).getWeek() + "： " + visitTime.get(i).getTime());
            if (i < visitTime.size() - 1) {
                sb.append("；");
            }
        }
        return sb.toString();
    }

    public String getPropDescription() {
        return propDescription;
    }

    public void setPropDescription(String propDescription) {
        this.propDescription = propDescription;
    }

    public boolean isDepreciate() {
        return depreciate == 1;
    }

    public void setDepreciate(int depreciate) {
        this.depreciate = depreciate;
    }

    /**
     * Raw stored int, kept alongside the boolean isWished().
     */
    public int getIsWished() {
        return isWished;
    }

    public int getRemainingNoticeSec() {
        return remainingNoticeSec;
    }

    public void setRemainingNoticeSec(int remainingNoticeSec) {
        this.remainingNoticeSec = remainingNoticeSec;
    }

    public int getPendingVisitCount() {
        return pendingVisitCount;
    }

    public void setPendingVisitCount(int pendingVisitCount) {
        this.pendingVisitCount = pendingVisitCount;
    }

    public boolean isSurveyed() {
        return isSurveyed == 1;
    }

    public void setIsSurveyed(int isSurveyed) {
        this.isSurveyed = isSurveyed;
    }

    /**
     * The field defaults to 1, so listings that never set it count as real in getSimpleStatus.
     */
    public boolean isReal() {
        return isReal == 1;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    /**
     * Concatenates bedrooms and livingRooms with the room and hall characters. Example: "3" and
     * "2" give "3室2厅". A null part is appended by StringBuilder as the text "null".
     */
    public String getHouseTypeString() {

        StringBuilder houseTypeSb = new StringBuilder();

        houseTypeSb.append(bedrooms);
        houseTypeSb.append("室");
        houseTypeSb.append(livingRooms);
        houseTypeSb.append("厅");

        return houseTypeSb.toString();
    }

    /**
     * Works like getHouseTypeString and also appends bathrooms and the bath character. Example:
     * "3", "2" and "1" give "3室2厅1卫".
     */
    public String getFullHouseTypeString() {

        StringBuilder houseTypeSb = new StringBuilder();

        houseTypeSb.append(bedrooms);
        houseTypeSb.append("室");
        houseTypeSb.append(livingRooms);
        houseTypeSb.append("厅");
        houseTypeSb.append(bathrooms);
        houseTypeSb.append("卫");

        return houseTypeSb.toString();
    }

    /**
     * Produces the room-and-hall prefix followed by two spaces, then floorArea passed through
     * BrivazoUtil.convertFloatToInt, then the square-metre suffix with two trailing spaces.
     * Example: bedrooms "3" and livingRooms "2" begin the text with "3室2厅" and two spaces.
     */
    public String getPropertyTypeInfo() {

        StringBuilder sb = new StringBuilder();

        sb.append(bedrooms);
        sb.append("室");
        sb.append(livingRooms);
        sb.append("厅  ");

        sb.append(BrivazoUtil.convertFloatToInt(floorArea));
        sb.append("平米  ");

        return sb.toString();
    }

    /**
     * Reads the community field itself, not the placeholder-returning getCommunity.
     */
    public String getPropertyNameInfo() {
        return community.getName();
    }

    public String getReportReward() {
        return reportReward;
    }

    public void setReportReward(String reportReward) {
        this.reportReward = reportReward;
    }

    public String getOrientationId() {
        return orientationId;
    }

    public void setOrientationId(String orientationId) {
        this.orientationId = orientationId;
    }

    public ArrayList<InspectionTime> getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(ArrayList<InspectionTime> inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getFloorAreaUnit() {
        return floorAreaUnit;
    }

    public void setFloorAreaUnit(String floorAreaUnit) {
        this.floorAreaUnit = floorAreaUnit;
    }
    /**
     * Concatenates the raw values with no conversion. Example: "89.5" and "平米" give "89.5平米". A
     * null part becomes the text "null" through Java string concatenation.
     */
    public String getFloorAreaString(){
        return floorArea + floorAreaUnit;
    }
    public MarketingFeedback getMarketingFeedback() {
        return marketingFeedback;
    }
    public void setMarketingFeedback(MarketingFeedback marketingFeedback) {
        this.marketingFeedback = marketingFeedback;
    }

    /**
     * 将visit_time字段的数据全量转换为inspection_time
     */
    public ArrayList<InspectionTime> convertVisitTimesToInspectionTimes() {

        // Always returns a new list and never null. The inspectionTime field is left untouched, so
        // callers who want the result stored must call setInspectionTime themselves.
        ArrayList<InspectionTime> inspectionTimes = new ArrayList<InspectionTime>();
        // A null or empty visitTime produces an empty list. Otherwise each VisitTime is converted
        // through its toInspectionTime, in list order, one output per input.
        if (visitTime != null && visitTime.size() > 0) {
            VisitTime visitTimeItem;

            for (int i = 0; i < visitTime.size(); i++) {
                visitTimeItem = visitTime.get(i);
                inspectionTimes.add(visitTimeItem.toInspectionTime());
            }
        }

        return inspectionTimes;
    }

    public BrokerTransaction getBrokerTransaction() {
        return brokerTransaction;
    }

    public void setBrokerTransaction(BrokerTransaction brokerTransaction) {
        this.brokerTransaction = brokerTransaction;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Deprecated but still parceled as an int, between tradedAt and doorNum.
     */
    @Deprecated
    private int source;

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    /**
     * commissionId is parceled. flashInventoryEndTime is not written to the Parcel, so it comes
     * back null after unparceling.
     */
    private int commissionId;
    private String flashInventoryEndTime;

    public String getFlashInventoryEndTime() {
        return flashInventoryEndTime;
    }

    public void setFlashInventoryEndTime(String flashInventoryEndTime) {
        this.flashInventoryEndTime = flashInventoryEndTime;
    }

    /**
     * setArea and getArea are aliases for floorArea. They neither convert the value nor touch
     * floorAreaUnit.
     */
    public void setArea(String area) {
        this.floorArea = area;
    }

    public String getArea() {
        return this.floorArea;
    }

    /**
     * Builds the request body for a sell listing from this object and the images the caller
     * supplies. Keys are snake_case. Most values are the raw fields, but community_id comes
     * through getCommunity and alias through getSeller, so both of those work when the fields are
     * null.
     */
    public JSONObject toSellJsonObject(ArrayList<BaseImage> propertyImages) {

        JSONObject jsonObject = new JSONObject();

        // getCommunity returns a placeholder when community is null, so this line still produces a
        // value from getId in that case.
        jsonObject.put("community_id", getCommunity().getId());
        jsonObject.put("building_num", buildingNum);
        jsonObject.put("building_unit", buildingUnit);
        // TextUtils.isEmpty is true for null and for "", so in both cases the unit_num key is left
        // out entirely rather than put with an empty value.
        if (!TextUtils.isEmpty(unitNum)) {
            jsonObject.put("unit_num", unitNum);
        }
        jsonObject.put("door_num", doorNum);
        // The String[] is put as-is, so its serialized form is whatever fastjson produces for an
        // array.
        jsonObject.put("price", price);
        jsonObject.put("floor_area", floorArea);
        jsonObject.put("bedrooms", bedrooms);
        jsonObject.put("living_rooms", livingRooms);
        jsonObject.put("bathrooms", bathrooms);
        jsonObject.put("floor", floor);
        jsonObject.put("total_floors", totalFloors);
        // The key is "orientation", but the value is orientationId, not the orientation display
        // field.
        jsonObject.put("orientation", orientationId);
        jsonObject.put("fitment", fitment.getId());

        // Calling getSeller here stores a default Seller with an empty alias when none was set.
        // This changes the object as a side effect of building the JSON.
        jsonObject.put("alias", getSeller().getAlias());

        jsonObject.put("description", propDescription);

        // The "images" key is added only for a non-null, non-empty list. With no images, the key
        // is absent rather than an empty array.
        if (propertyImages != null && propertyImages.size() > 0) {
            JSONArray imageJson = new JSONArray();

            for (BaseImage propertyImage : propertyImages) {
                JSONObject imageObj = new JSONObject();

                imageObj.put("image_id", propertyImage.getId());
                // Each entry sends the image id and the id of its tag, so every image passed in
                // must carry a tag.
                imageObj.put("tag", propertyImage.getTag().getId());

                imageJson.add(imageObj);
            }

            jsonObject.put("images", imageJson);
        }

        return jsonObject;
    }

    public String getTradedAt() {
        return tradedAt;
    }

    public void setTradedAt(String tradedAt) {
        this.tradedAt = tradedAt;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Flags of 0 are passed to every nested writeParcelable. A null reference is written as a
        // null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.image, 0);
        dest.writeTypedList(this.indoorImages);
        dest.writeTypedList(this.communityImages);
        dest.writeTypedList(this.images);
        dest.writeString(this.bambooPlateTitle);
        dest.writeString(this.bambooPlateSellingPoint);
        dest.writeInt(this.isFlashInventory);
        dest.writeParcelable(this.community, 0);
        dest.writeParcelable(this.district, 0);
        dest.writeParcelable(this.block, 0);
        dest.writeString(this.floorArea);
        dest.writeString(this.floorAreaUnit);
        dest.writeString(this.floor);
        dest.writeString(this.buildingNum);
        dest.writeString(this.bedrooms);
        dest.writeString(this.livingRooms);
        dest.writeString(this.bathrooms);
        dest.writeString(this.unitPrice);
        dest.writeString(this.orientation);
        dest.writeParcelable(this.fitment, 0);
        dest.writeString(this.publishAt);
        dest.writeParcelable(this.buildingType, 0);
        dest.writeString(this.builtYear);
        dest.writeTypedList(this.tags);
        dest.writeString(this.sellReason);
        dest.writeInt(this.status);
        dest.writeString(this.priceUnit);
        dest.writeString(this.unitPriceUnit);
        dest.writeParcelable(this.broker, 0);
        dest.writeString(this.propDescription);
        dest.writeInt(this.priceChangeCount);
        dest.writeTypedList(this.priceChangeList);
        dest.writeTypedList(this.visitTime);
        // This list and guessYouLike contain Property2 objects, so each element writes its own
        // full field list here, recursively.
        dest.writeTypedList(this.similarInventories);
        dest.writeInt(this.visitCount);
        dest.writeInt(this.visitFeedbackCount);
        dest.writeInt(this.isWished);
        dest.writeInt(this.depreciate);
        dest.writeParcelable(this.feedback, 0);
        dest.writeString(this.formerPrice);
        dest.writeString(this.formerPriceUnit);
        dest.writeString(this.buildingUnit);
        dest.writeInt(this.remainingNoticeSec);
        dest.writeInt(this.pendingVisitCount);
        dest.writeInt(this.isSurveyed);
        dest.writeInt(this.developmentsTotal);
        dest.writeTypedList(this.developments);
        dest.writeString(this.reportRemark);
        dest.writeString(this.commissionInfo);
        dest.writeInt(this.isReal);
        dest.writeString(this.reportReward);
        dest.writeParcelable(this.share, 0);
        dest.writeTypedList(this.guessYouLike);
        dest.writeInt(this.isExclusive);
        dest.writeString(this.nearPriceChange);
        dest.writeString(this.communitySimilarUnitPrice);
        dest.writeString(this.flashInventoryUrl);
        dest.writeInt(this.isQualityOfImages);
        dest.writeInt(this.isSellerInput);
        dest.writeInt(this.isCommissionPerOne);
        dest.writeParcelable(this.changePrice, 0);
        dest.writeParcelable(this.brokerTransaction, 0);
        dest.writeInt(this.consultingCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.isBrokerSell);
        dest.writeInt(this.isLowerPrice);
        dest.writeInt(this.unreadVisitFeedbackCount);
        dest.writeParcelable(this.communityPrice, 0);
        dest.writeParcelable(this.commonFilter, 0);
        dest.writeParcelable(this.nearbyCommunityPrice, 0);
        dest.writeTypedList(this.communities);
        dest.writeTypedList(this.inspectionTime);
        dest.writeParcelable(this.marketingFeedback, 0);
        dest.writeString(this.tradedAt);
        dest.writeInt(this.source);
        dest.writeString(this.doorNum);
        dest.writeString(this.unitNum);
        dest.writeString(this.orientationId);
        dest.writeString(this.totalFloors);
        dest.writeString(this.bedroomsAvgPrice);
        dest.writeInt(this.commissionId);
        dest.writeString(this.inventoryUrl);
        // Writes the field directly. If getSeller was called earlier, the stored default Seller is
        // written. Otherwise this may be null.
        dest.writeParcelable(this.seller, 0);
        dest.writeLong(this.aid);
    }

    /**
     * Restores the fields in the same order writeToParcel wrote them. Field initializers run
     * first, so fields not read here keep their declared defaults, for example status is
     * overwritten but descriptionImages stays an empty list.
     */
    protected Property2(Parcel in) {
        this.id = in.readLong();
        this.image = in.readParcelable(PropImage.class.getClassLoader());
        // createTypedArrayList returns a new ArrayList, or null when a null list was written.
        // Either replaces the initial empty list.
        this.indoorImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.communityImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.images = in.createTypedArrayList(BaseImage.CREATOR);
        this.bambooPlateTitle = in.readString();
        this.bambooPlateSellingPoint = in.readString();
        this.isFlashInventory = in.readInt();
        this.community = in.readParcelable(Community.class.getClassLoader());
        this.district = in.readParcelable(District.class.getClassLoader());
        this.block = in.readParcelable(Block.class.getClassLoader());
        this.floorArea = in.readString();
        this.floorAreaUnit = in.readString();
        this.floor = in.readString();
        this.buildingNum = in.readString();
        this.bedrooms = in.readString();
        this.livingRooms = in.readString();
        this.bathrooms = in.readString();
        this.unitPrice = in.readString();
        this.orientation = in.readString();
        this.fitment = in.readParcelable(PropertyTag.class.getClassLoader());
        this.publishAt = in.readString();
        this.buildingType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.builtYear = in.readString();
        this.tags = in.createTypedArrayList(PropertyTag.CREATOR);
        this.sellReason = in.readString();
        this.status = in.readInt();
        this.priceUnit = in.readString();
        this.unitPriceUnit = in.readString();
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        this.propDescription = in.readString();
        this.priceChangeCount = in.readInt();
        this.priceChangeList = in.createTypedArrayList(PropPriceChange.CREATOR);
        this.visitTime = in.createTypedArrayList(VisitTime.CREATOR);
        // Refers to this class's own CREATOR to rebuild the nested listings. The same happens for
        // guessYouLike further down.
        this.similarInventories = in.createTypedArrayList(Property2.CREATOR);
        this.visitCount = in.readInt();
        this.visitFeedbackCount = in.readInt();
        this.isWished = in.readInt();
        this.depreciate = in.readInt();
        this.feedback = in.readParcelable(VisitFeed.class.getClassLoader());
        this.formerPrice = in.readString();
        this.formerPriceUnit = in.readString();
        this.buildingUnit = in.readString();
        this.remainingNoticeSec = in.readInt();
        this.pendingVisitCount = in.readInt();
        this.isSurveyed = in.readInt();
        this.developmentsTotal = in.readInt();
        this.developments = in.createTypedArrayList(PropDevelopment.CREATOR);
        this.reportRemark = in.readString();
        this.commissionInfo = in.readString();
        this.isReal = in.readInt();
        this.reportReward = in.readString();
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.guessYouLike = in.createTypedArrayList(Property2.CREATOR);
        this.isExclusive = in.readInt();
        this.nearPriceChange = in.readString();
        this.communitySimilarUnitPrice = in.readString();
        this.flashInventoryUrl = in.readString();
        this.isQualityOfImages = in.readInt();
        this.isSellerInput = in.readInt();
        this.isCommissionPerOne = in.readInt();
        this.changePrice = in.readParcelable(ChangePrice.class.getClassLoader());
        this.brokerTransaction = in.readParcelable(BrokerTransaction.class.getClassLoader());
        this.consultingCount = in.readInt();
        this.viewCount = in.readInt();
        this.isBrokerSell = in.readInt();
        this.isLowerPrice = in.readInt();
        this.unreadVisitFeedbackCount = in.readInt();
        this.communityPrice = in.readParcelable(CommunityPrice.class.getClassLoader());
        this.commonFilter = in.readParcelable(PropFilterParm.class.getClassLoader());
        this.nearbyCommunityPrice = in.readParcelable(NearbyCommunityPrice.class.getClassLoader());
        this.communities = in.createTypedArrayList(Community.CREATOR);
        this.inspectionTime = in.createTypedArrayList(InspectionTime.CREATOR);
        this.marketingFeedback = in.readParcelable(MarketingFeedback.class.getClassLoader());
        this.tradedAt = in.readString();
        this.source = in.readInt();
        this.doorNum = in.readString();
        this.unitNum = in.readString();
        this.orientationId = in.readString();
        this.totalFloors = in.readString();
        this.bedroomsAvgPrice = in.readString();
        this.commissionId = in.readInt();
        this.inventoryUrl = in.readString();
        this.seller = in.readParcelable(Seller.class.getClassLoader());
        this.aid = in.readLong();
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Property2> CREATOR = new Parcelable.Creator<Property2>() {
        @Override
        public Property2 createFromParcel(Parcel source) {
            return new Property2(source);
        }

        @Override
        public Property2[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new Property2[size];
        }
    };
}
