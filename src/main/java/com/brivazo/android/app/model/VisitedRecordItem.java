/*
 * Holds one visit record (a visit time string, a description and the related Broker) and carries
 * it between Android components through the Parcelable protocol. A Parcel stores values without
 * names, so writeToParcel and the Parcel constructor must keep the same field order: visitTime,
 * desc, broker.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitedRecordItem implements Parcelable {
    private String visitTime;
    private String desc;
    private Broker broker;


    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.visitTime);
        dest.writeString(this.desc);
        // Passing 0 instead of flags means the incoming write flags are not forwarded to the
        // Broker. A null broker is written as a null marker and reads back as null.
        dest.writeParcelable(this.broker, 0);
    }

    public VisitedRecordItem() {
    }

    protected VisitedRecordItem(Parcel in) {
        this.visitTime = in.readString();
        this.desc = in.readString();
        this.broker = in.readParcelable(Broker.class.getClassLoader());
    }

    public static final Parcelable.Creator<VisitedRecordItem> CREATOR = new Parcelable.Creator<VisitedRecordItem>() {
        @Override
        public VisitedRecordItem createFromParcel(Parcel source) {
            return new VisitedRecordItem(source);
        }

        @Override
        public VisitedRecordItem[] newArray(int size) {
            return new VisitedRecordItem[size];
        }
    };
}
