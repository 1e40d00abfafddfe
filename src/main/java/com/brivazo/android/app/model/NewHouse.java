/*
 * Models one new-housing project for display: images, house types, tags, location, prices, dates,
 * broker and share data, nearby hot projects and metro stations. Most accessors pass fields
 * through unchanged, but a few shape values for display. The district and block getters never
 * return null, the title and discount text fall back to empty strings, and the int flags
 * isHighLight and isWished read as booleans. getMetroString builds a sorted list of line numbers
 * from the stations. The object travels as a Parcelable, with writeToParcel and the Parcel
 * constructor sharing one fixed field order; hasRead is left out of it.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivazo.android.app.share.Share;
import com.brivazo.android.commonutils.common.ClassUtil;
import com.brivazo.android.imageupload.model.BaseImage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewHouse implements Parcelable {

    /**
     * Int codes for the level rating. They run opposite to the star count (three stars is 1, one
     * star is 3) and zero stars is 0, so the code is not a star number.
     */
    public static final int LEVEL_TYPE_THREE_STAR = 1;
    public static final int LEVEL_TYPE_TWO_STAR = 2;
    public static final int LEVEL_TYPE_ONE_STAR = 3;
    public static final int LEVEL_TYPE_ZERO_STAR = 0;
    private long id;                                 // 楼盘id

    /**
     * Kept only in memory: the parcel code neither writes nor reads it, so a copy rebuilt from a
     * Parcel starts with false.
     */
    private boolean hasRead;                         // 是否阅读
    private String coverImage;                       // 封面图片
    /**
     * Both image lists are parceled as typed lists of BaseImage and rebuilt with
     * BaseImage.CREATOR.
     */
    private List<BaseImage> houseImages;             // 楼盘图集
    private List<BaseImage> descriptionImages;       // 售楼处的图集
    private List<NewHouseHouseType> houseTypes;      // 新房户型
    private String[] tags;                           // tag组
    private District district;                       // 行政区
    private Block block;
    private String houseStatus;                      // 售卖状态
    private String discountDesc;                     // 好折描述
    private NewHouseSale sale;
    private String unitPrice;                        // 参考均价
    private String title;                            // 标题
    private String address;                          // 详细地址
    private String area;                             // 建筑面积
    private String communityTag;                     // 周边资源
    private String decorationSituation;              // 装修情况
    private String propertiesForSaleLocation;        // 售楼处位置
    private String propertyRight;                    // 产权
    private String propertyCompany;                   // 物业公司
    private String buildTag;                          // 建筑特色
    private String carbarnState;                      // 车位情况
    private String planHouseloads;                    // 规划
    private String greenPert;
    /**
     * Plain doubles that default to 0.0 when unset; they are parceled as two doubles, lng first.
     */
    private double lng;
    private double lat;
    private String sellingDate;
    private String handoverDate;
    private String loopLine;
    private String propertyType;
    private String fitmentType;
    private String gaodeUrl;
    private String builder;
    private String manager;
    private String buildingType;
    private String containRate;
    /**
     * Stored as ints so they map straight to the parcel; the boolean accessors treat only the
     * value 1 as true.
     */
    private int isHighLight;
    private int isWished;
    private Share share;
    /**
     * Same type as this class, so parceling a house writes every nested house in full, including
     * each one's own hotInventories.
     */
    private List<NewHouse> hotInventories;              // 周边热门
    private String visitAt;
    /**
     * Source for getMetroString; each station's lines supply the numbers.
     */
    private List<MetroStation> metroStations;
    private String weichatBrokerUids;                   // 微聊的bid
    private Broker weichatBroker;
    private NewHouseDynamic dynamic;                    // 动态消息
    private String dynamicMore;                         // 更多楼盘动态
    private String areaTag;                             // 建面增补
    /**
     * Like tags, a String array parceled with writeStringArray and rebuilt by createStringArray.
     */
    private String[] rooms;                             // 楼盘属性
    private String commissionDesc;                      // 经济人返佣描述字段
    private String rankLevelDesc;                       // 星级排行文字信息
    private String levelType;                           // 星级信息
    /**
     * Plain int, default 0, and the last value in the parcel.
     */
    private int partnerStatus;                          // 该楼盘的合伙人状态信息

    public boolean hasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public NewHouse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two methods must change
     * together, because a Parcel carries no field names and one missed or extra read shifts every
     * later value.
     */
    protected NewHouse(Parcel in) {
        this.id = in.readLong();
        this.coverImage = in.readString();
        // createTypedArrayList returns null when a null list was written, so these lists may be
        // null after unparceling.
        this.houseImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.descriptionImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.houseTypes = in.createTypedArrayList(NewHouseHouseType.CREATOR);
        // createStringArray likewise gives back null for a null array.
        this.tags = in.createStringArray();
        // Each nested Parcelable is read with its own class's loader so the framework can find its
        // CREATOR.
        this.district = in.readParcelable(District.class.getClassLoader());
        this.block = in.readParcelable(Block.class.getClassLoader());
        this.houseStatus = in.readString();
        this.discountDesc = in.readString();
        this.sale = in.readParcelable(NewHouseSale.class.getClassLoader());
        this.unitPrice = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.area = in.readString();
        this.communityTag = in.readString();
        this.decorationSituation = in.readString();
        this.propertiesForSaleLocation = in.readString();
        this.propertyRight = in.readString();
        this.propertyCompany = in.readString();
        this.buildTag = in.readString();
        this.carbarnState = in.readString();
        this.planHouseloads = in.readString();
        this.greenPert = in.readString();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.sellingDate = in.readString();
        this.handoverDate = in.readString();
        this.loopLine = in.readString();
        this.propertyType = in.readString();
        this.fitmentType = in.readString();
        this.gaodeUrl = in.readString();
        this.builder = in.readString();
        this.manager = in.readString();
        this.buildingType = in.readString();
        this.containRate = in.readString();
        this.isHighLight = in.readInt();
        this.isWished = in.readInt();
        this.share = in.readParcelable(Share.class.getClassLoader());
        // Recursive: nested houses are built through this class's own CREATOR.
        this.hotInventories = in.createTypedArrayList(NewHouse.CREATOR);
        this.visitAt = in.readString();
        this.metroStations = in.createTypedArrayList(MetroStation.CREATOR);
        this.weichatBrokerUids = in.readString();
        this.weichatBroker = in.readParcelable(Broker.class.getClassLoader());
        this.dynamic = in.readParcelable(NewHouseDynamic.class.getClassLoader());
        this.dynamicMore = in.readString();
        this.areaTag = in.readString();
        this.rooms = in.createStringArray();
        this.commissionDesc = in.readString();
        this.rankLevelDesc = in.readString();
        this.levelType = in.readString();
        // Last value written; new fields go after it on both sides.
        this.partnerStatus = in.readInt();
    }

    /**
     * Only 1 counts as true; 0, 2 or any other code gives false.
     */
    public boolean isHighLight() {
        return isHighLight == 1 ? true : false;
    }

    public String getDynamicMore() {
        return dynamicMore;
    }

    public void setDynamicMore(String dynamicMore) {
        this.dynamicMore = dynamicMore;
    }

    public NewHouseDynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(NewHouseDynamic dynamic) {
        this.dynamic = dynamic;
    }

    public Broker getWeichatBroker() {
        return weichatBroker;
    }

    public void setWeichatBroker(Broker weichatBroker) {
        this.weichatBroker = weichatBroker;
    }

    public String getWeichatBrokerUids() {
        return weichatBrokerUids;
    }

    public void setWeichatBrokerUids(String weichatBrokerUids) {
        this.weichatBrokerUids = weichatBrokerUids;
    }

    /**
     * Same rule as isHighLight: true only for a stored 1.
     */
    public boolean isWished() {
        return isWished == 1 ? true : false;
    }

    /**
     * Boolean overload that stores 1 or 0; setIsWished takes the raw int instead and stores it
     * unchecked.
     */
    public void isWished(boolean iswished) {

        if (iswished) {
            this.isWished = 1;
        } else {
            this.isWished = 0;

        }
    }

    public List<NewHouse> getHotInventories() {
        return hotInventories;
    }

    public void setHotInventories(List<NewHouse> hotInventories) {
        this.hotInventories = hotInventories;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * Raw code, for example 1 when wished; isWished() turns it into a boolean.
     */
    public int getIsWished() {
        return isWished;
    }

    /**
     * Stores any int as given; isWished() reports false for anything but 1.
     */
    public void setIsWished(int isWished) {
        this.isWished = isWished;
    }

    public int getIsHighLight() {
        return isHighLight;
    }

    /**
     * Raw setter; only 1 makes isHighLight() true.
     */
    public void setIsHighLight(int isHighLight) {
        this.isHighLight = isHighLight;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<BaseImage> getHouseImages() {
        return houseImages;
    }

    public void setHouseImages(List<BaseImage> houseImages) {
        this.houseImages = houseImages;
    }

    public List<NewHouseHouseType> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<NewHouseHouseType> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public District getDistrict() {
        // When district is null, this returns the object built by ClassUtil.createEmptyObj instead
        // of null. The field itself stays null, so getDistrictName still returns empty text.
        return district == null ? ClassUtil.createEmptyObj(District.class) : district;
    }

    public String getDistrictName() {
        // A null district gives an empty string; otherwise it returns the district's own name,
        // which this method does not check.
        return district != null ? district.getName() : "";
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public Block getBlock() {
        // Same fallback as getDistrict, using Block.
        return block == null ? ClassUtil.createEmptyObj(Block.class) : block;
    }

    public String getBlockName() {
        // Empty string when block is null, otherwise the block's name.
        return block != null ? block.getName() : "";
    }

    /**
     * Builds a label of distinct metro line numbers across all stations, in ascending order,
     * separated by 、 and followed by 号线. For example, stations with lines {10, 2} and {2} give
     * numbers {2, 10} and the text 2、10号线. A null or empty station list gives an empty string; if
     * stations exist but none has lines, the result is just 号线.
     */
    public String getMetroString() {
        // 地铁数据
        String metroString = "";
        // Skips all work when there are no stations, leaving the empty string.
        if (metroStations != null && metroStations.size() != 0) {
            // A set drops a line shared by several stations, so each number appears once.
            Set<Integer> nums = new HashSet<Integer>();
            for (MetroStation metroStation : metroStations) {
                // Stations with a null or empty line list add nothing.
                if (metroStation.getLines() != null && metroStation.getLines().size() > 0) {
                    for (MetroLine line : metroStation.getLines()) {
                        nums.add(line.getNumber());
                    }

                }
            }

            // Copies the set into an array so Arrays.sort can order it; Integer sorts numerically,
            // so 10 follows 9 rather than 1.
            Integer[] numArray = nums.toArray(new Integer[nums.size()]);

            // HashSet order is not defined, so sorting gives a stable ascending label.
            Arrays.sort(numArray);

            StringBuilder sb = new StringBuilder();
            for (Integer num : numArray) {
                // Adds a separator after every number, including the last.
                sb.append(num).append("、");
            }

            // Drops the trailing separator; one deleteCharAt is enough because 、 is a single char.
            // The length check covers an empty set.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            // The suffix is added once after all numbers, not once per number.
            sb.append("号线");
            metroString = sb.toString();
        }
        return metroString;
    }

    public List<MetroStation> getMetroStations() {
        return metroStations;
    }

    public void setMetroStations(List<MetroStation> metroStations) {
        this.metroStations = metroStations;
    }

    public String getGaodeUrl() {
        return gaodeUrl;
    }

    public void setGaodeUrl(String gaodeUrl) {
        this.gaodeUrl = gaodeUrl;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getDiscountDesc() {
        // Null becomes an empty string, so the result can be used without a null check.
        return discountDesc == null ? "" : discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public NewHouseSale getSale() {
        return sale;
    }

    public void setSale(NewHouseSale sale) {
        this.sale = sale;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTitle() {
        // Null or empty gives an empty string; otherwise leading and trailing spaces are trimmed,
        // so "  Park View " becomes "Park View" and a title of only spaces becomes empty.
        return TextUtils.isEmpty(title) ? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCommunityTag() {
        return communityTag;
    }

    public void setCommunityTag(String communityTag) {
        this.communityTag = communityTag;
    }

    public String getDecorationSituation() {
        return decorationSituation;
    }

    public void setDecorationSituation(String decorationSituation) {
        this.decorationSituation = decorationSituation;
    }

    public String getPropertiesForSaleLocation() {
        return propertiesForSaleLocation;
    }

    public void setPropertiesForSaleLocation(String propertiesForSaleLocation) {
        this.propertiesForSaleLocation = propertiesForSaleLocation;
    }

    public String getPropertyRight() {
        return propertyRight;
    }

    public void setPropertyRight(String propertyRight) {
        this.propertyRight = propertyRight;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getBuildTag() {
        return buildTag;
    }

    public void setBuildTag(String buildTag) {
        this.buildTag = buildTag;
    }

    public String getCarbarnState() {
        return carbarnState;
    }

    public void setCarbarnState(String carbarnState) {
        this.carbarnState = carbarnState;
    }

    public String getPlanHouseloads() {
        return planHouseloads;
    }

    public void setPlanHouseloads(String planHouseloads) {
        this.planHouseloads = planHouseloads;
    }

    public String getGreenPert() {
        return greenPert;
    }

    public void setGreenPert(String greenPert) {
        this.greenPert = greenPert;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getSellingDate() {
        return sellingDate;
    }

    public void setSellingDate(String sellingDate) {
        this.sellingDate = sellingDate;
    }

    public String getHandoverDate() {
        return handoverDate;
    }

    public void setHandoverDate(String handoverDate) {
        this.handoverDate = handoverDate;
    }

    public String getLoopLine() {
        return loopLine;
    }

    public void setLoopLine(String loopLine) {
        this.loopLine = loopLine;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getFitmentType() {
        return fitmentType;
    }

    public void setFitmentType(String fitmentType) {
        this.fitmentType = fitmentType;
    }

    public String getBuilder() {
        return builder;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public String getContainRate() {
        return containRate;
    }

    public void setContainRate(String containRate) {
        this.containRate = containRate;
    }

    public List<BaseImage> getDescriptionImages() {
        return descriptionImages;
    }

    public void setDescriptionImages(List<BaseImage> descriptionImages) {
        this.descriptionImages = descriptionImages;
    }

    public String getVisitAt() {
        return visitAt;
    }

    public void setVisitAt(String visitAt) {
        this.visitAt = visitAt;
    }

    public int getPartnerStatus() {
        return partnerStatus;
    }

    public void setPartnerStatus(int partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    /**
     * 0 means none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire order that the Parcel constructor reads back; hasRead is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.coverImage);
        // writeTypedList writes the size and then each element, or a marker for null, matching
        // createTypedArrayList on the read side.
        dest.writeTypedList(this.houseImages);
        dest.writeTypedList(this.descriptionImages);
        dest.writeTypedList(this.houseTypes);
        dest.writeStringArray(this.tags);
        // Nested Parcelables get the caller's flags passed through. writeParcelable also records
        // the class name, which is used to find the matching CREATOR when reading.
        dest.writeParcelable(this.district, flags);
        dest.writeParcelable(this.block, flags);
        dest.writeString(this.houseStatus);
        dest.writeString(this.discountDesc);
        dest.writeParcelable(this.sale, flags);
        dest.writeString(this.unitPrice);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.area);
        dest.writeString(this.communityTag);
        dest.writeString(this.decorationSituation);
        dest.writeString(this.propertiesForSaleLocation);
        dest.writeString(this.propertyRight);
        dest.writeString(this.propertyCompany);
        dest.writeString(this.buildTag);
        dest.writeString(this.carbarnState);
        dest.writeString(this.planHouseloads);
        dest.writeString(this.greenPert);
        // lng is written before lat, mirroring the read order.
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.sellingDate);
        dest.writeString(this.handoverDate);
        dest.writeString(this.loopLine);
        dest.writeString(this.propertyType);
        dest.writeString(this.fitmentType);
        dest.writeString(this.gaodeUrl);
        dest.writeString(this.builder);
        dest.writeString(this.manager);
        dest.writeString(this.buildingType);
        dest.writeString(this.containRate);
        // Raw ints are written, so any code other than 0 or 1 survives the round trip unchanged.
        dest.writeInt(this.isHighLight);
        dest.writeInt(this.isWished);
        dest.writeParcelable(this.share, flags);
        // Each nested house runs this same method, so deep chains of hot inventories make the
        // parcel larger.
        dest.writeTypedList(this.hotInventories);
        dest.writeString(this.visitAt);
        dest.writeTypedList(this.metroStations);
        dest.writeString(this.weichatBrokerUids);
        // A null broker or dynamic is written as a null marker and read back as null.
        dest.writeParcelable(this.weichatBroker, flags);
        dest.writeParcelable(this.dynamic, flags);
        dest.writeString(this.dynamicMore);
        dest.writeString(this.areaTag);
        dest.writeStringArray(this.rooms);
        dest.writeString(this.commissionDesc);
        dest.writeString(this.rankLevelDesc);
        dest.writeString(this.levelType);
        // partnerStatus closes the sequence, so the constructor's last read must be this int.
        dest.writeInt(this.partnerStatus);
    }

    /**
     * Used by the framework to rebuild houses and arrays of them, and by this class itself for
     * hotInventories.
     */
    public static final Parcelable.Creator<NewHouse> CREATOR = new Parcelable.Creator<NewHouse>() {
        @Override
        public NewHouse createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor.
            return new NewHouse(in);
        }

        @Override
        public NewHouse[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new NewHouse[size];
        }
    };

    public String getAreaTag() {
        return areaTag;
    }

    public void setAreaTag(String areaTag) {
        this.areaTag = areaTag;
    }

    public String[] getRooms() {
        return rooms;
    }

    public void setRooms(String[] rooms) {
        this.rooms = rooms;
    }

    public String getCommissionDesc() {
        return commissionDesc;
    }

    public void setCommissionDesc(String commissionDesc) {
        this.commissionDesc = commissionDesc;
    }

    public String getRankLevelDesc() {
        return rankLevelDesc;
    }

    public void setRankLevelDesc(String rankLevelDesc) {
        this.rankLevelDesc = rankLevelDesc;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}
