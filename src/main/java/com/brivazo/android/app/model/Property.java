/*
 * Holds one property listing as a mutable bean that is filled through setters, passed between
 * Android components as a Parcelable, and turned into display text or a sell-request JSON. Display
 * helpers such as getSimpleStatus, getHouseTypeString and getVisitTimeString build text from the
 * raw string and int fields, and the room-count value "255" is shown as "10+". Several getters
 * never return null: district, block, community, fitment, buildingType and broker fall back to
 * ClassUtil.createEmptyObj without storing anything, while getSeller stores a placeholder on its
 * first call. writeToParcel and the Parcel constructor share one fixed field order that must stay
 * in step, and toSellJsonObject builds the upload payload under the keys in SellKey. Every boolean
 * accessor over an int flag tests for exactly 1, except IsQualityOfImages, which accepts any
 * nonzero value.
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
import java.util.List;

/**
 * 房源
 */
public class Property implements Parcelable {

    /**
     * Status codes held in status. getSimpleStatus gives 0, 1 and 3 the label "已下架" and gives 4
     * the label "已售出", while 2 and 100 get an empty label.
     */
    public static final int STATUS_ABANDON = 0;

    public static final int STATUS_NOT_SEAL = 1;

    public static final int STATUS_PUBLISHED = 2;

    public static final int STATUS_DEALING = 3;

    public static final int STATUS_SOLD = 4;

    /**
     * getSimpleStatus does not test for this value, so a real property with this status gets the
     * empty label.
     */
    public static final int STATUS_UNPUBLISH = 100;



    public static final int SOURCE_MINE = 7;

    // 房源id
    private long id;

    // 可以代表房源的照片，第一张图
    private PropImage image;

    // 户型图
    private List<BaseImage> indoorImages = new ArrayList<BaseImage>();

    // 小区图
    private List<BaseImage> communityImages = new ArrayList<BaseImage>();

    // 房源图片
    private List<BaseImage> images = new ArrayList<BaseImage>();

    // 房源状态，见 STATUS_*
    private int status = 2;

    // 区
    private District district;

    // 板块
    private Block block;

    // 小区
    private Community community;

    // 楼栋
    private String buildingNum;

    // 楼栋单元
    private String buildingUnit;

    // 单元号
    private String unitNum;

    // 门牌号
    private String doorNum;

    // 房源面积
    private String floorArea;
    /**
     * Neither bamboo-plate string is written to the parcel, so a Property rebuilt from a Parcel
     * has both as null.
     */
    private String bambooPlateTitle; // 竹筒标题
    private String bambooPlateSellingPoint; // 竹筒卖点

    // 面积单位
    private String floorAreaUnit;

    // 所在楼层
    private String floor;

    // 下一场看房时间
    private List<VisitTime> visitTime = new ArrayList<VisitTime>();

    // 总楼层
    private String totalFloors;

    // 卧室数
    private String bedrooms;

    // 客厅数
    private String livingRooms;

    // 卫生间数
    private String bathrooms;

    // 总价
    private String price;

    // 单价
    private String unitPrice;

    // 朝向
    private String orientation;

    // 朝向id
    private String orientationId;

    // 装修
    private PropertyTag fitment;

    // 楼栋类型
    private PropertyTag buildingType;

    // 建成年代
    private String builtYear;

    // 总价单位
    private String priceUnit;

    // 单价单位
    private String unitPriceUnit;

    // 标题
    private String title;

    // 经纪人信息
    private Broker broker;

    // 房源描述
    private String propDescription;

    // 相似房源
    private List<Property> similarInventories;

    // 关注数
    private int visitCount;

    // 带看反馈数量
    private int visitFeedbackCount;

    // 是否被关注了
    private int isWished;

    // 带看反馈
    @Deprecated
    private VisitFeed feedback;

    // 原价
    private String formerPrice;

    // 原价单位
    private String formerPriceUnit;

    // 通知剩余时间(秒)
    private int remainingNoticeSec;

    // 待看数
    private int pendingVisitCount;

    // 是否经过实勘
    private int isSurveyed;

    private int developmentsTotal;

    // 提交时填写的说明
    private String reportRemark;

    // 佣金
    private String commissionInfo;

    // 是否是真实房源
    private int isReal = 1;

    // 分享信息
    private Share share;

    // 猜你喜欢
    private List<Property> guessYouLike;

    // 是否独家
    @Deprecated
    private int isExclusive;

    // 图片质量是否良好
    private int isQualityOfImages;

    // 是否卖家录入
    private int isSellerInput;

