/*
 * Holds a buyer's housing demand (price, bedroom, locations, liked communities, usage and property
 * type, plus the single location, house type, tags and broker of the older form) and keeps one
 * shared copy in a static field. getCurrentDemand loads that copy lazily through SPUserUtil under
 * SP_EDIT_PROP_DEMAND_NEW, callers edit it, and saveDemand writes it back under the same key.
 * Price and bedroom can be set from ids resolved through the app's DemandConfig. The demand
 * renders as display strings joined by "、", as two JSON bodies (one of ids, one of nested
 * objects), and as a Parcel.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.DevUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源需求的实体类型
 * Class PropDemand
 */

public class PropDemand implements Parcelable {

    // 新房意愿
    public final static String INTENTION_NEW_HOUSE = "1";

    // 无新房意愿
    public final static String NOT_INTENTION_NEW_HOUSE = "2";

    /**
     * 当前房源需求类
     */
    private static PropDemand propDemand;

    /**
     * Fills the shared instance lazily, first from the object stored under SP_EDIT_PROP_DEMAND_NEW
     * and then, when nothing comes back, with an empty demand, so this never returns null.
     */
    public static PropDemand getCurrentDemand() {
        if (propDemand == null) {
            propDemand = SPUserUtil.getInstance(BrivazoApp.getInstance())
                    .getObject("SP_EDIT_PROP_DEMAND_NEW", PropDemand.class);

            if (propDemand == null) {
                propDemand = new PropDemand();
            }
        }

        return propDemand;
    }

    /**
     * Stores the cached shared instance under the same key; if the cache is null, null is what
     * gets passed to putObject.
     */
    public static void saveDemand() {
        saveDemand(propDemand);
    }

    /**
     * Drops only the in-memory copy; the stored object stays, so the next getCurrentDemand loads
     * it again.
     */
    public static void clearDemand() {
        propDemand = null;
    }

    /**
     * Replaces the shared instance with the given one before writing it, so later getCurrentDemand
     * calls return this object without reading storage.
     */
    public static void saveDemand(PropDemand propDemand) {
        PropDemand.propDemand = propDemand;
        SPUserUtil.getInstance(BrivazoApp.getInstance()).putObject("SP_EDIT_PROP_DEMAND_NEW",
                propDemand);
    }

    public PropDemand() {

    }

    private DemandPriceTag price; // 价格
    private PropertyTag bedroom; // 户型
    private ArrayList<Location> locations = new ArrayList<>(); // 区域
    private String isIntentionNewHouse; // 新房意愿
    private String other;
    private int score;
    private String immediatelyUpdate;
    private ArrayList<PropertyTag> communityLike; // 意向小区
    private PropertyTag selfType; // 自用或投资
    private PropertyTag  propertyType; // 房子类型

    // The single location, house type, broker, tags and like/dislike tags of a demand as the user
    // centre's demand screens and the broker guide keep it.
    private Location location;
    private HouseType houseType;
    private long brokerId;
    private TagEditor tags;
    private List<PropertyTag> likeTag;
    private List<PropertyTag> dislikeTag;
    private MyDemands myDemands;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public HouseType getHouseType() {
        return houseType;
    }

    public void setHouseType(HouseType houseType) {
        this.houseType = houseType;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public TagEditor getTags() {
        return tags;
    }

    public void setTags(TagEditor tags) {
        this.tags = tags;
    }

    public List<PropertyTag> getLikeTag() {
        return likeTag;
    }

    public void setLikeTag(List<PropertyTag> likeTag) {
        this.likeTag = likeTag;
    }

    public List<PropertyTag> getDislikeTag() {
        return dislikeTag;
    }

    public void setDislikeTag(List<PropertyTag> dislikeTag) {
        this.dislikeTag = dislikeTag;
    }

    public MyDemands getMyDemands() {
        return myDemands;
    }

    public void setMyDemands(MyDemands myDemands) {
        this.myDemands = myDemands;
    }

    /** The liked tags' names joined by "、"; empty when there are none. */
    public String toLikeTagStr() {
        return joinNames(likeTag);
    }

    /** The disliked tags' names joined by "、"; empty when there are none. */
    public String toDislikeTagStr() {
        return joinNames(dislikeTag);
    }

    private static String joinNames(List<PropertyTag> tags) {
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            for (PropertyTag tag : tags) {
                // The separator goes before a name only once the builder is non-empty, so an empty
                // first name drops it: names "" and "B" give "B".
                sb.append(sb.length() > 0 ? "、" : "").append(tag.getName());
            }
        }
        return sb.toString();
    }

