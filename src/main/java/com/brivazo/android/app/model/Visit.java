/*
 * Models one viewing record as a Parcelable, carrying its broker, status, times, meeting place,
 * lists of communities, new houses and properties, buyer, review, cancellation and several int
 * flags. getStatusString turns the status code into a label, and the isX methods read 0/1 int
 * flags as booleans. writeToParcel and the Parcel constructor must keep one shared order of 21
 * values.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 看房详情
 */
public class Visit implements Parcelable {

    /**
     * These are the four codes stored in status. getStatusString maps exactly these four and
     * returns an empty string for any other value, such as the default 0.
     */
    public static final int STATUS_VISIT_WAITING = 1;
    public static final int STATUS_VISIT_ONGOING = 2;
    public static final int STATUS_VISIT_ENDED = 3;
    public static final int STATUS_VISIT_CANCELED = 4;

    /**
     * id is the first long in the parcel. A Visit built with the no-arg constructor keeps id 0 and
     * status 0 until they are set.
     */
    private long id;
    private String location;
    private Broker broker;
    /**
     * status is separate from processingStatus, and only status feeds getStatusString.
     */
    private int status;
    private String visitDesc;
    private String visitTime;
    private MeetingPlace meetingPlace;
    /**
     * The lists start empty for a new Visit. After unparcelling, visitCommunity, inventories and
     * visitHouse are null if they were null when written.
     */
    private List<Community> visitCommunity = new ArrayList<>();
    private List<Property> inventories = new ArrayList<>();
    private List<NewHouse> visitHouse = new ArrayList<>();

    private Review review;

    /**
     * isNeedReview, isReview and isBuyerDenied are stored as ints. Each is read through a boolean
     * method that treats 1 as true and every other value as false.
     */
    private int isNeedReview;

    /**
     * url is only stored and parcelled, and nothing here checks its form.
     */
    private String url;

    /**
     * The booking's progress as the visit lists and the visit detail read it: buyer side 0 to 4,
     * seller side 10 to 12 (VisitDetailActivity's STATUS_ constants).
     */
    private int processingStatus;
    /**
     * memberType is only stored and parcelled, and no method in this class interprets it.
     */
    private int memberType;
    private String visitAt;
    private String propertyDesc;
    private Member buyer;
    /**
     * cancellation is Serializable rather than Parcelable, so it travels through writeSerializable
     * and readSerializable.
     */
    private Cancellation cancellation;
    private int isReview;
    private int isBuyerDenied;