    // 是否一口价
    private int isCommissionPerOne;

    // 变价信息
    private ChangePrice changePrice;

    // 交易信息
    private BrokerTransaction brokerTransaction;

    // 阅读量
    private int viewCount;

    // 是否经纪人出售
    private int isBrokerSell;

    // 是否降价
    private int isLowerPrice;

    // 未读带看反馈
    private int unreadVisitFeedbackCount;

    // 咨询数
    private int consultingCount;

    // 房源跳转地址
    private String inventoryUrl;

    // 同小区均价
    private CommunityPrice communityPrice;

    // 公共参数
    private PropFilterParm commonFilter;

    // 周边房屋均价
    private NearbyCommunityPrice nearbyCommunityPrice;

    // 相关小区
    private List<Community> communities;

    // 其他可选看房时间
    private ArrayList<InspectionTime> inspectionTime;

    // 反馈信息
    private MarketingFeedback marketingFeedback;

    // 推荐原因
    private String recommendReason;

    // 成交时间
    private String tradedAt;

    // 闪房结束时间
    private String flashInventoryEndTime;

    // 是否闪房
    @Deprecated
    private int isFlashInventory;

    // 标签
    private List<PropertyTag> fromUserDemand;

    // 卖家信息
    private Seller seller;

    // 房源户型 如2室1厅1卫
    private String inventoryHouseType;

    /**
     * Written to the parcel as a long, between inventoryHouseType and source.
     */
    private long aid;

    // 同居室均价
    private String bedroomsAvgPrice;

    // 佣金id
    private int commissionId;

    // 距离
    private Distance distance;

    // 状态信息 可带看 已下架
    private String statusTip;

    // 来源
    @Deprecated
    private int source;

    // 是否展示简介图片
    private int isDescriptionImagesShow;

    // 简介图片
    private List<BaseImage> descriptionImages = new ArrayList<BaseImage>();

    // 房源来源
    private String inventoryHasFrom;

    // 发布时间
    private String publishedTime;

    // 带看记录
    private VisitedRecord visit;

    // 是否已读
    private boolean hasRead;

    /**
     * Read through isChangeToTopImage(), which treats only 1 as true. Unlike isNew, this flag is
     * written to the parcel.
     */
    private int isChangeToTopImage;

    // 是否新房源
    private int isNew;

    // 是否展示更多猜你喜欢
    private int isShowGuessLikeMore;

    // 发布时间
    private String publishAt;

    // 可被看房时间
    private String visitAt;

    // 标签
    private String[] characteristicTags;

    /**
     * Starts as an empty list and is not written to the parcel. After unparcelling it is a fresh
     * empty list from this initializer, not the sender's tags.
     */
    private List<PropertyTag> tags = new ArrayList<PropertyTag>();

    /**
     * Leaves every field at its declared default: status 2 (STATUS_PUBLISHED), isReal 1, and empty
     * lists for the three image lists, visitTime, descriptionImages and tags. All other references
     * stay null.
     */
    public Property() {
    }

    /**
     * Returns the short status label for lists and detail pages. The result is empty when neither
     * branch matches, so callers can test it for emptiness to decide whether to show a badge.
     */
    public String getSimpleStatus() {
        String statusString = "";

        // The isReal test sits in the first branch, so a non-real property reads "已下架" even when
        // sold. For example, status 4 with isReal 0 gives "已下架", status 4 with isReal 1 gives
        // "已售出", and status 2 with isReal 1 gives "".
        if (getStatus() == STATUS_ABANDON || getStatus() == STATUS_DEALING
                || getStatus() == STATUS_NOT_SEAL || !this.isReal()) {
            statusString = "已下架";
        } else if (getStatus() == STATUS_SOLD) {
            statusString = "已售出";
        }

        return statusString;
    }

    /**
     * The list comes from the server or from the parcel. It is null when it was never set or when
     * null was parcelled.
     */
    public List<Property> getNearbyInventories() {
        return nearbyInventories;
    }

    public void setNearbyInventories(List<Property> nearbyInventories) {
        this.nearbyInventories = nearbyInventories;
    }

    // 周边房源
    private List<Property> nearbyInventories;

    // 是否有周边房源
    private int isShowNearbyInventories;

