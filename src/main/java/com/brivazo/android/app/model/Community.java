/*
 * Describes a residential community as it comes back from search, map and detail replies, and
 * carries it between screens as a Parcel. Two helpers turn nested lists into display text:
 * getBuildingTypeString joins tag names and getMetroString collects unique line numbers in numeric
 * order. Identity rests on the id alone through equals and hashCode, so search histories treat
 * copies with the same id as one entry. writeToParcel and the Parcel constructor must list all
 * fields in the same order and with matching types.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.imageupload.model.BaseImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 小区. Two communities are equal when their ids are, as the search histories compare them.
 */
public class Community implements Parcelable {

    /**
     * Server id and the sole input to equals and hashCode, so changing it after the object is put
     * in a HashSet or used as a HashMap key leaves it unfindable there.
     */
    private long id;

    private String name;

    private String address;

    /**
     * City the community belongs to; not part of equality.
     */
    private long cityId;

    // 所在区的id, 搜索结果为板块时给出
    private String districtId;

    // 搜索结果的类型: "0" 区域, "1" 板块, 其他为小区
    private String type;

    // 均价
    private String averagePrice;

    // 均价单位
    private String averagePriceUnit;

    // 均价涨跌幅 (%), 负数为下跌
    private float averagePriceRate;

    // 涨跌说明
    private String riseFall;

    // 建筑类型
    private List<PropertyTag> buildingTypes;

    // 建成年代
    private String builtYear;

    // 物业费
    private String propertyPrice;

    // 物业费单位
    private String propertyPriceUnit;

    // 绿化率
    private String afforestRate;

    // 总户数
    private String totalDoor;

    // 车位数
    private String carCount;

    // 开发商
    private String developer;

    // 物业公司
    private String propertyCompany;

    // 在售房源数
    private int inventoryCount;

    // 在售房源
    private List<Property> inventories = new ArrayList<Property>();

    // 成交房源数
    private int tradedCount;

    // 在售房源数 (搜索结果)
    private int articleCount;

    // 历史成交数
    private String dealHistoryTotal;

    // 上月成交均价
    private String lastMonthAvg;

    /**
     * Stored as server text, like the other last-month fields.
     */
    private String lastMonthAvgDesc;

    private String lastMonthAvgUnit;

    /**
     * Latitude as sent; written to parcels as a double, so no precision is lost.
     */
    private double lat;

    private double lng;

    // 小区图片
    private ArrayList<BaseImage> images;

    // 封面图
    private String coverImageUrl;

    // 附近地铁站
    private List<MetroStation> metroStations;

    // 地图上的小区动态
    private String news;

    // 小区的经纪人
    private Broker broker;

    public Community() {
    }

