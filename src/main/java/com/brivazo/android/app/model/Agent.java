/*
 * Carries the brokerage an agent belongs to, a platform flag and the company name, between screens
 * as an Android Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * or the int and the nested object are read into the wrong places.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.app.model.config.StringValue;

/**
 * 经纪人所属的经纪公司信息
 */
public class Agent implements Parcelable {

    // 1: 本平台的经纪人
    private int isBrivazo;

    // 公司, 只有名称
    private StringValue company;

    public Agent() {
    }

    public int getIsBrivazo() {
        return isBrivazo;
    }

    public void setIsBrivazo(int isBrivazo) {
        this.isBrivazo = isBrivazo;
    }

    public StringValue getCompany() {
        return company;
    }

    public void setCompany(StringValue company) {
        this.company = company;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isBrivazo);
        // A null company is written as a null marker and reads back as null, so callers must still
        // check getCompany.
        dest.writeParcelable(this.company, flags);
    }

    protected Agent(Parcel in) {
        this.isBrivazo = in.readInt();
        // Read in the order written above; the StringValue class loader lets the nested object be
        // found and rebuilt.
        this.company = in.readParcelable(StringValue.class.getClassLoader());
    }

    public static final Creator<Agent> CREATOR = new Creator<Agent>() {
        @Override
        public Agent createFromParcel(Parcel source) {
            return new Agent(source);
        }

        @Override
        public Agent[] newArray(int size) {
            return new Agent[size];
        }
    };
}