    public List<Community> getCommunities() {
        return communities;
    }
    public void setCommunities(List<Community> communities) {
        this.communities = communities;
    }
    public String getRecommendReason() {
        return recommendReason;
    }
    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    /**
     * Builds "<bedrooms>室<livingRooms>厅" from the raw strings, swapping the stored "255" for "10+"
     * in either count. For example, bedrooms "3" and livingRooms "255" give "3室10+厅". Bathrooms
     * are left out here, and getFullHouseTypeString adds them.
     */
    public String getHouseTypeString() {
        String bedroomString = bedrooms;
        // TextUtils.equals accepts null on either side, so a missing count is not matched and is
        // passed through unchanged.
        if (TextUtils.equals("255", bedrooms)){
            bedroomString = "10+";
        }

        String livingRoomString = livingRooms;
        if (TextUtils.equals("255", livingRooms)) {
            livingRoomString = "10+";
        }

        return bedroomString + "室" + livingRoomString + "厅";
    }

    /**
     * Returns "" when there is no distance or its value is empty. Otherwise it joins value and
     * unit with no space between them, so value "800" with unit U gives "800U".
     */
    public String getDistanceStr() {
        String distanceStr = "";
        if (distance == null || TextUtils.isEmpty(distance.getValue())) {
            return distanceStr;
        } else {
            return distance.getValue() + distance.getValueUnit();
        }

    }

    /**
     * Adds the bathroom count with "卫" and maps "255" to "10+" in all three counts. For example,
     * "2", "1", "255" gives "2室1厅10+卫".
     */
    public String getFullHouseTypeString() {
        // A bathroom count of exactly "0" drops the bathroom part by delegating to
        // getHouseTypeString. So "2", "1", "0" gives "2室1厅" rather than "2室1厅0卫".
        if (TextUtils.equals(bathrooms, "0")) {
            return getHouseTypeString();
        }

        String bedroomString = bedrooms;
        if (TextUtils.equals("255", bedrooms)){
            bedroomString = "10+";
        }

        String livingRoomString = livingRooms;
        if (TextUtils.equals("255", livingRooms)) {
            livingRoomString = "10+";
        }

        String bathroomString = bathrooms;
        if (TextUtils.equals("255", bathrooms)) {
            bathroomString = "10+";
        }

        return bedroomString + "室" + livingRoomString + "厅" + bathroomString + "卫";
    }

