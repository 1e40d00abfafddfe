/*
 * Groups a member type, a Broker, an isReview int, a description string, one Review and a list of
 * Reviews into one Parcelable. writeToParcel and the protected constructor share the order
 * memberType, broker, isReview, visitDesc, review, reviewList.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VisitCommentDetail implements Parcelable {

    private int memberType;
    private Broker broker;
    /**
     * isReview is kept as a raw int with a raw getter, unlike Visit, which exposes its isReview as
     * a boolean. Callers compare the value themselves.
     */
    private int isReview;
    private String visitDesc;
    private Review review;
    /**
     * reviewList has no default, so it is null until set. It stays null after unparcelling when
     * null was written, because createTypedArrayList returns null for a null list.
     */
    private List<Review> reviewList;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public int getIsReview() {
        return isReview;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public List<Review> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<Review> reviewList) {
        this.reviewList = reviewList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberType);
        // Broker and Review are written with flags 0, not the flags passed in. Both must be
        // Parcelable so that readParcelable can rebuild them.
        dest.writeParcelable(this.broker, 0);
        dest.writeInt(this.isReview);
        dest.writeString(this.visitDesc);
        dest.writeParcelable(this.review, 0);
        dest.writeTypedList(this.reviewList);
    }

    public VisitCommentDetail() {
    }

    protected VisitCommentDetail(Parcel in) {
        this.memberType = in.readInt();
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        this.isReview = in.readInt();
        this.visitDesc = in.readString();
        this.review = in.readParcelable(Review.class.getClassLoader());
        this.reviewList = in.createTypedArrayList(Review.CREATOR);
    }

    public static final Parcelable.Creator<VisitCommentDetail> CREATOR = new Parcelable.Creator<VisitCommentDetail>() {
        @Override
        public VisitCommentDetail createFromParcel(Parcel source) {
            return new VisitCommentDetail(source);
        }

        @Override
        public VisitCommentDetail[] newArray(int size) {
            return new VisitCommentDetail[size];
        }
    };
}
