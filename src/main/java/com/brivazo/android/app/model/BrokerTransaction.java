/*
 * Three integer counters about a broker's viewings, copied in and out of a Parcel by position.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerTransaction implements Parcelable{

    /**
     * 已带看人数
     */
    private int visited;
    
    /**
     * 带看成功率
     */
    private int visitedStatus;
    
    /**
     * 待带看
     */
    private int waitVisit;

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    /**
     * visitedStatus is a plain int, and nothing here limits its range or fixes its scale.
     */
    public int getVisitedStatus() {
        return visitedStatus;
    }

    public void setVisitedStatus(int visitedStatus) {
        this.visitedStatus = visitedStatus;
    }

    public int getWaitVisit() {
        return waitVisit;
    }

    public void setWaitVisit(int waitVisit) {
        this.waitVisit = waitVisit;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order visited, visitedStatus, waitVisit must stay identical in the Parcel
        // constructor. A Parcel reads by position, so a field added in a different place on each
        // side shifts the rest.
        dest.writeInt(this.visited);
        dest.writeInt(this.visitedStatus);
        dest.writeInt(this.waitVisit);
    }

    public BrokerTransaction() {
    }

    protected BrokerTransaction(Parcel in) {
        this.visited = in.readInt();
        this.visitedStatus = in.readInt();
        this.waitVisit = in.readInt();
    }

    public static final Parcelable.Creator<BrokerTransaction> CREATOR = new Parcelable.Creator<BrokerTransaction>() {
        public BrokerTransaction createFromParcel(Parcel source) {
            return new BrokerTransaction(source);
        }

        public BrokerTransaction[] newArray(int size) {
            return new BrokerTransaction[size];
        }
    };
}