    /** The price's id, 0 without a price. */
    @JSONField(serialize = false)
    public long getPriceId() {
        return price == null ? 0 : price.getId();
    }

    /** Takes the price of that id from the demand config. */
    public void setPriceId(long priceId) {
        // Without a loaded config, or with one that has no price list, the current price stays
        // unchanged; an id for which getPricesTag returns null leaves it unchanged too.
        DemandConfig config = BrivazoApp.getDemandConfig();
        PropertyTag tag = config == null || config.getPrices() == null ? null : config.getPricesTag(priceId);
        if (tag != null) {
            // Goes through setPrice(PropertyTag), which keeps the config's tag when it is a
            // DemandPriceTag and otherwise copies its id and name into a new one.
            setPrice(tag);
        }
    }

    /** The first of the bedroom ids ("2" or "2;3"), as the bedroom of the demand. */
    public void setBedroomsId(String bedroomsId) {
        // Splits on ';' or ',' and keeps the trimmed first piece, so "2;3" and " 2 ,3" both give
        // "2"; null gives an empty string, which leaves the bedroom unchanged.
        String first = bedroomsId == null ? "" : bedroomsId.split("[;,]")[0].trim();
        DemandConfig config = BrivazoApp.getDemandConfig();
        if (!TextUtils.isEmpty(first) && config != null && config.getBedrooms() != null) {
            // A first piece that is not a whole number makes Long.parseLong throw
            // NumberFormatException.
            PropertyTag tag = config.getBedroomTag(Long.parseLong(first));
            if (tag != null) {
                bedroom = tag;
            }
        }
    }

    /**
     * These getters, like getPriceId above, are excluded from fastjson serialization, so the
     * stored demand does not carry values that are derived from price and bedroom.
     */
    @JSONField(serialize = false)
    public long getFirstBedroomId() {
        return bedroom == null ? 0 : bedroom.getId();
    }

    @JSONField(serialize = false)
    public PropertyTag getSelectedPrice() {
        return price;
    }

    @JSONField(serialize = false)
    public PropertyTag getSelectedHouseType() {
        return bedroom;
    }

    /** A price typed as text (in 10k yuan) becomes the demand's price tag. */
    public void setPrice(String price) {
        // An empty or null text clears the price; otherwise the new tag carries the text as its
        // name only, so its id stays whatever DemandPriceTag starts with.
        if (TextUtils.isEmpty(price)) {
            this.price = null;
        } else {
            this.price = new DemandPriceTag();
            this.price.setName(price);
        }
    }

    public String getImmediatelyUpdate() {
        return immediatelyUpdate;
    }

    public void setImmediatelyUpdate(String immediatelyUpdate) {
        this.immediatelyUpdate = immediatelyUpdate;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ArrayList<PropertyTag> getCommunityLike() {
        return communityLike;
    }

    public void setCommunityLike(ArrayList<PropertyTag> communityLike) {
        this.communityLike = communityLike;
    }

    public PropertyTag getSelfType() {
        return selfType;
    }

    public void setSelfType(PropertyTag selfType) {
        this.selfType = selfType;
    }

    public PropertyTag getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyTag propertyType) {
        this.propertyType = propertyType;
    }

    public String getWechatText() {
        String text = "";

        // Depends on the shared static instance being set; when it is null the result is empty,
        // whatever this object holds.
        if (propDemand == null) {
            return text;
        }

        text = "我想买" + getDescText() + "的房子";

        return text;
    }

    public String getSimpleText() {
        String text = "";
        // Order here is location, bedroom, price; empty parts still keep their separators, so no
        // locations gives a leading "、".
        text = getLocationStr() + "、" + getBedroomStr() + "、" + getPriceStr();
        return text;
    }

    public String getDescText() {
        StringBuilder sb = new StringBuilder();

        // Each of the three parts is followed by a separator even when empty, so the builder is
        // never empty and the deleteCharAt below always has a character to remove.
        sb.append(getPriceStr() + "、" + getBedroomStr() + "、" + getLocationStr() + "、");


        String communityLikeStr = getCommunityLikeStr();
        if (!TextUtils.isEmpty(communityLikeStr)) {
            sb.append(getCommunityLikeStr() + "、");
        }

        // 去掉末尾多余的分隔符
        sb.deleteCharAt(sb.length() - 1);

        // With price P, bedroom B, locations L1 and L2 and no liked communities, the builder holds
        // "P、B、L1、L2、" and the result is "P、B、L1、L2".
        return sb.toString();
    }

