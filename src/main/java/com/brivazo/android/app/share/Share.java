/*
 * Parcelable bundle of share content (title, description, image, link, share id and type), so it
 * can travel between components inside an Intent or Bundle. All six fields are optional strings
 * set through setters. Null values survive the round trip because writeString and readString both
 * carry null.
 */
package com.brivazo.android.app.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容: 标题、描述、图片、链接, 以及分享的id和内容类型
 */
public class Share implements Parcelable {

    private String title;
    private String desc;
    private String image;
    private String url;
    private String shareId;
    private String type;

    public Share() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order. Adding or reordering a field means changing both places together, or values
        // land in the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.shareId);
        dest.writeString(this.type);
    }

    protected Share(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.url = in.readString();
        this.shareId = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Share objects from a
     * Parcel and to size arrays of them.
     */
    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