    /**
     * Returns the bedroom count alone followed by "室". "4" gives "4室" and "255" gives "10+室".
     */
    public String getBedroomsString() {
        String bedroomString = bedrooms;

        if (TextUtils.equals("255", bedrooms)){
            bedroomString = "10+";
        }

        return bedroomString + "室";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VisitTime> getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(List<VisitTime> visitTime) {
        this.visitTime = visitTime;
    }

    /** The visit times as one line, "week： time" joined by "；", as the visit booking shows them. */
    public String getVisitTimeString() {
        StringBuilder sb = new StringBuilder();
        // The null check sits in the loop condition, so a null list produces "" just as an empty
        // one does.
        for (int i = 0; visitTime != null && i < visitTime.size(); i++) {
            sb.append(visitTime.get(i).getWeek() + "： " + visitTime.get(i).getTime());
            // The separator is added only between entries and never after the last one. Two
            // entries give "A： x；B： y", and one entry gives "A： x".
            if (i < visitTime.size() - 1) {
                sb.append("；");
            }
        }
        return sb.toString();
    }

    /**
     * hasRead is not written to the parcel, so it is false on any Property rebuilt from a Parcel.
     */
    public boolean hasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getInventoryHasFrom() {
        return inventoryHasFrom;
    }

    public void setInventoryHasFrom(String inventoryHasFrom) {
        this.inventoryHasFrom = inventoryHasFrom;
    }

    public String getInventoryHouseType() {
        return inventoryHouseType;
    }

    public void setInventoryHouseType(String inventoryHouseType) {
        this.inventoryHouseType = inventoryHouseType;
    }

    /**
     * Only the stored value 1 makes the description images visible. 0, 2 or any other value counts
     * as hidden.
     */
    public boolean isDescriptionImagesShow() {
        return isDescriptionImagesShow == 1;
    }

    public void setIsDescriptionImagesShow(int isDescriptionImagesShow) {
        this.isDescriptionImagesShow = isDescriptionImagesShow;
    }

    /**
     * Returns the live list. After initDetailData it may hold one placeholder image whose url is
     * empty.
     */
    public List<BaseImage> getDescriptionImages() {
        return descriptionImages;
    }

    public void setDescriptionImages(List<BaseImage> descriptionImages) {
        this.descriptionImages = descriptionImages;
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

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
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

    public boolean isLowerPrice() {
        return isLowerPrice == 1 ? true : false;
    }

    public void setIsLowerPrice(int isLowerPrice) {
        this.isLowerPrice = isLowerPrice;
    }

    public boolean isBrokerSell() {
        return isBrokerSell == 1 ? true : false;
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

    /**
     * Returns the list itself, not a copy, so changes the caller makes to it change this property.
     */
    public List<BaseImage> getIndoorImages() {
        return indoorImages;
    }

    public void setIndoorImages(List<BaseImage> indoorImages) {
        this.indoorImages = indoorImages;
    }

    /**
     * Like the other image lists, this is rebuilt by createTypedArrayList when unparcelled.
     */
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

    public boolean isCommissionPerOne() {
        return isCommissionPerOne == 1 ? true : false;
    }

    public void setIsCommissionPerOne(int isCommissionPerOne) {
        this.isCommissionPerOne = isCommissionPerOne;
    }

    public boolean isSellerInput() {
        return isSellerInput == 1 ? true : false;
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


    /**
     * Never returns null. On the first call with no seller, it creates a Seller with id 0 and an
     * empty alias and stores it in the field. Later calls return that same object, writeToParcel
     * then writes it, and toSellJsonObject sends an empty alias.
     */
    public Seller getSeller() {
        //如果用户为空去创建一个空用户
        if (seller == null) {
            seller = new Seller();

            seller.setId(0L);

            seller.setAlias("");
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
     * Unlike the other int flags, any nonzero value counts as true here. For example, 2 gives
     * true, whereas isNew() would give false for 2.
     */
    public boolean IsQualityOfImages() {
        return isQualityOfImages == 0 ? false : true;
    }

    public void setIsQualityOfImages(int isQualityOfImages) {
        this.isQualityOfImages = isQualityOfImages;
    }

    public boolean isExclusive() {
        return isExclusive == 1 ? true : false;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public List<Property> getGuessYouLike() {
        return guessYouLike;
    }

    public void setGuessYouLike(List<Property> guessYouLike) {
        this.guessYouLike = guessYouLike;
    }

    /**
     * Reads the deprecated isFlashInventory flag, which is still written to the parcel directly
     * after the image lists.
     */
    public boolean isFlash() {
        return isFlashInventory == 1 ? true : false;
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

    /**
     * The deprecated feedback object is still parcelled, between isWished and formerPrice.
     */
    public VisitFeed getFeedback() {
        return feedback;
    }

    public void setFeedback(VisitFeed feedback) {
        this.feedback = feedback;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Falls back to ClassUtil.createEmptyObj(Community.class) when unset but does not store the
     * result, so the field stays null. writeToParcel and getPropertyNameInfo therefore still see
     * null, and any change made to the returned fallback is not kept on this property.
     */
    public Community getCommunity() {
        return this.community == null ? ClassUtil.createEmptyObj(Community.class) : this.community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    /**
     * Same fallback as getCommunity: the field is left null and the caller gets a separate
     * District.
     */
    public District getDistrict() {
        return this.district == null ? ClassUtil.createEmptyObj(District.class) : this.district;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    /**
     * Same fallback as getCommunity: the field is left null when unset.
     */
    public Block getBlock() {
        return this.block == null ? ClassUtil.createEmptyObj(Block.class) : this.block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    /**
     * Passes the stored area through BrivazoUtil.convertFloatToInt. getArea and getFloorAreaString
     * return the raw string instead. setArea and setFloorArea both write this same floorArea
     * field.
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
     * Falls back to an empty PropertyTag without storing it. toSellJsonObject reads the field
     * directly, so it does not benefit from this fallback.
     */
    public PropertyTag getFitment() {
        return this.fitment == null ? ClassUtil.createEmptyObj(PropertyTag.class) : this.fitment;
    }

    public void setFitment(PropertyTag fitment) {
        this.fitment = fitment;
    }

    /**
     * Same non-storing fallback as getFitment.
     */
    public PropertyTag getBuildingType() {
        return this.buildingType == null ? ClassUtil.createEmptyObj(PropertyTag.class) : this.buildingType;
    }

    /**
     * Returns "" for null or for any value whose first character is '0'. indexOf('0') != 0 tests
     * only position 0, so "2000" (first '0' at index 1) and "1998" (index -1) are kept, while "0"
     * or "0000" give "".
     */
    public String getBuiltYear() {
        return this.builtYear != null && this.builtYear.indexOf('0') != 0 ? this.builtYear : "";
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    /**
     * Defaults to 2, which is STATUS_PUBLISHED, until it is set or read from a parcel.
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
     * Boolean view of the flag: only 1 counts as wished. getIsWished returns the raw int.
     */
    public boolean isWished() {
        return this.isWished == 1;
    }

    public void setIsWished(int isWish) {
        this.isWished = isWish;
    }

    /**
     * Like getCommunity, this returns a fallback Broker but leaves the field null, so
     * writeToParcel writes null.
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

    public PropImage getImage() {
        return image;
    }

    public void setImage(PropImage image) {
        this.image = image;
    }

    public List<BaseImage> getImages() {
        return images;
    }

    /**
     * Takes an ArrayList even though the field and getImages use List, so callers holding another
     * List type must copy it first.
     */
    public void setImages(ArrayList<BaseImage> images) {
        this.images = images;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getPropDescription() {
        return propDescription;
    }

    public void setPropDescription(String propDescription) {
        this.propDescription = propDescription;
    }

    public int getIsWished() {
        return isWished;
    }

    public int getRemainingNoticeSec() {
        return remainingNoticeSec;
    }

    public void setRemainingNoticeSec(int string) {
        this.remainingNoticeSec = string;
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
     * Because isReal starts at 1, a freshly constructed Property counts as real until setIsReal
     * changes it. getSimpleStatus relies on this flag.
     */
    public boolean isReal() {
        return isReal == 1;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    /**
     * Builds a one-line summary from the raw fields. Unlike getHouseTypeString, it does not map
     * "255". Area and price go through BrivazoUtil.convertFloatToInt before "平米" and priceUnit are
     * appended, with two spaces between parts. For example, "2", "1" gives "2室1厅  <area>平米
     * <price><unit>".
     */
    public String getPropertyTypeInfo() {
        return this.bedrooms + "室" + this.livingRooms + "厅  " + BrivazoUtil.convertFloatToInt(this.floorArea) + "平米  " + BrivazoUtil.convertFloatToInt(this.price) + this.priceUnit;
    }

    /**
     * Reads the community field directly rather than through getCommunity, so a community must
     * have been set before this is called.
     */
    public String getPropertyNameInfo() {
        return this.community.getName();
    }

    public String getOrientationId() {
        return orientationId;
    }

    public void setOrientationId(String orientationId) {
        this.orientationId = orientationId;
    }

    public List<PropertyTag> getTags() {
        return tags;
    }

    public void setTags(List<PropertyTag> tags) {
        this.tags = tags;
    }

    /**
     * 将visit_time字段的数据全量转换为inspection_time
     */
    public ArrayList<InspectionTime> convertVisitTimesToInspectionTimes() {
        // Returns a new list on every call and leaves the inspectionTime field unchanged. A null
        // or empty visitTime gives an empty list, never null. Entries map one-to-one through
        // toInspectionTime and keep their order.
        ArrayList<InspectionTime> inspectionTimes = new ArrayList<InspectionTime>();
        if (visitTime != null && visitTime.size() > 0) {
            for (int i = 0; i < visitTime.size(); i++) {
                inspectionTimes.add(visitTime.get(i).toInspectionTime());
            }
        }
        return inspectionTimes;
    }

    /**
     * A separate list from visitTime. Unlike visitTime, it is written to the parcel, so it
     * survives passing the property between components.
     */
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
     * Joins the raw floorArea and floorAreaUnit with no conversion. For example, "89.5" with unit
     * U gives "89.5U", whereas getFloorArea passes the area through convertFloatToInt first.
     */
    public String getFloorAreaString() {
        return floorArea + floorAreaUnit;
    }

    public MarketingFeedback getMarketingFeedback() {
        return marketingFeedback;
    }

    public void setMarketingFeedback(MarketingFeedback marketingFeedback) {
        this.marketingFeedback = marketingFeedback;
    }

    public List<Property> getSimilarInventories() {
        return similarInventories;
    }

    public void setSimilarInventories(List<Property> similarInventories) {
        this.similarInventories = similarInventories;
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

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    public String getFlashInventoryEndTime() {
        return flashInventoryEndTime;
    }

    public void setFlashInventoryEndTime(String flashInventoryEndTime) {
        this.flashInventoryEndTime = flashInventoryEndTime;
    }

    /**
     * Writes the same floorArea field as setFloorArea.
     */
    public void setArea(String area) {
        this.floorArea = area;
    }

    /**
     * Returns floorArea unconverted, unlike getFloorArea.
     */
    public String getArea() {
        return floorArea;
    }

    public boolean isShowGuessLikeMore() {
        return isShowGuessLikeMore == 1;
    }

    public void setIsShowGuessLikeMore(int isShowGuessLikeMore) {
        this.isShowGuessLikeMore = isShowGuessLikeMore;
    }

    public boolean isShowNearbyInventories() {
        return isShowNearbyInventories == 1;
    }

    public void setIsShowNearbyInventories(int isShowNearbyInventories) {
        this.isShowNearbyInventories = isShowNearbyInventories;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    /**
     * inventorySource is the last value written to and read from the parcel.
     */
    public int getInventorySource() {
        return inventorySource;
    }

    public void setInventorySource(int inventorySource) {
        this.inventorySource = inventorySource;
    }

    // 房源来源
    private int inventorySource;

    /**
     * Builds the sell-form payload under the SellKey names from this property's fields plus the
     * given image list; this.images is not used for the images part. community_id comes from
     * getCommunity(), so an unset community still yields the fallback's id. alias comes from
     * getSeller(), which may store a placeholder seller as a side effect.
     */
    public JSONObject toSellJsonObject(ArrayList<BaseImage> propertyImages) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(SellKey.COMMUNITY_ID, getCommunity().getId());
        jsonObject.put(SellKey.BUILDING_NUM, buildingNum);
        jsonObject.put(SellKey.BUILDING_UNIT, buildingUnit);
        // unit_num is the only field skipped when null or empty. Every other key is put even when
        // its value is null.
        if (!TextUtils.isEmpty(unitNum)) {
            jsonObject.put(SellKey.UNIT_NUM, unitNum);
        }
        jsonObject.put(SellKey.DOOR_NUM, doorNum);
        jsonObject.put(SellKey.PRICE, price);
        jsonObject.put(SellKey.FLOORAREA, floorArea);
        jsonObject.put(SellKey.BEDROOMS, bedrooms);
        jsonObject.put(SellKey.LIVINGROOMS, livingRooms);
        jsonObject.put(SellKey.BATHROOMS, bathrooms);
        jsonObject.put(SellKey.FLOOR, floor);
        jsonObject.put(SellKey.TOTALFLOORS, totalFloors);
        // The orientation key carries orientationId, not the display text held in orientation.
        jsonObject.put(SellKey.ORIENTATION, orientationId);
        // Reads the fitment field directly rather than through getFitment, so a fitment must be
        // set before calling this method.
        jsonObject.put(SellKey.FITMENT, fitment.getId());
        jsonObject.put(SellKey.ALIAS, getSeller().getAlias());
        jsonObject.put(SellKey.DESCRIPTION, propDescription);

        // The images key is left out entirely when the list is null or empty. Otherwise each entry
        // becomes an object holding the image id under image_id and its tag's id under tag, so
        // every image needs a non-null tag.
        if (propertyImages != null && propertyImages.size() > 0) {
            JSONArray imageJson = new JSONArray();
            for (BaseImage propertyImage : propertyImages) {
                JSONObject imageObj = new JSONObject();
                imageObj.put(SellKey.IMAGEID, propertyImage.getId());
                imageObj.put(SellKey.IMAGETAG, propertyImage.getTag().getId());
                imageJson.add(imageObj);
            }
            jsonObject.put(SellKey.IMAGES, imageJson);
        }

        return jsonObject;
    }

    public String getTradedAt() {
        return tradedAt;
    }

    public void setTradedAt(String tradedAt) {
        this.tradedAt = tradedAt;
    }
    /**
     * Returns 0, which means the parcel carries no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one-to-one. Any field
     * added, removed or moved here must change there at the same position, or every later read
     * gets the wrong value. visitTime, tags, distance, statusTip, hasRead, isNew,
     * isShowGuessLikeMore and the two bamboo-plate strings are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeParcelable records the concrete class name and then the object, or a null marker
        // when the field is null. It is passed flags 0 rather than the incoming flags.
        dest.writeParcelable(this.image, 0);
        // writeTypedList writes a length prefix (-1 for null) and then each element, so null lists
        // come back as null and empty lists as empty.
        dest.writeTypedList(indoorImages);
        dest.writeTypedList(communityImages);
        dest.writeTypedList(images);
        dest.writeInt(this.isFlashInventory);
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
        dest.writeParcelable(this.buildingType, 0);
        dest.writeString(this.builtYear);
        dest.writeInt(this.status);
        dest.writeString(this.priceUnit);
        dest.writeString(this.unitPriceUnit);
        dest.writeParcelable(this.broker, 0);
        dest.writeString(this.propDescription);
        // similarInventories, guessYouLike and nearbyInventories hold Property objects, so writing
        // them recurses into writeToParcel for each nested property.
        dest.writeTypedList(similarInventories);
        dest.writeInt(this.visitCount);
        dest.writeInt(this.visitFeedbackCount);
        dest.writeInt(this.isWished);
        dest.writeParcelable(this.feedback, 0);
        dest.writeString(this.formerPrice);
        dest.writeString(this.formerPriceUnit);
        dest.writeString(this.buildingUnit);
        dest.writeInt(this.remainingNoticeSec);
        dest.writeInt(this.pendingVisitCount);
        dest.writeInt(this.isSurveyed);
        dest.writeInt(this.developmentsTotal);
        dest.writeString(this.reportRemark);
        dest.writeString(this.commissionInfo);
        dest.writeInt(this.isReal);
        dest.writeParcelable(this.share, 0);
        dest.writeTypedList(guessYouLike);
        dest.writeInt(this.isExclusive);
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
        dest.writeString(this.inventoryUrl);
        dest.writeParcelable(this.communityPrice, 0);
        dest.writeParcelable(this.commonFilter, 0);
        dest.writeParcelable(this.nearbyCommunityPrice, 0);
        dest.writeTypedList(communities);
        dest.writeTypedList(inspectionTime);
        dest.writeParcelable(this.marketingFeedback, 0);
        dest.writeString(this.recommendReason);
        dest.writeString(this.tradedAt);
        dest.writeString(this.flashInventoryEndTime);
        dest.writeTypedList(fromUserDemand);
        dest.writeParcelable(this.seller, 0);
        dest.writeString(this.inventoryHouseType);
        dest.writeLong(this.aid);
        dest.writeInt(this.source);
        dest.writeInt(this.isDescriptionImagesShow);
        dest.writeTypedList(descriptionImages);
        dest.writeString(this.inventoryHasFrom);
        dest.writeString(this.publishedTime);
        dest.writeParcelable(this.visit, 0);
        dest.writeString(this.title);
        dest.writeInt(this.isShowNearbyInventories);
        dest.writeTypedList(nearbyInventories);
        dest.writeInt(this.isChangeToTopImage);
        dest.writeString(this.publishAt);
        dest.writeString(this.visitAt);
        // writeStringArray accepts null and pairs with createStringArray in the constructor.
        dest.writeStringArray(this.characteristicTags);
        dest.writeInt(this.inventorySource);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Field initializers still run
     * first, so values missing from the parcel keep their defaults: visitTime and tags become new
     * empty lists and isNew stays 0. status and isReal are then overwritten by the values read
     * here.
     */
    protected Property(Parcel in) {
        this.id = in.readLong();
        // Each readParcelable gets the class loader of the expected type so the class named in the
        // parcel can be found. A null marker yields null.
        this.image = in.readParcelable(PropImage.class.getClassLoader());
        this.indoorImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.communityImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.images = in.createTypedArrayList(BaseImage.CREATOR);
        this.isFlashInventory = in.readInt();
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
        this.buildingType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.builtYear = in.readString();
        this.status = in.readInt();
        this.priceUnit = in.readString();
        this.unitPriceUnit = in.readString();
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        this.propDescription = in.readString();
        // Property.CREATOR rebuilds each nested property through this same constructor, one level
        // per list element.
        this.similarInventories = in.createTypedArrayList(Property.CREATOR);
        this.visitCount = in.readInt();
        this.visitFeedbackCount = in.readInt();
        this.isWished = in.readInt();
        this.feedback = in.readParcelable(VisitFeed.class.getClassLoader());
        this.formerPrice = in.readString();
        this.formerPriceUnit = in.readString();
        this.buildingUnit = in.readString();
        this.remainingNoticeSec = in.readInt();
        this.pendingVisitCount = in.readInt();
        this.isSurveyed = in.readInt();
        this.developmentsTotal = in.readInt();
        this.reportRemark = in.readString();
        this.commissionInfo = in.readString();
        this.isReal = in.readInt();
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.guessYouLike = in.createTypedArrayList(Property.CREATOR);
        this.isExclusive = in.readInt();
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
        this.inventoryUrl = in.readString();
        this.communityPrice = in.readParcelable(CommunityPrice.class.getClassLoader());
        this.commonFilter = in.readParcelable(PropFilterParm.class.getClassLoader());
        this.nearbyCommunityPrice = in.readParcelable(NearbyCommunityPrice.class.getClassLoader());
        this.communities = in.createTypedArrayList(Community.CREATOR);
        this.inspectionTime = in.createTypedArrayList(InspectionTime.CREATOR);
        this.marketingFeedback = in.readParcelable(MarketingFeedback.class.getClassLoader());
        this.recommendReason = in.readString();
        this.tradedAt = in.readString();
        this.flashInventoryEndTime = in.readString();
        this.fromUserDemand = in.createTypedArrayList(PropertyTag.CREATOR);
        this.seller = in.readParcelable(Seller.class.getClassLoader());
        this.inventoryHouseType = in.readString();
        this.aid = in.readLong();
        this.source = in.readInt();
        this.isDescriptionImagesShow = in.readInt();
        this.descriptionImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.inventoryHasFrom = in.readString();
        this.publishedTime = in.readString();
        this.visit = in.readParcelable(VisitedRecord.class.getClassLoader());
        this.title = in.readString();
        this.isShowNearbyInventories = in.readInt();
        this.nearbyInventories = in.createTypedArrayList(Property.CREATOR);
        this.isChangeToTopImage = in.readInt();
        this.publishAt = in.readString();
        this.visitAt = in.readString();
        this.characteristicTags = in.createStringArray();
        this.inventorySource = in.readInt();
    }

    /**
     * The framework uses this to rebuild a Property from a Parcel. newArray only allocates an
     * array whose slots are all null.
     */
    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel source) {
            return new Property(source);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    /**
     * JSON key names used by toSellJsonObject. IMAGEID and IMAGETAG are keys inside each element
     * of the images array, and the rest are top-level keys.
     */
    static class SellKey {
        public static final String COMMUNITY_ID = "community_id";
        public static final String BUILDING_NUM = "building_num";
        public static final String BUILDING_UNIT = "building_unit";
        public static final String UNIT_NUM = "unit_num";
        public static final String DOOR_NUM = "door_num";
        public static final String PRICE = "price";
        public static final String FLOORAREA = "floor_area";
        public static final String BEDROOMS = "bedrooms";
        public static final String LIVINGROOMS = "living_rooms";
        public static final String BATHROOMS = "bathrooms";
        public static final String FLOOR = "floor";
        public static final String TOTALFLOORS = "total_floors";
        public static final String ORIENTATION = "orientation";
        public static final String ALIAS = "alias";
        public static final String DESCRIPTION = "description";
        public static final String IMAGES = "images";
        public static final String IMAGETAG = "tag";
        public static final String IMAGEID = "image_id";
        /**
         * Paired with fitment.getId() in toSellJsonObject.
         */
        public static final String FITMENT = "fitment";
    }

    /**
     * 简介图片为空时补一张空图
     */
    public void initDetailData() {
        // Creates the list when it is null and adds one image with an empty url only when the list
        // is empty. A second call adds nothing, because the list is no longer empty by then.
        if (descriptionImages == null || descriptionImages.size() == 0) {
            if (descriptionImages == null) {
                descriptionImages = new ArrayList<BaseImage>();
            }
            BaseImage baseImage = new BaseImage();
            baseImage.setUrl("");
            descriptionImages.add(baseImage);
        }
    }

    /**
     * publishedTime and publishAt are separate fields, and both are written to the parcel.
     */
    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public VisitedRecord getVisit() {
        return visit;
    }

    public void setVisit(VisitedRecord visit) {
        this.visit = visit;
    }

    /**
     * isNew is not written to the parcel, so it reads false after unparcelling.
     */
    public boolean isNew() {
        return isNew == 1;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean isChangeToTopImage() {
        return isChangeToTopImage == 1;
    }

    public void setIsChangeToTopImage(int isChangeToTopImage) {
        this.isChangeToTopImage = isChangeToTopImage;
    }

    /**
     * Not parcelled; see the field declaration.
     */
    public String getBambooPlateTitle() {
        return bambooPlateTitle;
    }

    public void setBambooPlateTitle(String bambooPlateTitle) {
        this.bambooPlateTitle = bambooPlateTitle;
    }

    public String getBambooPlateSellingPoint() {
        return bambooPlateSellingPoint;
    }

    public void setBambooPlateSellingPoint(String bambooPlateSellingPoint) {
        this.bambooPlateSellingPoint = bambooPlateSellingPoint;
    }

    public String getVisitAt() {
        return visitAt;
    }

    public void setVisitAt(String visitAt) {
        this.visitAt = visitAt;
    }

    /**
     * Returns the array itself, so changes to its elements affect this property.
     */
    public String[] getCharacteristicTags() {
        return characteristicTags;
    }

    public void setCharacteristicTags(String[] characteristicTags) {
        this.characteristicTags = characteristicTags;
    }
}
