/*
 * Two text fields of a broker comment, kept as plain strings and passed through a Parcel in the
 * order server, then score.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纪人评语
 *
 */
public class BrokerTip implements Parcelable {
    
    /**
     * 真诚可靠
     */
    private String server;
    
    /**
     * 非常赏识你
     */
    private String score;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * score is kept as a String, so any numeric use needs parsing by the caller.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // server is written before score. The Parcel constructor must read them in the same order,
        // or the two texts swap.
        dest.writeString(this.server);
        dest.writeString(this.score);
    }

    public BrokerTip() {
    }

    protected BrokerTip(Parcel in) {
        this.server = in.readString();
        this.score = in.readString();
    }

    public static final Parcelable.Creator<BrokerTip> CREATOR = new Parcelable.Creator<BrokerTip>() {
        public BrokerTip createFromParcel(Parcel source) {
            return new BrokerTip(source);
        }

        public BrokerTip[] newArray(int size) {
            return new BrokerTip[size];
        }
    };
}
