package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.DevUtil;

import java.util.ArrayList;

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
     * Lazily loads the shared demand saved under "SP_EDIT_PROP_DEMAND_NEW". If nothing is stored,
     * it uses an empty demand, so the result is never null.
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

    public static void saveDemand() {
        saveDemand(propDemand);
    }

    /**
     * Drops only the in-memory copy. The next getCurrentDemand reloads whatever was last
     * persisted.
     */
    public static void clearDemand() {
        propDemand = null;
    }

    /**
     * Replaces the shared instance first, then persists it under the same key that
     * getCurrentDemand reads.
     */
    public static void saveDemand(PropDemand propDemand) {
        PropDemand.propDemand = propDemand;
        SPUserUtil.getInstance(BrivazoApp.getInstance()).putObject("SP_EDIT_PROP_DEMAND_NEW",
                propDemand);
    }

    public PropDemand() {

    }

    private PropertyTag price; // 价格
    private PropertyTag bedroom; // 户型
    /**
     * Starts as an empty list, so location text and the "locations" JSON array are empty rather
     * than missing until locations are set.
     */
    private ArrayList<Location> locations = new ArrayList<>(); // 区域
    private String isIntentionNewHouse; // 新房意愿
    private String other;
    private int score;
    private String immediatelyUpdate;
    private ArrayList<PropertyTag> communityLike; // 意向小区
    private PropertyTag selfType; // 自用或投资
    private PropertyTag  propertyType; // 房子类型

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

        if (propDemand == null) {
            return text;
        }

        text = "我想买" + getDescText() + "的房子";

        return text;
    }

    public String getSimpleText() {
        String text = "";
        // Empty parts keep their separators. With only a price "300万" set this gives "、、300万".
        text = getLocationStr() + "、" + getBedroomStr() + "、" + getPriceStr();
        return text;
    }

    public String getDescText() {
        StringBuilder sb = new StringBuilder();

        // This append always ends with "、", so the trailing delete below always removes a
        // separator. For example, price "300万", bedroom "2室" and locations A, B give
        // "300万、2室、A、B".
        sb.append(getPriceStr() + "、" + getBedroomStr() + "、" + getLocationStr() + "、");


        String communityLikeStr = getCommunityLikeStr();
        if (!TextUtils.isEmpty(communityLikeStr)) {
            sb.append(getCommunityLikeStr() + "、");
        }

        // 去掉末尾多余的分隔符
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Same as getLocationStr() but with a caller-chosen separator. The separator goes only between
     * names: locations A, B with "/" give "A/B".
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

    /**
     * Builds the request body. Optional tags are sent by id only when set, but
     * is_intention_new_house is always put, even when null.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        try {

            if (price != null) {
                json.put("price_id", price.getId());
            }

            if (bedroom != null) {
                json.put("bedroom_id", bedroom.getId());
            }

            if (communityLike != null && communityLike.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < communityLike.size(); i++) {
                    // Community ids are joined with ";", so ids 3 and 7 become "3;7". An empty
                    // list sends no key.
                    sb.append(communityLike.get(i).getId());
                    if (i < communityLike.size() - 1) {
                        sb.append(";");
                    }
                }

                json.put("community_like", sb.toString());
            }

            if (locations != null) {
                JSONArray array = new JSONArray();

                for (Location location : locations) {
                    array.add(location.toJSONObject());
                }

                json.put("locations", array);
            }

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
            e.printStackTrace();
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

    /**
     * Serializes only what toJsonObject sends, so score and immediatelyUpdate never affect this
     * string.
     */
    public String toCheckString() {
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

    /**
     * Passes only when price, location and bedroom all have non-empty display names. Community,
     * self type and property type are optional.
     */
    public boolean checkPropDemand() {
        boolean isPass = false;

        if (!TextUtils.isEmpty(getPriceStr())
                && !TextUtils.isEmpty(getLocationStr())
                && !TextUtils.isEmpty(getBedroomStr())) {
            isPass = true;
        }

        return isPass;
    }

    public static PropDemand getPropDemand() {
        return propDemand;
    }

    public static void setPropDemand(PropDemand propDemand) {
        PropDemand.propDemand = propDemand;
    }

    public PropertyTag getPrice() {
        return price;
    }

    public void setPrice(PropertyTag price) {
        this.price = price;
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
        dest.writeParcelable(this.price, flags);
        dest.writeParcelable(this.bedroom, flags);
        dest.writeTypedList(this.locations);
        dest.writeString(this.isIntentionNewHouse);
        dest.writeString(this.other);
        dest.writeInt(this.score);
        dest.writeString(this.immediatelyUpdate);
        dest.writeTypedList(this.communityLike);
        dest.writeParcelable(this.selfType, flags);
        dest.writeParcelable(this.propertyType, flags);
    }

    protected PropDemand(Parcel in) {
        this.price = in.readParcelable(PropertyTag.class.getClassLoader());
        this.bedroom = in.readParcelable(PropertyTag.class.getClassLoader());
        this.locations = in.createTypedArrayList(Location.CREATOR);
        this.isIntentionNewHouse = in.readString();
        this.other = in.readString();
        this.score = in.readInt();
        this.immediatelyUpdate = in.readString();
        this.communityLike = in.createTypedArrayList(PropertyTag.CREATOR);
        this.selfType = in.readParcelable(PropertyTag.class.getClassLoader());
        this.propertyType = in.readParcelable(PropertyTag.class.getClassLoader());
    }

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