    /**
     * Same as getLocationStr() but with a separator the caller chooses, placed only between names;
     * a null or empty list gives an empty string.
     */
    public String getLocationStr(String sperator) {
        String location = "";
        if (locations == null) {
            return location;
        }

        StringBuilder locationSb = new StringBuilder();

        for (int i = 0; i < locations.size(); i++) {
            locationSb.append(locations.get(i).getLocationName());
            if (i < locations.size() - 1) {
                locationSb.append(sperator);
            }
        }

        location = locationSb.toString();

        return location;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        try {

            // Only set parts are sent, each by id; price and bedroom go as price_id and
            // bedroom_id.
            if (price != null) {
                json.put("price_id", price.getId());
            }

            if (bedroom != null) {
                json.put("bedroom_id", bedroom.getId());
            }

            // Liked communities go as one string of ids joined by ';', e.g. ids 12 and 34 give
            // "12;34"; an empty list adds no key.
            if (communityLike != null && communityLike.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < communityLike.size(); i++) {
                    sb.append(communityLike.get(i).getId());
                    if (i < communityLike.size() - 1) {
                        sb.append(";");
                    }
                }

                json.put("community_like", sb.toString());
            }

            // Unlike the other parts, locations are written even when the list is empty, as an
            // empty array.
            if (locations != null) {
                JSONArray array = new JSONArray();

                for (Location location : locations) {
                    array.add(location.toJSONObject());
                }

                json.put("locations", array);
            }

            // Written on every call with whatever the field holds, null included.
            json.put("is_intention_new_house", isIntentionNewHouse);

            if (other != null) {
                json.put("other", other);
            }

            if (selfType != null) {
                json.put("self_type", selfType.getId());
            }

            if (propertyType != null) {
                json.put("property_type", propertyType.getId());
            }

        } catch (JSONException e) {
            // fastjson's JSONException is unchecked; if one is thrown, the partly filled object is
            // still returned.
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The body the old demand form (CreatePropDemandActivity) posts: its place, house type, budget
     * (in 10k yuan), tags and broker, and the phone of the user, whom that form signs in first.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        if (location != null) {
            json.put("location", location.toJSONObject());
        }
        if (houseType != null) {
            json.put("house_type", houseType.toJSONObject());
        }
        // price is always present, as the price's name or as "" when no price is set.
        json.put("price", getPriceStr());
        if (tags != null) {
            json.put("tags", tags.toJSONObject());
        }
        // A broker id of 0 or below is treated as no broker and left out.
        if (brokerId > 0) {
            json.put("broker_id", brokerId);
        }
        if (BrivazoApp.getUser_2() != null) {
            json.put("phone", BrivazoApp.getUser_2().getPhone());
        }
        return json;
    }

    public String getLocationStr() {
        String location = "";
        if (locations == null) {
            return location;
        }

        StringBuilder locationSb = new StringBuilder();

        for (int i = 0; i < locations.size(); i++) {
            locationSb.append(locations.get(i).getLocationName());
            if (i < locations.size() - 1) {
                locationSb.append("、");
            }
        }

        location = locationSb.toString();

        return location;
    }

    public String toCheckString() {
        // Serializes the id-based body from toJsonObject, not toJSONObject, and logs it under the
        // tag "grj" before returning it.
        JSONObject jsonObject = this.toJsonObject();

        String jsonString = jsonObject.toJSONString();

        DevUtil.i("grj", "toCheckString==>" + jsonString);

        return jsonString;
    }


    public String getPriceStr() {
        return price == null ? "" : price.getName();
    }

    public String getBedroomStr() {
        return bedroom == null ? "" : bedroom.getName();
    }

    /**
     * Joins the same way getLocationStr does, with names separated by "、" and none after the last;
     * a null list gives "".
     */
    public String getCommunityLikeStr() {
        String liekStr = "";
        if (communityLike == null) {
            return liekStr;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < communityLike.size(); i++) {
            sb.append(communityLike.get(i).getName());
            if (i < communityLike.size() - 1) {
                sb.append("、");
            }
        }

        liekStr = sb.toString();

        return liekStr;
    }

    public boolean checkPropDemand() {
        boolean isPass = false;

        // Passes only when the price name, the joined location text and the bedroom name are all
        // non-empty; liked communities, usage and property type are not required.
        if (!TextUtils.isEmpty(getPriceStr())
                && !TextUtils.isEmpty(getLocationStr())
                && !TextUtils.isEmpty(getBedroomStr())) {
            isPass = true;
        }

        return isPass;
    }

