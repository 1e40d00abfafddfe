/*
 * Holds one news entry of a new house (title, body text, creation time as a string) and carries it
 * across Android components as a Parcel. The three strings go out and come back in the same order,
 * and CREATOR rebuilds an entry through the Parcel constructor.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest news of a new house.
 */
public class NewHouseDynamic implements Parcelable {

    private String title;
    private String content;
    private String createdAt;

    /**
     * No-argument constructor; all three fields stay null until set.
     */
    public NewHouseDynamic() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        // The order title, content, createdAt must match the Parcel constructor. Null strings
        // survive the trip as null.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
    }

    protected NewHouseDynamic(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<NewHouseDynamic> CREATOR = new Creator<NewHouseDynamic>() {
        @Override
        public NewHouseDynamic createFromParcel(Parcel source) {
            return new NewHouseDynamic(source);
        }

        @Override
        public NewHouseDynamic[] newArray(int size) {
            return new NewHouseDynamic[size];
        }
    };
}
