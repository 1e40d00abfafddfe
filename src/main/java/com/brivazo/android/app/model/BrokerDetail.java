/*
 * Bundles one broker with the reviews, visits and listings shown for that broker, plus a separate
 * count for each, and moves the whole graph through a Parcel. The nested Broker, Review, Visit and
 * Property objects are Parcelable themselves, so writeToParcel delegates to them and the Parcel
 * constructor rebuilds them with their own CREATORs. The counts are stored apart from the lists,
 * and nothing here keeps a count equal to its list's size.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrokerDetail implements Parcelable {

    private Broker broker;
    
    /**
     * Lists start empty rather than null, and the Parcel constructor depends on this because
     * readTypedList fills an existing list in place.
     */
    private List<Review> visitReviews = new ArrayList<>();
    
    private long visitReviewCount;
    
    private long dealCount;
    
    private long visitCount;
    
    /**
     * 经纪人带过的客户
     */
    private List<Visit> visits = new ArrayList<>();

    private long inventoryCount;
    
    /**
     * 经纪人房源
     */
    private List<Property> inventories = new ArrayList<>();
 
    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public List<Review> getVisitReviews() {
        return visitReviews;
    }

    public void setVisitReviews(List<Review> visitReviews) {
        this.visitReviews = visitReviews;
    }

    public long getVisitReviewCount() {
        return visitReviewCount;
    }

    public void setVisitReviewCount(long visitReviewCount) {
        this.visitReviewCount = visitReviewCount;
    }

    public long getDealCount() {
        return dealCount;
    }

    public void setDealCount(long dealCount) {
        this.dealCount = dealCount;
    }

    public long getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(long visitCount) {
        this.visitCount = visitCount;
    }
    
    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }
    
    public long getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(long inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public List<Property> getInventories() {
        return inventories;
    }

    public void setInventories(List<Property> inventories) {
        this.inventories = inventories;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is broker, reviews, three counts, visits, inventory count, then inventories. The
        // Parcel constructor mirrors it step for step, and any mismatch makes later reads pick up
        // the wrong types.
        dest.writeParcelable(this.broker, 0);
        dest.writeTypedList(visitReviews);
        dest.writeLong(this.visitReviewCount);
        dest.writeLong(this.dealCount);
        dest.writeLong(this.visitCount);
        dest.writeTypedList(this.visits);
        dest.writeLong(this.inventoryCount);
        dest.writeTypedList(this.inventories);
    }

    public BrokerDetail() {
    }
    
    private BrokerDetail(Parcel in) {
        // Broker's class loader lets the Parcel locate and instantiate the concrete Broker class.
        // A broker written as null reads back as null.
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        in.readTypedList(this.visitReviews, Review.CREATOR);
        this.visitReviewCount = in.readLong();
        this.dealCount = in.readLong();
        this.visitCount = in.readLong();
        in.readTypedList(this.visits, Visit.CREATOR);
        this.inventoryCount = in.readLong();
        in.readTypedList(this.inventories, Property.CREATOR);
    }

    public static final Creator<BrokerDetail> CREATOR = new Creator<BrokerDetail>() {
        public BrokerDetail createFromParcel(Parcel source) {
            return new BrokerDetail(source);
        }

        public BrokerDetail[] newArray(int size) {
            return new BrokerDetail[size];
        }
    };
}