    /**
     * Returns the cache as it is, possibly null, without the storage load that getCurrentDemand
     * does.
     */
    public static PropDemand getPropDemand() {
        return propDemand;
    }

    /**
     * Replaces the cache without writing storage; saveDemand() persists it.
     */
    public static void setPropDemand(PropDemand propDemand) {
        PropDemand.propDemand = propDemand;
    }

    public DemandPriceTag getPrice() {
        return price;
    }

    public void setPrice(DemandPriceTag price) {
        this.price = price;
    }

    /**
     * A plain tag (as an option list hands it out) becomes the demand config's price of the same id,
     * or a price tag with its id and name.
     */
    public void setPrice(PropertyTag price) {
        // null clears the price, and a tag that already is a DemandPriceTag is kept as the same
        // object with no config lookup.
        if (price == null || price instanceof DemandPriceTag) {
            this.price = (DemandPriceTag) price;
            return;
        }
        DemandConfig config = BrivazoApp.getDemandConfig();
        PropertyTag known = config == null || config.getPrices() == null ? null : config.getPricesTag(price.getId());
        // A config entry that is only a plain PropertyTag is not reused; the else branch copies
        // the incoming tag's id and name instead.
        if (known instanceof DemandPriceTag) {
            this.price = (DemandPriceTag) known;
        } else {
            this.price = new DemandPriceTag();
            this.price.setId(price.getId());
            this.price.setName(price.getName());
        }
    }

    public PropertyTag getBedroom() {
        return bedroom;
    }

    public void setBedroom(PropertyTag bedroom) {
        this.bedroom = bedroom;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    /**
     * A null list is accepted; the location strings then return "" and toJsonObject leaves out
     * locations.
     */
    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public String getIsIntentionNewHouse() {
        return isIntentionNewHouse;
    }

    public void setIsIntentionNewHouse(String isIntentionNewHouse) {
        this.isIntentionNewHouse = isIntentionNewHouse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field; a new field needs a
        // matching write and read at the same position.
        dest.writeParcelable(this.price, flags);
        dest.writeParcelable(this.bedroom, flags);
        // writeTypedList accepts null and createTypedArrayList reads it back as null, so null
        // lists come back as null.
        dest.writeTypedList(this.locations);
        dest.writeString(this.isIntentionNewHouse);
        dest.writeString(this.other);
        dest.writeInt(this.score);
        dest.writeString(this.immediatelyUpdate);
        dest.writeTypedList(this.communityLike);
        dest.writeParcelable(this.selfType, flags);
        dest.writeParcelable(this.propertyType, flags);
        dest.writeTypedList(this.likeTag);
        dest.writeTypedList(this.dislikeTag);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.houseType, flags);
        dest.writeLong(this.brokerId);
        dest.writeParcelable(this.tags, flags);
        dest.writeParcelable(this.myDemands, flags);
    }

    /**
     * Reads in exactly the write order; field initializers such as the empty locations list run
     * first but are overwritten here.
     */
    protected PropDemand(Parcel in) {
        this.price = in.readParcelable(DemandPriceTag.class.getClassLoader());
        this.bedroom = in.readParcelable(PropertyTag.class.getClassLoader());
        this.locations = in.createTypedArrayList(Location.CREATOR);
        this.isIntentionNewHouse = in.readString();
        this.other = in.readString();
        this.score = in.readInt();
        this.immediatelyUpdate = in.readString();
        this.communityLike = in.createTypedArrayList(PropertyTag.CREATOR);
        this.selfType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.propertyType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.likeTag = in.createTypedArrayList(PropertyTag.CREATOR);
        this.dislikeTag = in.createTypedArrayList(PropertyTag.CREATOR);
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.houseType = in.readParcelable(HouseType.class.getClassLoader());
        this.brokerId = in.readLong();
        this.tags = in.readParcelable(TagEditor.class.getClassLoader());
        this.myDemands = in.readParcelable(MyDemands.class.getClassLoader());
    }

    /**
     * Lets Parcel.readParcelable and Intent extras rebuild a demand through the Parcel constructor
     * above.
     */
    public static final Parcelable.Creator<PropDemand> CREATOR = new Parcelable.Creator<PropDemand>() {
        @Override
        public PropDemand createFromParcel(Parcel source) {
            return new PropDemand(source);
        }

        @Override
        public PropDemand[] newArray(int size) {
            return new PropDemand[size];
        }
    };
}
