/*
 * Holds one review with its author and parcels it for passing between Android components.
 * levelType is stored as a plain int, so codes other than 1 and 2 pass through unchanged. content
 * and createdAt are kept as received strings.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A buyer's review of a broker after a visit. levelType 1 is not satisfied and 2 is satisfied.
 * Parcelled as member, levelType, content, createdAt; member may be null.
 */
public class Review implements Parcelable {

    private Member member;
    private int levelType;
    private String content;
    private String createdAt;

    /**
     * All fields stay null or 0 until set.
     */
    public Review() {
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the member's class name, or a null marker, ahead of its
        // contents, which is what lets a missing member make the round trip.
        dest.writeParcelable(this.member, flags);
        dest.writeInt(this.levelType);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
    }

    protected Review(Parcel in) {
        // Member's class loader lets readParcelable find the class named in the stream. The
        // remaining reads must follow the write order exactly.
        this.member = in.readParcelable(Member.class.getClassLoader());
        this.levelType = in.readInt();
        this.content = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