    /**
     * 取消看房的原因
     */
    public static class Cancellation implements Serializable {
        /**
         * reason is the only state a Cancellation carries.
         */
        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public int getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(int processingStatus) {
        this.processingStatus = processingStatus;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getVisitAt() {
        return visitAt;
    }

    public void setVisitAt(String visitAt) {
        this.visitAt = visitAt;
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public Member getBuyer() {
        return buyer;
    }

    public void setBuyer(Member buyer) {
        this.buyer = buyer;
    }

    public Cancellation getCancellation() {
        return cancellation;
    }

    public void setCancellation(Cancellation cancellation) {
        this.cancellation = cancellation;
    }

    /**
     * Only the value 1 counts as reviewed.
     */
    public boolean isReview() {
        return isReview == 1;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public boolean isBuyerDenied() {
        return isBuyerDenied == 1;
    }

    public void setIsBuyerDenied(int isBuyerDenied) {
        this.isBuyerDenied = isBuyerDenied;
    }

    public Visit() {

    }

    /**
     * The list getters return the stored list itself, so adding to or removing from it changes
     * this Visit.
     */
    public List<NewHouse> getVisitHouse() {
        return visitHouse;
    }

    public void setVisitHouse(List<NewHouse> visitHouse) {
        this.visitHouse = visitHouse;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public List<Property> getInventories() {
        return inventories;
    }

    public void setInventories(List<Property> inventories) {
        this.inventories = inventories;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public MeetingPlace getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(MeetingPlace meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public List<Community> getVisitCommunity() {
        return visitCommunity;
    }

    public void setVisitCommunity(List<Community> visitCommunity) {
        this.visitCommunity = visitCommunity;
    }

    public boolean isNeedReview() {
        return isNeedReview == 1;
    }

    public void setIsNeedReview(int isNeedReview) {
        this.isNeedReview = isNeedReview;
    }

    /**
     * The switch sets a fixed label for each known code. The default branch leaves result as "",
     * so an unknown code such as 5 shows nothing instead of failing.
     */
    public String getStatusString() {
        String result = "";
        switch (status) {
            case STATUS_VISIT_WAITING:
                result = "等待看房";
                break;
            case STATUS_VISIT_ONGOING:
                result = "看房中";
                break;
            case STATUS_VISIT_ENDED:
                result = "看房结束";
                break;
            case STATUS_VISIT_CANCELED:
                result = "已取消";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor read for read: id, location, broker, status,
     * visitDesc, visitTime, meetingPlace, visitCommunity, visitHouse, url, then the booking's
     * processingStatus, memberType, visitAt, propertyDesc, buyer, cancellation, isReview,
     * isBuyerDenied, review, isNeedReview and inventories.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.location);
        // Nested Parcelables receive the same flags this call received.
        dest.writeParcelable(this.broker, flags);
        dest.writeInt(this.status);
        dest.writeString(this.visitDesc);
        dest.writeString(this.visitTime);
        dest.writeParcelable(this.meetingPlace, flags);
        dest.writeTypedList(this.visitCommunity);
        dest.writeTypedList(this.visitHouse);
        dest.writeString(this.url);
        dest.writeInt(this.processingStatus);
        dest.writeInt(this.memberType);
        dest.writeString(this.visitAt);
        dest.writeString(this.propertyDesc);
        dest.writeParcelable(this.buyer, flags);
        // writeSerializable writes a null marker for a null cancellation, and readSerializable
        // turns that marker back into null.
        dest.writeSerializable(this.cancellation);
        dest.writeInt(this.isReview);
        dest.writeInt(this.isBuyerDenied);
        dest.writeParcelable(this.review, flags);
        dest.writeInt(this.isNeedReview);
        dest.writeTypedList(this.inventories);
    }

    /**
     * createTypedArrayList builds new lists that replace the empty defaults. Broker, MeetingPlace,
     * Community, NewHouse, Property, Member and Review must be Parcelable.
     */
    protected Visit(Parcel in) {
        this.id = in.readLong();
        this.location = in.readString();
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        this.status = in.readInt();
        this.visitDesc = in.readString();
        this.visitTime = in.readString();
        this.meetingPlace = in.readParcelable(MeetingPlace.class.getClassLoader());
        // Each typed list is read with the CREATOR of its element type, which must match the type
        // written at the same position. Reading with a different CREATOR misaligns every later
        // value.
        this.visitCommunity = in.createTypedArrayList(Community.CREATOR);
        this.visitHouse = in.createTypedArrayList(NewHouse.CREATOR);
        this.url = in.readString();
        this.processingStatus = in.readInt();
        this.memberType = in.readInt();
        this.visitAt = in.readString();
        this.propertyDesc = in.readString();
        this.buyer = in.readParcelable(Member.class.getClassLoader());
        // The cast is needed because readSerializable returns Serializable. It holds because
        // writeToParcel stores a Cancellation in this slot.
        this.cancellation = (Cancellation) in.readSerializable();
        this.isReview = in.readInt();
        this.isBuyerDenied = in.readInt();
        this.review = in.readParcelable(Review.class.getClassLoader());
        this.isNeedReview = in.readInt();
        this.inventories = in.createTypedArrayList(Property.CREATOR);
    }

    /**
     * The framework uses CREATOR to rebuild a Visit from a Parcel. newArray only creates an array
     * of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Visit> CREATOR = new Parcelable.Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel source) {
            return new Visit(source);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