    /**
     * Building type names joined by "、", e.g. "板楼、塔楼"; "" when there are none.
     */
    public String getBuildingTypeString() {
        // A 、 goes in only when the builder already holds text, so there is never a leading or
        // trailing separator.
        StringBuilder sb = new StringBuilder();
        if (buildingTypes != null) {
            for (PropertyTag buildingType : buildingTypes) {
                // Null tags are skipped without adding a separator, so a list of 板楼, null and 塔楼
                // still gives 板楼、塔楼.
                if (buildingType == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(buildingType.getName());
            }
        }
        return sb.toString();
    }

    /**
     * The metro line numbers near the community, ascending, each once, joined by "、". Stations on
     * lines 10 and 2, and another on line 2, give "2、10"; callers add "号线". "" when there are no
     * stations or lines.
     */
    public String getMetroString() {
        // Returns at once for a null or empty station list, before any set is built.
        if (metroStations == null || metroStations.size() == 0) {
            return "";
        }
        Set<Integer> nums = new HashSet<Integer>();
        for (MetroStation metroStation : metroStations) {
            // Stations without a line list add nothing; if every station lacks lines the set stays
            // empty and the result is "".
            if (metroStation.getLines() != null) {
                for (MetroLine line : metroStation.getLines()) {
                    nums.add(line.getNumber());
                }
            }
        }
        // HashSet order is unspecified, so the numbers are copied into an array and sorted.
        Integer[] numArray = nums.toArray(new Integer[nums.size()]);
        // Integers sort by value, so 10 comes after 2; sorting them as text would have put 10
        // first.
        Arrays.sort(numArray);

        StringBuilder sb = new StringBuilder();
        // Same joining rule as getBuildingTypeString: a 、 before every number but the first.
        for (Integer num : numArray) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            // Appends the number's decimal digits with no suffix.
            sb.append(num);
        }
        return sb.toString();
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public float getAveragePriceRate() {
        return averagePriceRate;
    }

    public void setAveragePriceRate(float averagePriceRate) {
        this.averagePriceRate = averagePriceRate;
    }

    public String getRiseFall() {
        return riseFall;
    }

    public void setRiseFall(String riseFall) {
        this.riseFall = riseFall;
    }

    public List<PropertyTag> getBuildingTypes() {
        return buildingTypes;
    }

    public void setBuildingTypes(List<PropertyTag> buildingTypes) {
        this.buildingTypes = buildingTypes;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public String getPropertyPrice() {
        return propertyPrice;
    }

    public void setPropertyPrice(String propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public String getPropertyPriceUnit() {
        return propertyPriceUnit;
    }

    public void setPropertyPriceUnit(String propertyPriceUnit) {
        this.propertyPriceUnit = propertyPriceUnit;
    }

    public String getAfforestRate() {
        return afforestRate;
    }

    public void setAfforestRate(String afforestRate) {
        this.afforestRate = afforestRate;
    }

    public String getTotalDoor() {
        return totalDoor;
    }

    public void setTotalDoor(String totalDoor) {
        this.totalDoor = totalDoor;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    /**
     * Kept apart from the inventories list; nothing here keeps the two in step.
     */
    public int getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(int inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public List<Property> getInventories() {
        // Starts as an empty list, so callers need no null check unless a setter or a parcel
        // stored null.
        return inventories;
    }

    public void setInventories(List<Property> inventories) {
        // Stored as given, without a copy, unlike setImages.
        this.inventories = inventories;
    }

    public int getTradedCount() {
        return tradedCount;
    }

    public void setTradedCount(int tradedCount) {
        this.tradedCount = tradedCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public String getDealHistoryTotal() {
        return dealHistoryTotal;
    }

    public void setDealHistoryTotal(String dealHistoryTotal) {
        this.dealHistoryTotal = dealHistoryTotal;
    }

    public String getLastMonthAvg() {
        return lastMonthAvg;
    }

    public void setLastMonthAvg(String lastMonthAvg) {
        this.lastMonthAvg = lastMonthAvg;
    }

    public String getLastMonthAvgDesc() {
        return lastMonthAvgDesc;
    }

    public void setLastMonthAvgDesc(String lastMonthAvgDesc) {
        this.lastMonthAvgDesc = lastMonthAvgDesc;
    }

    public String getLastMonthAvgUnit() {
        return lastMonthAvgUnit;
    }

    public void setLastMonthAvgUnit(String lastMonthAvgUnit) {
        this.lastMonthAvgUnit = lastMonthAvgUnit;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Returns the stored ArrayList itself, so changes made through it affect this community.
     */
    public ArrayList<BaseImage> getImages() {
        return images;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this community, and null stays null; the field type matches what createTypedArrayList
     * returns in the Parcel constructor.
     */
    public void setImages(List<BaseImage> images) {
        this.images = images == null ? null : new ArrayList<>(images);
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<MetroStation> getMetroStations() {
        return metroStations;
    }

    public void setMetroStations(List<MetroStation> metroStations) {
        this.metroStations = metroStations;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Community even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        // Only the id is compared; two objects with the same id but different names or prices are
        // equal.
        return id == ((Community) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, the same result as
        // Long.hashCode(id). For id 5 the hash is 5; for id 4294967297 (2^32 + 1) the halves 1 and
        // 1 cancel in the low bits, leaving 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order and types here must match the Parcel constructor one for one; id goes first.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeLong(this.cityId);
        dest.writeString(this.districtId);
        dest.writeString(this.type);
        dest.writeString(this.averagePrice);
        dest.writeString(this.averagePriceUnit);
        dest.writeFloat(this.averagePriceRate);
        dest.writeString(this.riseFall);
        // Typed lists write their size and then each element; a null list is written as size -1
        // and reads back as null.
        dest.writeTypedList(this.buildingTypes);
        dest.writeString(this.builtYear);
        dest.writeString(this.propertyPrice);
        dest.writeString(this.propertyPriceUnit);
        dest.writeString(this.afforestRate);
        dest.writeString(this.totalDoor);
        dest.writeString(this.carCount);
        dest.writeString(this.developer);
        dest.writeString(this.propertyCompany);
        dest.writeInt(this.inventoryCount);
        // inventories nests full Property parcels, so a community with many listings makes a large
        // parcel.
        dest.writeTypedList(this.inventories);
        dest.writeInt(this.tradedCount);
        dest.writeInt(this.articleCount);
        dest.writeString(this.dealHistoryTotal);
        dest.writeString(this.lastMonthAvg);
        dest.writeString(this.lastMonthAvgDesc);
        dest.writeString(this.lastMonthAvgUnit);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        // images is written as a typed list of BaseImage and read back with BaseImage.CREATOR.
        dest.writeTypedList(this.images);
        dest.writeString(this.coverImageUrl);
        dest.writeTypedList(this.metroStations);
        dest.writeString(this.news);
        // The broker goes last as a nested parcelable; null reads back as null.
        dest.writeParcelable(this.broker, flags);
    }

    protected Community(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.address = in.readString();
        this.cityId = in.readLong();
        this.districtId = in.readString();
        this.type = in.readString();
        this.averagePrice = in.readString();
        this.averagePriceUnit = in.readString();
        this.averagePriceRate = in.readFloat();
        this.riseFall = in.readString();
        // Each typed list is rebuilt with its element type's CREATOR; a list written as null comes
        // back null, so inventories can be null after a parcel round trip even though the field
        // starts empty.
        this.buildingTypes = in.createTypedArrayList(PropertyTag.CREATOR);
        this.builtYear = in.readString();
        this.propertyPrice = in.readString();
        this.propertyPriceUnit = in.readString();
        this.afforestRate = in.readString();
        this.totalDoor = in.readString();
        this.carCount = in.readString();
        this.developer = in.readString();
        this.propertyCompany = in.readString();
        this.inventoryCount = in.readInt();
        this.inventories = in.createTypedArrayList(Property.CREATOR);
        this.tradedCount = in.readInt();
        this.articleCount = in.readInt();
        this.dealHistoryTotal = in.readString();
        this.lastMonthAvg = in.readString();
        this.lastMonthAvgDesc = in.readString();
        this.lastMonthAvgUnit = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        // createTypedArrayList returns an ArrayList, which fits the ArrayList field directly.
        this.images = in.createTypedArrayList(BaseImage.CREATOR);
        this.coverImageUrl = in.readString();
        this.metroStations = in.createTypedArrayList(MetroStation.CREATOR);
        this.news = in.readString();
        // Broker's class loader lets readParcelable find the nested type.
        this.broker = in.readParcelable(Broker.class.getClassLoader());
    }

    public static final Creator<Community> CREATOR = new Creator<Community>() {
        @Override
        public Community createFromParcel(Parcel source) {
            return new Community(source);
        }

        @Override
        public Community[] newArray(int size) {
            return new Community[size];
        }
    };
}
