/*
 * Models a broker card carried in chat content (titles, a name, years of service, a sector, an
 * array of business strings, a numeric broker id and a jsonVersion) and passes it between
 * components as a Parcelable. The Parcel layout does not follow the field declaration order. Name
 * comes first, and title and subTitle come after brokerUid, so the write method and the Parcel
 * constructor must always be changed together.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerCard implements Parcelable {
    private String title;
    private String subTitle;
    private String name;
    private int serviceYear;
    private String sectorName;
    private String[] goodBusiness;
    private long brokerUid;
    private int jsonVersion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServiceYear() {
        return serviceYear;
    }

    public void setServiceYear(int serviceYear) {
        this.serviceYear = serviceYear;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public String[] getGoodBusiness() {
        return goodBusiness;
    }

    public void setGoodBusiness(String[] goodBusiness) {
        this.goodBusiness = goodBusiness;
    }

    public long getBrokerUid() {
        return brokerUid;
    }

    public void setBrokerUid(long brokerUid) {
        this.brokerUid = brokerUid;
    }

    public int getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(int jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BrokerCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.serviceYear);
        dest.writeString(this.sectorName);
        // writeStringArray records the length before the entries. A null array is stored as length
        // -1, and createStringArray below turns that back into null, so an unset goodBusiness
        // comes back as null rather than as an empty array.
        dest.writeStringArray(this.goodBusiness);
        dest.writeLong(this.brokerUid);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.jsonVersion);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any mismatch would misalign
     * every later read, because the Parcel holds no field names.
     */
    protected BrokerCard(Parcel in) {
        this.name = in.readString();
        this.serviceYear = in.readInt();
        this.sectorName = in.readString();
        this.goodBusiness = in.createStringArray();
        this.brokerUid = in.readLong();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.jsonVersion = in.readInt();
    }

    public static final Creator<BrokerCard> CREATOR = new Creator<BrokerCard>() {
        @Override
        public BrokerCard createFromParcel(Parcel source) {
            return new BrokerCard(source);
        }

        @Override
        public BrokerCard[] newArray(int size) {
            return new BrokerCard[size];
        }
    };
}
